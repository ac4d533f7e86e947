// Stands in for the bank-gateway platform.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(Throwable cause) {
        return new RuntimeException(cause.getMessage(), cause);
    }
}
