/*
 * Stand-in for the advert SDK's ad server, an outside service that is not rebuilt here. It serves
 * on loopback only: GET /ad?k=<keyword>&s=<width>x<height> answers the markup of an ad added for
 * that keyword and size (200), or 204 when there is none; GET of another path answers a file added
 * under it (404 if none); a POST (an error report) is kept and answered 204.
 * Point the SDK at it with the config setting "url=<getUrl()>" of the portal (AppServerConfig).
 * Run: java adserver.StandInAdServer <port> [<keyword> <size> <markup file>]...
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StandInAdServer {
    private final HttpServer server;
    private final Map<String, String> ads = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();

    public StandInAdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addAd(String keyword, String size, String markup) {
        ads.put(keyword + "|" + size, markup);
    }

    public synchronized void addFile(String path, String contentType, byte[] content) {
        fileTypes.put(path, contentType);
        files.put(path, content);
    }

    /**
     * @return the body of the next report posted, or null if none comes within the timeout
     */
    public String takeReport(long timeoutMillis) throws InterruptedException {
        return reports.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String contentType = null;
        int status;
        if ("POST".equals(exchange.getRequestMethod())) {
            reports.add(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            status = 204;
        } else if (path.equals("/ad")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String markup;
            synchronized (this) {
                markup = ads.get(query.get("k") + "|" + query.get("s"));
            }
            status = markup == null ? 204 : 200;
            body = markup == null ? null : markup.getBytes("UTF-8");
            contentType = "text/html; charset=utf-8";
        } else {
            synchronized (this) {
                body = files.get(path);
                contentType = body == null ? null : fileTypes.get(path);
            }
            status = body == null ? 404 : 200;
        }
        if (contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInAdServer server = new StandInAdServer(Integer.parseInt(args[0]));
        for (int i = 1; i + 2 < args.length; i += 3) {
            server.addAd(args[i], args[i + 1], new String(Files.readAllBytes(Paths.get(args[i + 2])), "UTF-8"));
        }
        System.out.println("Ad server stand-in at " + server.getUrl());
    }
}
