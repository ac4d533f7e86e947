/*
 * Queries the bank for the status of a batch of salary or ordinary payments, page by page, until a
 * reply carries no continuation array. doBiz drives the loop: pack builds each request, PostUtil
 * sends it, and parse maps the reply's detail rows onto the batch's PaymentInfo objects by
 * transaction sequence. The continuation array passes from parse to the next pack through the
 * request context's running parameter "bb6bpdqyy1". Because of this, later pages send what the
 * previous reply returned instead of the first-page query. setPaymentState and isPaymentFail turn
 * each row's status code into a PaymentState.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class QueryIndividualPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {
    EBGLogger logger = EBGLogger.getInstance().getLogger(QueryIndividualPaymentImpl.class);

    @Override
    public int getBatchSize() {

        // Maximum number of payments the framework puts in one status query.
        return 1000;
    }

    public String pack(BankPayRequest bankPayRequest) {

        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        JSONObject jsonObject = new JSONObject();
        // The business mode comes from the first payment only, so every payment in the request is
        // treated as the same kind; an empty payment list throws IndexOutOfBoundsException here.
        String busmode = UseConvertor.isSalary(paymentInfos.get(0)) ? "N03010" : "N03020";

        jsonObject.put("buscod",busmode);       //b2e工资业务：N03010。b2b普通业务：N03020
        // The batch is identified by the first payment's bank batch sequence id; matching to
        // individual payments happens later in parse, by trxseq.
        jsonObject.put("yurref", paymentInfos.get(0).getBankBatchSeqId());

        // 服务请求域内容
        JSONArray bb6bpdqyy1 = new JSONArray();
        bb6bpdqyy1.add(jsonObject);

        JSONObject bb6bpdqyy1Body = new JSONObject();
        // A non-empty running parameter holds the continuation array that parse saved from the
        // previous reply. It replaces the first-page array wholesale, buscod and yurref included.
        String jsonArray = RequestContextUtils.getRunningParam("bb6bpdqyy1");
        if (StringUtils.isNotEmpty(jsonArray)) {
            bb6bpdqyy1 = JSONArray.parseArray(jsonArray);
        }
        // The body wraps the array under the same key the reply uses for paging, so a saved reply
        // array can be sent back unchanged.
        bb6bpdqyy1Body.put("bb6bpdqyy1", bb6bpdqyy1);

        // 请求头报文
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        // 请求报文
        JSONObject request = JsonUtil.getrequest(head, bb6bpdqyy1Body);
        // 组织发送报文
        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // 获取响应报文
        String res = MsgParser.getReceMsg(rspStr, logger);
        // 解析错误码和错误描述
        BankResponse response = MsgParser.getResponse(res, logger);

        // 具体解析
        if ("SUC0000".equalsIgnoreCase(response.getResponseCode())) {

            //从响应报文中获取信息，开始获取信息
            JSONObject message = JSONObject.parseObject(res);
            JSONObject resp = message.getJSONObject("response");
            JSONObject body = resp.getJSONObject("body");

            //分页
            JSONArray bb6bpdqyy1 = body.getJSONArray("bb6bpdqyy1");
            // On a successful reply, a missing array is the only signal that paging is over; a
            // present but empty array still counts as another page.
            if (bb6bpdqyy1 == null) {
                // 取不到任何一条记录，则表示到最后一页了
                setLastPage(true);
            } else {

                // 表示还有值，即还有下一页
                setLastPage(false);
                // Stored as JSON text so the next pack call sends it back as the paging key.
                RequestContextUtils.setRunningParam("bb6bpdqyy1", bb6bpdqyy1.toJSONString());
            }

            JSONArray bb6bpdqyz2 = body.getJSONArray("bb6bpdqyz2");
            if (bb6bpdqyz2 == null) {
                logger.info("==没有付款状态明细返回==");
                // Payments are returned with their states untouched, even when more pages are
                // still pending.
                return new EBBankPayResponse(paymentInfos);
            }

            // 解析成功，则更新状态,根据交易序列号来更新状态值
            Map<String, PaymentInfo> paymentInfoMap = new HashMap<String, PaymentInfo>(16);

            // Keyed by bank reference id; if two payments share an id, the later one wins and the
            // earlier gets no update from this reply.
            for (PaymentInfo paymentInfo : paymentInfos) {
                paymentInfoMap.put(paymentInfo.getBankRefID(), paymentInfo);
            }

            for (int i = 0; i < bb6bpdqyz2.size(); i++) {
                JSONObject jsonObject = (JSONObject) bb6bpdqyz2.get(i);
                String errtxt = jsonObject.getString("errtxt");
                String trxseq = (String) jsonObject.get("trxseq");
                String status = (String) jsonObject.get("stscod");

                // Rows whose trxseq matches no payment are only logged, and payments with no row
                // keep their current state.
                PaymentInfo paymentInfo = paymentInfoMap.get(trxseq);
                if (paymentInfo == null) {
                    logger.info("对应的序列号{}找不到对应的付款信息", trxseq);

                } else {
                    setPaymentState(status, errtxt, body, paymentInfo);
                }
            }
        } else {
            // Any reply code other than SUC0000 marks every payment in the batch UNKNOWN, carrying
            // the bank's code and message, and ends the paging.
            setLastPage(true);
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                                             PaymentState.UNKNOWN.getCnName(), response.getResponseCode(),
                                             response.getResponseMessage());
        }

        return new EBBankPayResponse(paymentInfos);
    }

    /**
     * The failure check runs first because status A can also mean failure, depending on the
     * summary array. Otherwise S maps to SUCCESS with empty error text, A maps to SUBMITED, and
     * any other code, null included, maps to UNKNOWN. Example: status E gives FAIL with the row's
     * errtxt.
     */
    public void setPaymentState(String status, String errtxt, JSONObject body, PaymentInfo paymentInfo) {

        //如果为扣款申请已接收，但是查询结果返回扣款失败，则设置为异常失败
        if (isPaymentFail(status, body)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, PaymentState.FAIL.getCnName(), status,
                                             errtxt);
        } else if ("S".equals(status)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, PaymentState.SUCCESS.getCnName(), status,
                                             "");
        } else if ("A".equals(status)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, PaymentState.SUBMITED.getCnName(),
                                             status, errtxt);
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(), status,
                                             errtxt);
        }
    }

    /**
     * Reads the summary array bb6bpdqyz1 from the whole body, not from the detail row. Status E is
     * always a failure. Status A is a failure only when that array has exactly one entry whose
     * rtnflg is R and stscod is C. With a null or empty body, or zero or two entries, it is false,
     * and any other status gives false.
     */
    public boolean isPaymentFail(String status, JSONObject body) {
        if ("A".equals(status)) {
            boolean emptyFlag = body == null || body.isEmpty();
            JSONArray bb6bpdqyz1 = new JSONArray();
            if (!emptyFlag) {
                bb6bpdqyz1 = body.getJSONArray("bb6bpdqyz1");
                emptyFlag = bb6bpdqyz1 == null || bb6bpdqyz1.isEmpty();
            }

            if (!emptyFlag && bb6bpdqyz1.size() == 1) {
                JSONObject object = bb6bpdqyz1.getJSONObject(0);
                String stscod = object.getString("stscod");
                String rtnflg = object.getString("rtnflg");
                return "R".equals(rtnflg) && "C".equals(stscod);
            } else {
                return false;
            }
        } else if ("E".equals(status)) {
            return true;
        }
        return false;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Business code used both in the request head and by MsgPacker when building the outgoing
        // message.
        return "BB6BPDQY";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        try {
            // Starts as true; parse sets it on every reply, and a non-SUC0000 reply ends the loop.
            setLastPage(true);
            List<PaymentInfo> paymentInfos = new ArrayList<PaymentInfo>();
            do {
                // pack re-reads the running parameter on each pass, so from the second pass on it
                // sends the continuation array saved by the previous parse.
                String rqstStr = pack(request);
                String rspStr = PostUtil.sendMsg(rqstStr);
                EBBankPayResponse parse = parse(request, rspStr);
                // Each page's parse gives back the whole batch with the states so far: keep the last one.
                paymentInfos.clear();
                paymentInfos.addAll(parse.getPaymentInfos());
            } while (!isLastPage());
            return new EBBankPayResponse(paymentInfos);
        } catch (Exception e) {
            logger.error("付款查询处理异常==={}", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }

    }
}
