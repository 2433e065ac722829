// Stand-in for the offer API that the SDK (com.veldavex.sdk) calls at its fixed hosts
// www.veldavex.com and www.rewards.example: an HTTPS server on 127.0.0.1:443, which the build's
// hosts file (target/hosts) and certificate (target/stand-in.p12) make those names reach. Apps with
// their credentials, users with their clicks, offers and surveys come from stubs/offer-api/offers.json;
// clicks, credits, app inits, impressions, events, survey answers, missing-credit reports with their
// photos and error logs come from the requests. Replies are the JSON the SDK's parsers read; wrong
// credentials or a bad request get error_desc or error.message. An app in maintenance answers its
// api/ calls with an HTML page, as a real server in maintenance would.
package net.mirinix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class OfferApi {
    private static OfferApi running;

    private final JsonObject data;
    private final Map<String, JsonArray> clicks = new HashMap<>();
    /** What the requests brought, newest last: each entry is the request's fields. */
    public final List<Map<String, String>> appInits = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> impressions = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> answers = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> missingReports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> errorLogs = Collections.synchronizedList(new ArrayList<>());
    /** The total each user was last told by api/usertotals. */
    private final Map<String, Double> seenTotals = Collections.synchronizedMap(new HashMap<>());

    private OfferApi() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/offer-api/offers.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("users").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement click : user.getValue().getAsJsonObject().getAsJsonArray("clicks")) {
                JsonObject seed = click.getAsJsonObject();
                list.add(click(user.getKey(), seed.get("offer_id").getAsInt(), seed.get("status").getAsString(),
                        System.currentTimeMillis() - seed.get("minutesAgo").getAsLong() * 60_000,
                        seed.has("credited") && seed.get("credited").getAsBoolean()));
            }
            clicks.put(user.getKey(), list);
        }
    }

    /**
     * Starts the stand-in once per process. Its TLS context is made here, so call this before
     * Robolectric starts (its Conscrypt provider otherwise breaks the JDK's server side).
     */
    public static synchronized OfferApi start() throws Exception {
        if (running == null) {
            OfferApi api = new OfferApi();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("target/stand-in.p12")) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            ssl.createSSLEngine();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", api::handle);
            server.start();
            running = api;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Offer API stand-in on https://127.0.0.1:443/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "");
        Map<String, String> query = Backend.form(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = multipart(exchange);
        Object reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            try {
                JsonObject app = path.startsWith("img/") || path.equals("click") ? null : app(query);
                if (app != null && app.has("maintenance") && path.startsWith("api")) {
                    type = "text/html";
                    reply = "<html><body><h1>Down for maintenance</h1></body></html>";
                } else {
                    reply = route(path, query, fields, app);
                }
                if (reply instanceof byte[]) type = "image/png";
            } catch (BadRequest e) {
                status = 400;
                reply = e.getMessage();
                type = "text/plain";
            }
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    private Object route(String path, Map<String, String> query, Map<String, String> fields, JsonObject app)
            throws BadRequest, IOException {
        switch (path) {
            case "img/survey.png": return image("#00897B");
            case "img/travel.png": return image("#3949AB");
            case "click": return click(query);
            case "api/app_init": return appInit(query, app);
            case "api/log_event": return event(fields);
            case "api/missing": return missing(fields);
            case "surveys_api/v1/log_error": return logError(query, fields);
        }
        if (path.startsWith("img/offer-")) {
            JsonObject offer = find(data.getAsJsonArray("offers"), "offer_id", path.replaceAll("\\D", ""));
            if (offer == null) throw new BadRequest("No such image");
            return image(offer.get("color").getAsString());
        }
        if (app == null) return error(query.containsKey("secretkey") ? "Invalid secret key" : "The secret key is missing");
        String user = query.get("USER_ID");
        if (user == null || user.isEmpty()) return error("USER_ID is missing");
        switch (path) {
            case "api": return offers(app, user, "cpi".equals(query.get("payout_type")));
            case "api/offers_count": return response(app, "offers_count", offers(app, user, false)
                    .getAsJsonObject("response").getAsJsonArray("offers").size());
            case "api/usertotals": return totals(user);
            case "api/userinfo": return userInfo(app, user);
            case "api/register_impression": return impression(query);
            case "surveys_api/v1/get_surveys": return surveys(app, user, query.get("offerid"));
            case "surveys_api/v1/set_answers": return setAnswers(user, query.get("offer_id"), fields.get("data"));
            default: throw new BadRequest("No such path: " + path);
        }
    }

    // Apps, offers, clicks and credits

    private JsonObject app(Map<String, String> query) {
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("appId").getAsString().equals(query.get("appid"))
                    && app.get("secretKey").getAsString().equals(query.get("secretkey"))) return app;
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Failed");
        reply.addProperty("error_desc", message);
        return reply;
    }

    private static JsonObject response(JsonObject app, String key, Object value) {
        JsonObject response = new JsonObject();
        response.addProperty("currency_name", app.get("currency").getAsString());
        if (value instanceof Number) response.addProperty(key, (Number) value);
        else response.add(key, (JsonElement) value);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    private JsonObject appInit(Map<String, String> query, JsonObject app) {
        if (app == null) return error("Invalid app id or secret key");
        appInits.add(query);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        return reply;
    }

    private JsonObject offers(JsonObject app, String user, boolean cpi) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject().deepCopy();
            if (offer.remove("payout_type").getAsString().equals("cpi") != cpi) continue;
            String id = offer.get("offer_id").getAsString();
            offer.remove("color");
            offer.addProperty("image_url", "https://www.veldavex.com/img/offer-" + id + ".png");
            offer.addProperty("offer_url", "https://www.rewards.example/click?offer_id=" + id + "&user_id=[USER_ID]");
            offers.add(offer);
        }
        JsonObject reply = response(app, "offers", offers);
        reply.getAsJsonObject("response").addProperty("offers_count", offers.size());
        return reply;
    }

    private JsonObject click(String user, int offerId, String status, long time, boolean credited) {
        JsonObject offer = find(data.getAsJsonArray("offers"), "offer_id", String.valueOf(offerId));
        JsonObject click = new JsonObject();
        click.addProperty("offer_id", offerId);
        click.addProperty("offer_name", offer.get("offer_name").getAsString());
        click.addProperty("click_status", status);
        click.addProperty("timestamp", timestamp(time));
        click.addProperty("amount", offer.get("amount").getAsDouble());
        click.addProperty("default_payout", offer.get("payout").getAsDouble());
        click.addProperty("sec_token", Integer.toHexString((user + offerId + time).hashCode()));
        click.addProperty("credited", credited);
        return click;
    }

    /** The browser's visit to an offer's link: a new click of the user. */
    private String click(Map<String, String> query) throws BadRequest {
        String user = query.get("user_id");
        if (user == null || find(data.getAsJsonArray("offers"), "offer_id", query.get("offer_id")) == null) {
            throw new BadRequest("Unknown offer or user");
        }
        clicks.computeIfAbsent(user, u -> new JsonArray())
                .add(click(user, Integer.parseInt(query.get("offer_id")), "clicked", System.currentTimeMillis(), false));
        return "<html><body>Offer opened</body></html>";
    }

    private double credited(String user) {
        double total = 0;
        for (JsonElement click : clicks.getOrDefault(user, new JsonArray())) {
            if (click.getAsJsonObject().get("credited").getAsBoolean()) total += click.getAsJsonObject().get("amount").getAsDouble();
        }
        return total;
    }

    /** The total credited to the user, and what is new since the user's last totals call. */
    private JsonObject totals(String user) {
        double total = credited(user);
        JsonObject result = new JsonObject();
        result.addProperty("new_amount", total - seenTotals.getOrDefault(user, 0.0));
        result.addProperty("total_amount", total);
        seenTotals.put(user, total);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject response = new JsonObject();
        response.add("results", results);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    private JsonObject userInfo(JsonObject app, String user) {
        JsonArray results = new JsonArray();
        for (JsonElement click : clicks.getOrDefault(user, new JsonArray())) results.add(click);
        return response(app, "results", results);
    }

    private JsonObject impression(Map<String, String> query) {
        impressions.add(query);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        return reply;
    }

    // Multipart posts

    private JsonObject event(Map<String, String> fields) {
        if (fields.getOrDefault("event_name", "").isEmpty()) return error("event_name is missing");
        events.add(fields);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        return reply;
    }

    /** A received report answers with a message; a refused one with error_desc. */
    private JsonObject missing(Map<String, String> fields) {
        String email = fields.getOrDefault("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) return error("A valid email is needed");
        if (fields.getOrDefault("description", "").isEmpty()) return error("Describe what happened");
        missingReports.add(fields);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        reply.addProperty("message", "Report #" + missingReports.size() + " received for offer "
                + fields.get("offer_id") + " with " + fields.getOrDefault("photos", "0") + " photo(s). We will email you.");
        return reply;
    }

    private JsonObject logError(Map<String, String> query, Map<String, String> fields) {
        Map<String, String> log = new LinkedHashMap<>(fields);
        log.put("appid", query.getOrDefault("appid", ""));
        errorLogs.add(log);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        return reply;
    }

    // Surveys

    private JsonObject surveyError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        reply.add("error", error);
        return reply;
    }

    private JsonObject surveys(JsonObject app, String user, String offerId) {
        JsonObject surveys = data.getAsJsonObject("surveys");
        if (offerId == null) {
            JsonArray list = new JsonArray();
            for (JsonElement element : surveys.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                for (String key : new String[]{"intro", "questions", "redirect_url"}) item.remove(key);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("currency", app.get("currency").getAsString());
            reply.add("default_icon", surveys.get("default_icon"));
            reply.add("surveys", list);
            return reply;
        }
        JsonObject survey = find(surveys.getAsJsonArray("items"), "offer_id", offerId);
        if (survey == null) return surveyError("Survey " + offerId + " not found");
        JsonObject reply = new JsonObject();
        if (survey.has("redirect_url")) {
            reply.addProperty("redirect_url", survey.get("redirect_url").getAsString().replace("[USER_ID]", user));
        } else {
            reply.add("intro", survey.get("intro"));
            reply.add("questions", survey.get("questions"));
        }
        return reply;
    }

    /** Checks every answer against its question; a full, valid set credits the survey's payout. */
    private JsonObject setAnswers(String user, String offerId, String body) {
        JsonObject survey = offerId == null ? null : find(data.getAsJsonObject("surveys").getAsJsonArray("items"), "offer_id", offerId);
        if (survey == null || !survey.has("questions")) return surveyError("Survey " + offerId + " not found");
        JsonObject given;
        try {
            given = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return surveyError("The answers are not valid JSON");
        }
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String id = question.get("questionId").getAsString();
            if (!given.has(id) || given.getAsJsonArray(id).size() == 0) return surveyError("Question " + id + " is not answered");
            for (JsonElement value : given.getAsJsonArray(id)) {
                String text = value.getAsString();
                boolean valid = question.has("answer") ? find(question.getAsJsonArray("answer"), "answerId", text) != null
                        : question.get("answerType").getAsInt() != 1 || text.matches("\\d+");
                if (!valid) return surveyError("The answer to " + id + " is not valid");
            }
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("user", user);
        record.put("offer_id", offerId);
        record.put("data", body);
        answers.add(record);
        JsonObject entry = new JsonObject();
        entry.addProperty("offer_id", 0);
        entry.addProperty("offer_name", survey.get("offer_name").getAsString());
        entry.addProperty("click_status", "completed");
        entry.addProperty("timestamp", timestamp(System.currentTimeMillis()));
        entry.addProperty("amount", survey.get("payout").getAsDouble());
        entry.addProperty("credited", true);
        clicks.computeIfAbsent(user, u -> new JsonArray()).add(entry);
        JsonObject reply = new JsonObject();
        reply.addProperty("redirect_url", "https://www.veldavex.com/surveys/thanks?offer=" + offerId);
        return reply;
    }

    // Helpers

    /** Click times are US Eastern time, as the SDK reads them. */
    private static String timestamp(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return format.format(new Date(time));
    }

    private static byte[] image(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    /**
     * The text fields of a multipart body; file parts are counted in "photos" and their sizes
     * listed in "photo_sizes".
     */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return fields;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        List<String> sizes = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (start < 0 || name < 0 || name > start) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(start + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, start).contains("filename=")) {
                sizes.add(String.valueOf(value.length()));
            } else {
                // The SDK ends its last field with one more line break before the closing boundary.
                fields.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).replaceAll("(\r\n)+$", ""));
            }
        }
        fields.put("photos", String.valueOf(sizes.size()));
        fields.put("photo_sizes", String.join(",", sizes));
        return fields;
    }
}
