/*
 * Stand-in for the app's own backend server (which can't be had) and for the outside services the
 * app calls through the same HTTP client: Youdao dict (/jsonresult) and iCiba translate
 * (/ajax.php?a=fy).
 * A small HTTP server on a free port of 127.0.0.1 with in-memory state (starting from the made-up
 * content of Catalog). It answers the calls whose request and result are plain, in the envelope the
 * app checks ({"msg":"10000","result":...}; failures carry another msg and a msgDetail); calls whose
 * request or result goes through the app's blanked crypto are not served (HTTP 404). It also
 * serves files: a book's full text (its fictionUrl), chapters, uploaded images, dictionary resource
 * packs (/resource/info?resource=NAME, /resource/file/NAME.zip) and whatever putFile registered.
 * A pack is a zip holding one SQLite database made from Catalog's rows with android.database.sqlite:
 * the server runs in the app's Robolectric sandbox (tests and StartApp start it there).
 * Use: System.setProperty("app.server", LocalServer.address()) after LocalServer.start().
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Requests are parsed by read (the query string plus a form or multipart body) outside any lock,
 * then answered by route while holding the LocalServer.class lock, which the public accessors also
 * take, so each call sees State whole; once stop has cleared state, a request gets 503. route
 * matches the normalized path exactly, and every unlisted path falls to files, which answers only
 * GET and HEAD and honours at most one byte range. Handlers change State in place, while the
 * accessors return deep copies. A RuntimeException while reading or routing becomes a 500 whose
 * body is the exception's text.
 */
public final class LocalServer {

    private static final String OK = "10000";
    private static final String BAD_PARAMS = "11001";
    private static final String NOT_FOUND = "11004";

    private static HttpServer server;
    private static ExecutorService executor;
    private static State state;

    private LocalServer() {
    }

    /** Starts the server (once) on a free port of 127.0.0.1 with fresh state; returns the port. */
    public static synchronized int start() {
        if (server != null) {
            return port();
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("local server failed to start", e);
        }
        state = new State();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", LocalServer::handle);
        server.start();
        return port();
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** host:port, the value of the app.server setting. */
    public static synchronized String address() {
        return "127.0.0.1:" + port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            state = null;
        }
    }

    // ---- what earlier calls left, for the app-side tests to look at ----

    /** The article with this oid as the server keeps it (praisers, comments, status...), or null. */
    public static synchronized JsonObject article(String oid) {
        JsonObject a = state.articles.get(oid);
        return a == null ? null : a.deepCopy();
    }

    public static synchronized List<JsonObject> articles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : state.articles.values()) {
            list.add(a.deepCopy());
        }
        return list;
    }

    public static synchronized boolean isFollowing(String userId, String followUserId) {
        return state.follows.contains(userId + "->" + followUserId);
    }

    /**
     * Records kept by kind: "recommend", "report", "correct", "mute", "admin", "upload", "watch".
     */
    public static synchronized List<JsonObject> records(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : state.records) {
            if (kind.equals(r.get("kind").getAsString())) {
                list.add(r.deepCopy());
            }
        }
        return list;
    }

    /** Serves these bytes at this path (e.g. a dictionary resource pack) until stopped. */
    public static synchronized void putFile(String path, byte[] bytes) {
        state.files.put(normalize(path), bytes);
    }

    // ---- transport ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String contentRange;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    private static final class Request {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        String range;

        String get(String key) {
            return params.get(key);
        }
    }

    private static final class State {
        final Map<String, Catalog.Book> books = Catalog.books();
        final Map<String, Catalog.Word> words = Catalog.words();
        final Map<String, Catalog.Pack> packs = Catalog.packs();
        final Map<String, JsonObject> articles = new LinkedHashMap<>();
        final Set<String> follows = new HashSet<>();
        final List<JsonObject> records = new ArrayList<>();
        final Map<String, byte[]> files = new HashMap<>();
        int nextId = 100;

        State() {
            for (JsonObject a : Catalog.articles()) {
                articles.put(a.get("oid").getAsString(), a);
            }
        }

        String newId(String prefix) {
            return prefix + "-" + (nextId++);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (LocalServer.class) {
                reply = state == null ? new Reply(503, "text/plain", new byte[0]) : route(request);
            }
        } catch (RuntimeException e) {
            reply = text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.contentRange != null) {
            exchange.getResponseHeaders().set("Content-Range", reply.contentRange);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        java.net.URI uri = exchange.getRequestURI();
        String target = uri.toString();
        // a request target like "//english/word/niujin" parses as an authority: keep it as a path
        request.path = normalize(uri.getScheme() != null ? uri.getRawPath()
                : target.indexOf('?') < 0 ? target : target.substring(0, target.indexOf('?')));
        request.range = exchange.getRequestHeaders().getFirst("Range");
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        }
        return request;
    }

    private static String normalize(String path) {
        String p = path == null || path.isEmpty() ? "/" : path;
        return p.replaceAll("/{2,}", "/");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = headerValue(headers, "name");
            part.fileName = headerValue(headers, "filename");
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            if (part.fileName == null && part.name != null) {
                request.params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                request.parts.add(part);
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- answers ----

    private static Reply json(JsonElement element) {
        return new Reply(200, "application/json;charset=UTF-8", new Gson().toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "200");
        envelope.addProperty("msg", OK);
        envelope.addProperty("msgDetail", "");
        envelope.add("result", result == null ? JsonNull.INSTANCE : result);
        return json(envelope);
    }

    private static Reply ok(boolean result) {
        return ok(new com.google.gson.JsonPrimitive(result));
    }

    private static Reply fail(String msg, String detail) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "400");
        envelope.addProperty("msg", msg);
        envelope.addProperty("msgDetail", detail);
        return json(envelope);
    }

    private static Reply missing(String name) {
        return fail(BAD_PARAMS, "缺少参数：" + name);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String base() {
        return "http://" + address();
    }

    private static Reply route(Request r) {
        String p = r.path;
        switch (p) {
            case "/appmanage/adProperty":
                return adProperty(r);
            case "/chinese/fiction/category":
                return categories();
            case "/chinese/fiction/detail":
                return bookDetail(r);
            case "/chinese/fiction/search":
                return bookSearch(r);
            case "/chinese/fiction/recommend":
                return record(r, "recommend", "name");
            case "/chinese/fiction/watch/v2":
                return bookWatch(r);
            case "/english/word/niujin":
                return niujin(r);
            case "/jsonresult":
                return youdao(r);
            case "/ajax.php":
                return iciba(r);
            case "/file/image/upload":
                return uploadImages(r);
            case "/xueba/article/write":
            case "/xueba/article/study/write":
                return writeArticle(r, p.contains("/study/"));
            case "/xueba/article/update":
                return updateArticle(r);
            case "/xueba/article/delete":
                return deleteArticle(r);
            case "/xueba/article/praise":
                return praise(r, true);
            case "/xueba/article/unPraise":
                return praise(r, false);
            case "/xueba/article/comment/submit":
                return submitComment(r);
            case "/xueba/article/comment/delete":
                return deleteComment(r);
            case "/xueba/article/prosecute":
                return report(r, "article", "articleOid");
            case "/xueba/article/comment/prosecute":
                return report(r, "comment", "commentOid");
            case "/xueba/chat/prosecute":
                return report(r, "chat", "chatOid");
            case "/xueba/user/center/follow":
                return follow(r, true);
            case "/xueba/user/center/unFollow":
                return follow(r, false);
            case "/xueba/admin/mute":
                return record(r, "mute", "muteUserId");
            case "/xueba/admin/article":
                return adminArticle(r);
            case "/xueba/admin/articleComment":
                return adminComment(r);
            case "/xueba/admin/chat":
                return record(r, "admin", "chatOid");
            case "/ztcg/question/correct":
            case "/xueba/question/correct":
                return record(r, "correct", "questionId");
            case "/resource/info":
                return resourceInfo(r);
            default:
                return files(r);
        }
    }

    /** Keeps what was sent under this kind; answers true, or the failure when key is missing. */
    private static Reply record(Request r, String kind, String key) {
        if (empty(r.get(key))) {
            return missing(key);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", kind);
        entry.addProperty("time", System.currentTimeMillis());
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            entry.addProperty(e.getKey(), e.getValue());
        }
        state.records.add(entry);
        return ok(true);
    }

    private static Reply adProperty(Request r) {
        if (empty(r.get("appKey")) || empty(r.get("channel"))) {
            return missing("appKey/channel");
        }
        JsonArray result = new JsonArray();
        String[] positions = {"SPLASH", "NATIVE_EXPRESS", "CONTENT", "REWARD_VIDEO"};
        for (int i = 0; i < positions.length; i++) {
            JsonObject config = new JsonObject();
            config.addProperty("advertiser", "CSJ");
            config.addProperty("appId", r.get("channel") + "-app");
            config.addProperty("positionId", r.get("channel") + "-" + positions[i].toLowerCase() + "-" + r.get("versionCode"));
            config.addProperty("weight", "100");
            JsonArray configs = new JsonArray();
            configs.add(config);
            JsonObject property = new JsonObject();
            property.addProperty("position", positions[i]);
            property.add("config", configs);
            result.add(property);
        }
        return ok(result);
    }

    // ---- novels ----

    private static JsonObject bookJson(Catalog.Book book, boolean withChapters) {
        JsonObject b = new JsonObject();
        b.addProperty("id", book.id);
        b.addProperty("name", book.name);
        b.addProperty("author", book.author);
        b.addProperty("intro", book.intro);
        b.addProperty("coverUrl", "");
        b.addProperty("fictionUrl", base() + "/chinese/fiction/full/" + book.id + ".txt");
        b.addProperty("version", book.version);
        b.addProperty("watchNumber", book.watchNumber);
        if (withChapters) {
            JsonArray chapters = new JsonArray();
            for (int i = 0; i < book.chapterTitles.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("index", i);
                c.addProperty("title", book.chapterTitles[i]);
                c.addProperty("src", "/chinese/fiction/chapter/" + book.id + "/" + (i + 1) + ".txt");
                chapters.add(c);
            }
            b.add("chapterList", chapters);
        }
        return b;
    }

    private static Reply categories() {
        JsonArray result = new JsonArray();
        for (String[] category : Catalog.categories()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", category[0]);
            c.addProperty("name", category[1]);
            JsonArray books = new JsonArray();
            for (int i = 2; i < category.length; i++) {
                books.add(bookJson(state.books.get(category[i]), false));
            }
            c.add("novelBookList", books);
            result.add(c);
        }
        return ok(result);
    }

    private static Reply bookDetail(Request r) {
        if (empty(r.get("id"))) {
            return missing("id");
        }
        Catalog.Book book = state.books.get(r.get("id"));
        return book == null ? fail(NOT_FOUND, "书本不存在：" + r.get("id")) : ok(bookJson(book, true));
    }

    private static Reply bookSearch(Request r) {
        String name = r.get("name");
        if (empty(name)) {
            return missing("name");
        }
        JsonArray result = new JsonArray();
        for (Catalog.Book book : state.books.values()) {
            if (book.name.contains(name.trim()) || book.author.contains(name.trim())) {
                result.add(bookJson(book, false));
            }
        }
        return ok(result);
    }

    private static Reply bookWatch(Request r) {
        if (empty(r.get("id"))) {
            return missing("id");
        }
        Catalog.Book book = state.books.get(r.get("id"));
        if (book == null) {
            return fail(NOT_FOUND, "书本不存在：" + r.get("id"));
        }
        book.watchNumber++;
        return record(r, "watch", "id");
    }

    // ---- dictionaries ----

    private static Catalog.Word findWord(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        Catalog.Word word = state.words.get(t.toLowerCase());
        if (word == null) {
            for (Catalog.Word w : state.words.values()) {
                if (w.zh.equals(t)) {
                    return w;
                }
            }
        }
        return word;
    }

    private static boolean isChinese(String text) {
        return text != null && text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static Reply niujin(Request r) {
        String text = r.get("word");
        if (empty(text)) {
            return missing("word");
        }
        Catalog.Word word = findWord(text);
        if (word == null || isChinese(text)) {
            return fail(NOT_FOUND, "未收录该单词：" + text);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", "nj-" + word.word);
        result.addProperty("name", word.word);
        result.addProperty("means", "\n" + String.join("\n", word.means));
        JsonObject pronunciation = new JsonObject();
        pronunciation.addProperty("uk", word.ukPhonetic);
        pronunciation.addProperty("us", word.usPhonetic);
        result.add("pronunciation", pronunciation);
        JsonArray chineses = new JsonArray();
        for (String mean : word.means) {
            JsonObject c = new JsonObject();
            c.addProperty("property", mean.substring(0, mean.indexOf(' ')));
            c.addProperty("mean", mean.substring(mean.indexOf(' ') + 1));
            chineses.add(c);
        }
        result.add("chineses", chineses);
        JsonArray examples = new JsonArray();
        for (String[] example : word.examples) {
            JsonObject e = new JsonObject();
            e.addProperty("enExample", example[0]);
            e.addProperty("chExample", example[1]);
            examples.add(e);
        }
        result.add("examples", examples);
        return ok(result);
    }

    /** Youdao: the bean itself, no envelope. Chinese text gives a "ce" entry, anything else "ec". */
    private static Reply youdao(Request r) {
        String text = r.get("q");
        if (empty(text)) {
            return text(400, "q");
        }
        Catalog.Word word = findWord(text);
        boolean chinese = isChinese(text);
        JsonObject result = new JsonObject();
        result.addProperty("rq", text.trim());
        result.addProperty("ltype", chinese ? "ce" : "ec");
        result.addProperty("uksm", word == null ? "" : word.ukPhonetic);
        result.addProperty("ussm", word == null ? "" : word.usPhonetic);
        result.add("basic", word == null ? new JsonArray() : chinese ? array(word.word) : array(word.means));
        result.add("rec", word == null ? new JsonArray() : array(word.related));
        return json(result);
    }

    /** iCiba: status 1 with the translation, status 0 without content for text it doesn't know. */
    private static Reply iciba(Request r) {
        String text = r.get("w");
        if (!"fy".equals(r.get("a")) || empty(text)) {
            return text(400, "a=fy&w");
        }
        Catalog.Word word = findWord(text);
        JsonObject result = new JsonObject();
        result.addProperty("status", word == null ? 0 : 1);
        if (word != null) {
            boolean chinese = isChinese(text);
            JsonObject content = new JsonObject();
            content.addProperty("from", chinese ? "zh" : "en");
            content.addProperty("to", chinese ? "en" : "zh");
            content.addProperty("out", chinese ? word.word : word.zh);
            content.addProperty("ph_en", word.ukPhonetic);
            content.addProperty("ph_am", word.usPhonetic);
            content.add("word_mean", chinese ? JsonNull.INSTANCE : array(word.means));
            result.add("content", content);
        }
        return json(result);
    }

    // ---- article circle ----

    private static Reply uploadImages(Request r) {
        if (r.parts.isEmpty()) {
            return missing("image");
        }
        JsonArray result = new JsonArray();
        for (Part part : r.parts) {
            String oldName = part.fileName == null ? "" : part.fileName;
            String ext = oldName.contains(".") ? oldName.substring(oldName.lastIndexOf('.')) : ".jpg";
            String path = "/file/image/" + state.newId("img") + ext;
            state.files.put(path, part.bytes);
            JsonObject names = new JsonObject();
            names.addProperty("oldName", oldName);
            names.addProperty("newName", base() + path);
            result.add(names);
            JsonObject entry = new JsonObject();
            entry.addProperty("kind", "upload");
            entry.addProperty("oldName", oldName);
            entry.addProperty("newName", base() + path);
            entry.addProperty("size", part.bytes.length);
            state.records.add(entry);
        }
        return ok(result);
    }

    private static void fillArticle(JsonObject a, Request r) {
        a.addProperty("articleTitle", r.get("articleTitle"));
        a.addProperty("articleContent", r.get("articleContent"));
        a.addProperty("articleType", r.get("articleType"));
        a.addProperty("viewType", r.get("viewType"));
        JsonArray images = new JsonArray();
        if (!empty(r.get("imgPath"))) {
            for (String path : r.get("imgPath").split(",")) {
                images.add(path);
            }
        }
        a.add("imgUrlList", images);
    }

    private static Reply writeArticle(Request r, boolean study) {
        for (String key : new String[]{"userId", "articleTitle", "articleContent", "articleType"}) {
            if (empty(r.get(key))) {
                return missing(key);
            }
        }
        JsonObject a = Catalog.article(state.newId("art"), r.get("userId"), "", "", "", "");
        fillArticle(a, r);
        a.addProperty("recommend", study);
        state.articles.put(a.get("oid").getAsString(), a);
        return ok(true);
    }

    /** Only the author may change or delete an article: anyone else gets false. */
    private static boolean isAuthor(JsonObject article, String userId) {
        return article != null && article.get("userId").getAsString().equals(userId);
    }

    private static Reply updateArticle(Request r) {
        if (empty(r.get("articleOid"))) {
            return missing("articleOid");
        }
        JsonObject a = state.articles.get(r.get("articleOid"));
        if (a == null) {
            return fail(NOT_FOUND, "文章不存在");
        }
        if (!isAuthor(a, r.get("userId"))) {
            return ok(false);
        }
        fillArticle(a, r);
        return ok(true);
    }

    private static Reply deleteArticle(Request r) {
        JsonObject a = state.articles.get(r.get("articleOid"));
        if (a == null) {
            return fail(NOT_FOUND, "文章不存在");
        }
        if (!isAuthor(a, r.get("userId"))) {
            return ok(false);
        }
        state.articles.remove(r.get("articleOid"));
        return ok(true);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A praise counts once per user: praising twice, or taking back one never given, is false. */
    private static Reply praise(Request r, boolean praise) {
        String userId = r.get("userId");
        if (empty(userId)) {
            return missing("userId");
        }
        JsonObject a = state.articles.get(r.get("articleOid"));
        if (a == null) {
            return fail(NOT_FOUND, "文章不存在");
        }
        JsonArray praisers = a.getAsJsonArray("praisers");
        if (praise == contains(praisers, userId)) {
            return ok(false);
        }
        if (praise) {
            praisers.add(userId);
        } else {
            for (int i = 0; i < praisers.size(); i++) {
                if (praisers.get(i).getAsString().equals(userId)) {
                    praisers.remove(i);
                    break;
                }
            }
        }
        return ok(true);
    }

    private static Reply submitComment(Request r) {
        JsonObject a = state.articles.get(r.get("articleOid"));
        if (a == null) {
            return fail(NOT_FOUND, "文章不存在");
        }
        if (empty(r.get("commentUserId")) || empty(r.get("commentContent"))) {
            return missing("commentUserId/commentContent");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("oid", state.newId("cmt"));
        comment.addProperty("commentUserId", r.get("commentUserId"));
        comment.addProperty("beCommentedUserId", r.get("beCommentedUserId"));
        comment.addProperty("commentContent", r.get("commentContent"));
        comment.addProperty("createTime", System.currentTimeMillis());
        a.getAsJsonArray("comments").add(comment);
        return ok(true);
    }

    private static JsonObject[] findComment(String commentOid) {
        for (JsonObject a : state.articles.values()) {
            for (JsonElement c : a.getAsJsonArray("comments")) {
                if (c.getAsJsonObject().get("oid").getAsString().equals(commentOid)) {
                    return new JsonObject[]{a, c.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The commenter or the article's author may delete a comment; anyone else gets false. */
    private static Reply deleteComment(Request r) {
        JsonObject[] found = findComment(r.get("articleCommentOid"));
        if (found == null) {
            return fail(NOT_FOUND, "评论不存在");
        }
        String userId = r.get("userId");
        if (!found[1].get("commentUserId").getAsString().equals(userId) && !isAuthor(found[0], userId)) {
            return ok(false);
        }
        found[0].getAsJsonArray("comments").remove(found[1]);
        return ok(true);
    }

    private static Reply report(Request r, String target, String key) {
        String oid = r.get(key);
        if (empty(oid)) {
            return missing(key);
        }
        if ("article".equals(target) && !state.articles.containsKey(oid)
                || "comment".equals(target) && findComment(oid) == null) {
            return fail(NOT_FOUND, "举报对象不存在");
        }
        r.params.put("target", target);
        return record(r, "report", key);
    }

    /** Following someone already followed, or unfollowing someone not followed, is false. */
    private static Reply follow(Request r, boolean follow) {
        String userId = r.get("userId");
        String followUserId = r.get("followUserId");
        if (empty(userId) || empty(followUserId)) {
            return missing("userId/followUserId");
        }
        String key = userId + "->" + followUserId;
        return ok(follow ? state.follows.add(key) : state.follows.remove(key));
    }

    private static Reply adminArticle(Request r) {
        JsonObject a = state.articles.get(r.get("articleOid"));
        if (a == null) {
            return fail(NOT_FOUND, "文章不存在");
        }
        a.addProperty("articleStatus", 2);
        a.addProperty("failReason", r.get("reason"));
        return record(r, "admin", "articleOid");
    }

    private static Reply adminComment(Request r) {
        JsonObject[] found = findComment(r.get("articleCommentOid"));
        if (found == null) {
            return fail(NOT_FOUND, "评论不存在");
        }
        found[0].getAsJsonArray("comments").remove(found[1]);
        return record(r, "admin", "articleCommentOid");
    }

    // ---- files: full texts, chapters, uploaded images, resource packs ----

    private static Reply resourceInfo(Request r) {
        String name = r.get("resource");
        if (empty(name)) {
            return missing("resource");
        }
        byte[] zip = resourcePack(name);
        if (zip == null) {
            return fail(NOT_FOUND, "资源不存在：" + name);
        }
        int version = state.packs.containsKey(name) ? state.packs.get(name).version : 1;
        JsonObject info = new JsonObject();
        info.addProperty("resName", name);
        info.addProperty("versionCode", version);
        info.addProperty("userVersion", version + ".0");
        info.addProperty("supportVersion", version);
        info.addProperty("updateContent", "");
        info.addProperty("downloadUrl", base() + "/resource/file/" + name + ".zip");
        info.addProperty("size", zip.length);
        info.addProperty("md5", md5(zip));
        return ok(info);
    }

    /** The pack put at /resource/file/NAME.zip, else Catalog's pack NAME (made once), else null. */
    private static byte[] resourcePack(String name) {
        String path = "/resource/file/" + name + ".zip";
        if (!state.files.containsKey(path) && state.packs.containsKey(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry(name + ".db");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(database(state.packs.get(name)));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            state.files.put(path, bytes.toByteArray());
        }
        return state.files.get(path);
    }

    /** The pack as a SQLite file: its tables, its rows (values as parameters), its user version. */
    private static byte[] database(Catalog.Pack pack) throws IOException {
        File file = File.createTempFile("pack", ".db");
        try {
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String table : pack.tables) {
                db.execSQL(table);
            }
            for (Object[] row : pack.rows) {
                Object[] values = (Object[]) row[2];
                String marks = String.join(", ", java.util.Collections.nCopies(values.length, "?"));
                db.execSQL("INSERT INTO " + row[0] + " (" + row[1] + ") VALUES (" + marks + ")", values);
            }
            db.setVersion(pack.version);
            db.close();
            return Files.readAllBytes(file.toPath());
        } finally {
            SQLiteDatabase.deleteDatabase(file);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply files(Request r) {
        String p = r.path;
        byte[] data = state.files.get(p);
        String type = "application/octet-stream";
        if (data == null && p.startsWith("/chinese/fiction/full/") && p.endsWith(".txt")) {
            Catalog.Book book = state.books.get(p.substring("/chinese/fiction/full/".length(), p.length() - 4));
            data = book == null ? null : book.fullText().getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=UTF-8";
        } else if (data == null && p.startsWith("/chinese/fiction/chapter/") && p.endsWith(".txt")) {
            String[] ids = p.substring("/chinese/fiction/chapter/".length(), p.length() - 4).split("/");
            Catalog.Book book = ids.length == 2 ? state.books.get(ids[0]) : null;
            int n = book == null ? -1 : Integer.parseInt(ids[1]) - 1;
            data = n < 0 || n >= book.chapterTitles.length ? null
                    : (book.chapterTitles[n] + "\n" + book.chapterTexts[n]).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=UTF-8";
        } else if (data == null && p.startsWith("/resource/file/") && p.endsWith(".zip")) {
            data = resourcePack(p.substring("/resource/file/".length(), p.length() - 4));
            type = "application/zip";
        }
        if (data == null || !("GET".equals(r.method) || "HEAD".equals(r.method))) {
            return text(404, "not served: " + p);
        }
        return ranged(r.range, data, type);
    }

    /** Honours a single "bytes=a-b" range (downloaders resume with one). */
    private static Reply ranged(String range, byte[] data, String type) {
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            return new Reply(200, type, data);
        }
        String[] ends = range.substring(6).split("-", -1);
        int from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0]);
        int to = ends.length < 2 || ends[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(ends[1]), data.length - 1);
        if (from == 0 && to == data.length - 1) {
            return new Reply(200, type, data);
        }
        if (from > to) {
            return text(416, "range");
        }
        Reply partial = new Reply(206, type, java.util.Arrays.copyOfRange(data, from, to + 1));
        partial.contentRange = "bytes " + from + "-" + to + "/" + data.length;
        return partial;
    }
}
