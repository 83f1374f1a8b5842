/*
 * Stand-in for the AWT taxi backend (http://taxi-backend.example/taxiawt/...), which can't be had here:
 * a small HTTP server that answers the app's requests from taxi-data.tsv beside it and keeps changes
 * in memory. The app's fixed URLs reach it through the JVM's http.proxyHost and http.proxyPort.
 * Run from the project's root: java stubs/backend/taxibackend/TaxiBackend.java PORT [DATA_FILE]
 */
package taxibackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class TaxiBackend {
    public static final Path DATA = Path.of("stubs/backend/taxibackend/taxi-data.tsv");
    static final String[] BOOKING_KEYS = {"passenger", "email", "contact_no", "message", "pickup_address", "drop_address",
            "awt_d_fname", "awt_d_mname", "awt_d_lname", "awt_d_mob_no1", "awt_d_mob_no2", "awt_d_email"};
    static final String ABOUT_US = "<html><body><h1>About AWT Taxi</h1><p>Taxis on call, day and night.</p>"
            + "<a href=\"http://taxi-backend.example/taxiawt/awt_fares.pdf\">Fares (PDF)</a></body></html>";

    /** users by id: email, password (the MPIN), mobile, and lat and long once uploaded */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> bookings = new HashMap<>();
    private final HttpServer server;

    public TaxiBackend(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.split("\t");
            if (f[0].equals("user")) {
                users.put(f[1], new ConcurrentHashMap<>(Map.of("email", f[2], "password", f[3], "mobile", f[4])));
            } else if (f[0].equals("booking")) {
                bookings.computeIfAbsent(f[1], id -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, f.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/taxiawt/mobAPI.php", p -> p.containsKey("awt_users_aboutus") ? ABOUT_US : login(p));
        route("/taxiawt/awt_taxiCustBookingList.php", p -> bookingList(p.get("user_id")));
        route("/taxiawt/awt_taxiChangeMpin.php", p -> update(p.get("awt_users_id"), "password", p.get("awt_users_password")));
        route("/taxiawt/awt_taxiChangeLatLong.php", p -> update(p.get("awt_users_id"), "lat", p.get("lat"), "long", p.get("long")));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new TaxiBackend(Integer.parseInt(args[0]), args.length > 1 ? Path.of(args[1]) : DATA);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, exchange -> {
            String body = answer.apply(params(exchange));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            String type = body.startsWith("{") ? "application/json" : "text/html";
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** the query's and the form body's parameters */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private String login(Map<String, String> p) {
        for (Map.Entry<String, Map<String, String>> user : users.entrySet()) {
            Map<String, String> u = user.getValue();
            if (u.get("email").equals(p.get("awt_users_email")) && u.get("password").equals(p.get("awt_users_password"))) {
                return "{\"error\":0,\"awt_users_id\":" + quote(user.getKey()) + ",\"awt_users_mobile\":" + quote(u.get("mobile")) + "}";
            }
        }
        return "{\"error\":1}";
    }

    private String bookingList(String userId) {
        List<String[]> list = bookings.get(userId);
        if (list == null) {
            return "{\"error\":1}";
        }
        List<String> rows = new ArrayList<>();
        for (String[] booking : list) {
            List<String> fields = new ArrayList<>();
            for (int i = 0; i < BOOKING_KEYS.length; i++) {
                fields.add(quote(BOOKING_KEYS[i]) + ":" + quote(booking[i]));
            }
            rows.add("{" + String.join(",", fields) + "}");
        }
        return "{\"error\":0,\"data\":[" + String.join(",", rows) + "]}";
    }

    /** sets the given fields (name, value, ...) of a known user */
    private String update(String userId, String... fields) {
        Map<String, String> user = userId == null ? null : users.get(userId);
        if (user == null) {
            return "{\"error\":1}";
        }
        for (int i = 0; i < fields.length; i += 2) {
            user.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return "{\"error\":0}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
