package com.tornerix.androidsdk.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.tornerix.androidsdk.config.SdkConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KruxLoggerTest {

    @Test
    public void logErrorSendsThePixelToItsAddressAndLogsABadStatus() throws Exception {
        SdkConfig config = new SdkConfig();
        config.pubId = "abcd-123";
        KruxLogger.setConfig(config);
        // Port 0 takes a free port; backlog 1 is enough for the single pixel request.
        try (ServerSocket pixel = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is served on another thread so logError can run here; the future yields
            // the first request line.
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = pixel.accept()) {
                    String line = new BufferedReader(
                            new InputStreamReader(socket.getInputStream())).readLine();
                    OutputStream out = socket.getOutputStream();
                    // A 403 makes the logger report a bad status; Content-Length 0 ends the reply
                    // without closing the socket.
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes());
                    out.flush();
                    return line;
                } catch (Exception e) {
                    // An error becomes the result so the assertion message shows it.
                    return e.toString();
                }
            });
            // Set after setConfig: the logger must read the address from the same config object at
            // send time.
            config.errorPixelUrl = "http://127.0.0.1:" + pixel.getLocalPort() + "/jslog.gif";
            KruxLogger.logError("boom");
            // Blocks until the request line has been read.
            String line = request.get();
            assertTrue(line, line.startsWith("GET /jslog.gif?") && line.contains("pubid=abcd-123")
                    && line.contains("errors=boom"));
        }
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("d").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.startsWith("Status code returned from jslog.gif is incorrect"));
    }

    @Test
    public void pubIdNeedsEightToTenLettersDigitsDashesOrUnderscores() {
        // "abcd-123" (8) and "abcd_12345" (10) pass; 7 or 11 characters, a "$", empty or null
        // fail.
        assertTrue(KruxLogger.isValidPubId("abcd-123"));
        assertTrue(KruxLogger.isValidPubId("abcd_12345"));
        assertFalse(KruxLogger.isValidPubId("abcdefg"));
        assertFalse(KruxLogger.isValidPubId("abcdefghijk"));
        assertFalse(KruxLogger.isValidPubId("abc$defgh"));
        assertFalse(KruxLogger.isValidPubId(""));
        assertFalse(KruxLogger.isValidPubId(null));
    }
}
