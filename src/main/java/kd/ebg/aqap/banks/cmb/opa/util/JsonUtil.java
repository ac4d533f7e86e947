/*
 * Builds fastjson request envelopes: getHead makes a head from funcode and reqid, and getrequest
 * nests head and body under a request key.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    public static JSONObject getHead(String funcode, String reqid) {
        return new JSONObject().fluentPut("funcode", funcode).fluentPut("reqid", reqid);
    }

    public static JSONObject getrequest(JSONObject head, JSONObject body) {
        return new JSONObject().fluentPut("request", new JSONObject().fluentPut("head", head).fluentPut("body", body));
    }
}
