// Stand-in for the attribution server: answers each device's attribution from a JSON file and keeps the reports it is sent.
// Run alone: java stubs/attribution-server/attribution/AttributionServer.java PORT DEVICES_JSON
package attribution;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttributionServer {
    static final String UNKNOWN_DEVICE = "{\"channel\":\"\",\"loggedIn\":false,\"sourceType\":0,"
            + "\"switchEnabled\":false,\"configId\":0,\"secondAttribution\":{\"time\":0},"
            + "\"blockedSources\":[],\"adData\":{}}";

    final HttpServer server;
    final Path devices;
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public AttributionServer(int port, Path devices) throws IOException {
        this.devices = devices;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/attribution", exchange -> answer(exchange, attributionOf(device(exchange))));
        server.createContext("/report", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "{}");
        });
        server.createContext("/reports", exchange -> answer(exchange, "[" + String.join(",", reports) + "]"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static String device(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("device=")) {
                return URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The device's entry of the top-level JSON object in the devices file, as JSON text. */
    String attributionOf(String device) throws IOException {
        String json = Files.readString(devices);
        int i = skipSpace(json, json.indexOf('{') + 1);
        while (i < json.length() && json.charAt(i) == '"') {
            int keyEnd = endOf(json, i);
            String key = json.substring(i + 1, keyEnd - 1);
            int valueStart = skipSpace(json, json.indexOf(':', keyEnd) + 1);
            int valueEnd = endOf(json, valueStart);
            if (key.equals(device)) {
                return json.substring(valueStart, valueEnd);
            }
            i = skipSpace(json, valueEnd);
            i = json.charAt(i) == ',' ? skipSpace(json, i + 1) : json.length();
        }
        return UNKNOWN_DEVICE;
    }

    static int skipSpace(String json, int i) {
        while (i < json.length() && Character.isWhitespace(json.charAt(i))) {
            i++;
        }
        return i;
    }

    /** Where the JSON value that starts at i ends (one past its last character). */
    static int endOf(String json, int i) {
        int depth = 0;
        boolean inString = false;
        for (int j = i; j < json.length(); j++) {
            char c = json.charAt(j);
            if (inString) {
                if (c == '\\') {
                    j++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return j + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (--depth == 0) {
                    return j + 1;
                }
                if (depth < 0) {
                    return j;
                }
            } else if (depth == 0 && (c == ',' || Character.isWhitespace(c))) {
                return j;
            }
        }
        return json.length();
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new AttributionServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("attribution server on port " + args[0]);
    }
}
