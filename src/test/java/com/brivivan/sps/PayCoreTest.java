/*
 * Tests Sps trades end to end: a local HttpServer on a free port answers POSTs to /sps/trans,
 * records the JSON body the core sends, and replies with a fixed JSON reply. The test then checks
 * the flattened reply values that payCore keeps. Other tests feed payCore.BizDown raw reply text
 * directly, for a refused reply, a non-JSON reply and a pay-tool tree. Protocol's host is static
 * and shared by every test, so tearDown always resets it.
 */
package com.brivivan.sps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivan.sandlife.activity.base.Protocol;
import com.sun.net.httpserver.HttpServer;
import com.xys.core.LogPrint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SPS trades: the request the core sends, and the reply values it keeps under the trade's prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCoreTest {

    /**
     * Set only by the first test; the others leave it null, which is why tearDown checks it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Without this reset, a later test would still post to the stopped server's port or to the
        // unused port 1.
        Protocol.setHost("http://127.0.0.1:" + Protocol.DEFAULT_PORT);
    }

    @Test
    public void tradeSendsTheValuesAndKeepsTheReplyUnderTheTradePrefix() throws Exception {
        AtomicReference<JSONObject> sent = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back for Protocol.setHost further
        // down.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sps/trans", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            try {
                // Keeps the parsed request body so the assertions can read it after BizGo returns;
                // a body that does not parse is rethrown, and sent stays null.
                sent.set(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // A respCode of "0000" marks success; the nested resultInfo.mem object is what comes
            // back as b4t12_resultInfo_mem_* keys, its path joined by underscores after the
            // trade's prefix.
            byte[] reply = ("{\"respCode\":\"0000\",\"respMsg\":\"成功\",\"data\":"
                    + "{\"resultInfo\":{\"mem\":{\"memid\":\"7\",\"phoneNumber\":\"13800000000\"}}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Protocol.setHost("http://127.0.0.1:" + server.getAddress().getPort());

        Sps sps = new Sps(new LogPrint("test"));
        // A value set before BizGo travels in the request's "fields" object under the same key, as
        // asserted below.
        sps.payCore.SetValue("b4t12_queryInfo_regId", "alice");
        sps.BizGo("00040012");

        assertEquals(0, sps.ReturnCode);
        assertEquals("00040012", sent.get().getString("bizType"));
        assertEquals("alice", sent.get().getJSONObject("fields").getString("b4t12_queryInfo_regId"));
        assertEquals("7", sps.payCore.GetValue("b4t12_resultInfo_mem_memid"));
        assertEquals("13800000000", sps.payCore.GetValue("b4t12_resultInfo_mem_phoneNumber"));
    }

    @Test
    public void refusedOrUnreadableReplyFailsWithItsMessage() {
        Sps sps = new Sps(new LogPrint("test"));

        // A respCode other than "0000" gives -1 but still stores respMsg, so the caller can show
        // it.
        assertEquals(-1, sps.payCore.BizDown("00040011", "{\"respCode\":\"9001\",\"respMsg\":\"短信码错误\"}"));
        assertEquals("短信码错误", sps.payCore.GetValue("respMsg"));
        // Text that is not JSON also gives -1, and a key never stored reads back as "" rather than
        // null.
        assertEquals(-1, sps.payCore.BizDown("00040011", "<html>"));
        assertEquals("", sps.payCore.GetValue("b4t11_missing"));

        // Nothing listens on port 1, so the connection fails and BizGo leaves ReturnCode at -1.
        Protocol.setHost("http://127.0.0.1:1");
        sps.BizGo("00040011");
        assertEquals(-1, sps.ReturnCode);
    }

    @Test
    public void payToolTreeOfTheToolsReply() {
        Sps sps = new Sps(new LogPrint("test"));
        // Tree levels: kids, then tids, then orgids, then optional cardaccs. Org B1 has one card;
        // org B2 has none and carries its medium directly.
        sps.payCore.BizDown("00030002", "{\"respCode\":\"0000\",\"data\":{\"kids\":[{\"kid\":\"00\",\"tids\":[{\"tid\":\"A01\","
                + "\"orgids\":[{\"orgid\":\"B1\",\"valid\":true,\"description\":\"银行卡\",\"cardaccs\":"
                + "[{\"medium\":\"6222000011112222\",\"accBal\":\"1234\"}]},"
                + "{\"orgid\":\"B2\",\"valid\":false,\"description\":\"余额\",\"medium\":\"M9\"}]}]}]}}");

        sps.payCore.SetPayTools();

        assertEquals(0, sps.ReturnCode);
        // Each length call takes the indices of the levels above it; cardaccsLen(0, 0, 1) is -1
        // because org B2 has no cardaccs array.
        assertEquals(1, sps.payCore.kidsLen());
        assertEquals(2, sps.payCore.orgidsLen(0, 0));
        assertEquals(1, sps.payCore.cardaccsLen(0, 0, 0));
        assertEquals(-1, sps.payCore.cardaccsLen(0, 0, 1));
        assertTrue(sps.payCore.xvalid(0, 0, 0));
        assertFalse(sps.payCore.xvalid(0, 0, 1));
        assertEquals("1234", sps.payCore.accBal(0, 0, 0, 0));
        // Card index -1 selects org B2 itself, so medium comes from the org ("M9"), while tid is
        // filled from the tid level of the same path.
        sps.payCore.SetPayToolPath(0, 0, 1, -1);
        assertEquals("M9", sps.payCore.GetValue("medium"));
        assertEquals("A01", sps.payCore.GetValue("tid"));
    }
}
