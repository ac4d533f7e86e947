/*
 * Turns a request into its JSON string and logs it under the business code before sending.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.log.EBGLogger;

public class MsgPacker {

    public static String getSendMsg(JSONObject request, EBGLogger logger, String bizCode) {
        String msg = request.toJSONString();
        logger.info("{}请求报文：{}", bizCode, msg);
        return msg;
    }
}
