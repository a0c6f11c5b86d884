package com.startapp.networkTest.isp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public class IspInfoLoaderTest {
    private static final String GOOD = "{\"AutonomousSystemNumber\":\" AS64500\\u0007 \","
            + "\"AutonomousSystemOrganization\":\"\\tExample Org \",\"IpAddress\":\" 192.0.2.1\\n\","
            + "\"IspName\":\"\\u0001Example ISP\",\"IspOrganizationalName\":\"Example Net\\r\\n\"}";
    private HttpServer server;
    private volatile String body = GOOD;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ispinfo", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        setPort(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("isp.api.base.url");
    }

    private static void setPort(int port) {
        System.setProperty("isp.api.base.url", "http://127.0.0.1:" + port + "/");
    }

    private static void assertGood(IspInfo ii) {
        assertTrue(ii.SuccessfulIspLookup);
        assertEquals("AS64500", ii.AutonomousSystemNumber);
        assertEquals("Example Org", ii.AutonomousSystemOrganization);
        assertEquals("192.0.2.1", ii.IpAddress);
        assertEquals("Example ISP", ii.IspName);
        assertEquals("Example Net", ii.IspOrganizationalName);
    }

    @Test
    public void goodResponseWithWifiIsSanitisedAndSuccessful() {
        WifiInfo wi = new WifiInfo();
        wi.WifiBSSID_Full = "00:11:22:33:44:55";
        assertGood(IspInfoLoader.getInstance().fetchIspInfo(wi));
    }

    @Test
    public void goodResponseWithoutWifiIsSanitisedAndSuccessful() {
        assertGood(IspInfoLoader.getInstance().fetchIspInfo(null));
    }

    @Test
    public void emptyBodyIsUnsuccessful() {
        body = "";
        assertFalse(IspInfoLoader.getInstance().fetchIspInfo(null).SuccessfulIspLookup);
    }

    @Test
    public void refusedConnectionIsUnsuccessful() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress())) {
            port = closed.getLocalPort();
        }
        setPort(port);
        assertFalse(IspInfoLoader.getInstance().fetchIspInfo(new WifiInfo()).SuccessfulIspLookup);
    }
}
