// Stands in for the bank-gateway platform.
package kd.ebg.aqap.common.core.utils;

import java.util.UUID;

public class Sequence {

    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
