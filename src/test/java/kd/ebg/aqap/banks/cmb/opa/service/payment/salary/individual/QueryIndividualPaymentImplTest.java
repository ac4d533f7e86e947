/*
 * Runs the individual-payment query end to end against the BankServer stub, which is loaded from
 * stubs/bank.json and shared by all tests in the class. QueryExample turns the arguments into
 * PaymentInfos, calls doBiz and prints one line per payment. Each test compares those lines. The
 * bank address travels through the global cmb.opa.url system property, which PostUtil.sendMsg
 * reads on every send.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import bank.BankServer;
import host.QueryExample;

public class QueryIndividualPaymentImplTest {
    private static HttpServer bank;

    @BeforeClass
    public static void startBank() throws IOException {
        // Port 0 lets the system choose a free port; bank.getAddress().getPort() reads the one it
        // chose.
        bank = BankServer.start(0, "stubs/bank.json");
    }

    @AfterClass
    public static void stopBank() {
        bank.stop(0);
    }

    private static List<String> query(String... args) {
        // The property is set again on every query because bankNotListeningThrows points it at a
        // closed port, and JUnit does not fix the order of tests.
        System.setProperty("cmb.opa.url", "http://127.0.0.1:" + bank.getAddress().getPort());
        return QueryExample.query(args);
    }

    @Test
    public void salaryBatchOverTwoPages() {
        // Each line is the ref id, state, Chinese state name, bank code and bank message, joined
        // by spaces in QueryExample; a null message prints as "null".
        assertEquals(asList("SAL001 SUCCESS 成功 S ", "SAL002 FAIL 失败 E 户名不符", "SAL003 SUBMITED 已提交 A null"),
                     query("SAL20261218001", "salary", "SAL001", "SAL002", "SAL003"));
    }

    @Test
    public void nonSalaryBatchFailsOnReturnedSummary() {
        assertEquals(asList("PAY001 FAIL 失败 A null", "PAY002 UNKNOWN 未知 W null"),
                     query("PAY20261218001", "other", "PAY001", "PAY002"));
    }

    @Test
    public void batchUnknownToBankLeavesEveryPaymentUnknown() {
        // The stub answers ERR0002 when no batch matches the request's buscod and yurref, and
        // every payment here ends UNKNOWN with that code and message.
        assertEquals(asList("SAL001 UNKNOWN 未知 ERR0002 批次不存在", "SAL002 UNKNOWN 未知 ERR0002 批次不存在"),
                     query("SAL20261218001", "other", "SAL001", "SAL002"));
    }

    /**
     * The 10-second timeout makes the test fail, rather than hang, if the query keeps asking for
     * further pages.
     */
    @Test(timeout = 10000)
    public void errorOnLaterPageEndsQuery() {
        // ERR0003 comes from the batch's laterpages head, which the stub returns only for a
        // continued query, one that carries ctnkey.
        assertEquals(asList("SAL001 UNKNOWN 未知 ERR0003 系统繁忙"), query("SAL20261218002", "salary", "SAL001"));
    }

    @Test(expected = RuntimeException.class)
    public void bankNotListeningThrows() throws IOException {
        // The socket reserves a free port and then closes it, so the query most likely meets a
        // refused connection, which the test expects to surface as a RuntimeException.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("cmb.opa.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        QueryExample.query("SAL20261218001", "salary", "SAL001");
    }
}
