// Stands in for the bank-gateway platform.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    // The running params of the current request, one context per thread.
    private static final ThreadLocal<Map<String, String>> PARAMS = ThreadLocal.withInitial(HashMap::new);

    public static void newRequestContext() {
        PARAMS.remove();
    }

    public static String getRunningParam(String key) {
        return PARAMS.get().get(key);
    }

    public static void setRunningParam(String key, String value) {
        PARAMS.get().put(key, value);
    }
}
