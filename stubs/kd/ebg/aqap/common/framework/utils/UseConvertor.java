// Stands in for the bank-gateway platform.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {

    public static boolean isSalary(PaymentInfo paymentInfo) {
        return "salary".equals(paymentInfo.getUse());
    }
}
