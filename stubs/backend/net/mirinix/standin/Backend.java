// Stand-in for the app's backend, the server that keeps its users, their earnings and cards: a small
// HTTP server on 127.0.0.1:8089 answering every path of the app's Api.kt with JSON computed from its state. The data file
// stubs/backend/backend.json gives countries, promo codes, tasks, partners, quizzes, games, videos,
// cards and the marathon; sign-in, earnings, spendings, task states, screenshots, scores, cards,
// the profile and the FCM token come from the requests. A call without a valid session gets 401, a
// bad request 400 with {"message": ...}.
package net.mirinix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Backend {
    /** The port of the app's setting api_base_url. */
    public static final int PORT = 8089;
    private static Backend running;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /** Screenshots received, by user email and task id: their size in bytes. */
    public final Map<String, Integer> screenshots = new HashMap<>();

    public static final class User {
        public String name, email, gender = "", phone = "", fcmToken;
        public int countryId, nextCard = 1;
        public long since = System.currentTimeMillis();
        public final List<Object[]> history = new ArrayList<>();
        public final Map<Integer, String> taskStates = new HashMap<>();
        public final Map<Integer, Integer> quizBest = new HashMap<>();
        public final Map<Integer, Float> gameBest = new HashMap<>();
        public final Map<Integer, JsonObject> inventory = new LinkedHashMap<>();
        public final List<String> promos = new ArrayList<>(), checkpoints = new ArrayList<>();
        public final List<Integer> videos = new ArrayList<>();

        public float balance() {
            float sum = 0;
            for (Object[] entry : history) sum += (Float) entry[1];
            return sum;
        }
    }

    static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private Backend() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/backend.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-in on 127.0.0.1:PORT once per process; later calls return the same one. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", backend::handle);
            server.start();
            running = backend;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** The user a session token belongs to, for tests that look at the state. */
    public synchronized User user(String token) {
        return sessions.get(token);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            reply = route(exchange);
        } catch (Refused e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            reply = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", "Bad request: " + e.getMessage());
            reply = error;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws IOException, Refused {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean post = exchange.getRequestMethod().equals("POST");
        if (path.equals("v1/user/countries")) return countries(query.get("email"));
        if (path.equals("v1/user/login")) return login(form(new String(body, StandardCharsets.UTF_8)));

        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        User user = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) throw new Refused(401, "Your session has expired. Please sign in again.");
        switch (path) {
            case "v1/user/code-activate": return promo(user, query.get("promo_code"));
            case "v1/user/fcm":
                user.fcmToken = required(query, "fcm_token");
                return new JsonObject();
            case "v1/balance": return user.balance();
            case "v1/balance/details": return balanceDetails(user);
            case "v1/balance/referral": return referral(user);
            case "v1/balance/methods": return data.get("cards");
            case "v1/balance/inventory": return new ArrayList<>(user.inventory.values());
            case "v1/balance/buy": return buy(user, json(body));
            case "v1/balance/use": return use(user, json(body));
            case "v1/profile": return post ? saveProfile(user, json(body)) : profile(user);
            case "v1/videos": return videos(user);
            case "v1/videos/update": return videoReward(user, number(query, "id"));
            case "v1/safe/progress": return marathon(user);
            case "v1/safe/checkpoint": return checkpoint(user, number(query, "id"));
            case "v1/tasks/new": return tasks(user, true);
            case "v1/tasks/get": return tasks(user, false);
            case "v1/tasks/install": return install(user, number(query, "task_id"));
            case "v1/tasks/review": return review(user, number(query, "task_id"), exchange, body);
            case "v1/tasks/update": return complete(user, number(query, "task_id"));
            case "v1/partners": return data.get("partners");
            case "v1/quizzes/get": return quizzes(user);
            case "v1/quizzes/questions/get": return questions(number(query, "id"));
            case "v1/quizzes/update": return quizCompleted(user, number(query, "id"), number(query, "score"));
            case "v1/games/get": return games(user);
            case "v1/games/update": return gamePlayed(user, number(query, "id"), Float.parseFloat(required(query, "score")));
            default: throw new Refused(404, "No such path: " + path);
        }
    }

    // Sign-in

    private JsonObject countries(String email) throws Refused {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) throw new Refused(400, "Enter a valid email");
        String domain = email.substring(email.lastIndexOf('.') + 1).toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonElement country : data.getAsJsonArray("countries")) {
            if (country.getAsJsonObject().get("domain").getAsString().equals(domain)) list.add(country);
        }
        for (JsonElement country : data.getAsJsonArray("countries")) {
            if (!list.contains(country)) list.add(country);
        }
        JsonObject reply = new JsonObject();
        reply.add("countries", list);
        return reply;
    }

    private JsonObject login(Map<String, String> form) throws Refused {
        String name = required(form, "username").trim();
        String email = required(form, "email").trim();
        countries(email);
        int countryId = number(form, "country_id");
        if (find(data.getAsJsonArray("countries"), countryId) == null) throw new Refused(400, "Choose your country");
        User user = users.computeIfAbsent(email, e -> new User());
        user.name = name;
        user.email = email;
        user.countryId = countryId;
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("username", name);
        reply.addProperty("balance", user.balance());
        return reply;
    }

    private JsonObject promo(User user, String code) throws Refused {
        JsonObject codes = data.getAsJsonObject("promoCodes");
        if (code == null || !codes.has(code)) throw new Refused(400, "Unknown promo code");
        if (user.promos.contains(code)) throw new Refused(400, "This promo code is already used");
        user.promos.add(code);
        credit(user, "Promo code " + code, codes.get(code).getAsFloat());
        return new JsonObject();
    }

    // Balance, referral and cards

    private void credit(User user, String title, float amount) {
        user.history.add(0, new Object[]{title, amount, new SimpleDateFormat("yyyy-MM-dd").format(new Date())});
    }

    private JsonObject balanceDetails(User user) {
        JsonArray details = new JsonArray();
        for (Object[] entry : user.history) {
            JsonObject row = new JsonObject();
            row.addProperty("title", (String) entry[0]);
            row.addProperty("amount", (Float) entry[1]);
            row.addProperty("date", (String) entry[2]);
            details.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("balance", user.balance());
        reply.add("details", details);
        return reply;
    }

    private JsonObject referral(User user) {
        float earned = 0;
        for (JsonElement referral : data.getAsJsonArray("referrals")) {
            earned += referral.getAsJsonObject().get("earned").getAsFloat();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "MX" + Math.abs(user.email.hashCode() % 100000));
        reply.addProperty("earned", earned);
        reply.add("referrals", data.get("referrals"));
        return reply;
    }

    private JsonObject buy(User user, JsonObject item) throws Refused {
        JsonObject cards = data.getAsJsonObject("cards");
        JsonObject method = find(cards.getAsJsonArray("methods"), item.get("cardId").getAsInt());
        float nominal = item.get("nominal").getAsFloat();
        if (method == null) throw new Refused(400, "No such card");
        boolean known = false;
        for (JsonElement offered : cards.getAsJsonArray("nominals")) known |= offered.getAsFloat() == nominal;
        if (!known) throw new Refused(400, "No such nominal");
        float cost = nominal * cards.get("rate").getAsFloat();
        if (user.balance() < cost) {
            throw new Refused(400, "Not enough balance: " + method.get("title").getAsString() + " " + (int) nominal
                    + " costs " + (int) cost);
        }
        credit(user, "Bought " + method.get("title").getAsString() + " " + (int) nominal, -cost);
        JsonObject card = new JsonObject();
        card.addProperty("id", user.nextCard++);
        card.addProperty("title", method.get("title").getAsString());
        card.addProperty("nominal", nominal);
        card.addProperty("dataHint", method.get("dataHint").getAsString());
        user.inventory.put(card.get("id").getAsInt(), card);
        return new JsonObject();
    }

    private JsonObject use(User user, JsonObject item) throws Refused {
        JsonObject card = user.inventory.get(item.get("id").getAsInt());
        if (card == null) throw new Refused(400, "This card is not in your inventory");
        if (!item.has("data") || item.get("data").getAsString().trim().isEmpty()) {
            throw new Refused(400, "Enter your " + card.get("dataHint").getAsString());
        }
        user.inventory.remove(card.get("id").getAsInt());
        return new JsonObject();
    }

    // Profile

    private JsonObject progress(String title, int current, int max) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("level", current / 5 + 1);
        item.addProperty("current", current);
        item.addProperty("max", max);
        return item;
    }

    private JsonObject profile(User user) {
        int tasks = 0;
        for (String state : user.taskStates.values()) if (state.equals("completed")) tasks++;
        int quizzes = user.quizBest.size(), games = user.gameBest.size();
        int done = tasks + quizzes + games;
        JsonObject item = new JsonObject();
        item.addProperty("name", user.name);
        item.addProperty("email", user.email);
        item.addProperty("gender", user.gender);
        item.addProperty("phone", user.phone);
        JsonObject overall = progress("Level", done % 5, 5);
        overall.addProperty("level", done / 5 + 1);
        JsonArray additional = new JsonArray();
        additional.add(progress("Tasks", tasks, data.getAsJsonArray("tasks").size()));
        additional.add(progress("Quizzes", quizzes, data.getAsJsonArray("quizzes").size()));
        additional.add(progress("Games", games, data.getAsJsonArray("games").size()));
        JsonObject progress = new JsonObject();
        progress.add("profile", overall);
        progress.add("additional", additional);
        JsonObject reply = new JsonObject();
        reply.add("profileItem", item);
        reply.add("progress", progress);
        return reply;
    }

    private JsonObject saveProfile(User user, JsonObject item) throws Refused {
        String name = item.get("name").getAsString().trim();
        String email = item.get("email").getAsString().trim();
        if (name.isEmpty()) throw new Refused(400, "Enter your name");
        countries(email);
        if (!email.equals(user.email) && users.containsKey(email)) throw new Refused(400, "This email is taken");
        users.remove(user.email);
        users.put(email, user);
        user.name = name;
        user.email = email;
        user.gender = item.get("gender").getAsString().trim();
        user.phone = item.get("phone").getAsString().trim();
        return new JsonObject();
    }

    // Videos and marathon

    private JsonObject videos(User user) {
        JsonObject videos = data.getAsJsonObject("videos");
        JsonObject reply = new JsonObject();
        reply.add("videos", videos.get("items"));
        reply.addProperty("limit", videos.get("limit").getAsInt() - user.videos.size());
        return reply;
    }

    private JsonObject videoReward(User user, int id) throws Refused {
        JsonObject videos = data.getAsJsonObject("videos");
        JsonObject video = find(videos.getAsJsonArray("items"), id);
        if (video == null) throw new Refused(400, "No such video");
        if (user.videos.size() >= videos.get("limit").getAsInt()) throw new Refused(400, "No more videos today");
        user.videos.add(id);
        credit(user, "Video " + video.get("title").getAsString(), video.get("award").getAsFloat());
        return new JsonObject();
    }

    private int marathonDay(User user) {
        return (int) ((System.currentTimeMillis() - user.since) / 86_400_000L) + 1;
    }

    private JsonObject marathon(User user) {
        JsonObject marathon = data.getAsJsonObject("marathon");
        JsonArray checkpoints = new JsonArray();
        for (JsonElement element : marathon.getAsJsonArray("checkpoints")) {
            JsonObject checkpoint = element.getAsJsonObject().deepCopy();
            checkpoint.addProperty("taken", user.checkpoints.contains(checkpoint.get("id").getAsString()));
            checkpoints.add(checkpoint);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("day", marathonDay(user));
        reply.addProperty("days", marathon.get("days").getAsInt());
        reply.add("checkpoints", checkpoints);
        return reply;
    }

    private float checkpoint(User user, int id) throws Refused {
        JsonObject checkpoint = find(data.getAsJsonObject("marathon").getAsJsonArray("checkpoints"), id);
        if (checkpoint == null) throw new Refused(400, "No such award");
        int day = checkpoint.get("day").getAsInt();
        if (day > marathonDay(user)) throw new Refused(400, "This award opens on day " + day);
        if (user.checkpoints.contains(String.valueOf(id))) throw new Refused(400, "This award is already taken");
        user.checkpoints.add(String.valueOf(id));
        credit(user, "Marathon day " + day, checkpoint.get("award").getAsFloat());
        return user.balance();
    }

    // Tasks

    private JsonObject task(User user, JsonObject task) {
        JsonObject item = task.deepCopy();
        item.addProperty("status", user.taskStates.getOrDefault(item.get("id").getAsInt(), "new"));
        return item;
    }

    private JsonArray tasks(User user, boolean fresh) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            boolean isNew = !user.taskStates.containsKey(element.getAsJsonObject().get("id").getAsInt());
            if (isNew == fresh) list.add(task(user, element.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject knownTask(int id) throws Refused {
        JsonObject task = find(data.getAsJsonArray("tasks"), id);
        if (task == null) throw new Refused(400, "No such task");
        return task;
    }

    private JsonObject install(User user, int id) throws Refused {
        knownTask(id);
        if (user.taskStates.containsKey(id)) throw new Refused(400, "This task is already installed");
        user.taskStates.put(id, "installed");
        return new JsonObject();
    }

    private JsonObject review(User user, int id, HttpExchange exchange, byte[] body) throws Refused {
        knownTask(id);
        String state = user.taskStates.get(id);
        if (state == null) throw new Refused(400, "Install the task first");
        if (state.equals("completed")) throw new Refused(400, "This task is already completed");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int size = 0;
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(boundary)) {
                int start = part.indexOf("\r\n\r\n");
                if (part.contains("name=\"screen\"") && start >= 0) size = part.length() - start - 6;
            }
        }
        if (size <= 0) throw new Refused(400, "The screenshot is empty");
        screenshots.put(user.email + "/" + id, size);
        user.taskStates.put(id, "review");
        return new JsonObject();
    }

    private JsonObject complete(User user, int id) throws Refused {
        JsonObject task = knownTask(id);
        if (!"review".equals(user.taskStates.get(id))) throw new Refused(400, "Send a screenshot of the task first");
        user.taskStates.put(id, "completed");
        credit(user, "Task " + task.get("title").getAsString(), task.get("award").getAsFloat());
        return task(user, task);
    }

    // Quizzes and games

    private JsonArray quizzes(User user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("quizzes")) {
            JsonObject quiz = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", quiz.get("id"));
            item.add("title", quiz.get("title"));
            item.addProperty("questions", quiz.getAsJsonArray("questions").size());
            item.add("awardPerAnswer", quiz.get("awardPerAnswer"));
            item.addProperty("bestScore", user.quizBest.getOrDefault(quiz.get("id").getAsInt(), 0));
            list.add(item);
        }
        return list;
    }

    private JsonObject knownQuiz(int id) throws Refused {
        JsonObject quiz = find(data.getAsJsonArray("quizzes"), id);
        if (quiz == null) throw new Refused(400, "No such quiz");
        return quiz;
    }

    private JsonObject questions(int id) throws Refused {
        JsonObject reply = new JsonObject();
        reply.addProperty("quizUniqueNumber", id);
        reply.add("items", knownQuiz(id).get("questions"));
        return reply;
    }

    /** Credits the answers that beat the user's best score in this quiz. */
    private JsonObject quizCompleted(User user, int id, int score) throws Refused {
        JsonObject quiz = knownQuiz(id);
        if (score < 0 || score > quiz.getAsJsonArray("questions").size()) throw new Refused(400, "Impossible score");
        int best = user.quizBest.getOrDefault(id, 0);
        user.quizBest.put(id, Math.max(best, score));
        if (score > best) {
            credit(user, "Quiz " + quiz.get("title").getAsString(), (score - best) * quiz.get("awardPerAnswer").getAsFloat());
        }
        return new JsonObject();
    }

    private JsonArray games(User user) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("bestScore", user.gameBest.getOrDefault(item.get("id").getAsInt(), 0f));
            list.add(item);
        }
        return list;
    }

    private JsonObject gamePlayed(User user, int id, float score) throws Refused {
        JsonObject game = find(data.getAsJsonArray("games"), id);
        if (game == null) throw new Refused(400, "No such game");
        if (score < 0) throw new Refused(400, "Impossible score");
        user.gameBest.merge(id, score, Math::max);
        credit(user, "Game " + game.get("title").getAsString(), score * game.get("awardPerPoint").getAsFloat());
        JsonObject reply = new JsonObject();
        reply.addProperty("balance", user.balance());
        return reply;
    }

    // Helpers

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    /** The fields of a URL-encoded form or query; the offer API stand-in reads its queries with it too. */
    static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String required(Map<String, String> values, String key) throws Refused {
        String value = values.get(key);
        if (value == null || value.trim().isEmpty()) throw new Refused(400, "Missing " + key);
        return value;
    }

    private static int number(Map<String, String> values, String key) throws Refused {
        try {
            return Integer.parseInt(required(values, key));
        } catch (NumberFormatException e) {
            throw new Refused(400, "Not a number: " + key);
        }
    }
}
