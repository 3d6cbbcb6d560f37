package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's PHP webservice, which can't be had: it answers the app's five endpoints
 * from stubs/shop.json, filtered by the posted ids, and serves the images in stubs/images. It
 * listens on 127.0.0.1 at the port of the MAIN_URL system property.
 */
public class ShopServer {

    static final Path DIR = Paths.get("stubs");
    static HttpServer server;
    static JSONObject data;
    // The last form posted to each endpoint, for the tests to read.
    public static final Map<String, Map<String, String>> posted = new ConcurrentHashMap<String, Map<String, String>>();

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("shop.json")), StandardCharsets.UTF_8));
        int port = URI.create(System.getProperty("MAIN_URL")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webservice/", exchange -> {
            try {
                answer(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/images/", exchange -> send(exchange, 200, "image/png",
                Files.readAllBytes(DIR.resolve(exchange.getRequestURI().getPath().substring(1)))));
        server.start();
    }

    static void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String endpoint = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        posted.put(endpoint, form);
        JSONObject answer = new JSONObject();
        switch (endpoint) {
            case "check_status.php":
                JSONObject users = data.getJSONObject("user_status");
                answer.put("status", users.optString(form.getOrDefault("user_id", ""), "0"));
                break;
            case "category.php":
                answer.put("category_list", rows("categories", null, null, images));
                break;
            case "sub_category.php":
                answer.put("sub_category_list", rows("sub_categories", "fk_category_id", form.get("fk_category_id"), images));
                break;
            case "product_list.php":
                answer.put("product_list", rows("products", "fk_sub_category_id", form.get("fk_sub_category_id"), images));
                break;
            case "get_whatsup.php":
                JSONArray list = new JSONArray();
                JSONArray numbers = data.getJSONArray("whatsup_numbers");
                for (int i = 0; i < numbers.length(); i++) {
                    list.put(new JSONObject().put("emp_whatsup_number", numbers.getString(i)));
                }
                answer.put("list", list);
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // The rows of a table whose key holds the value (all rows when key is null), with each
    // "images/..." value made a URL on this server.
    static JSONArray rows(String table, String key, String value, String images) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (key != null && !row.getString(key).equals(value)) {
                continue;
            }
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String name = keys.next();
                String text = row.getString(name);
                copy.put(name, text.startsWith("images/") ? images + text : text);
            }
            rows.put(copy);
        }
        return rows;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
