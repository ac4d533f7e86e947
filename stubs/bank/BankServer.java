// Stands in for the bank's open-API server: answers BB6BPDQY from a JSON file of batches, page by page.
package bank;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.sun.net.httpserver.HttpServer;

public class BankServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    // Port 0 takes a free one.
    public static HttpServer start(int port, String file) throws IOException {
        JSONObject batches = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            JSONObject request = JSON.parseObject(exchange.getRequestBody(), JSONObject.class);
            byte[] reply = answer(batches, request.getJSONObject("request")).toJSONString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    static JSONObject answer(JSONObject batches, JSONObject request) {
        JSONObject head = new JSONObject().fluentPut("resultcode", "SUC0000");
        JSONObject body = new JSONObject();
        JSONObject query = (JSONObject) JSONPath.eval(request, "$.body.bb6bpdqyy1[0]");
        JSONObject batch = query == null ? null : batches.getJSONObject(query.get("buscod") + "/" + query.get("yurref"));
        if (!"BB6BPDQY".equals(JSONPath.eval(request, "$.head.funcode"))) {
            head.fluentPut("resultcode", "ERR0001").fluentPut("resultmsg", "不支持的交易");
        } else if (batch == null) {
            head.fluentPut("resultcode", "ERR0002").fluentPut("resultmsg", "批次不存在");
        } else if (query.containsKey("ctnkey") && batch.containsKey("laterpages")) {
            head = batch.getJSONObject("laterpages");
        } else {
            // A page's key is the index of its first row.
            JSONArray rows = batch.getJSONArray("rows");
            int from = query.getIntValue("ctnkey");
            int to = Math.min(rows.size(), from + batch.getIntValue("pagesize"));
            body.fluentPut("bb6bpdqyz1", batch.get("summary")).fluentPut("bb6bpdqyz2", rows.subList(from, to));
            if (to < rows.size()) {
                body.put("bb6bpdqyy1", Collections.singletonList(query.fluentPut("ctnkey", String.valueOf(to))));
            }
        }
        return new JSONObject().fluentPut("response", new JSONObject().fluentPut("head", head).fluentPut("body", body));
    }
}
