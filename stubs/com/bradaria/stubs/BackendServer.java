/* Stand-in for the SDK's own HTTP backend (a billing and sign-in server that can't be had here). It
 * answers the six UrlType endpoints on loopback from the posted form fields, each with HTTP 200 and
 * {"data": ...}, or an error status with a message. The goods come from goods.tsv beside it (id, code,
 * name, describe, price, discount_price, extra_field). Orders stay unpaid unless a test in this
 * package marks them paid. Start: java -cp target/classes com.bradaria.stubs.BackendServer PORT */
package com.bradaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    private final HttpServer server;
    private final List<String[]> goods = new ArrayList<>();
    /** Order number to whether it is paid. */
    final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private final AtomicInteger lastOrder = new AtomicInteger(1000);

    public BackendServer(int port) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("goods.tsv"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.startsWith("#")) {
                goods.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("backend stand-in at " + backend.url());
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String data;
        switch (endpoint) {
            case "getgoodsinfo":
                List<String> items = new ArrayList<>();
                for (String[] g : goods) {
                    items.add("{\"id\":" + quote(g[0]) + ",\"code\":" + quote(g[1]) + ",\"name\":" + quote(g[2])
                            + ",\"describe\":" + quote(g[3]) + ",\"price\":" + quote(g[4])
                            + ",\"discount_price\":" + quote(g[5]) + ",\"extra_field\":" + quote(g[6]) + "}");
                }
                data = "[" + String.join(",", items) + "]";
                break;
            case "getpayinfo":
                data = null;
                for (String[] g : goods) {
                    if (g[0].equals(form.get("goods_id"))) {
                        String order = openOrder();
                        String urlParams = "goods_id=" + g[0] + "&order_number=" + order + "&price=" + g[5];
                        data = "{\"order_number\":" + quote(order) + ",\"price\":" + quote(g[4]) + ",\"name\":" + quote(g[2])
                                + ",\"describe\":" + quote(g[3]) + ",\"discount_price\":" + quote(g[5])
                                + ",\"extra_info\":{\"sign_info\":{\"url_params\":" + quote(urlParams) + "}}}";
                    }
                }
                if (data == null) {
                    status = 404;
                    data = "unknown goods_id";
                }
                break;
            case "checkpaystatus":
                Boolean paid = orders.get(String.valueOf(form.get("order_number")));
                if (paid == null) {
                    status = 404;
                    data = "unknown order_number";
                } else {
                    data = quote(paid ? "success" : "failed");
                }
                break;
            case "createorder":
                data = quote(openOrder());
                break;
            case "checklogin":
            case "getuserinfo":
                String token = form.get(endpoint.equals("checklogin") ? "extra_info" : "user_token");
                if (token == null || token.isEmpty()) {
                    status = 401;
                    data = "empty token";
                } else {
                    String userId = Integer.toHexString(token.hashCode());
                    data = "{\"user_id\":" + quote(userId) + ",\"user_name\":" + quote("guest_" + userId) + "}";
                }
                break;
            default:
                status = 404;
                data = "unknown endpoint";
        }
        byte[] answer = (status == 200 ? "{\"data\":" + data + "}" : data).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String openOrder() {
        String order = "O" + lastOrder.incrementAndGet();
        orders.put(order, false);
        return order;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
