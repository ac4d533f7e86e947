/*
 * Sends one UTF-8 JSON message over HTTP and returns the whole reply body as a string.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class PostUtil {

    // POSTs the message to the bank at the system property cmb.opa.url.
    public static String sendMsg(String msg) throws IOException {
        // The URL is read on every call, so tests can point it at another server between sends; if
        // the property is unset, the URL constructor fails.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("cmb.opa.url")).openConnection();
        // Enabling output makes HttpURLConnection send a body, and it then uses POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(msg.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as one token.
            return in.useDelimiter("\\A").next();
        }
    }
}
