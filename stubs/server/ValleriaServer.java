/*
 * Stands in for the maker's server, Valleria's base address, which cannot be had. It answers the
 * app's calls below <base>/api/ in the NetResponse JSON shape {"code":200,"data":...}:
 *   POST /api/device/report  form deviceId=...  -> {"userId", "deviceId", "serverTime" (epoch ms)}
 *                                                  the user id kept for this device in memory; a
 *                                                  new device gets a new one
 *   POST /api/product/list   form productNos=a,b -> [{"productNo", "name", "price"}] of the known
 *                                                  products among those numbers
 *   POST /api/product/order  form productNo=...  -> {"orderNo", "productNo", "status": "unpaid"};
 *                                                  every order stays unpaid
 * The "sign" field that the app adds is not checked.
 *
 * Run: java stubs/server/ValleriaServer.java [port]   (default 8765, listens on localhost only)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ValleriaServer {
    private static final Map<String, String> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("android.pinyin.iap.member1year",
                "{\"productNo\":\"android.pinyin.iap.member1year\",\"name\":\"去除广告一年\",\"price\":6.0}");
    }

    private static final Map<String, String> userIds = new HashMap<>();
    private static final AtomicInteger nextUserId = new AtomicInteger(10001);
    private static final AtomicInteger nextOrderNo = new AtomicInteger(1);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/device/report", ValleriaServer::report);
        server.createContext("/api/product/list", ValleriaServer::products);
        server.createContext("/api/product/order", ValleriaServer::order);
        server.start();
        System.out.println("ValleriaServer listening on http://localhost:" + port + "/api/");
    }

    private static void report(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String deviceId = form.getOrDefault("deviceId", "");
        String userId;
        synchronized (userIds) {
            userId = userIds.computeIfAbsent(deviceId, k -> String.valueOf(nextUserId.getAndIncrement()));
        }
        reply(ex, 200, "{\"deviceId\":" + quote(deviceId) + ",\"userId\":" + quote(userId)
                + ",\"serverTime\":" + System.currentTimeMillis() + "}");
    }

    private static void products(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        StringBuilder sb = new StringBuilder("[");
        for (String no : form.getOrDefault("productNos", "").split(",")) {
            String product = PRODUCTS.get(no);
            if (product != null) {
                sb.append(sb.length() > 1 ? "," : "").append(product);
            }
        }
        reply(ex, 200, sb.append("]").toString());
    }

    private static void order(HttpExchange ex) throws IOException {
        String productNo = readForm(ex).get("productNo");
        if (productNo == null || !PRODUCTS.containsKey(productNo)) {
            reply(ex, 404, "null");
            return;
        }
        String orderNo = String.format("%08d", nextOrderNo.getAndIncrement());
        reply(ex, 200, "{\"orderNo\":" + quote(orderNo) + ",\"productNo\":" + quote(productNo)
                + ",\"status\":\"unpaid\"}");
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, int code, String dataJson) throws IOException {
        byte[] bytes = ("{\"code\":" + code + ",\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
