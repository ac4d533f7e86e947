// Does the bank-gateway platform's part: begins a request, hands the plug-in a batch of payments and calls doBiz.
package host;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual.QueryIndividualPaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

public class QueryExample {

    public static void main(String[] args) {
        query(args).forEach(System.out::println);
    }

    // Arguments: batch seq id, use ("salary" or another), bank ref ids. Gives a line a payment.
    public static List<String> query(String... args) {
        RequestContextUtils.newRequestContext();
        List<PaymentInfo> paymentInfos = new ArrayList<PaymentInfo>();
        for (int i = 2; i < args.length; i++) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setBankBatchSeqId(args[0]);
            paymentInfo.setUse(args[1]);
            paymentInfo.setBankRefID(args[i]);
            paymentInfos.add(paymentInfo);
        }
        List<String> lines = new ArrayList<String>();
        for (PaymentInfo p : new QueryIndividualPaymentImpl().doBiz(new BankPayRequest(paymentInfos)).getPaymentInfos()) {
            lines.add(p.getBankRefID() + " " + p.getState() + " " + p.getStateName() + " " + p.getBankCode() + " "
                      + p.getBankMsg());
        }
        return lines;
    }
}
