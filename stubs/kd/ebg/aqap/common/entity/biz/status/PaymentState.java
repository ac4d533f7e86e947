// Stands in for the bank-gateway platform.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUCCESS("成功"), FAIL("失败"), SUBMITED("已提交"), UNKNOWN("未知");

    private final String cnName;

    PaymentState(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }
}
