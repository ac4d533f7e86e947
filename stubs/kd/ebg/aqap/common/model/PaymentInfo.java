// Stands in for the bank-gateway platform.
package kd.ebg.aqap.common.model;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String bankBatchSeqId;
    private String bankRefID;
    private String use;
    private PaymentState state;
    private String stateName;
    private String bankCode;
    private String bankMsg;

    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public String getBankRefID() { return bankRefID; }
    public void setBankRefID(String bankRefID) { this.bankRefID = bankRefID; }
    public String getUse() { return use; }
    public void setUse(String use) { this.use = use; }
    public PaymentState getState() { return state; }
    public void setState(PaymentState state) { this.state = state; }
    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
}
