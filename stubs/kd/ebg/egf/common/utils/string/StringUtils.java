// Stands in for the bank-gateway platform.
package kd.ebg.egf.common.utils.string;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
