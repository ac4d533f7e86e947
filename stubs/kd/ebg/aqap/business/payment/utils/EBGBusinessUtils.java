// Stands in for the bank-gateway platform.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String stateName, String bankCode,
                                       String bankMsg) {
        paymentInfo.setState(state);
        paymentInfo.setStateName(stateName);
        paymentInfo.setBankCode(bankCode);
        paymentInfo.setBankMsg(bankMsg);
    }

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String stateName,
                                       String bankCode, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, stateName, bankCode, bankMsg);
        }
    }
}
