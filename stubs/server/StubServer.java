// Stand-in for the app's own server, which can't be had here: it answers every call of ApiClass
// from stubs/data.json and from what the app sends (bids, withdrawals and deposit requests change
// its state). It accepts any token. Payment is a stand-in too: a deposit request stays unpaid.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    private final Path dir;
    private final JsonObject data;
    private final HttpServer http;

    /** Starts on 127.0.0.1; port 0 takes a free one. The data folder is stubs/ unless stub.data says otherwise. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Path.of(System.getProperty("stub.data", "stubs")), port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("stub.port", 8089));
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    private StubServer(Path dir, int port) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.endsWith(".png") && Files.exists(dir.resolve(path))) {
            send(ex, "image/png", Files.readAllBytes(dir.resolve(path)));
            return;
        }
        JsonObject answer;
        switch (path) {
            case "customer_status":
                JsonObject user = user().deepCopy();
                JsonArray banners = new JsonArray();
                for (JsonElement banner : user.getAsJsonArray("banners")) banners.add(host + banner.getAsString());
                user.add("banners", banners);
                answer = success(user);
                break;
            case "game_list":
                JsonArray markets = data.getAsJsonArray("markets").deepCopy();
                for (JsonElement market : markets) {
                    JsonObject m = market.getAsJsonObject();
                    m.addProperty("chart_url", host + "/chart?game=" + m.get("id").getAsString());
                }
                answer = success(markets);
                break;
            case "market_result_history":
                answer = resultsOf(query.getOrDefault("date", ""));
                break;
            case "gali_desawar_list":
                answer = gameList("desawar", host);
                break;
            case "starline_game_list":
                answer = gameList("starline", host);
                break;
            case "game_rates":
                answer = success(data.get("rates"));
                break;
            case "wallet_history":
                JsonObject wallet = new JsonObject();
                wallet.add("available_points", user().get("available_points"));
                wallet.add("statement", data.get("statement"));
                answer = success(wallet);
                break;
            case "win_history":
                answer = success(data.get("wins"));
                break;
            case "starline_win_history":
                answer = success(data.get("starline_wins"));
                break;
            case "place_bid":
                answer = placeBids(query.get("game_id"),
                        JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray());
                break;
            case "add_points":
                answer = addPoints(query.get("amount"));
                break;
            case "withdraw":
                answer = withdraw(query.get("amount"));
                break;
            case "chart":
                send(ex, "text/html", chart(query.getOrDefault("game", "")).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        send(ex, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject resultsOf(String date) {
        JsonArray results = new JsonArray();
        if (date.equals(now("yyyy-MM-dd"))) {
            for (JsonElement market : data.getAsJsonArray("markets")) results.add(market);
        } else if (data.getAsJsonObject("results").has(date)) {
            results = data.getAsJsonObject("results").getAsJsonArray(date);
        } else {
            return failed("No results declared for " + date);
        }
        return success(results);
    }

    private JsonObject gameList(String kind, String host) {
        JsonObject list = new JsonObject();
        list.addProperty("chart_url", host + "/chart?game=" + kind);
        list.add("games", data.get(kind));
        return success(list);
    }

    /** Takes the points of all bids at once, or refuses them all when they are more than the balance. */
    private JsonObject placeBids(String gameId, JsonArray bids) {
        JsonObject game = find("markets", gameId);
        if (game == null) game = find("desawar", gameId);
        boolean starline = game == null;
        if (starline) game = find("starline", gameId);
        if (game == null) return failed("Unknown game " + gameId);
        int total = 0;
        for (JsonElement bid : bids) {
            Integer points = points(bid.getAsJsonObject().get("bid_points").getAsString());
            if (points == null) return failed("Enter valid points");
            total += points;
        }
        int balance = balance();
        if (total > balance) return failed("Insufficient balance: the bids total " + total + " points, the wallet holds " + balance);
        String name = game.get("name").getAsString();
        for (JsonElement element : bids) {
            JsonObject bid = element.getAsJsonObject();
            String type = bid.get("game_type").getAsString();
            String session = bid.get("session").getAsString();
            String digits = bid.get("digits").getAsString();
            JsonObject record = new JsonObject();
            record.addProperty("game_name", name);
            record.addProperty("game_id", gameId);
            record.addProperty("game_type", type);
            if (starline) {
                record.addProperty(type.equals("single_digit") ? "digit" : "pana", digits);
            } else {
                record.addProperty("session", session);
                splitDigits(record, type, session.equals("open"), digits);
            }
            record.add("bid_points", bid.get("bid_points"));
            record.addProperty("bidded_at", now("yyyy-MM-dd HH:mm:ss"));
            prepend(starline ? "starline_wins" : "wins", record);
        }
        debit("Bid Placed", name, total);
        return success(points());
    }

    /** Puts the entered digits in the open and close fields that the win history reads back. */
    private static void splitDigits(JsonObject record, String type, boolean open, String digits) {
        String[] parts = digits.split("-");
        switch (type) {
            case "jodi_digit":
                record.addProperty("open_digit", digits.substring(0, 1));
                record.addProperty("close_digit", digits.substring(1));
                break;
            case "half_sangam":
                record.addProperty(open ? "open_digit" : "open_pana", parts[0]);
                record.addProperty(open ? "close_pana" : "close_digit", parts.length > 1 ? parts[1] : "");
                break;
            case "full_sangam":
                record.addProperty("open_pana", parts[0]);
                record.addProperty("close_pana", parts.length > 1 ? parts[1] : "");
                break;
            case "single_digit":
                record.addProperty(open ? "open_digit" : "close_digit", digits);
                break;
            default:
                record.addProperty(open ? "open_pana" : "close_pana", digits);
        }
    }

    /** The payment side can't be had here: the request is recorded as unpaid and nothing is credited. */
    private JsonObject addPoints(String amount) {
        Integer points = points(amount);
        if (points == null) return failed("Enter valid points");
        JsonObject deposit = new JsonObject();
        deposit.addProperty("amount", points);
        deposit.addProperty("status", "unpaid");
        deposit.addProperty("requested_at", now("yyyy-MM-dd HH:mm:ss"));
        data.getAsJsonArray("deposits").add(deposit);
        JsonObject answer = success(points());
        answer.addProperty("status", "unpaid");
        answer.addProperty("message", "Payment of " + points + " points not received: the request is recorded as unpaid");
        return answer;
    }

    private JsonObject withdraw(String amount) {
        Integer points = points(amount);
        if (points == null) return failed("Enter valid points");
        if (points > balance()) return failed("Insufficient balance: the wallet holds " + balance() + " points");
        debit("Withdrawal", "", points);
        JsonObject answer = success(points());
        answer.addProperty("message", "Withdrawal of " + points + " points accepted");
        return answer;
    }

    private void debit(String message, String detail, int points) {
        user().addProperty("available_points", String.valueOf(balance() - points));
        JsonObject entry = new JsonObject();
        entry.addProperty("trans_msg", message);
        entry.addProperty("trans_det", detail);
        entry.addProperty("points", String.valueOf(points));
        entry.addProperty("trans_type", "debit");
        entry.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
        prepend("statement", entry);
    }

    /** The lists run newest first. */
    private void prepend(String list, JsonObject item) {
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(data.getAsJsonArray(list));
        data.add(list, items);
    }

    /**
     * A results table: of one market (game is its id) by date, today's included, or of today's
     * Gali Desawar or Starline games (game is "desawar" or "starline").
     */
    private String chart(String game) {
        StringBuilder html = new StringBuilder("<html><body><table border=\"1\"><tr><th>Date</th><th>Game</th><th>Result</th></tr>");
        boolean kind = game.equals("desawar") || game.equals("starline");
        for (Map.Entry<String, JsonElement> day : data.getAsJsonObject("results").entrySet()) {
            for (JsonElement result : day.getValue().getAsJsonArray()) chartRow(html, day.getKey(), result.getAsJsonObject(), game);
        }
        for (JsonElement result : data.getAsJsonArray(kind ? game : "markets")) {
            chartRow(html, now("yyyy-MM-dd"), result.getAsJsonObject(), kind ? result.getAsJsonObject().get("id").getAsString() : game);
        }
        return html.append("</table></body></html>").toString();
    }

    private static void chartRow(StringBuilder html, String date, JsonObject result, String id) {
        if (!result.get("id").getAsString().equals(id)) return;
        JsonElement value = result.get("result");
        html.append("<tr><td>").append(date).append("</td><td>").append(result.get("name").getAsString())
                .append("</td><td>").append(value.isJsonNull() ? "**" : value.getAsString()).append("</td></tr>");
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject user() {
        return data.getAsJsonObject("user");
    }

    private int balance() {
        return Integer.parseInt(user().get("available_points").getAsString());
    }

    private JsonObject points() {
        JsonObject points = new JsonObject();
        points.add("available_points", user().get("available_points"));
        return points;
    }

    /** A whole number above 0, else null. */
    private static Integer points(String text) {
        try {
            int points = Integer.parseInt(text.trim());
            return points > 0 ? points : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject success(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "OK");
        answer.add("data", body);
        return answer;
    }

    private static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failed");
        answer.addProperty("message", message);
        return answer;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
