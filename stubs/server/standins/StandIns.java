// Stand-ins for the two servers the app talks to and that can't be reached from here: the recipe
// site (with its login host) and the app's own JSON backend. JDK only (com.sun.net.httpserver),
// one file, so it runs with the source launcher:
//
//     java stubs/server/standins/StandIns.java [--offer-update[=<versionCode>]] <sitePort> <backendPort> [idleMinutes]
//
// (--offer-update makes the update metadata offer a newer version, 30 by default, than the app's 29;
// in-process starts read -Dstandins.offerUpdate=<versionCode> for the same.)
// and is compiled with the tests (stubs/server is a test source root) for in-process starts:
// StandIns.start(sitePort, backendPort). Both listen on 127.0.0.1 only. Their threads are daemon
// threads, so they end with the run; the standalone start also exits after idleMinutes (default
// 30) without a request. The app is pointed at them by -Dpovarenok.standins=<sitePort>,<backendPort>
// (stubs/java/unnamed/StandInRouting.java).
//
// Site: pages in just the HTML shape the app's parsers read with their default selectors
// (ItemParser, PovarenokRecipeExtractor, CommentParser and the comments page reader, the user
// block of AuthSessionManager.parseUser), generated from the data set below, doing real work:
// search filters, a login checks the user list, posted comments and cookbook rubrics are stored
// and show on the next page. Text is windows-1251 as on the site; form and query values are read
// as UTF-8 when they are valid UTF-8, else as windows-1251. Links are absolute on the origin the
// X-Site-Origin request header names (set by StandInRouting), else on this server itself.
//   GET  /  /recipes/  /recipes/category/<id>/  /recipes/kitchen/<id>/  /recipes/destiny/<id>/
//        (paged: ?page=N or ~N/; 15 a page, category and search lists 10, the app's full pages;
//        destiny ids are the purposes of the app's assets destiny_categories.json)
//   GET  /recipes/search/?name=..  or  ?searchid=N (dish N of the app's assets dish_rubricator.json)
//        or  ?ing=a, b&ing_exc=c&kitchen=&type=&cat=&subcat=
//        (kitchen and type ids as in the app's assets national_cuisines.json and recipe_categories.json)
//        every list and /book/<user>/ take &sort=date (newest first); without it the site's own
//        order: /recipes/, cuisine and purpose lists newest first, category and search lists by
//        popularity (likes), a cookbook (10 a page) in the order its recipes were added
//   GET  /recipes/show/<id>/           recipe page with the comment form (form#cf_form)
//   GET  /ajax/commentspage/<id>/recipe[?page=N&tabtype=question|rate]  (smile codes in the text
//        such as :) drawn as <img src=".../i/smiles/1.gif">)
//   POST /ajax/newcomment/  (parentid, tex, csrf_token = meta csrf-token)   -> {"id":N,"html":"..."}
//        or one of the statuses error / expired / same
//   POST /ajax/comments/edit15/  (id, edit=1 -> the text; id, text -> saved {"id":N,"html":".."})
//   POST /recipes/addcomment/<id>/  (csrf_token = form token, documentid, documenttype, tex,
//        [question=1]) -> 302 to the recipe page, or the status error (empty) / same (the author's
//        repeat) / closed (recipe 113's discussion is closed) / expired
//   POST /recipes/adddopfoto/<id>/  multipart (csrf_token, documentid, documenttype, tex >= 20
//        chars, dopkarma 1..5, dop_foto[]) -> 302 to the recipe page
//   POST /login/submit/  (site, backurl, login, password): right password -> 302 to backurl's
//        path with Set-Cookie PHPSESSID; wrong -> 200 login page (form id="login",
//        div.error data-error="wrong_password")
//   GET  /logout/
//   GET  /end-sessions/<login>/   ends the user's sessions (Site.endSessions); a page asked with an
//        ended PHPSESSID is then refused with 403 (the app's session renewal sees it revoked)
//   GET  /book/<slug, user id or name>/[?catid=N][&page=N]   cookbook with the rubric select
//   GET  /book/cats/   POST /book/cats/submit/ (csrf_token, id=0, title)   (logged in)
//   POST /book/add/ (csrf_token of /book/cats/, recipeid, catid) -> ok / error / expired   (logged in)
//   GET  /book/delete/<bookmark id>/?spart=recipe   (logged in)
//   GET  /img/<name>.png   placeholder pictures
//   GET  /downloads/update.json   the update metadata (host updates.example, routed here): versionCode
//        updateVersionCode (29, the app's own: no newer version; --offer-update or test code raises it), apkUrl .../downloads/app-v<code>.apk
//   GET  /downloads/app-v<code>.apk   the stand-in APK of that version (a small zip)
// The cookbook page in the shape of the bundled parser configs (CookbookPageLoader needs them): cookbook_root
// "#book-content", recipe_article "article.item-bl", cookbook_recipe_links "article.item-bl h2 a",
// cookbook_empty "В книге пока нет рецептов", recipe_id "/show/(\d+)/", cookbook_pagination
// "<div class=\"pagination\" data-pages=\"(\d+)\" data-page=\"(\d+)\"", cookbook_paginator ".pagination", rubric_select
// "select[onchange*=changeBookCat]", rubric_option "option", rubric_id "value",
// non_recipe_rubric "^all$".
//
// Backend (JSON, "Authorization: Bearer <token>" on every call but the first; 401 for an unknown
// token; errors are {"error":CODE[,"checkoutId","status"]}). The anonymous-auth, me, link and
// login-failure paths are not in the code; these are the stand-in's choice:
//   POST /v1/auth/anonymous                                   {installId,...} -> {userId, token}
//   GET  /v1/me                                               -> account (BackendMeResponse)
//   POST /v1/sync   {device, identity?, loginFailures} (device and failures kept) -> {account, acceptedEventIds}
//   POST /v1/me/external-accounts/povarenok/link              -> {linked, userId, premium, account}
//   POST /v1/me/external-accounts/povarenok/login-failures    -> {}
//   POST /v1/me/external-accounts/povarenok/session-end       -> {}
//   POST /v1/analytics/events   {"events":[...]} -> {"accepted":N};  GET /v1/analytics/events -> {"count":N}
//   POST /v1/purchases/verify   POST /v1/me/premium/trial
//   POST /v1/telegram/checkouts  GET /v1/telegram/checkouts/<id>  POST /v1/telegram/checkouts/<id>/cancel
//   POST /v1/tribute/checkouts   GET /v1/tribute/checkouts/<id>   GET /tribute/pay/<id> (a plain page)
// It is the billing authority and answers unpaid: premium stays false, checkouts stay PENDING
// (then EXPIRED / CANCELLED), a trial claim is refused with PREMIUM_TRIAL_UNAVAILABLE (or
// POVARENOK_LOGIN_REQUIRED without a linked site account) and a purchase with PURCHASE_NOT_VALID.
// Only test code sets an account paid, by writing Account.premium (or a Checkout's status) itself.
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class StandIns {
    static final Charset CP1251 = Charset.forName("windows-1251");

    public final Site site;
    public final Backend backend;
    private final AtomicLong lastRequest = new AtomicLong(System.currentTimeMillis());

    private StandIns(int sitePort, int backendPort) throws IOException {
        site = new Site(sitePort, lastRequest);
        backend = new Backend(backendPort, lastRequest);
    }

    /** Starts both servers on 127.0.0.1 (port 0 = any free port); their threads are daemons. */
    public static StandIns start(int sitePort, int backendPort) throws IOException {
        return new StandIns(sitePort, backendPort);
    }

    public void stop() {
        site.server.stop(0);
        backend.server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Integer offeredUpdate = null;
        List<String> positional = new ArrayList<>();
        for (String arg : args) {
            if (arg.equals("--offer-update")) offeredUpdate = 30;
            else if (arg.startsWith("--offer-update=")) offeredUpdate = Integer.parseInt(arg.substring("--offer-update=".length()));
            else positional.add(arg);
        }
        args = positional.toArray(new String[0]);
        if (args.length < 2) {
            System.err.println("usage: java stubs/server/standins/StandIns.java [--offer-update[=<versionCode>]] <sitePort> <backendPort> [idleMinutes]");
            System.exit(2);
        }
        long idleMillis = (args.length > 2 ? Long.parseLong(args[2]) : 30) * 60_000L;
        StandIns standIns = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        if (offeredUpdate != null) standIns.site.updateVersionCode = offeredUpdate;
        System.out.println("site stand-in:    http://127.0.0.1:" + standIns.site.port());
        System.out.println("backend stand-in: http://127.0.0.1:" + standIns.backend.port());
        System.out.println("app setting:      -Dpovarenok.standins=" + standIns.site.port() + "," + standIns.backend.port());
        if (offeredUpdate != null) System.out.println("update offered:   versionCode " + offeredUpdate + " (the app is 29)");
        while (System.currentTimeMillis() - standIns.lastRequest.get() < idleMillis) {
            Thread.sleep(1000);
        }
        System.out.println("idle for " + idleMillis / 60_000 + " min: stopping");
        standIns.stop();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static HttpServer listen(int port, AtomicLong lastRequest, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            lastRequest.set(System.currentTimeMillis());
            try (exchange) {
                Req req = new Req(exchange);
                Resp resp;
                try {
                    resp = handler.handle(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    resp = Resp.text(500, "error");
                }
                if (resp == null) resp = Resp.text(404, "not found");
                resp.send(exchange);
            }
        });
        // The dispatcher thread is started from here: as a daemon it does not keep the run alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    interface Handler {
        Resp handle(Req req) throws IOException;
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, List<String>> form;
        final HttpExchange exchange;
        final byte[] body;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = first(decodeForm(exchange.getRequestURI().getRawQuery()));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decodeForm(new String(body, StandardCharsets.ISO_8859_1)) : Collections.emptyMap();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            List<String> values = form.get(name);
            return values != null && !values.isEmpty() ? values.get(0) : query.get(name);
        }

        String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }

        /** The origin links are written on: the site's (X-Site-Origin) or this server's own. */
        String origin() {
            String origin = header("X-Site-Origin");
            return origin != null ? origin : "http://" + header("Host");
        }
    }

    static Map<String, String> first(Map<String, List<String>> values) {
        Map<String, String> out = new LinkedHashMap<>();
        values.forEach((k, v) -> out.put(k, v.get(0)));
        return out;
    }

    static Map<String, List<String>> decodeForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            out.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        return out;
    }

    /** Percent-decoding: the bytes as UTF-8 when they are valid UTF-8, else as windows-1251. */
    static String decode(String s) {
        byte[] bytes = URLDecoder.decode(s, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1);
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, CP1251);
        }
    }

    static final class Resp {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Resp html(int code, String html) {
            return new Resp(code, "text/html; charset=windows-1251", html.getBytes(CP1251));
        }

        static Resp text(int code, String text) {
            return new Resp(code, "text/plain; charset=windows-1251", text.getBytes(CP1251));
        }

        static Resp json(int code, Object value) {
            return new Resp(code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp resp = new Resp(302, "text/plain", new byte[0]);
            resp.headers.put("Location", location);
            return resp;
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- JSON (small, JDK only)

    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        /** Maps, lists, strings, doubles, booleans and null. Throws IllegalArgumentException on bad input. */
        static Object parse(String s) {
            Json json = new Json(s);
            Object value = json.value();
            json.ws();
            if (json.i != s.length()) throw new IllegalArgumentException("trailing data");
            return value;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("end of input");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    ws();
                    String key = string();
                    ws();
                    expect(':');
                    map.put(key, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("bad value at " + i);
            return Double.parseDouble(s.substring(start, i));
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: out.append(e);
                }
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(out, value);
            return out.toString();
        }

        private static void write(StringBuilder out, Object value) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(out, String.valueOf(e.getKey()));
                    out.append(':');
                    write(out, e.getValue());
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) out.append(',');
                    first = false;
                    write(out, item);
                }
                out.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                out.append(value);
            } else {
                out.append('"');
                for (char c : value.toString().toCharArray()) {
                    if (c == '"' || c == '\\') out.append('\\').append(c);
                    else if (c == '\n') out.append("\\n");
                    else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
                out.append('"');
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ================================================================ the recipe site

    public static final class Site {
        final HttpServer server;
        /** A cookbook page's size: 10, the size the app's PagedLoader reads as a full cookbook page. */
        static final int PAGE_SIZE = 10;
        /** The dishes of the app's assets/dish_rubricator.json by searchid - 1, found by title. */
        static final String[] DISHES = {"Борщ", "Солянка", "Плов", "Котлеты", "Блины", "Пирожки"};
        /** The purposes of the app's assets/destiny_categories.json by id - 1, as recipes carry them. */
        static final String[] PURPOSES = {"На завтрак", "На обед", "На ужин", "На праздник", "Для детей", "Постные блюда"};
        static final int COMMENTS_PAGE_SIZE = 5;

        record Category(int id, String name) {}

        record Ingredient(String section, String name, String amount) {}

        record Recipe(int id, String title, int category, int kitchen, String author, String date,
                      String time, String servings, int likes, String description,
                      List<Ingredient> ingredients, List<String> steps, String[] nutrition,
                      String purpose, String tags, String taste, String video) {}

        public static final class User {
            public final int id;
            public final String login;
            public final String password;
            public final String name;
            public final List<Category> rubrics = new CopyOnWriteArrayList<>();
            /** Cookbook entries: bookmark id -> {recipe id, rubric id (0 = none)}. */
            public final Map<Integer, int[]> cookbook = Collections.synchronizedMap(new LinkedHashMap<>());

            User(int id, String login, String password, String name) {
                this.id = id;
                this.login = login;
                this.password = password;
                this.name = name;
            }
        }

        static final class Comment {
            final long id;
            final long parentId;
            final int recipeId;
            final String author;
            final String date;
            final String kind; // comment, question, rate
            volatile String text;
            final int karma;
            final int photos;

            Comment(long id, long parentId, int recipeId, String author, String date, String kind, String text, int karma, int photos) {
                this.id = id;
                this.parentId = parentId;
                this.recipeId = recipeId;
                this.author = author;
                this.date = date;
                this.kind = kind;
                this.text = text;
                this.karma = karma;
                this.photos = photos;
            }
        }

        final Map<Integer, Category> categories = new LinkedHashMap<>();
        /** A subcategory's parent category (the dish types' second and third levels). */
        final Map<Integer, Integer> parentCategories = new HashMap<>();
        final Map<Integer, Category> kitchens = new LinkedHashMap<>();
        final Map<Integer, Recipe> recipes = new LinkedHashMap<>();
        public final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, String> authorNames = new LinkedHashMap<>();
        final List<Comment> comments = new CopyOnWriteArrayList<>();
        /** PHPSESSID -> user login. */
        public final Map<String, String> sessions = new ConcurrentHashMap<>();
        /** Session ids the site has ended (endSessions): a page asked with one is refused with 403. */
        final Set<String> endedSessions = ConcurrentHashMap.newKeySet();
        final AtomicLong nextCommentId = new AtomicLong(5100);
        final AtomicInteger nextRubricId = new AtomicInteger(10);
        final AtomicInteger nextBookmarkId = new AtomicInteger(900);
        /**
         * The version the update metadata offers: the app's own (29), so no update, unless raised by
         * --offer-update, by -Dstandins.offerUpdate=<versionCode> (in-process starts) or by test code.
         */
        public volatile int updateVersionCode = Integer.getInteger("standins.offerUpdate", 29);
        /** Milliseconds a recipe page waits before it is answered (0); test code slows the site down with it. */
        public volatile long recipePageDelayMillis;

        Site(int port, AtomicLong lastRequest) throws IOException {
            seed();
            server = listen(port, lastRequest, this::route);
        }

        public int port() {
            return server.getAddress().getPort();
        }

        // ------------------------------------------------------------ data set

        private void seed() {
            for (Category c : List.of(new Category(2, "Супы"), new Category(25, "Выпечка"), new Category(12, "Салаты"),
                    new Category(6, "Горячие блюда"), new Category(30, "Десерты"))) {
                categories.put(c.id(), c);
            }
            categories.put(26, new Category(26, "Пицца и хачапури"));
            parentCategories.put(26, 25);
            categories.put(27, new Category(27, "Пицца"));
            parentCategories.put(27, 26);
            for (Category c : List.of(new Category(1, "Русская кухня"), new Category(2, "Итальянская кухня"),
                    new Category(3, "Грузинская кухня"), new Category(4, "Французская кухня"), new Category(5, "Украинская кухня"),
                    new Category(6, "Японская кухня"), new Category(7, "Китайская кухня"), new Category(8, "Узбекская кухня"))) {
                kitchens.put(c.id(), c);
            }
            authorNames.put("ivan", "Иван");
            authorNames.put("maria", "Мария");
            authorNames.put("olga", "Ольга");
            recipe(113, "Сырники из творога", 30, 1, "maria", "2025-03-14 09:10", "30 мин", "4", 41,
                    "Пышные сырники к завтраку.",
                    "творог:500 г;яйцо:1 шт;мука:3 ст. л.;сахар:2 ст. л.",
                    "Смешать творог с яйцом и сахаром.|Добавить муку и сформовать сырники.|Обжарить с двух сторон до румяной корочки.",
                    "220 ккал,15 г,9 г,20 г", "На завтрак", "творог, завтрак", "Сладкое", null);
            recipe(112, "Крем-брюле", 30, 4, "olga", "2025-03-12 18:40", "1 ч 20 мин", "6", 28,
                    "Нежный заварной крем с карамельной корочкой.",
                    "сливки 33%:500 мл;желтки:6 шт;сахар:100 г;ваниль:1 стручок",
                    "Прогреть сливки с ванилью.|Растереть желтки с сахаром и соединить со сливками.|Запекать в формочках на водяной бане 40 минут.|Посыпать сахаром и карамелизовать.",
                    "310 ккал,4 г,27 г,14 г", "На праздник", "десерт, крем", "Сладкое", null);
            recipe(111, "Блины на молоке", 25, 1, "ivan", "2025-03-10 08:00", "40 мин", "6", 77,
                    "Тонкие блины по бабушкиному рецепту.",
                    "молоко:500 мл;мука:200 г;яйцо:2 шт;сахар:1 ст. л.;соль:щепотка;масло растительное:2 ст. л.",
                    "Взбить яйца с сахаром и солью.|Влить молоко и всыпать муку, размешать без комочков.|Жарить на разогретой сковороде.",
                    "190 ккал,6 г,7 г,25 г", "На завтрак", "блины, масленица", "Сладкое", null);
            recipe(110, "Чахохбили из курицы", 6, 3, "olga", "2025-03-08 19:30", "1 ч", "4", 35,
                    "Курица, тушенная с томатами и зеленью.",
                    "курица:1,2 кг;томаты:4 шт;лук репчатый:3 шт;чеснок:3 зубчика;кинза:1 пучок",
                    "Обжарить курицу без масла.|Добавить лук и тушить 10 минут.|Добавить томаты и тушить 30 минут.|Посыпать чесноком и кинзой.",
                    "180 ккал,17 г,10 г,5 г", "На обед", "курица, тушение", "Острое", null);
            recipe(109, "Паста карбонара", 6, 2, "maria", "2025-03-06 20:15", "25 мин", "2", 64,
                    "Спагетти с беконом и яичным соусом.",
                    "спагетти:200 г;бекон:100 г;яйцо:2 шт;пармезан:50 г;перец чёрный:по вкусу",
                    "Отварить спагетти.|Обжарить бекон.|Смешать яйца с тёртым пармезаном.|Соединить горячую пасту с беконом и соусом.",
                    "410 ккал,18 г,19 г,41 г", "На ужин", "паста, быстро", "Солёное", "0123456789abcdef0123456789abcdef");
            recipe(108, "Салат Капрезе", 12, 2, "maria", "2025-03-04 13:00", "10 мин", "2", 22,
                    "Томаты с моцареллой и базиликом.",
                    "томаты:2 шт;моцарелла:125 г;базилик:несколько листиков;масло оливковое:2 ст. л.",
                    "Нарезать томаты и моцареллу кружками.|Выложить, чередуя, и украсить базиликом.|Полить маслом.",
                    "210 ккал,10 г,17 г,4 г", "На ужин", "салат, быстро", "Солёное", null);
            recipe(107, "Винегрет", 12, 1, "ivan", "2025-03-02 12:30", "1 ч", "6", 31,
                    "Классический овощной салат.",
                    "свёкла:2 шт;картофель:3 шт;морковь:2 шт;огурцы солёные:3 шт;капуста квашеная:200 г;масло растительное:3 ст. л.",
                    "Отварить овощи и остудить.|Нарезать кубиками все ингредиенты.|Заправить маслом.",
                    "120 ккал,2 г,7 г,12 г", "На обед", "салат, овощи, пост", "Солёное", null);
            recipe(106, "Салат Оливье", 12, 1, "ivan", "2025-02-28 17:45", "1 ч 30 мин", "8", 95,
                    "Праздничный салат с колбасой.",
                    "Овощи|картофель:4 шт;морковь:2 шт;огурцы солёные:3 шт;горошек зелёный:1 банка;"
                            + "Остальное|яйцо:4 шт;колбаса варёная:300 г;майонез:200 г",
                    "Отварить картофель, морковь и яйца.|Нарезать всё кубиками.|Добавить горошек и заправить майонезом.",
                    "200 ккал,7 г,15 г,9 г", "На праздник", "салат, новый год", "Солёное", null);
            recipe(105, "Хачапури по-аджарски", 26, 3, "olga", "2025-02-25 11:20", "1 ч 30 мин", "4", 58,
                    "Лодочки из теста с сыром и яйцом.",
                    "Тесто|мука:400 г;кефир:250 мл;сливочное масло:50 г;Начинка|сулугуни:300 г;яйцо:4 шт",
                    "Замесить тесто и дать отдохнуть.|Сформовать лодочки и заполнить сыром.|Выпекать 15 минут, добавить яйцо и масло.",
                    "350 ккал,16 г,18 г,30 г", "На обед", "сыр, выпечка", "Солёное", null);
            recipe(104, "Пицца Маргарита", 27, 2, "maria", "2025-02-22 19:00", "1 ч", "4", 83,
                    "Тонкая пицца с томатами и моцареллой.",
                    "Тесто|мука:300 г;дрожжи сухие:7 г;вода:200 мл;масло оливковое:2 ст. л.;Начинка|томаты:3 шт;моцарелла:200 г;базилик:1 веточка",
                    "Замесить тесто на дрожжах и оставить на час.|Раскатать, выложить томаты и сыр.|Выпекать 10 минут при 250 градусах.",
                    "260 ккал,11 г,9 г,33 г", "На ужин", "пицца, выпечка", "Солёное", null);
            recipe(103, "Суп харчо", 2, 3, "olga", "2025-02-20 14:10", "2 ч", "6", 47,
                    "Густой говяжий суп с рисом и ткемали.",
                    "говядина:600 г;рис:100 г;лук репчатый:2 шт;ткемали:3 ст. л.;чеснок:4 зубчика;кинза:1 пучок",
                    "Сварить бульон из говядины.|Добавить рис и обжаренный лук.|Заправить ткемали, чесноком и кинзой.",
                    "150 ккал,12 г,7 г,9 г", "На обед", "суп, говядина", "Острое", null);
            recipe(102, "Щи из свежей капусты", 2, 1, "ivan", "2025-02-18 13:00", "1 ч 30 мин", "6", 39,
                    "Простые щи на говяжьем бульоне.",
                    "капуста белокочанная:400 г;картофель:3 шт;морковь:1 шт;лук репчатый:1 шт;говядина:400 г;лавровый лист:2 шт",
                    "Сварить бульон.|Добавить картофель и капусту.|Добавить обжаренные лук и морковь, варить до готовности.",
                    "90 ккал,7 г,4 г,7 г", "На обед", "суп, капуста", "Солёное", null);
            recipe(101, "Борщ с говядиной", 2, 1, "ivan", "2025-02-15 12:00", "2 ч 30 мин", "8", 120,
                    "Наваристый борщ со свёклой и сметаной.",
                    "Для бульона|говядина:500 г;лавровый лист:2 шт;Для зажарки|свёкла:2 шт;морковь:1 шт;лук репчатый:1 шт;томатная паста:2 ст. л.;"
                            + "Овощи|капуста белокочанная:300 г;картофель:3 шт;соль:по вкусу",
                    "Сварить бульон из говядины, 1,5 часа.|Обжарить свёклу, морковь и лук с томатной пастой.|"
                            + "Добавить в бульон картофель и капусту, затем зажарку.|Дать настояться 20 минут.",
                    "110 ккал,8 г,5 г,8 г", "На обед", "суп, борщ, свёкла", "Кисло-сладкое", null);

            // Plain generated entries (ids 114..143), older than the ones above, so that lists run to a
            // second page and every dish of the rubricator, every cuisine and every purpose has recipes.
            String[] dishes = {"Солянка", "Плов", "Котлеты", "Пирожки", "Пирожки", "Пирожки"};
            for (int i = 0; i < 30; i++) {
                String dish = dishes[i % dishes.length];
                recipe(114 + i, dish + " №" + (i + 1), dish.equals("Пирожки") ? 25 : 6, i % 8 + 1, "olga",
                        String.format("2025-01-%02d 12:00", 30 - i), "1 ч", "4", i % 10, "Простой рецепт.",
                        "мука:300 г;яйцо:1 шт", "Приготовить.|Подать.", "200 ккал,5 г,5 г,30 г", PURPOSES[i % PURPOSES.length],
                        dish.toLowerCase(Locale.ROOT), "Солёное", null);
            }

            User ivan = new User(1001, "ivan", "borsch123", "Иван");
            ivan.rubrics.add(new Category(1, "Супы"));
            ivan.rubrics.add(new Category(2, "На праздник"));
            ivan.cookbook.put(801, new int[]{101, 1});
            ivan.cookbook.put(802, new int[]{103, 1});
            ivan.cookbook.put(803, new int[]{106, 2});
            ivan.cookbook.put(804, new int[]{111, 0});
            ivan.cookbook.put(805, new int[]{104, 0});
            ivan.cookbook.put(806, new int[]{109, 0});
            users.put(ivan.login, ivan);
            // maria's cookbook runs past a page: 12 of the generated recipes.
            User maria = new User(1002, "maria", "pirog2024", "Мария");
            for (int i = 0; i < 12; i++) maria.cookbook.put(820 + i, new int[]{114 + i, 0});
            users.put(maria.login, maria);

            comments.add(new Comment(5001, 0, 101, "maria", "2025-02-16 10:05", "comment", "Отличный борщ, готовлю каждую неделю!", 0, 0));
            comments.add(new Comment(5002, 5001, 101, "ivan", "2025-02-16 11:30", "comment", "Спасибо, рад, что понравилось!", 0, 0));
            comments.add(new Comment(5003, 0, 101, "olga", "2025-02-17 09:00", "question", "Можно ли обойтись без томатной пасты? :)", 0, 0));
            comments.add(new Comment(5004, 0, 104, "ivan", "2025-02-23 20:00", "rate", "Тесто получилось тонкое и хрустящее, всем советую.", 5, 0));
        }

        private void recipe(int id, String title, int category, int kitchen, String author, String date, String time,
                            String servings, int likes, String description, String ingredients, String steps,
                            String nutrition, String purpose, String tags, String taste, String video) {
            List<Ingredient> list = new ArrayList<>();
            String section = null;
            for (String item : ingredients.split(";")) {
                int bar = item.indexOf('|');
                if (bar >= 0) {
                    section = item.substring(0, bar);
                    item = item.substring(bar + 1);
                }
                String[] na = item.split(":", 2);
                list.add(new Ingredient(section, na[0], na[1]));
            }
            recipes.put(id, new Recipe(id, title, category, kitchen, author, date, time, servings, likes, description,
                    list, List.of(steps.split("\\|")), nutrition.split(","), purpose, tags, taste, video));
        }

        // ------------------------------------------------------------ routing

        private static final Pattern PAGE_SEGMENT = Pattern.compile("^(.*/)~(\\d+)/$");

        Resp route(Req req) throws IOException {
            String path = req.path;
            int page = Math.max(1, toInt(req.query.get("page"), 1));
            Matcher paged = PAGE_SEGMENT.matcher(path);
            if (paged.matches()) {
                path = paged.group(1);
                page = Math.max(1, Integer.parseInt(paged.group(2)));
            }
            User user = currentUser(req);
            Matcher m;
            if ((m = Pattern.compile("^/end-sessions/([\\w-]+)/$").matcher(path)).matches()) {
                return Resp.text(200, "ended " + endSessions(m.group(1)));
            }
            String askedSid = req.cookie("PHPSESSID");
            if (askedSid != null && endedSessions.contains(askedSid)) return Resp.text(403, "session ended");
            if (path.equals("/")) return withSession(req, user, html(req, user, "Рецепты", homePage(req)));
            if (path.equals("/recipes/")) {
                return list(req, user, "Свежие рецепты", freshFirst(), page);
            }
            if ((m = Pattern.compile("^/recipes/category/(\\d+)/$").matcher(path)).matches()) {
                Category c = categories.get(Integer.parseInt(m.group(1)));
                if (c == null) return notFound(req, user);
                return list(req, user, c.name(), freshFirst().stream().filter(r -> inCategory(r, c.id())).collect(Collectors.toList()), page);
            }
            if ((m = Pattern.compile("^/recipes/kitchen/(\\d+)/$").matcher(path)).matches()) {
                Category k = kitchens.get(Integer.parseInt(m.group(1)));
                if (k == null) return notFound(req, user);
                return list(req, user, k.name(), freshFirst().stream().filter(r -> r.kitchen() == k.id()).collect(Collectors.toList()), page);
            }
            if ((m = Pattern.compile("^/recipes/destiny/([1-6])/$").matcher(path)).matches()) {
                String purpose = PURPOSES[Integer.parseInt(m.group(1)) - 1];
                return list(req, user, purpose, freshFirst().stream().filter(r -> r.purpose().equals(purpose)).collect(Collectors.toList()), page);
            }
            if (path.equals("/recipes/search/")) return list(req, user, "Результаты поиска", search(req.query), page);
            if ((m = Pattern.compile("^/recipes/show/(\\d+)/$").matcher(path)).matches()) {
                Recipe r = recipes.get(Integer.parseInt(m.group(1)));
                LockSupport.parkNanos(recipePageDelayMillis * 1_000_000L);
                return r == null ? notFound(req, user) : withSession(req, user, recipePage(req, user, r));
            }
            if ((m = Pattern.compile("^/ajax/commentspage/(\\d+)/recipe$").matcher(path)).matches()) {
                return commentsPage(req, user, Integer.parseInt(m.group(1)), page, req.query.get("tabtype"));
            }
            if (path.equals("/ajax/newcomment/") && req.method.equals("POST")) return newComment(req, user);
            if (path.equals("/ajax/comments/edit15/") && req.method.equals("POST")) return editComment(req, user);
            if ((m = Pattern.compile("^/recipes/addcomment/(\\d+)/$").matcher(path)).matches() && req.method.equals("POST")) {
                return formComment(req, user, Integer.parseInt(m.group(1)));
            }
            if ((m = Pattern.compile("^/recipes/adddopfoto/(\\d+)/$").matcher(path)).matches() && req.method.equals("POST")) {
                return review(req, user, Integer.parseInt(m.group(1)));
            }
            if (path.equals("/login/submit/") && req.method.equals("POST")) return login(req);
            if (path.equals("/login/") || path.equals("/login/submit/")) return loginPage(req, null);
            if (path.equals("/logout/")) {
                String sid = req.cookie("PHPSESSID");
                if (sid != null) sessions.remove(sid);
                return Resp.redirect("/").header("Set-Cookie", "PHPSESSID=deleted; Path=/; Max-Age=0");
            }
            if (path.equals("/book/cats/")) return user == null ? loginPage(req, null) : withSession(req, user, rubricsPage(req, user));
            if (path.equals("/book/cats/submit/") && req.method.equals("POST")) return addRubric(req, user);
            if (path.equals("/book/add/") && req.method.equals("POST")) return addToCookbook(req, user);
            if ((m = Pattern.compile("^/book/delete/(\\d+)/$").matcher(path)).matches()) {
                if (user == null) return loginPage(req, null);
                Integer bookmark = Integer.valueOf(m.group(1));
                int[] entry = user.cookbook.remove(bookmark);
                return Resp.redirect(entry == null ? "/book/" + user.login + "/" : "/recipes/show/" + entry[0] + "/");
            }
            if ((m = Pattern.compile("^/book/([^/]+)/$").matcher(path)).matches()) {
                User owner = findUser(decode(m.group(1)));
                return owner == null ? notFound(req, user) : withSession(req, user, cookbookPage(req, user, owner, page));
            }
            if ((m = Pattern.compile("^/img/([a-z0-9-]+)\\.png$").matcher(path)).matches()) return image(m.group(1));
            if (path.equals("/downloads/update.json")) {
                return Resp.json(200, map("versionCode", updateVersionCode, "versionName", "Журек (" + updateVersionCode + ")",
                        "apkUrl", "https://updates.example/downloads/app-v" + updateVersionCode + ".apk", "changelog", "Новые рецепты"));
            }
            if ((m = Pattern.compile("^/downloads/app-v(\\d+)\\.apk$").matcher(path)).matches()) {
                if (Integer.parseInt(m.group(1)) != updateVersionCode) return notFound(req, user);
                return new Resp(200, "application/vnd.android.package-archive", apk(updateVersionCode));
            }
            if ((m = Pattern.compile("^/users/([^/]+)/$").matcher(path)).matches()) {
                String name = authorNames.get(m.group(1));
                return name == null ? notFound(req, user) : html(req, user, name, "<h1>" + esc(name) + "</h1>");
            }
            return notFound(req, user);
        }

        /** The stand-in APK: a zip with one text entry naming its versionCode (nothing installs it here). */
        private static byte[] apk(int versionCode) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("versionCode=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        }

        private Resp notFound(Req req, User user) {
            Resp resp = html(req, user, "Страница не найдена", "<h1>Страница не найдена</h1>");
            return new Resp(404, resp.type, resp.body);
        }

        // ------------------------------------------------------------ sessions

        /** Ends every session of the user (as the site does on a password change); returns how many. */
        public int endSessions(String login) {
            int ended = 0;
            for (Map.Entry<String, String> e : sessions.entrySet()) {
                if (e.getValue().equals(login) && sessions.remove(e.getKey()) != null) {
                    endedSessions.add(e.getKey());
                    ended++;
                }
            }
            return ended;
        }

        User currentUser(Req req) {
            String sid = req.cookie("PHPSESSID");
            String login = sid == null ? null : sessions.get(sid);
            return login == null ? null : users.get(login);
        }

        User findUser(String key) {
            for (User u : users.values()) {
                // The app names a book by the user name the greeting shows, so the display name finds it too.
                if (u.login.equals(key) || String.valueOf(u.id).equals(key) || u.name.equals(key)) return u;
            }
            return null;
        }

        /** A logged-in page view renews the session cookie (30 days from now). */
        private Resp withSession(Req req, User user, Resp resp) {
            if (user != null) resp.header("Set-Cookie", sessionCookie(req.cookie("PHPSESSID")));
            return resp;
        }

        private static String sessionCookie(String sid) {
            return "PHPSESSID=" + sid + "; Path=/; Max-Age=2592000; HttpOnly";
        }

        private static String formToken(String sid) {
            return "f" + Integer.toHexString((sid + ":form").hashCode());
        }

        private static String ajaxToken(String sid) {
            return "m" + Integer.toHexString((sid + ":ajax").hashCode());
        }

        private Resp login(Req req) {
            User user = users.get(req.param("login") == null ? "" : req.param("login").trim());
            if (user == null || !user.password.equals(req.param("password"))) {
                return loginPage(req, "Неверный логин или пароль");
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, user.login);
            String back = req.param("backurl");
            String location = "/";
            if (back != null) {
                Matcher m = Pattern.compile("^(?:https?://[^/]+)?(/[^#]*)").matcher(back);
                if (m.find()) location = m.group(1);
            }
            return Resp.redirect(location).header("Set-Cookie", sessionCookie(sid));
        }

        private Resp loginPage(Req req, String error) {
            String body = "<h1>Вход на сайт</h1>"
                    + (error == null ? "" : "<div class=\"error\" data-error=\"wrong_password\">" + esc(error) + "</div>")
                    + "<form id=\"login\" action=\"/login/submit/\" method=\"post\">"
                    + "<input type=\"hidden\" name=\"site\" value=\"povarenok\">"
                    + "<input type=\"hidden\" name=\"backurl\" value=\"" + esc(req.origin()) + "/\">"
                    + "<input type=\"text\" name=\"login\"><input type=\"password\" name=\"password\">"
                    + "<button type=\"submit\">Войти</button></form>";
            return html(req, null, "Вход на сайт", body);
        }

        // ------------------------------------------------------------ pages

        private Resp html(Req req, User user, String title, String content) {
            String sid = req.cookie("PHPSESSID");
            String userBlock = user == null
                    ? "<div class=\"user-nav-wrap\"><a class=\"login-link\" href=\"/login/\">Войти</a></div>"
                    : "<div class=\"user-nav-wrap\"><span class=\"user-name\">Здравствуйте, " + esc(user.name) + "</span>"
                    + " <a href=\"" + req.origin() + "/book/" + user.login + "/\">Моя книга рецептов</a>"
                    + " <a href=\"" + req.origin() + "/logout/\">Выход</a></div>";
            return Resp.html(200, "<!DOCTYPE html><html><head><meta charset=\"windows-1251\">"
                    + "<meta name=\"csrf-token\" content=\"" + (user == null ? "" : ajaxToken(sid)) + "\">"
                    + "<title>" + esc(title) + "</title></head><body><header>" + userBlock + "</header>"
                    + "<div class=\"content-md\">" + content + "</div></body></html>");
        }

        /** A recipe lies in a category when its own category is that one or lies below it. */
        private boolean inCategory(Recipe r, int id) {
            for (Integer c = r.category(); c != null; c = parentCategories.get(c)) {
                if (c == id) return true;
            }
            return false;
        }

        private List<Recipe> freshFirst() {
            List<Recipe> list = new ArrayList<>(recipes.values());
            list.sort((a, b) -> b.date().compareTo(a.date()));
            return list;
        }

        private String homePage(Req req) {
            StringBuilder out = new StringBuilder("<h1>Рецепты</h1><ul class=\"cats\">");
            for (Category c : categories.values()) {
                out.append("<li><a href=\"").append(req.origin()).append("/recipes/category/").append(c.id()).append("/\">")
                        .append(esc(c.name())).append("</a></li>");
            }
            out.append("</ul>");
            for (Recipe r : freshFirst().subList(0, 3)) out.append(article(req, r));
            return out.toString();
        }

        List<Recipe> search(Map<String, String> q) {
            int dish = toInt(q.get("searchid"), 0);
            String name = dish >= 1 && dish <= DISHES.length ? DISHES[dish - 1] : q.get("name");
            List<String> include = terms(q.get("ing"));
            List<String> exclude = terms(q.get("ing_exc"));
            int kitchen = toInt(q.get("kitchen"), 0);
            int[] cats = {toInt(q.get("type"), 0), toInt(q.get("cat"), 0), toInt(q.get("subcat"), 0)};
            List<Recipe> out = new ArrayList<>();
            for (Recipe r : freshFirst()) {
                if (name != null && !r.title().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) continue;
                if (!include.stream().allMatch(t -> hasIngredient(r, t))) continue;
                if (exclude.stream().anyMatch(t -> hasIngredient(r, t))) continue;
                if (kitchen != 0 && r.kitchen() != kitchen) continue;
                if (Arrays.stream(cats).anyMatch(c -> c != 0 && !inCategory(r, c))) continue;
                out.add(r);
            }
            return out;
        }

        private static List<String> terms(String value) {
            if (value == null) return List.of();
            return Arrays.stream(value.split(",")).map(s -> s.trim().toLowerCase(Locale.ROOT)).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        }

        private static boolean hasIngredient(Recipe r, String term) {
            return r.ingredients().stream().anyMatch(i -> i.name().toLowerCase(Locale.ROOT).contains(term));
        }

        private Resp list(Req req, User user, String title, List<Recipe> found, int page) {
            found = ordered(req, found);
            int size = sortable(req) ? 10 : 15;
            int pages = Math.max(1, (found.size() + size - 1) / size);
            StringBuilder out = new StringBuilder("<h1>").append(esc(title)).append("</h1>");
            if (found.isEmpty()) out.append("<p class=\"not-found\">Ничего не найдено</p>");
            for (Recipe r : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                out.append(article(req, r));
            }
            out.append(paginator(req, page, pages));
            return withSession(req, user, html(req, user, title, out.toString()));
        }

        // ------------------------------------------------------------ list order (sort=)

        /**
         * The order a recipe list is served in: ?sort=date asks for the newest first; without it the
         * site's own order: the lists the app can't sort (fresh, cuisine, purpose) by date, the
         * category and search lists by popularity (likes), newest first among equals. A cookbook
         * keeps the order its recipes were added in unless sort=date (cookbookPage).
         */
        private static List<Recipe> ordered(Req req, List<Recipe> found) {
            if ("date".equals(req.query.get("sort")) || !sortable(req)) {
                return byDate(found);
            }
            List<Recipe> out = byDate(found);
            out.sort((a, b) -> Integer.compare(b.likes(), a.likes()));
            return out;
        }

        /** A category or search list: the app can sort it, and reads 10 a page as full (15 for the others). */
        private static boolean sortable(Req req) {
            return req.path.startsWith("/recipes/category/") || req.path.startsWith("/recipes/search/");
        }

        private static List<Recipe> byDate(List<Recipe> found) {
            List<Recipe> out = new ArrayList<>(found);
            out.sort((a, b) -> b.date().compareTo(a.date()));
            return out;
        }

        private String paginator(Req req, int page, int pages) {
            if (pages <= 1) return "";
            StringBuilder out = new StringBuilder("<div class=\"pagination\" data-pages=\"" + pages + "\" data-page=\"" + page + "\">");
            for (int p = 1; p <= pages; p++) {
                out.append(p == page ? "<span>" + p + "</span> " : "<a href=\"" + pageUrl(req, p) + "\">" + p + "</a> ");
            }
            if (page < pages) out.append("<a href=\"").append(pageUrl(req, page + 1)).append("\">След. &rarr;</a>");
            return out.append("</div>").toString();
        }

        private static String pageUrl(Req req, int p) {
            String path = PAGE_SEGMENT.matcher(req.path).replaceAll("$1");
            String raw = req.exchange.getRequestURI().getRawQuery();
            String rest = raw == null ? "" : Arrays.stream(raw.split("&")).filter(s -> !s.startsWith("page=")).collect(Collectors.joining("&"));
            return req.origin() + path + "?" + (rest.isEmpty() ? "" : rest + "&") + "page=" + p;
        }

        private String article(Req req, Recipe r) {
            String o = req.origin();
            long count = comments.stream().filter(c -> c.recipeId == r.id()).count();
            return "<article class=\"item-bl\">"
                    + "<h2><a href=\"" + o + "/recipes/show/" + r.id() + "/\">" + esc(r.title()) + "</a></h2>"
                    + "<div class=\"m-img\"><a href=\"" + o + "/recipes/show/" + r.id() + "/\"><img src=\"" + o + "/img/recipe-" + r.id() + ".png\" alt=\"\"></a></div>"
                    + "<div class=\"article-breadcrumbs\"><p>" + esc(r.description()) + "</p>"
                    + "<p><a href=\"" + o + "/recipes/category/" + r.category() + "/\">" + esc(categories.get(r.category()).name()) + "</a> "
                    + "<a href=\"" + o + "/recipes/kitchen/" + r.kitchen() + "/\">" + esc(kitchens.get(r.kitchen()).name()) + "</a></p></div>"
                    + "<div class=\"article-footer\"><a class=\"user-link\" href=\"" + o + "/users/" + r.author() + "/\">" + esc(authorNames.get(r.author())) + "</a>"
                    + " <span class=\"i-time\">" + r.date() + "</span> <span class=\"i-up\">" + (r.likes() / 10) + "</span>"
                    + " <span class=\"i-likes\">" + r.likes() + "</span> <span class=\"i-comments\">" + count + "</span>"
                    + (r.steps().size() > 1 ? " <span class=\"rt-step\" title=\"Пошаговые фото\"></span>" : "")
                    + (r.video() != null ? " <span class=\"rt-video\" title=\"Видео\"></span>" : "")
                    + "</div></article>";
        }

        private Resp recipePage(Req req, User user, Recipe r) {
            String o = req.origin();
            String sid = req.cookie("PHPSESSID");
            StringBuilder out = new StringBuilder();
            out.append("<div class=\"article-header\"><h1 itemprop=\"name\">").append(esc(r.title())).append("</h1>")
                    .append("<div class=\"m-img\"><img src=\"").append(o).append("/img/recipe-").append(r.id()).append(".png\" alt=\"\"></div>")
                    .append("<div class=\"user-info-main\"><a class=\"user-link\" href=\"").append(o).append("/users/").append(r.author()).append("/\">")
                    .append(esc(authorNames.get(r.author()))).append("</a> <span class=\"i-time\">").append(r.date()).append("</span></div>")
                    .append("<span class=\"i-up\">").append(r.likes() / 10).append("</span> <span class=\"i-likes\">").append(r.likes())
                    .append("</span> <span class=\"i-comments\">").append(comments.stream().filter(c -> c.recipeId == r.id()).count()).append("</span></div>");
            out.append("<div class=\"article-breadcrumbs\"><p>Категория: <a href=\"").append(o).append("/recipes/category/").append(r.category()).append("/\">")
                    .append(esc(categories.get(r.category()).name())).append("</a></p><p>Кухня: <a href=\"").append(o).append("/recipes/kitchen/")
                    .append(r.kitchen()).append("/\">").append(esc(kitchens.get(r.kitchen()).name())).append("</a></p></div>");
            if (user != null) {
                Integer bookmark = null;
                for (Map.Entry<Integer, int[]> e : user.cookbook.entrySet()) {
                    if (e.getValue()[0] == r.id()) bookmark = e.getKey();
                }
                out.append("<p class=\"menu_favor\">").append(bookmark != null
                        ? "<a href=\"" + o + "/book/" + user.login + "/\">Добавлен в книгу</a> <a href=\"" + o + "/book/delete/" + bookmark
                        + "/?spart=recipe\" onclick=\"deleteFavor(" + bookmark + ", 'recipe'); return false;\">Удалить из книги</a>"
                        : "<a href=\"#\" onclick=\"addFavor(" + r.id() + "); return false;\">В книгу рецептов</a>").append("</p>");
            }
            out.append("<div class=\"article-text\"><p>").append(esc(r.description())).append("</p></div>");
            if (r.video() != null) {
                out.append("<div class=\"video-bl\"><iframe src=\"https://rutube.ru/play/embed/").append(r.video()).append("\"></iframe></div>");
            }
            out.append("<div class=\"ingredients-bl\">");
            String section = "";
            boolean open = false;
            for (Ingredient i : r.ingredients()) {
                String s = i.section() == null ? "" : i.section();
                if (!open || !s.equals(section)) {
                    if (open) out.append("</ul>");
                    if (!s.isEmpty()) out.append("<p><strong>").append(esc(s)).append("</strong></p>");
                    out.append("<ul>");
                    open = true;
                    section = s;
                }
                out.append("<li><span><a href=\"").append(o).append("/recipes/search/?ing=").append(esc(i.name().replace(' ', '+')))
                        .append("\">").append(esc(i.name())).append("</a></span> — <span>").append(esc(i.amount())).append("</span></li>");
            }
            out.append("</ul></div>");
            out.append("<p>Время приготовления: <span itemprop=\"totalTime\">").append(esc(r.time())).append("</span></p>")
                    .append("<p>Количество порций: <span itemprop=\"recipeYield\">").append(esc(r.servings())).append("</span></p>");
            String[] n = r.nutrition();
            out.append("<div id=\"nae-value-bl\"><table><tr><td class=\"nae-title\" colspan=\"4\">100 г блюда</td></tr><tr>")
                    .append("<td><strong itemprop=\"calories\">").append(n[0]).append("</strong></td>")
                    .append("<td><strong itemprop=\"proteinContent\">").append(n[1]).append("</strong></td>")
                    .append("<td><strong itemprop=\"fatContent\">").append(n[2]).append("</strong></td>")
                    .append("<td><strong itemprop=\"carbohydrateContent\">").append(n[3]).append("</strong></td></tr></table></div>");
            int step = 0;
            for (String text : r.steps()) {
                step++;
                out.append("<div class=\"cooking-bl\"><div class=\"m-img\"><img src=\"").append(o).append("/img/step-").append(r.id()).append('-').append(step)
                        .append(".png\" alt=\"\"></div><div><p>").append(esc(text)).append("</p></div></div>");
            }
            // The author's notes: a plain div after the steps (the only recipe that has them is 102).
            if (r.id() == 102) out.append("<div><p>Щи вкуснее на следующий день.</p></div>");
            out.append("<div class=\"article-tags\"><p><b>Назначение:</b> <a href=\"").append(o).append("/recipes/\">").append(esc(r.purpose())).append("</a></p>")
                    .append("<p><b>Теги:</b> ");
            for (String tag : r.tags().split(",\\s*")) {
                out.append("<a href=\"").append(o).append("/recipes/search/?name=").append(esc(tag.replace(' ', '+'))).append("\">").append(esc(tag)).append("</a> ");
            }
            out.append("</p><p><b>Вкусы:</b> <a href=\"").append(o).append("/recipes/\">").append(esc(r.taste())).append("</a></p></div>");
            out.append("<div class=\"more-recepts\">");
            for (Recipe s : freshFirst()) {
                if (s.id() == r.id() || s.category() != r.category()) continue;
                out.append("<div class=\"recipe-small-bl\"><div class=\"m-img\"><img src=\"").append(o).append("/img/recipe-").append(s.id())
                        .append(".png\" alt=\"\"></div><h4><a href=\"").append(o).append("/recipes/show/").append(s.id()).append("/\">")
                        .append(esc(s.title())).append("</a></h4><span class=\"i-likes\">").append(s.likes()).append("</span> <span class=\"i-comments\">")
                        .append(comments.stream().filter(c -> c.recipeId == s.id()).count()).append("</span></div>");
            }
            out.append("</div>");
            out.append("<div class=\"to-comments\"><form id=\"cf_form\" action=\"").append(o).append("/recipes/addcomment/").append(r.id()).append("/\" method=\"post\">")
                    .append("<input type=\"hidden\" name=\"csrf_token\" value=\"").append(user == null ? "" : formToken(sid)).append("\">")
                    .append("<input type=\"hidden\" name=\"documentid\" value=\"").append(r.id()).append("\">")
                    .append("<input type=\"hidden\" name=\"documenttype\" value=\"recipe\">")
                    .append("<textarea name=\"tex\"></textarea><button type=\"submit\">Отправить</button></form>")
                    .append("<script>var top_level_parentid = ").append(100000 + r.id()).append(";</script></div>");
            return html(req, user, r.title(), out.toString());
        }

        // ------------------------------------------------------------ comments

        private String commentHtml(Req req, User user, Comment c) {
            String o = req.origin();
            StringBuilder out = new StringBuilder("<div id=\"comment_node_").append(c.id).append("\">")
                    .append("<div class=\"user-info-main\"><a class=\"user-link\" href=\"").append(o).append("/users/").append(c.author).append("/\">")
                    .append(esc(authorNames.getOrDefault(c.author, c.author))).append("</a> <span class=\"date\">").append(c.date).append("</span>")
                    .append(c.karma > 0 ? " <span class=\"karma\">" + c.karma + "</span>" : "").append("</div>")
                    .append("<div class=\"comment-text\" id=\"cmcontent").append(c.id).append("\">").append(withSmiles(o, esc(c.text)));
            for (int p = 1; p <= c.photos; p++) {
                out.append("<a href=\"").append(o).append("/img/comment-").append(c.id).append('-').append(p).append(".png\"><img src=\"")
                        .append(o).append("/img/comment-").append(c.id).append('-').append(p).append(".png\" alt=\"\"></a>");
            }
            out.append("</div>");
            if (user != null && user.login.equals(c.author)) {
                out.append("<a href=\"javascript:showCommentEdit(").append(c.id).append(")\">Редактировать</a>");
            }
            for (Comment reply : comments) {
                if (reply.parentId == c.id) out.append(commentHtml(req, user, reply));
            }
            return out.append("</div>").toString();
        }

        /** Smile codes the site draws as pictures in comment text, and the file each is drawn with. */
        static final Map<String, String> SMILES = Map.of(":)", "1.gif", ":(", "2.gif", ":D", "4.gif", ":heart:", "14.gif");

        private static String withSmiles(String origin, String text) {
            for (Map.Entry<String, String> smile : SMILES.entrySet()) {
                text = text.replace(smile.getKey(), "<img src=\"" + origin + "/i/smiles/" + smile.getValue() + "\" alt=\"\">");
            }
            return text;
        }

        private Resp commentsPage(Req req, User user, int recipeId, int page, String tab) {
            if (!recipes.containsKey(recipeId)) return Resp.text(404, "error");
            List<Comment> roots = comments.stream()
                    .filter(c -> c.recipeId == recipeId && c.parentId == 0 && (tab == null || tab.isEmpty() || c.kind.equals(tab)))
                    .collect(Collectors.toList());
            int pages = Math.max(1, (roots.size() + COMMENTS_PAGE_SIZE - 1) / COMMENTS_PAGE_SIZE);
            StringBuilder out = new StringBuilder("<div id=\"comments_tree\">");
            if (roots.isEmpty()) out.append("<p>Пока нет комментариев</p>");
            for (Comment c : roots.subList(Math.min(roots.size(), (page - 1) * COMMENTS_PAGE_SIZE), Math.min(roots.size(), page * COMMENTS_PAGE_SIZE))) {
                out.append(commentHtml(req, user, c));
            }
            out.append("</div>");
            if (page < pages) {
                out.append("<div class=\"comments-pager\"><a href=\"#\" onclick=\"commentsPage(").append(recipeId).append(", ").append(page + 1)
                        .append("); return false;\">").append(page + 1).append("</a></div>");
            }
            return Resp.html(200, out.toString());
        }

        private static String now() {
            return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }

        private static String jsonish(long id, String html) {
            return "{\"id\":" + id + ",\"html\":\"" + html.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }

        private Resp newComment(Req req, User user) {
            if (user == null) return loginPage(req, null);
            String sid = req.cookie("PHPSESSID");
            if (!ajaxToken(sid).equals(req.param("csrf_token"))) return Resp.text(200, "expired");
            long parentId = toInt(req.param("parentid"), 0);
            Comment parent = comments.stream().filter(c -> c.id == parentId).findFirst().orElse(null);
            String text = req.param("tex") == null ? "" : req.param("tex").trim();
            if (parent == null || text.isEmpty()) return Resp.text(200, "error");
            if (CLOSED_DISCUSSIONS.contains(parent.recipeId)) return Resp.text(200, "closed");
            if (comments.stream().anyMatch(c -> c.recipeId == parent.recipeId && c.author.equals(user.login) && c.text.equals(text))) {
                return Resp.text(200, "same");
            }
            Comment c = new Comment(nextCommentId.incrementAndGet(), parentId, parent.recipeId, user.login, now(), parent.kind, text, 0, 0);
            comments.add(c);
            return Resp.text(200, jsonish(c.id, commentHtml(req, user, c)));
        }

        private Resp editComment(Req req, User user) {
            if (user == null) return loginPage(req, null);
            String sid = req.cookie("PHPSESSID");
            String token = req.header("X-CSRF-TOKEN") != null ? req.header("X-CSRF-TOKEN") : req.param("csrf_token");
            if (!ajaxToken(sid).equals(token)) return Resp.text(200, "expired");
            long id = toInt(req.param("id"), 0);
            Comment c = comments.stream().filter(x -> x.id == id && x.author.equals(user.login)).findFirst().orElse(null);
            if (c == null) return Resp.text(200, "error");
            if ("1".equals(req.param("edit"))) return Resp.text(200, c.text);
            String text = req.param("text") == null ? "" : req.param("text").trim();
            if (text.isEmpty()) return Resp.text(200, "error");
            c.text = text;
            return Resp.text(200, jsonish(c.id, commentHtml(req, user, c)));
        }

        private Resp formComment(Req req, User user, int recipeId) {
            if (user == null) return loginPage(req, null);
            if (!recipes.containsKey(recipeId) || !formToken(req.cookie("PHPSESSID")).equals(req.param("csrf_token"))) {
                return Resp.text(200, "expired");
            }
            String text = req.param("tex") == null ? "" : req.param("tex").trim();
            if (text.isEmpty()) return Resp.text(200, "error");
            if (CLOSED_DISCUSSIONS.contains(recipeId)) return Resp.text(200, "closed");
            if (isRepeat(user, recipeId, text)) return Resp.text(200, "same");
            Comment c = new Comment(nextCommentId.incrementAndGet(), 0, recipeId, user.login, now(),
                    "1".equals(req.param("question")) ? "question" : "comment", text, 0, 0);
            comments.add(c);
            return Resp.redirect("/recipes/show/" + recipeId + "/#comment_node_" + c.id);
        }

        /** Recipes whose discussion the site has closed: every post on them is answered "closed". */
        static final java.util.Set<Integer> CLOSED_DISCUSSIONS = java.util.Set.of(113);

        /** The site refuses a comment its author already left on the recipe with the same text ("same"). */
        private boolean isRepeat(User user, int recipeId, String text) {
            return comments.stream().anyMatch(c -> c.recipeId == recipeId && c.author.equals(user.login) && c.text.equals(text));
        }

        private Resp review(Req req, User user, int recipeId) {
            if (user == null) return loginPage(req, null);
            Map<String, String> fields = new LinkedHashMap<>();
            int photos = 0;
            String type = req.header("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (!b.find()) return Resp.text(400, "error");
            String raw = new String(req.body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + Pattern.quote(b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, split));
                if (!name.find()) continue;
                if (name.group(1).equals("dop_foto[]")) {
                    photos++;
                } else {
                    String value = part.substring(split + 4).replaceAll("\r\n$", "");
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            if (!recipes.containsKey(recipeId) || !formToken(req.cookie("PHPSESSID")).equals(fields.get("csrf_token"))) {
                return Resp.text(200, "expired");
            }
            String text = fields.getOrDefault("tex", "").trim();
            int karma = toInt(fields.get("dopkarma"), 0);
            if (text.length() < 20 || karma < 1 || karma > 5 || photos > 9) return Resp.text(200, "error");
            Comment c = new Comment(nextCommentId.incrementAndGet(), 0, recipeId, user.login, now(), "rate", text, karma, photos);
            comments.add(c);
            return Resp.redirect("/recipes/show/" + recipeId + "/#comment_node_" + c.id);
        }

        // ------------------------------------------------------------ cookbook

        private String rubricSelect(Req req, User owner, int selected) {
            StringBuilder out = new StringBuilder("<select name=\"catid\" onchange=\"changeBookCat(this.value)\"><option value=\"all\">Все рецепты</option>");
            for (Category c : owner.rubrics) {
                out.append("<option value=\"").append(c.id()).append('"').append(c.id() == selected ? " selected" : "").append('>')
                        .append(esc(c.name())).append("</option>");
            }
            return out.append("</select>").toString();
        }

        private Resp cookbookPage(Req req, User user, User owner, int page) {
            int catId = toInt(req.query.get("catid"), -1);
            List<Recipe> found = new ArrayList<>();
            synchronized (owner.cookbook) {
                for (int[] entry : owner.cookbook.values()) {
                    if (catId == -1 || entry[1] == catId) found.add(recipes.get(entry[0]));
                }
            }
            if ("date".equals(req.query.get("sort"))) found = byDate(found);
            int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            StringBuilder out = new StringBuilder("<h1>Книга рецептов: ").append(esc(owner.name)).append("</h1>").append(rubricSelect(req, owner, catId));
            out.append("<div id=\"book-content\">");
            if (found.isEmpty()) out.append("<p class=\"empty\">В книге пока нет рецептов</p>");
            for (Recipe r : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
                out.append(article(req, r));
            }
            out.append("</div>").append(paginator(req, page, pages));
            return html(req, user, "Книга рецептов", out.toString());
        }

        private Resp rubricsPage(Req req, User user) {
            String sid = req.cookie("PHPSESSID");
            StringBuilder out = new StringBuilder("<h1>Рубрики книги</h1>").append(rubricSelect(req, user, -1)).append("<ul class=\"book-cats\">");
            for (Category c : user.rubrics) {
                out.append("<li data-id=\"").append(c.id()).append("\"><a href=\"").append(req.origin()).append("/book/").append(user.login)
                        .append("/?catid=").append(c.id()).append("\">").append(esc(c.name())).append("</a></li>");
            }
            out.append("</ul><form action=\"").append(req.origin()).append("/book/cats/submit/\" method=\"post\">")
                    .append("<input type=\"hidden\" name=\"csrf_token\" value=\"").append(formToken(sid)).append("\">")
                    .append("<input type=\"hidden\" name=\"id\" value=\"0\"><input type=\"text\" name=\"title\">")
                    .append("<button type=\"submit\">Добавить</button></form>");
            return html(req, user, "Рубрики книги", out.toString());
        }

        private Resp addRubric(Req req, User user) {
            if (user == null) return loginPage(req, null);
            if (!formToken(req.cookie("PHPSESSID")).equals(req.param("csrf_token"))) return Resp.text(200, "expired");
            String title = req.param("title") == null ? "" : req.param("title").trim();
            if (title.isEmpty()) return Resp.text(200, "error");
            int id = toInt(req.param("id"), 0);
            if (id == 0) {
                user.rubrics.add(new Category(nextRubricId.incrementAndGet(), title));
            } else {
                user.rubrics.replaceAll(c -> c.id() == id ? new Category(id, title) : c);
            }
            return withSession(req, user, rubricsPage(req, user));
        }

        private Resp addToCookbook(Req req, User user) {
            if (user == null) return loginPage(req, null);
            if (!formToken(req.cookie("PHPSESSID")).equals(req.param("csrf_token"))) return Resp.text(200, "expired");
            int recipeId = toInt(req.param("recipeid"), 0);
            int catId = Math.max(0, toInt(req.param("catid"), 0));
            if (!recipes.containsKey(recipeId)) return Resp.text(200, "error");
            synchronized (user.cookbook) {
                if (user.cookbook.values().stream().noneMatch(e -> e[0] == recipeId)) {
                    user.cookbook.put(nextBookmarkId.incrementAndGet(), new int[]{recipeId, catId});
                }
            }
            return Resp.text(200, "ok");
        }

        private static Resp image(String name) throws IOException {
            int h = name.hashCode();
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, (h & 0xffffff) ^ ((x / 8 + y / 8) % 2 == 0 ? 0 : 0x202020));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Resp(200, "image/png", out.toByteArray());
        }
    }

    // ================================================================ the backend

    public static final class Backend {
        final HttpServer server;

        public static final class Account {
            public final String userId;
            public final String installId;
            /** Set only by test code: this stand-in never makes an account paid. */
            public volatile boolean premium;
            public volatile Map<String, Object> povarenok; // the linked site account, or null
            /** The login failures reported or sent with /v1/sync (their request objects). */
            public final List<Map<String, Object>> loginFailures = new CopyOnWriteArrayList<>();
            /** The device metadata of the last /v1/sync. */
            public volatile Map<String, Object> device;

            Account(String userId, String installId) {
                this.userId = userId;
                this.installId = installId;
            }
        }

        public static final class Checkout {
            public final String id;
            public final String userId;
            final String kind;
            /** PENDING, EXPIRED or CANCELLED here; only test code writes PAID. */
            public volatile String status;
            final Instant expiresAt;
            final String currency;

            Checkout(String id, String userId, String kind, String currency) {
                this.id = id;
                this.userId = userId;
                this.kind = kind;
                this.currency = currency;
                this.status = "PENDING";
                this.expiresAt = Instant.now().plusSeconds(15 * 60);
            }
        }

        public final Map<String, Account> accounts = new ConcurrentHashMap<>();
        final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> userId
        public final Map<String, Checkout> checkouts = new ConcurrentHashMap<>();
        final Map<String, Map<String, Object>> events = new ConcurrentHashMap<>();
        final AtomicLong nextUser = new AtomicLong(7000);

        Backend(int port, AtomicLong lastRequest) throws IOException {
            server = listen(port, lastRequest, this::route);
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** The number of analytics events stored. */
        public int eventCount() {
            return events.size();
        }

        static Resp error(int code, String error) {
            return Resp.json(code, map("error", error));
        }

        Resp route(Req req) {
            String path = req.path;
            Matcher m;
            if ((m = Pattern.compile("^/tribute/pay/([\\w-]+)$").matcher(path)).matches()) {
                return Resp.html(200, "<html><body><p>Оплата на тестовом стенде недоступна (" + esc(m.group(1)) + ").</p></body></html>");
            }
            if (!path.startsWith("/v1/")) return error(404, "NOT_FOUND");
            Object body;
            try {
                String text = new String(req.body, StandardCharsets.UTF_8);
                body = text.isBlank() ? new LinkedHashMap<>() : Json.parse(text);
            } catch (RuntimeException e) {
                return error(400, "INVALID_REQUEST");
            }
            Map<String, Object> in = obj(body);
            boolean post = req.method.equals("POST");
            if (path.equals("/v1/auth/anonymous") && post) return anonymous(in);

            String auth = req.header("Authorization");
            String userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
            Account account = userId == null ? null : accounts.get(userId);
            if (account == null) return error(401, "UNAUTHORIZED");

            if (path.equals("/v1/me")) return Resp.json(200, me(account));
            if (path.equals("/v1/sync") && post) return sync(account, in);
            if (path.equals("/v1/me/external-accounts/povarenok/link") && post) {
                link(account, in);
                return Resp.json(200, map("linked", true, "userId", account.userId, "premium", account.premium, "account", me(account)));
            }
            if (path.equals("/v1/me/external-accounts/povarenok/login-failures") && post) {
                account.loginFailures.add(in);
                return Resp.json(200, map());
            }
            if (path.equals("/v1/me/external-accounts/povarenok/session-end") && post) {
                Map<String, Object> linked = account.povarenok;
                Object siteUser = in.get("povarenokUserId");
                if (linked != null && (siteUser == null || String.valueOf(siteUser).equals(linked.get("externalId")))) account.povarenok = null;
                return Resp.json(200, map());
            }
            if (path.equals("/v1/analytics/events")) {
                if (!post) return Resp.json(200, map("count", events.size()));
                int accepted = 0;
                for (Object e : in.get("events") instanceof List ? (List<?>) in.get("events") : List.of()) {
                    Map<String, Object> event = obj(e);
                    if (event.get("id") == null || event.get("name") == null) return error(400, "INVALID_REQUEST");
                    events.putIfAbsent(account.userId + ":" + event.get("id"), event);
                    accepted++;
                }
                return Resp.json(200, map("accepted", accepted));
            }
            if (path.equals("/v1/purchases/verify") && post) return verify(account, in);
            if (path.equals("/v1/me/premium/trial") && post) {
                if (account.povarenok == null) return error(403, "POVARENOK_LOGIN_REQUIRED");
                if (account.premium) return error(409, "PREMIUM_TRIAL_NOT_ELIGIBLE");
                return error(409, "PREMIUM_TRIAL_UNAVAILABLE");
            }
            if (path.equals("/v1/telegram/checkouts") && post) return createCheckout(account, "telegram", null);
            if (path.equals("/v1/tribute/checkouts") && post) {
                Object currency = in.get("currency");
                if (!"EUR".equals(currency)) return error(400, "INVALID_REQUEST");
                return createCheckout(account, "tribute", (String) currency);
            }
            if ((m = Pattern.compile("^/v1/(telegram|tribute)/checkouts/([\\w-]+)(/cancel)?$").matcher(path)).matches()) {
                Checkout c = checkouts.get(m.group(2));
                if (c == null || !c.userId.equals(account.userId) || !c.kind.equals(m.group(1))) return error(404, "CHECKOUT_NOT_FOUND");
                if (c.status.equals("PENDING") && Instant.now().isAfter(c.expiresAt)) c.status = "EXPIRED";
                if (m.group(3) != null) {
                    if (!post) return error(405, "INVALID_REQUEST");
                    if (c.status.equals("PENDING")) c.status = "CANCELLED";
                    return Resp.json(200, map("checkoutId", c.id, "status", c.status));
                }
                return Resp.json(200, c.kind.equals("telegram") ? map("status", c.status, "account", me(account)) : tribute(c, account));
            }
            return error(404, "NOT_FOUND");
        }

        private Resp anonymous(Map<String, Object> in) {
            Object installId = in.get("installId");
            if (!(installId instanceof String) || ((String) installId).isBlank() || in.get("platform") == null) {
                return error(400, "INVALID_REQUEST");
            }
            Account account = accounts.values().stream().filter(a -> a.installId.equals(installId)).findFirst().orElse(null);
            if (account == null) {
                account = new Account(String.valueOf(nextUser.incrementAndGet()), (String) installId);
                accounts.put(account.userId, account);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account.userId);
            return Resp.json(200, map("userId", account.userId, "token", token));
        }

        Map<String, Object> me(Account a) {
            List<Object> external = new ArrayList<>();
            if (a.povarenok != null) external.add(a.povarenok);
            return map("userId", a.userId, "purchaseAccountId", null, "premium", a.premium, "externalAccounts", external,
                    "premiumSource", a.premium ? "purchase" : null, "premiumExpiresAt", null,
                    "trial", map("status", "AVAILABLE", "durationDays", 7, "startedAt", null, "expiresAt", null),
                    "paymentOptions", map(
                            "tribute", map("available", true, "prices", List.of(map("currency", "EUR", "amountMinor", 299))),
                            "telegramStars", map("available", true, "priceStars", 250)));
        }

        private void link(Account a, Map<String, Object> identity) {
            Object id = identity.get("povarenokUserId");
            if (id == null) return;
            a.povarenok = map("provider", "povarenok", "externalId", String.valueOf(id),
                    "displayName", identity.get("username"), "verified", true);
        }

        private Resp sync(Account a, Map<String, Object> in) {
            List<Object> accepted = new ArrayList<>();
            Map<String, Object> identity = in.get("identity") instanceof Map ? obj(in.get("identity")) : null;
            if (in.get("device") instanceof Map) a.device = obj(in.get("device"));
            if (identity != null) {
                link(a, identity);
                if (identity.get("clientEventId") != null) accepted.add(identity.get("clientEventId"));
            }
            for (Object f : in.get("loginFailures") instanceof List ? (List<?>) in.get("loginFailures") : List.of()) {
                Map<String, Object> failure = obj(obj(f).get("request"));
                a.loginFailures.add(failure);
                if (failure.get("clientEventId") != null) accepted.add(failure.get("clientEventId"));
            }
            return Resp.json(200, map("account", me(a), "acceptedEventIds", accepted));
        }

        private Resp verify(Account a, Map<String, Object> in) {
            if (!(in.get("purchaseToken") instanceof String) || ((String) in.get("purchaseToken")).isBlank()) return error(400, "INVALID_REQUEST");
            if (!"premium_unlock".equals(in.get("productId"))) return error(400, "UNSUPPORTED_PRODUCT");
            if (!a.premium) return error(422, "PURCHASE_NOT_VALID");
            return Resp.json(200, map("premium", true, "productId", in.get("productId"), "account", me(a)));
        }

        private Resp createCheckout(Account a, String kind, String currency) {
            if (a.povarenok == null) return error(403, "POVARENOK_LOGIN_REQUIRED");
            if (a.premium) return error(409, "ALREADY_PREMIUM");
            for (Checkout c : checkouts.values()) {
                if (c.userId.equals(a.userId) && c.status.equals("PENDING") && Instant.now().isBefore(c.expiresAt)) {
                    return Resp.json(409, map("error", c.kind.equals("telegram") ? "TELEGRAM_CHECKOUT_ACTIVE" : "PREMIUM_CHECKOUT_ACTIVE",
                            "checkoutId", c.id, "status", c.status));
                }
            }
            Checkout c = new Checkout(UUID.randomUUID().toString(), a.userId, kind, currency);
            checkouts.put(c.id, c);
            if (kind.equals("telegram")) {
                return Resp.json(200, map("checkoutId", c.id, "botUrl", "https://t.me/example_bot?start=" + c.id, "expiresAt", c.expiresAt.toString()));
            }
            return Resp.json(200, tribute(c, a));
        }

        private Map<String, Object> tribute(Checkout c, Account a) {
            return map("checkoutId", c.id, "status", c.status, "currency", c.currency, "amountMinor", 299,
                    "paymentUrl", "http://127.0.0.1:" + port() + "/tribute/pay/" + c.id, "webappPaymentUrl", null, "account", me(a));
        }
    }
}
