// Stands in for the bank-gateway platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public interface IQueryPay {
    EBBankPayResponse doBiz(BankPayRequest request);

    int getBatchSize();

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
