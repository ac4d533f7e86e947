/*
 * Logs raw replies and reads resultcode and resultmsg from the reply's response.head into a
 * BankResponse; the body is not read here.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

public class MsgParser {

    public static String getReceMsg(String rspStr, EBGLogger logger) {
        logger.info("响应报文：{}", rspStr);
        return rspStr;
    }

    public static BankResponse getResponse(String res, EBGLogger logger) {
        // A reply without a response or head object gives null from getJSONObject, so the next
        // call throws NullPointerException.
        JSONObject head = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("head");
        return new BankResponse(head.getString("resultcode"), head.getString("resultmsg"));
    }
}
