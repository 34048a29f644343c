package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the municipality's PHP server, which can't be had here: a small HTTP server on a
 * loopback port that answers the PHP paths the app calls from the records in municipal-data.json
 * beside this file. Each path has a list of records; a record that holds a field named like a
 * posted value (ulbid, distid, ward_id, ...) is answered only when the two are equal, so prompt
 * entries, which hold no such field, come with every list. What insert_grv.php and
 * insert_smart_idea.php receive is kept, so that later reads return it.
 */
public class MunicipalServer {

    static final String DATA = "stubs/server/municipal-data.json";
    private static final List<String> FILTERS = Arrays.asList("ulbid", "distid", "ward_id", "street_id",
            "dept_id", "cat_id", "cs_id", "edition_no", "content_no", "mobile", "imei");
    /** Paths whose answer is an object holding the records under a key. */
    private static final Map<String, String> WRAPPED = Map.of(
            "disticlist.php", "distic", "ulblist.php", "ulblist", "know-service-person2.php", "services",
            "forms.php", "forms", "public_representatives.php", "representatives");
    /** Paths answered with the first record of another path's list. */
    private static final Map<String, String> SINGLE = Map.of("ulb_det.php", "ulblist.php",
            "public_rep_info.php", "public_representatives.php", "service_info2.php", "service_list.php");

    /** Paths that store what is posted in a list that a later read answers from. */
    private static final Map<String, String> INSERTS = Map.of(
            "insert_grv.php", "get_my_grievances.php", "insert_smart_idea.php", "insert_smart_idea.php");

    private static HttpServer running;
    private final JsonObject tables;

    private MunicipalServer(JsonObject tables) {
        this.tables = tables;
    }

    /** Starts the server on the port of baseUrl, once per process. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (running != null) {
            return;
        }
        JsonObject tables;
        try (Reader reader = new FileReader(DATA, StandardCharsets.UTF_8)) {
            tables = JsonParser.parseReader(reader).getAsJsonObject();
        }
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort());
        running = HttpServer.create(address, 0);
        running.createContext("/", new MunicipalServer(tables)::handle);
        running.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> posted = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), posted);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(new String(body, StandardCharsets.ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9), posted);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), posted);
        }
        if (INSERTS.containsKey(path)) {
            insert(exchange, path, posted);
            return;
        }

        JsonArray records = tables.getAsJsonArray(SINGLE.getOrDefault(path, path));
        if (records == null) {
            send(exchange, 404, "{}");
            return;
        }
        JsonArray selected = new JsonArray();
        for (JsonElement record : records) {
            if (matches(record.getAsJsonObject(), posted)) {
                selected.add(record);
            }
        }
        if (SINGLE.containsKey(path)) {
            send(exchange, selected.isEmpty() ? 404 : 200, selected.isEmpty() ? "{}" : selected.get(0).toString());
        } else if (WRAPPED.containsKey(path)) {
            JsonObject answer = new JsonObject();
            answer.add(WRAPPED.get(path), selected);
            send(exchange, 200, answer.toString());
        } else {
            send(exchange, 200, selected.toString());
        }
    }

    /** Stores a grievance (with its photo's size) or an idea, and answers with its new id. */
    private void insert(HttpExchange exchange, String path, Map<String, String> posted) throws IOException {
        JsonArray table = tables.getAsJsonArray(INSERTS.get(path));
        boolean grievance = path.equals("insert_grv.php");
        String id = (grievance ? "G" : "I") + (table.size() + 1);
        JsonObject record = new JsonObject();
        posted.forEach(record::addProperty);
        record.addProperty(grievance ? "grv_id" : "idea_id", id);
        record.addProperty("status", "Pending");
        table.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", (grievance ? "Grievance registered, id " : "Idea received, id ") + id);
        send(exchange, 200, answer.toString());
    }

    private static boolean matches(JsonObject record, Map<String, String> posted) {
        for (String filter : FILTERS) {
            if (posted.containsKey(filter) && record.has(filter)
                    && !record.get(filter).getAsString().equals(posted.get(filter))) {
                return false;
            }
        }
        return true;
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                into.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Each part's value under its name; a file part's size under its name + "_size". */
    private static void readMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String content = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                into.put(name.group(1) + "_size", String.valueOf(content.length()));
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
