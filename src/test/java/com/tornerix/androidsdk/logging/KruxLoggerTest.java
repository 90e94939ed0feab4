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
    public void logErrorLogsAFailedFetchAndNeverThrows() throws Exception {
        SdkConfig config = new SdkConfig();
        config.pubId = "abcd-123";
        KruxLogger.setConfig(config);
        // The pixel's https fetch goes through a proxy on this machine, which refuses the tunnel,
        // so nothing leaves the host.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = proxy.accept()) {
                    String line = new BufferedReader(
                            new InputStreamReader(socket.getInputStream())).readLine();
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes());
                    out.flush();
                    return line;
                } catch (Exception e) {
                    return e.toString();
                }
            });
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", Integer.toString(proxy.getLocalPort()));
            try {
                KruxLogger.logError("boom");
            } finally {
                System.clearProperty("https.proxyHost");
                System.clearProperty("https.proxyPort");
            }
            assertTrue(request.get().startsWith("CONNECT jslog.krxd.net:443 "));
        }
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("d").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.startsWith("Unable to Log to Krux: "));
    }

    @Test
    public void pubIdNeedsEightToTenLettersDigitsDashesOrUnderscores() {
        assertTrue(KruxLogger.isValidPubId("abcd-123"));
        assertTrue(KruxLogger.isValidPubId("abcd_12345"));
        assertFalse(KruxLogger.isValidPubId("abcdefg"));
        assertFalse(KruxLogger.isValidPubId("abcdefghijk"));
        assertFalse(KruxLogger.isValidPubId("abc$defgh"));
        assertFalse(KruxLogger.isValidPubId(""));
        assertFalse(KruxLogger.isValidPubId(null));
    }
}
