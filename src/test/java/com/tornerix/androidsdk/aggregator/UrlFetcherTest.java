package com.tornerix.androidsdk.aggregator;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tornerix.androidsdk.logging.StatusResult;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UrlFetcherTest {

    private HttpServer server;

    @Before
    public void startLoopbackServer() throws Exception {
        // Loopback only; port 0 takes a free port, backlog 0 the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only /jslog.gif answers 200, echoing its query as the body; any other path gets 404.
            boolean ok = exchange.getRequestURI().getPath().equals("/jslog.gif");
            byte[] body = (ok ? exchange.getRequestURI().getQuery() : "no such pixel").getBytes();
            // The exact body length is sent, so the response is not chunked.
            exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private StatusResult fetch(String path) throws Exception {
        return new UrlFetcher().fetch(
                new URL("http://127.0.0.1:" + server.getAddress().getPort() + path));
    }

    @Test
    public void fetchGivesTheStatusCodeAsTextAndTheBody() throws Exception {
        StatusResult result = fetch("/jslog.gif?pubid=abcd-123");
        // The status code comes back as text.
        assertEquals("200", result.status);
        assertEquals("pubid=abcd-123", result.body);
    }

    @Test
    public void anErrorStatusStillGivesItsBody() throws Exception {
        StatusResult result = fetch("/other");
        assertEquals("404", result.status);
        // A 404 still gives its body.
        assertEquals("no such pixel", result.body);
    }
}
