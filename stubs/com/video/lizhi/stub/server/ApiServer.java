// Stand-in for the app's API server and the other plain-http hosts the code names (login, api, test, image and media
// hosts): a loopback HTTP server reached through the JVM proxy setting http.proxyHost/http.proxyPort. It answers in the
// envelope {"code","msg","data"} from catalog.json and from users, codes, history, favourites, comments, requests and
// play reports kept in memory.
package com.video.lizhi.stub.server;

import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {
    private static final int PAGE = 20;
    private static final String IMAGE = "http://image.videoapp.example/pic/", MEDIA = "http://media.videoapp.example/";
    /** The tip a success answer carries where the app shows the server's msg. */
    private static final Map<String, String> TIPS = Map.of("comment/report/report", "举报成功");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR42mOYiQQYiOMAAOoyHLE8a7gcAAAAAElFTkSuQmCC");
    private static final Map<String, Function<Req, Object>> paths = new HashMap<>();
    private static HttpServer server;
    private static JsonObject catalog;
    private static List<JsonObject> titles;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<Comment> comments = new ArrayList<>();
    private static final List<JsonObject> requests = new ArrayList<>();
    private static final List<JsonObject> forumComments = new ArrayList<>();
    private static final Map<String, Integer> replySeen = new HashMap<>();
    private static final List<Map<String, String>> reports = new ArrayList<>();
    private static final Map<String, Integer> searches = new HashMap<>();
    /** Catalog type -> the code the search result list tells apart (11 film, 12 series, 13 variety, 15 anime). */
    private static final Map<String, String> SEARCH_TYPES = Map.of("1", "12", "2", "11", "3", "13", "4", "15");
    private static final Random random = new Random();
    private static int nextId;

    /** Starts on loopback (0 = a free port), points http.proxyHost/http.proxyPort at itself, returns the port. */
    public static synchronized int start(int port) {
        if (server == null) {
            try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)) {
                catalog = new JsonParser().parse(in).getAsJsonObject();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            titles = list(catalog.getAsJsonArray("titles"));
            codes.clear(); users.clear(); comments.clear(); requests.clear(); reports.clear(); searches.clear();
            nextId = 1;
            for (JsonObject c : list(catalog.getAsJsonArray("comments"))) {
                comments.add(new Comment(s(c, "news_id"), "0", s(c, "nickname"), "0", s(c, "content")));
            }
            forumComments.clear(); replySeen.clear();
            for (JsonObject q : list(catalog.getAsJsonArray("community"))) {
                JsonObject a = ask("0", q);
                for (JsonObject c : list(q.getAsJsonArray("comments"))) forumComments.add(obj("comment_id", String.valueOf(nextId++), "ask_id", a.get("id"),
                        "uid", "0", "deviceid", "", "nickname", c.get("nickname"), "content", c.get("content"), "comment_time", String.valueOf(now()), "head_img", IMAGE + "avatar.png"));
            }
            server.createContext("/", ApiServer::handle);
            server.start();
        }
        String p = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        return Integer.parseInt(p);
    }

    /** Stops outside the lock: a request in flight waits for it in handle(), and stop(0) waits for that request. */
    public static void stop() {
        HttpServer s;
        synchronized (ApiServer.class) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The catalog in use; a caller may change an entry (e.g. the published version) while the server runs. */
    public static synchronized JsonObject catalog() {
        return catalog;
    }

    /** The code the last sendCode sent to this phone (the stand-in's text message). */
    public static synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Play, share, ad and comment reports received, each with its path under "path". */
    public static synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (CoopPages.handle(ex)) return;
        URI uri = ex.getRequestURI();
        String path = (uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath();
        path = path.replaceAll("/+", "/").replaceAll("^/|/$", "").trim();
        Map<String, String> p = new HashMap<>();
        form(uri.getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p);
        } else if (!type.contains("json")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        if (ex.getRequestHeaders().containsKey("deviceid")) p.putIfAbsent("deviceid", ex.getRequestHeaders().getFirst("deviceid"));
        byte[] out;
        int status = 200;
        type = "application/json; charset=utf-8";
        if (listed("lost_files", path)) status = 404;
        if (path.endsWith(".m3u8")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", "");
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) m.append("#EXTINF:10.0,\n").append(name).append('_').append(i).append(".ts\n");
            out = m.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (path.endsWith(".ts")) {
            out = new byte[188 * 4];
            Arrays.fill(out, (byte) 0xFF);
            for (int i = 0; i < out.length; i += 188) { out[i] = 0x47; out[i + 1] = 0x1F; out[i + 3] = 0x10; }
            type = "video/mp2t";
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            out = PNG;
            type = "image/png";
        } else if (path.endsWith(".html") && catalog.getAsJsonObject("pages").has(path)) {
            out = ("<html><body>" + catalog.getAsJsonObject("pages").get(path).getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("thapi/")) {
            out = com.aldevo.stub.feed.FeedServer.answer(path.substring(6), p).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject env = new JsonObject();
            synchronized (ApiServer.class) {
                try {
                    Function<Req, Object> h = paths.get(path);
                    if (h == null) throw new Fail(404, "no such path: " + path);
                    JsonElement data = (JsonElement) h.apply(new Req(p));
                    env.addProperty("code", 200);
                    env.addProperty("msg", TIPS.getOrDefault(path, ""));
                    env.add("data", data == null ? new JsonObject() : data);
                } catch (Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("msg", f.getMessage());
                    env.addProperty("data", "");
                } catch (RuntimeException e) {
                    env.addProperty("code", 500);
                    env.addProperty("msg", String.valueOf(e));
                    env.addProperty("data", "");
                }
            }
            out = env.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String name = part.substring(0, i).replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (part.substring(0, i).contains("filename=")) { p.put(name, (part.length() - i - 6) + " bytes"); continue; }
            String value = part.substring(i + 4).replaceAll("\r\n$", "");
            p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void on(String path, Function<Req, Object> h) {
        paths.put(path, h);
    }

    static {
        // the program's start
        on("common/get_config", r -> entry("config"));
        on("index/app", r -> entry("config"));
        on("common/get_version", r -> entry("update"));
        on("common/get_init_message", r -> entry("announcement"));
        on("configuration/promoteRotation", r -> entry("settings"));
        on("share/getShareUrl", r -> entry("share"));
        on("adver/list/index", r -> entry("ad_config"));
        on("comment/report/report_category", r -> entry("report_categories"));
        // users
        on("safeauth/sendCode", r -> {
            String m = r.s("mobile");
            if (!m.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            codes.put(m, String.format("%06d", random.nextInt(1000000)));
            System.out.println("ApiServer: code for " + m + " is " + codes.get(m));
            return null;
        });
        on("login/login_by_code", r -> {
            if (r.s("code").isEmpty() || !r.s("code").equals(codes.get(r.s("mobile")))) throw new Fail(400, "验证码错误");
            codes.remove(r.s("mobile"));
            return login(r.s("mobile")).info.deepCopy();
        });
        on("login/login_by_password", r -> {
            if (r.s("validate").isEmpty() || r.s("validate").equals("null")) throw new Fail(1702, "请先完成验证");
            User u = users.get(r.s("mobile"));
            if (u == null || !password(r).equals(u.password)) throw new Fail(400, "账号或密码错误");
            return login(u.mobile).info.deepCopy();
        });
        on("safeauth/modifyPassword", r -> {
            if (r.s("code").isEmpty() || !r.s("code").equals(codes.remove(r.s("mobile")))) throw new Fail(400, "验证码错误");
            login(r.s("mobile")).password = password(r);
            return null;
        });
        on("login/autologin", r -> r.user().info.deepCopy());
        on("user/getuserinfo", r -> obj("userinfo", r.user().info.deepCopy()));
        on("user/editUserInfo", r -> {
            User u = r.user();
            for (String k : new String[]{"nickname", "sex", "city", "birthday", "signature"}) {
                if (r.p.containsKey(k)) u.info.addProperty(k, r.s(k));
            }
            return u.info.deepCopy();
        });
        on("login/logout", r -> {
            r.user().info.addProperty("token", "");
            return null;
        });
        // columns and tabs
        on("video/columns/index", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : list(catalog.getAsJsonArray("columns"))) {
                JsonObject t = obj("name", c.get("name"), "column_id", c.get("column_id"), "news_type", c.get("news_type"));
                List<JsonObject> top = sorted(titlesOf(c), "read_count");
                t.addProperty("search_default_text", top.isEmpty() ? "" : s(top.get(0), "title"));
                a.add(t);
            }
            return obj("list", a);
        });
        on("video/columns/sectionsByColumn", r -> {
            JsonObject c = column(r.s("column_id"));
            JsonArray sections = new JsonArray(), tabs = new JsonArray(), banners = new JsonArray();
            List<JsonObject> secs = list(c.getAsJsonArray("sections"));
            for (int i = 0; i < secs.size(); i++) {
                JsonObject sec = obj("section_id", s(c, "column_id") + "_" + i, "column_id", c.get("column_id"), "name", secs.get(i).get("name"),
                        "style", secs.get(i).has("style") ? s(secs.get(i), "style") : "1", "show_more", 1, "is_new", 0, "is_jump_more", "1");
                sec.add("tv_list", models(section(s(c, "column_id") + "_" + i).subList(0, Math.min(6, titlesOf(c).size()))));
                sections.add(sec);
            }
            if (!secs.isEmpty()) {
                String type = s(catalog.getAsJsonObject("types"), s(c, "news_type"));
                for (String cat : titlesOf(c).stream().map(t -> s(t, "cat")).collect(Collectors.toCollection(LinkedHashSet::new))) {
                    tabs.add(obj("name", cat, "icon", IMAGE + "cat.png", "skip_list",
                            obj("base", "最热", "type", type.isEmpty() ? "全部" : type, "area", "全部", "pubdate", "不限", "cat", cat, "course", "全部")));
                }
                for (JsonObject t : sorted(titlesOf(c), "read_count").subList(0, Math.min(3, titlesOf(c).size()))) {
                    JsonObject m = model(t);
                    banners.add(obj("banner_id", s(t, "news_id"), "type", "1", "title", t.get("title"), "img_url", m.get("har_pic"), "jump_type", "1",
                            "jump_news_id", t.get("news_id"), "jump_news_type", t.get("news_type"), "tv_info",
                            obj("news_id", t.get("news_id"), "news_type", t.get("news_type"), "har_pic", m.get("har_pic"), "score", t.get("score"))));
                }
            }
            return obj("section_list", sections, "column_list", tabs, "banner_list", banners);
        });
        on("video/columns/tvListByColumn", r -> {
            JsonObject c = column(r.s("column_id"));
            return obj("style", c.has("style") ? c.get("style") : 1, "page", r.page(), "list", models(page(titlesOf(c), r.page(), 6)));
        });
        on("video/tv/tvListBySection", r -> obj("page", r.page(), "list", models(page(section(r.s("section_id")), r.page(), PAGE))));
        on("recommend/index/recommend", r -> {
            User u = r.optUser();
            List<JsonObject> l = sorted(titles, "score").stream().filter(t -> u == null || !u.history.containsKey(s(t, "news_id"))).limit(6).collect(Collectors.toList());
            return obj("section_id", "0", "name", "猜你喜欢", "style", "1", "tv_list", models(l));
        });
        // titles and play addresses
        on("video/multidetail/detail", r -> {
            JsonObject t = title(r.s("news_id")), d = model(t);
            d.addProperty("news_type", SEARCH_TYPES.getOrDefault(s(t, "news_type"), s(t, "news_type")));
            User u = r.optUser();
            String id = s(t, "news_id");
            JsonObject h = u == null ? null : u.history.get(id);
            long top = comments.stream().filter(c -> c.newsId.equals(id) && c.parent.equals("0")).count();
            d.addProperty("comment_cnt", top);
            d.addProperty("comment_count", String.valueOf(top));
            d.addProperty("collect_count", String.valueOf(users.values().stream().filter(x -> x.favs.containsKey(id)).count()));
            d.addProperty("is_collect", u != null && u.favs.containsKey(id) ? "1" : "0");
            d.addProperty("hit_status", u != null && u.admired.contains(id) ? 1 : 0);
            d.addProperty("is_down", 1);
            d.addProperty("read_pl_id", h == null ? "" : s(h, "pl_id"));
            d.addProperty("read_playlink_num", h == null ? "" : s(h, "current"));
            d.addProperty("read_seconds", h == null ? "" : s(h, "play_seconds"));
            JsonObject share = entry("share").getAsJsonObject();
            d.add("share_info", obj("news_id", id, "share_info", obj("share_title", t.get("title"), "share_desc", t.get("desc"),
                    "share_image", d.get("ver_pic"), "share_url", s(share, "share_url") + "?news_id=" + id)));
            return d;
        });
        on("video/index/multiList", r -> {
            JsonObject t = title(r.s("news_id"));
            JsonArray a = new JsonArray();
            for (int n = 1; n <= total(t); n++) a.add(episode(t, n));
            return a;
        });
        on("video/multidetail/multiDetail", r -> playLink(r, true));
        on("video/multidetail/detailRecommendList", r -> {
            JsonObject t = title(r.s("news_id"));
            return models(page(titles.stream().filter(x -> x != t && s(x, "news_type").equals(s(t, "news_type"))).collect(Collectors.toList()), r.page(), PAGE));
        });
        on("video/multidetail/suspectLike", r -> {
            JsonObject t = title(r.s("news_id"));
            return models(sorted(titles, "score").stream().filter(x -> x != t).limit(6).collect(Collectors.toList()));
        });
        on("video/series/list", r -> {
            JsonObject t = title(r.s("news_id"));
            JsonArray l = models(titles.stream().filter(x -> s(x, "dir").equals(s(t, "dir"))).collect(Collectors.toList()));
            return obj("series_name", s(t, "dir"), "list", l, "series_list", l);
        });
        on("video/admire/admire", r -> {
            User u = r.user();
            String id = s(title(r.s("news_id")), "news_id");
            if ("1".equals(r.s("status"))) u.admired.add(id); else u.admired.remove(id);
            return new JsonPrimitive("");
        });
        // search and ranks
        on("search/hot_words", r -> {
            JsonArray groups = new JsonArray();
            List<String> words = searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .map(Map.Entry::getKey).collect(Collectors.toCollection(ArrayList::new));
            sorted(titles, "read_count").forEach(t -> words.add(s(t, "title")));
            groups.add(hot("热搜榜", words.stream().distinct().limit(10).collect(Collectors.toList())));
            for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("types").entrySet()) {
                groups.add(hot(e.getValue().getAsString(), sorted(titles, "read_count").stream().filter(t -> s(t, "news_type").equals(e.getKey()))
                        .map(t -> s(t, "title")).collect(Collectors.toList())));
            }
            return groups;
        });
        on("search/index/search", r -> {
            String kw = r.s("keyword").trim();
            if (kw.isEmpty()) throw new Fail(400, "请输入搜索内容");
            if (r.page() == 1) searches.merge(kw, 1, Integer::sum);
            JsonObject types = catalog.getAsJsonObject("types");
            List<JsonObject> hits = titles.stream().filter(t -> (s(t, "title") + s(t, "act") + s(t, "dir") + s(t, "cat") + s(t, "tag") + s(types, s(t, "news_type"))).contains(kw)).collect(Collectors.toList());
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonElement> e : types.entrySet()) {
                List<JsonObject> g = hits.stream().filter(t -> s(t, "news_type").equals(e.getKey())).collect(Collectors.toList());
                if (!g.isEmpty()) groups.add(obj("news_type", SEARCH_TYPES.getOrDefault(e.getKey(), e.getKey()), "name", e.getValue(), "list", found(page(g, r.page(), PAGE), kw)));
            }
            return obj("search_list", groups, "tv_list", models(hits.subList(0, Math.min(6, hits.size()))),
                    "recommend_list", models(sorted(titles, "read_count").stream().filter(t -> !hits.contains(t)).limit(6).collect(Collectors.toList())),
                    "params", obj("param", "keyword", "value", kw));
        });
        on("search/index/associate", r -> {
            String kw = r.s("keyword").trim();
            JsonArray a = new JsonArray();
            if (!kw.isEmpty()) titles.stream().map(t -> s(t, "title")).filter(x -> x.contains(kw)).limit(10).forEach(a::add);
            return a;
        });
        on("rank/index/tags", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject k : list(catalog.getAsJsonArray("ranks"))) a.add(obj(s(k, "key"), k.get("name")));
            return a;
        });
        on("rank/index/list", r -> {
            JsonObject k = find(catalog.getAsJsonArray("ranks"), "key", r.s("key"), "榜单不存在");
            return obj("list", models(page(sorted(titles, s(k, "sort")), r.page(), r.i("pageSize", PAGE))));
        });
        // albums
        on("video/special/index", r -> {
            List<JsonObject> all = list(catalog.getAsJsonArray("albums"));
            JsonArray a = new JsonArray();
            for (JsonObject al : page(all, r.page(), PAGE)) {
                a.add(obj("id", al.get("id"), "title", al.get("title"), "is_new", al.get("is_new"), "pic", IMAGE + "album_" + s(al, "id") + ".png"));
            }
            return obj("data", a, "pageCount", (all.size() + PAGE - 1) / PAGE);
        });
        on("video/special/detail", r -> {
            JsonObject al = find(catalog.getAsJsonArray("albums"), "id", r.s("special_id"), "专辑不存在");
            List<JsonObject> l = new ArrayList<>();
            al.getAsJsonArray("news_ids").forEach(id -> l.add(title(id.getAsString())));
            JsonObject info = obj("id", al.get("id"), "title", al.get("title"), "desc", al.get("desc"), "bg_color", al.get("bg_color"), "is_new", al.get("is_new"),
                    "pic", IMAGE + "album_" + s(al, "id") + ".png", "status", "1", "news_type", "", "add_time", "0",
                    "news_ids", l.stream().map(t -> s(t, "news_id")).collect(Collectors.joining(",")));
            return obj("special_info", info, "pageCount", (l.size() + PAGE - 1) / PAGE, "news_info", models(page(l, r.page(), PAGE)));
        });
        // live channels
        on("live/index/list", r -> {
            JsonObject live = catalog.getAsJsonObject("live");
            List<JsonObject> menus = list(live.getAsJsonArray("menus"));
            String vid = r.s("vid").isEmpty() ? "0" : r.s("vid");
            User u = r.optUser();
            JsonArray subs = new JsonArray();
            for (JsonObject ch : list(live.getAsJsonArray("channels"))) {
                boolean fav = u != null && u.liveFavs.contains(s(ch, "vid"));
                if (!s(ch, "menu").equals(vid) && !("0".equals(vid) && fav)) continue;
                JsonObject now = schedule(ch, 0).stream().filter(x -> "1".equals(s(x, "now"))).findFirst().get();
                subs.add(obj("vid", ch.get("vid"), "title", ch.get("title"), "har_pic", IMAGE + "live_" + s(ch, "vid") + ".png", "is_collect", fav ? "1" : "0",
                        "now", obj("vid", ch.get("vid"), "cp_id", ch.get("menu"), "title", now.get("title"), "start_hours", now.get("start_hours"), "end_hours", now.get("end_hours"))));
            }
            JsonArray menuList = new JsonArray();
            menuList.add(obj("vid", "0", "title", "收藏"));
            menus.forEach(m -> menuList.add(obj("vid", m.get("vid"), "title", m.get("title"))));
            return obj("menu_list", menuList, "sub_menu_list", subs);
        });
        on("live/index/timer", r -> {
            JsonArray a = new JsonArray();
            schedule(channel(r.s("cid")), 0).forEach(a::add);
            return a;
        });
        on("live/index/play", r -> {
            boolean live = r.s("cont_id").isEmpty();
            String cid = live ? r.s("channel_id") : r.s("cont_id").replaceAll("_.*", "");
            JsonObject ch = channel(cid), prog = null;
            JsonArray days = new JsonArray();
            for (int d = -2; d <= 1; d++) {
                JsonArray a = new JsonArray();
                for (JsonObject x : schedule(ch, d)) {
                    if (s(x, "cont_id").equals(r.s("cont_id"))) prog = x;
                    a.add(x);
                }
                days.add(obj("day", new String[]{"前天", "昨天", "今天", "明天"}[d + 2], "list", a));
            }
            if (!live && (prog == null || "2".equals(s(prog, "now")))) throw new Fail(404, "节目不存在");
            List<String> defs = Arrays.asList("1080p", "720p", "480p");
            String def = defs.contains(r.s("definition")) ? r.s("definition") : defs.get(0);
            String url = ch.has("address") ? s(ch, "address") : MEDIA + "live/" + (live ? cid : r.s("cont_id")) + "_" + def + ".m3u8";
            JsonArray v = new JsonArray(), f = new JsonArray();
            if (!url.isEmpty()) v.add(obj("U", url));
            defs.forEach(f::add);
            return obj("title", live ? ch.get("title") : prog.get("title"), "show_wurl", "本站", "live_type", live ? "1" : "2",
                    "har_pic", IMAGE + "live_" + cid + ".png", "is_screen", 1, "cp_data", obj("V", v, "formatList", f, "def", def), "day_list", days);
        });
        on("live/index/collect", r -> {
            User u = r.user();
            String vid = s(channel(r.s("vid")), "vid");
            if ("1".equals(r.s("type"))) u.liveFavs.add(vid); else u.liveFavs.remove(vid);
            return null;
        });
        // comments
        on("comment/index/comment_list", r -> comments(c -> c.newsId.equals(r.s("news_id")) && c.parent.equals("0"), true, r));
        on("comment/index/replay_list", r -> comments(c -> c.parent.equals(r.s("dst_comment_id")), false, r));
        on("comment/index/release", r -> {
            User u = r.user();
            String id = s(title(r.s("news_id")), "news_id"), dst = r.s("dst_comment_id");
            if (r.s("content").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
            if (dst.isEmpty() || dst.equals("null")) dst = "0";
            if (!dst.equals("0")) comment(dst);
            Comment c = new Comment(id, u.uid(), s(u.info, "nickname"), dst, r.s("content").trim());
            comments.add(c);
            return obj("comment_id", c.id, "note", "");
        });
        on("comment/index/admire", r -> {
            User u = r.user();
            Comment c = comment(r.s("comment_id"));
            if ("1".equals(r.s("status"))) c.likes.add(u.uid()); else c.likes.remove(u.uid());
            return obj("admire_count", c.likes.size());
        });
        on("comment/index/my_comment_list", r -> {
            User u = r.user();
            List<Comment> mine = comments.stream().filter(c -> c.uid.equals(u.uid())).collect(Collectors.toList());
            Collections.reverse(mine);
            JsonArray a = new JsonArray();
            for (Comment c : page(mine, r.page(), PAGE)) {
                Comment p = c.parent.equals("0") ? null : comment(c.parent);
                JsonObject news = model(title(c.newsId));
                news.addProperty("pic", s(news, "har_pic"));
                news.addProperty("duration", String.valueOf(Integer.parseInt(s(news, "duration")) * 60));
                a.add(obj("comment_id", c.id, "content", c.content, "comment_time", String.valueOf(c.time), "news", news,
                        "p_comment", p == null ? "" : obj("nickname", p.nickname, "content", p.content).toString()));
            }
            return a;
        });
        on("comment/index/del", r -> {
            User u = r.user();
            Set<String> ids = new HashSet<>(Arrays.asList(r.s("comment_ids").split(",")));
            comments.removeIf(c -> c.uid.equals(u.uid()) && (ids.contains(c.id) || ids.contains(c.parent)));
            return null;
        });
        // history and favourites
        on("collect/read/list", r -> videos(r.user().history, r));
        on("collect/read/del", r -> remove(r.user().history, r.s("news_ids")));
        on("collect/read/clear", r -> remove(r.user().history, null));
        on("collect/collect/list", r -> videos(r.user().favs, r));
        on("collect/collect/del", r -> remove(r.user().favs, r.s("news_ids")));
        on("collect/collect/clear", r -> remove(r.user().favs, null));
        on("collect/collect/docollect", r -> {
            User u = r.user();
            JsonObject t = title(r.s("news_id"));
            if ("1".equals(r.s("type"))) u.favs.put(s(t, "news_id"), obj("collect_time", now())); else u.favs.remove(s(t, "news_id"));
            return null;
        });
        on("log/play/recordPlaybackTime", r -> {
            report(r, "log/play/recordPlaybackTime");
            User u = r.optUser();
            JsonObject h = u == null ? null : u.history.get(r.s("news_id"));
            if (h != null) h.addProperty("play_seconds", String.valueOf(r.i("seconds", 0)));
            return null;
        });
        for (String rp : new String[]{"log/play/report", "log/play/cpreport", "video/share/report", "comment/report/report", "feedback/release/feedback",
                "feedback/release/index", "collect/share/count", "log/init/active", "stat/log/sendImei", "video/ad/report", "video/ad/playerReport", "live/index/report"}) {
            on(rp, r -> report(r, rp));
        }
        for (String rp : AdReports.PATHS) {
            on(rp, r -> report(r, rp));
        }
        // requests (求片)
        on("ask/index/submit", r -> {
            User u = r.user();
            if (r.s("name").trim().isEmpty()) throw new Fail(400, "请填写片名");
            return obj("id", ask(u.uid(), obj("title", r.s("name").trim(), "act", r.s("person"), "cat", r.s("type"), "type", "1")).get("id"));
        });
        on("ask/index/record", r -> {
            User u = r.user();
            return asks(requests.stream().filter(q -> s(q, "uid").equals(u.uid())).sorted(Comparator.comparingInt((JsonObject q) -> q.get("id").getAsInt()).reversed())
                    .collect(Collectors.toList()), r);
        });
        // titles without video (test.example)
        on("news/douban/tvlist", r -> {
            String type = r.s("news_type"), last = r.s("last_tv_id");
            JsonArray a = new JsonArray();
            titles.stream().filter(t -> type.isEmpty() || type.equals("0") || type.equals(s(t, "news_type")))
                    .filter(t -> last.isEmpty() || last.equals("null") || s(t, "news_id").compareTo(last) > 0).limit(PAGE)
                    .forEach(t -> { JsonObject m = model(t); m.add("tv_id", t.get("news_id")); a.add(m); });
            return a;
        });
        on("news/douban/detail", r -> {
            JsonObject t = title(r.s("tv_id")), m = model(t);
            JsonArray act = new JsonArray(), images = new JsonArray();
            for (String name : s(t, "act").split(" ")) act.add(obj("name", name, "img", IMAGE + "act.png"));
            images.add(m.get("har_pic"));
            return obj("title", t.get("title"), "score", t.get("score"), "cat", t.get("cat"), "online_time", m.get("online_time"), "duration", t.get("duration"),
                    "desc", t.get("desc"), "ver_pic", m.get("ver_pic"), "act", act, "images", images,
                    "comments", doubanComments(s(t, "news_id"), 0));
        });
        on("news/douban/commentlist", r -> doubanComments(s(title(r.s("tv_id")), "news_id"), r.i("last_index", 0)));
        // Search
        on("video/index/tvListByFilterCon", r -> {
            JsonObject types = catalog.getAsJsonObject("types"), sorts = catalog.getAsJsonObject("filter_sorts");
            List<JsonObject> l = titles.stream().filter(t -> r.p.entrySet().stream().allMatch(e -> {
                String k = e.getKey(), v = e.getValue();
                if (v.isEmpty() || v.equals("全部") || v.equals("不限") || !(t.has(k) || k.equals("keyword") || k.equals("type"))) return true;
                return (k.equals("keyword") ? s(t, "title") + s(t, "act") + s(t, "dir") + s(t, "cat") + s(t, "tag")
                        : k.equals("type") ? s(types, s(t, "news_type")) : s(t, k)).contains(v);
            })).collect(Collectors.toList());
            if (sorts != null && sorts.has(r.s("base"))) l = sorted(l, s(sorts, r.s("base")));
            JsonArray a = models(page(l, r.page(), PAGE));
            return obj("list", a, "mFilterTVBeans", a);
        });
        // User centre, login, profile and settings
        on("login/loginthird", r -> {
            if (r.s("openid").isEmpty() || !r.s("source").matches("qq|wechat")) throw new Fail(400, "授权失败");
            String key = r.s("source") + ":" + r.s("openid");
            boolean fresh = !users.containsKey(key);
            User u = login(key);
            if (fresh) {
                u.info.addProperty("mobile", "");
                u.info.addProperty("nickname", ("qq".equals(r.s("source")) ? "QQ用户" : "微信用户") + u.uid());
            }
            return u.info.deepCopy();
        });
        on("safeauth/getUploadToken", r -> {
            User u = r.user();
            String pic = IMAGE + "avatar_" + u.uid() + "_" + nextId++ + ".png";
            u.info.addProperty("headpic", pic);
            u.info.addProperty("headerimage", pic);
            return u.info.deepCopy();
        });
        on("common/industry_list", r -> entry("industries"));
        // Welfare
        on("task/index/list", r -> {
            Welfare w = Welfare.of(r.user());
            JsonObject c = Welfare.conf();
            JsonArray a = new JsonArray();
            for (JsonObject t : list(c.getAsJsonArray("tasks"))) {
                JsonObject o = t.deepCopy();
                o.addProperty("status", w.status(t));
                o.addProperty("code", s(t, "button_status").equals("1") ? s(w.u.info, "code") : "");
                a.add(o);
            }
            return obj("active_hint", c.get("active_hint"), "rule", c.get("rule"), "cover_url", c.get("cover_url"),
                    "face_to_face_img", c.get("face_to_face_img"), "share_links", w.link(), "list", a);
        });
        on("user/coin/list", r -> {
            Welfare w = Welfare.of(r.user());
            int n = w.streak(), k = LocalDate.now().equals(w.signed) ? (n - 1) % 7 + 1 : n % 7;
            JsonArray a = new JsonArray();
            List<JsonObject> days = list(Welfare.conf().getAsJsonArray("sign"));
            for (int i = 0; i < days.size(); i++) {
                JsonObject d = days.get(i).deepCopy();
                d.addProperty("name", i < k ? "已签" : "第" + (i + 1) + "天");
                a.add(d);
            }
            return obj("list", a, "continuous_sign", String.valueOf(n));
        });
        on("user/coin/sign", r -> {
            Welfare w = Welfare.of(r.user());
            if (LocalDate.now().equals(w.signed)) throw new Fail(400, "今天已经签到过了，明天再来吧");
            w.streak = w.streak() + 1;
            w.signed = LocalDate.now();
            JsonArray days = Welfare.conf().getAsJsonArray("sign");
            int g = days.get((w.streak - 1) % days.size()).getAsJsonObject().get("monetary_amount").getAsInt();
            w.grant(g, 0, "签到奖励");
            return obj("monetary_amount", g);
        });
        on("task/index/taskcomplete", r -> {
            Welfare w = Welfare.of(r.user());
            JsonObject t = Welfare.task(r.s("type"));
            if (!s(t, "button_status").equals("4")) throw new Fail(400, "该任务不能直接领取");
            if (w.status(t).equals("1")) throw new Fail(400, "已经领取过了");
            w.done.put(s(t, "id"), LocalDate.now());
            w.grant(t);
            return null;
        });
        on("invite/index/master", r -> {
            User u = r.user();
            Welfare w = Welfare.of(u);
            String code = r.s("parent_code").trim();
            if (!w.parent.isEmpty()) throw new Fail(400, "已经填写过邀请码了");
            if (code.equals(s(u.info, "code"))) throw new Fail(400, "不能填写自己的邀请码");
            User p = users.values().stream().filter(x -> s(x.info, "code").equals(code)).findFirst().orElseThrow(() -> new Fail(400, "邀请码不存在"));
            w.parent = code;
            w.invited = now();
            w.grant(Welfare.task("16"));
            Welfare.of(p).friends.add(0, u);
            Welfare.of(p).grant(0, Welfare.fen(s(Welfare.conf(), "invite_money")), "邀请好友");
            return null;
        });
        on("user/coin/inviteFriends", r -> {
            Welfare w = Welfare.of(r.user());
            JsonObject c = Welfare.conf();
            String m = s(c, "invite_money"), sum = Welfare.yuan(Welfare.fen(m) * w.friends.size());
            JsonArray a = new JsonArray();
            for (User f : page(w.friends, r.page(), 10)) {
                a.add(obj("headerimage", s(f.info, "headerimage"), "nickname", s(f.info, "nickname"), "invite_time", String.valueOf(Welfare.of(f).invited),
                        "completed_progress", "1", "the_progress", "1", "amount", m, "status", "1"));
            }
            long active = w.friends.stream().filter(f -> Welfare.of(f).streak() > 0).count();
            return obj("title", obj("cumulative", String.valueOf(w.friends.size()), "active", String.valueOf(active), "expect", sum, "actual", sum,
                    "share_links", w.link(), "activities_that", c.get("activities_that"), "logo", c.get("invite_logo"),
                    "face_to_face_img", c.get("face_to_face_img")), "list", a);
        });
        on("user/coin/bill", r -> {
            Welfare w = Welfare.of(r.user());
            String type = r.s("type").equals("2") ? "2" : "1";
            JsonArray a = new JsonArray();
            page(w.bills.stream().filter(b -> s(b, "type").equals(type)).collect(Collectors.toList()), r.page(), 10).forEach(a::add);
            return obj("list", a, "exchange_rate", Welfare.conf().get("exchange_rate"), "money", Welfare.yuan(w.fen), "gold", String.valueOf(w.gold));
        });
        on("user/withdrawal/details", r -> {
            Welfare w = Welfare.of(r.user());
            JsonArray a = new JsonArray();
            for (JsonObject o : list(Welfare.conf().getAsJsonArray("withdraw"))) {
                a.add(obj("rmb", s(o, "rmb"), "status", o.has("first") && w.orders.isEmpty() ? "1" : "0"));
            }
            return obj("config_list", a, "desc", Welfare.conf().get("withdraw_desc"), "money", Welfare.yuan(w.fen),
                    "account", w.account.isEmpty() ? null : obj("alipay_username", w.name, "alipay_account", w.account));
        });
        on("user/withdrawal/exceAccountNumber", r -> {
            Welfare w = Welfare.of(r.user());
            if (r.s("alipay_username").trim().length() < 2 || r.s("alipay_account").length() != 11) throw new Fail(400, "请填写正确的姓名和账号");
            w.name = r.s("alipay_username").trim();
            w.account = r.s("alipay_account");
            return null;
        });
        on("user/withdrawal/withdrawal", r -> {
            Welfare w = Welfare.of(r.user());
            if (w.account.isEmpty()) throw new Fail(400, "请先绑定提现账号");
            if (!w.account.equals(r.s("alipay_account")) || !w.name.equals(r.s("alipay_username"))) throw new Fail(400, "提现账号与绑定账号不一致");
            JsonObject o = find(Welfare.conf().getAsJsonArray("withdraw"), "rmb", r.s("withdrawal_amount"), "提现金额不正确");
            if (o.has("first") && !w.orders.isEmpty()) throw new Fail(400, "新人专享仅可提现一次");
            int f = Welfare.fen(s(o, "rmb"));
            if (f > w.fen) throw new Fail(400, "余额不足");
            w.grant(0, -f, "提现");
            w.orders.add(0, obj("order_status", "0", "withdrawal_amount", s(o, "rmb"), "memo", "",
                    "create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
            return null;
        });
        on("user/withdrawal/orderList", r -> {
            Welfare w = Welfare.of(r.user());
            JsonArray a = new JsonArray();
            page(w.orders, r.page(), 10).forEach(a::add);
            return obj("info", "累计提现 " + Welfare.yuan(w.orders.stream().mapToInt(o -> Welfare.fen(s(o, "withdrawal_amount"))).sum()) + " 元", "list", a);
        });
        on("safeauth/bind", r -> {
            User u = r.user();
            String m = r.s("mobile");
            if (r.s("code").isEmpty() || !r.s("code").equals(codes.get(m))) throw new Fail(400, "验证码错误");
            if (users.containsKey(m) && users.get(m) != u) throw new Fail(400, "该手机号已绑定其他账号");
            codes.remove(m);
            boolean first = s(u.info, "mobile").isEmpty();
            u.info.addProperty("mobile", m);
            users.put(m, u);
            if (first) Welfare.of(u).grant(Welfare.task("8"));
            return null;
        });
        // Downloads (two definitions of each episode; the media host serves its playlist and segments)
        on("video/multidetail/multiDownload", r -> {
            JsonObject d = playLink(r, false);
            // A title of "segmented" downloads as segments of 10 minutes (cp_data formatList, one definition), no address list
            if (listed("segmented", s(d, "news_id"))) {
                JsonArray segs = new JsonArray();
                int minutes = Integer.parseInt(s(d, "duration"));
                for (int k = 0; k * 10 < minutes; k++) segs.add(obj("url", s(d, "wurl").replace(".m3u8", "_seg" + k + ".ts"), "duration", Math.min(10, minutes - k * 10) * 60));
                JsonArray formats = new JsonArray();
                formats.add(obj("def", "高清", "segs", segs));
                d.remove("url_list");
                d.addProperty("play_form", "3");
                d.addProperty("cp_id", "1");
                d.add("cp_data", obj("formatList", formats));
                return d;
            }
            String url = s(d, "wurl").replace(".m3u8", "_480.m3u8");
            d.getAsJsonArray("url_list").add(obj("surl", url, "wurl", url, "def_rate", "480", "def_name", "标清", "def_rank", "1"));
            return d;
        });
        // Browse
        on("video/index/filterConList", r -> {
            JsonArray types = new JsonArray(), sorts = new JsonArray();
            types.add("全部");
            catalog.getAsJsonObject("types").entrySet().forEach(e -> types.add(e.getValue()));
            entry("filter_sorts").getAsJsonObject().keySet().forEach(sorts::add);
            JsonArray a = new JsonArray();
            a.add(obj("name", "type", "values", types));
            a.add(obj("name", "base", "values", sorts));
            return a;
        });
        on("video/tv/weibonews", r -> {
            List<JsonObject> clips = new ArrayList<>();
            for (JsonObject t : sorted(titles, "read_count")) {
                for (int k = 1; k <= 2; k++) clips.add(clip(t, k));
            }
            JsonArray rooms = new JsonArray();
            if (r.page() == 1) list(catalog.getAsJsonArray("rooms")).stream().limit(1).forEach(m -> rooms.add(room(m, 2)));
            return obj("pageCount", (clips.size() + 9) / 10, "list", array(page(clips, r.page(), 10)), "room_list", rooms);
        });
        on("video/tv/weiboplay", r -> {
            String[] id = r.s("id").split("_");
            if (id.length != 2 || !id[1].matches("[12]")) throw new Fail(404, "视频不存在");
            return obj("play_url", MEDIA + "short/" + s(title(id[0]), "news_id") + "_" + id[1] + ".m3u8");
        });
        on("nineshow/room/hotList", r -> rooms("颜值", r.i("page", 0) + 1));
        on("nineshow/room/soundList", r -> rooms("交友", r.page()));
        // New album page and the hot tab's tabs
        on("news/special/newdetail", r -> {
            JsonObject al = find(catalog.getAsJsonArray("albums"), "id", r.s("special_id"), "专辑不存在");
            List<JsonObject> l = new ArrayList<>();
            al.getAsJsonArray("news_ids").forEach(id -> l.add(title(id.getAsString())));
            // text and back icon light on a dark background; movies two wide covers a row (style 3), the rest three posters (style 6)
            int bg = Integer.parseInt(s(al, "bg_color").substring(1), 16);
            boolean dark = ((bg >> 16) * 299 + (bg >> 8 & 255) * 587 + (bg & 255) * 114) / 1000 < 160;
            JsonObject info = obj("title", al.get("title"), "bg_color", al.get("bg_color"), "title_color", dark ? "#FFFFFF" : "#222222",
                    "font_color", dark ? "#FFFFFF" : "#333333", "subtitle_color", dark ? "#B3FFFFFF" : "#999999", "btnback", dark ? 1 : 0);
            JsonArray banners = new JsonArray(), sections = new JsonArray();
            for (JsonObject t : sorted(l, "read_count").subList(0, Math.min(3, l.size()))) {
                banners.add(obj("banner_id", t.get("news_id"), "type", "1", "title", t.get("title"), "jump_news_id", t.get("news_id"),
                        "tv_info", obj("news_id", t.get("news_id"), "news_type", t.get("news_type"), "har_pic", model(t).get("har_pic"), "score", t.get("score"))));
            }
            for (String type : l.stream().map(t -> s(t, "news_type")).collect(Collectors.toCollection(LinkedHashSet::new))) {
                JsonObject sec = obj("name", catalog.getAsJsonObject("types").get(type), "style", type.equals("2") ? "3" : "6");
                sec.add("tv_list", models(l.stream().filter(t -> s(t, "news_type").equals(type)).collect(Collectors.toList())));
                sections.add(sec);
            }
            return obj("special_info", info, "banner_list", banners, "column_list", sections);
        });
        on("news/tv/shortvideocolumn", r -> entry("hot_tabs"));
        // Comment and title reports
        on("comment/report/report", r -> {
            comment(r.s("comment_id"));
            find(catalog.getAsJsonArray("report_categories"), "id", r.s("cat_id"), "举报类型不存在");
            return report(r, "comment/report/report");
        });
        on("report/index", r -> {
            title(r.s("news_id"));
            if (r.s("tag").isEmpty()) throw new Fail(400, "请选择举报类型");
            if (r.s("content").trim().length() < 10) throw new Fail(400, "内容过短");
            return report(r, "report/index");
        });
        // Request community
        on("community/index/list", r -> {
            Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject q) -> q.get("id").getAsInt()).reversed();
            Comparator<JsonObject> by = newest;
            switch (r.s("sort")) {
                case "0": by = Comparator.comparing((JsonObject q) -> s(q, "is_top")).reversed().thenComparing(newest); break;
                case "2": by = Comparator.comparingLong((JsonObject q) -> askComments(q).size()).reversed().thenComparing(newest); break;
                case "3": by = Comparator.comparingInt((JsonObject q) -> askComments(q).stream().mapToInt(c -> c.get("comment_id").getAsInt()).max().orElse(0)).reversed().thenComparing(newest); break;
            }
            return asks(requests.stream().sorted(by).collect(Collectors.toList()), r);
        });
        on("community/index/detail", r -> {
            JsonObject q = askOf(r.s("id"));
            q.addProperty("read_count", String.valueOf(q.get("read_count").getAsInt() + 1));
            return askView(q);
        });
        on("community/index/replyCount", r -> {
            User u = r.optUser();
            int last = forumComments.stream().mapToInt(c -> c.get("comment_id").getAsInt()).max().orElse(0);
            long n = u == null ? 0 : forumComments.stream().filter(c -> !s(c, "uid").equals(u.uid()) && s(askOf(s(c, "ask_id")), "uid").equals(u.uid())
                    && c.get("comment_id").getAsInt() > replySeen.getOrDefault(u.uid(), 0)).count();
            if (u != null && "1".equals(r.s("type"))) replySeen.put(u.uid(), last);
            JsonArray types = new JsonArray();
            catalog.getAsJsonObject("types").entrySet().forEach(e -> types.add(e.getValue()));
            return obj("ask_type", types, "reply_count", String.valueOf(n), "all_ask_count", String.valueOf(requests.size()));
        });
        on("community/comment/list", r -> {
            JsonObject q = askOf(r.s("id"));
            User u = r.optUser();
            List<JsonObject> l = askComments(q);
            Collections.reverse(l);
            JsonArray a = new JsonArray();
            for (JsonObject c : page(l, r.page(), 10)) {
                JsonObject v = c.deepCopy();
                v.addProperty("is_author", s(c, "uid").equals(s(q, "uid")) ? "1" : "0");
                v.addProperty("can_delete", u != null && s(c, "uid").equals(u.uid()) ? "1" : "0");
                a.add(v);
            }
            return a.size() == 0 ? new JsonPrimitive("") : a;
        });
        on("community/comment/publish", r -> {
            User u = r.user();
            JsonObject q = askOf(r.s("id"));
            if (!"1".equals(s(q, "can_comment"))) throw new Fail(400, "该求片已关闭评论");
            if (r.s("content").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
            JsonObject c = obj("comment_id", String.valueOf(nextId++), "ask_id", q.get("id"), "uid", u.uid(), "deviceid", r.s("deviceid"),
                    "nickname", s(u.info, "nickname"), "content", r.s("content").trim(), "comment_time", String.valueOf(now()), "head_img", u.info.get("headerimage"));
            if (!"0".equals(r.s("parent_id"))) {
                JsonObject p = forumComments.stream().filter(x -> s(x, "comment_id").equals(r.s("parent_id")) && s(x, "ask_id").equals(s(q, "id")))
                        .findFirst().orElseThrow(() -> new Fail(404, "评论不存在"));
                c.add("main_comment", obj("nickname", p.get("nickname"), "content", p.get("content")));
            }
            forumComments.add(c);
            return obj("comment_id", c.get("comment_id"));
        });
        on("community/comment/delete", r -> {
            User u = r.user();
            JsonObject c = forumComments.stream().filter(x -> s(x, "comment_id").equals(r.s("comment_id"))).findFirst().orElseThrow(() -> new Fail(404, "评论不存在"));
            if (!s(c, "uid").equals(u.uid())) throw new Fail(403, "只能删除自己的评论");
            forumComments.remove(c);
            return null;
        });
    }

    /** A short clip of a title: k is 1 or 2; its id is news_id + "_" + k. */
    private static JsonObject clip(JsonObject t, int k) {
        String id = s(t, "news_id");
        JsonObject share = entry("share").getAsJsonObject().deepCopy();
        share.addProperty("share_title", s(t, "title"));
        return obj("id", id + "_" + k, "news_id", id, "news_type", Integer.parseInt(SEARCH_TYPES.getOrDefault(s(t, "news_type"), "12")), "news_title", t.get("title"),
                "news_cat", t.get("cat"), "news_x_img", IMAGE + id + "_v.png", "play_num", t.get("read_count").getAsInt() / k, "total_count", total(t),
                "orientation", 0, "video_title", s(t, "title") + " 精彩片段" + k, "video_img", IMAGE + id + "_h.png", "playlink_number", total(t),
                "video_url", "", "video_duration", "03:0" + k, "share_info", share);
    }

    private static JsonObject room(JsonObject m, int index) {
        return obj("rid", m.get("rid"), "nickname", m.get("nickname"), "usercount", m.get("usercount"), "index", index,
                "phonehallposter", IMAGE + "room_" + s(m, "rid") + ".png");
    }

    private static JsonArray rooms(String kind, int page) {
        JsonArray a = new JsonArray();
        page(sorted(list(catalog.getAsJsonArray("rooms")).stream().filter(m -> s(m, "kind").equals(kind)).collect(Collectors.toList()), "usercount"), page, PAGE)
                .forEach(m -> a.add(room(m, 0)));
        return a;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** A page of a title's comments from index from on, as the title page without video reads them. */
    private static JsonArray doubanComments(String id, int from) {
        List<Comment> l = comments.stream().filter(c -> c.newsId.equals(id)).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, from); i < l.size() && a.size() < PAGE; i++) {
            a.add(obj("index", i + 1, "avatar_img", IMAGE + "avatar.png", "avatar_name", l.get(i).nickname,
                    "comment_time", String.valueOf(l.get(i).time), "content", l.get(i).content));
        }
        return a;
    }

    private static JsonElement entry(String key) {
        if (!catalog.has(key)) throw new Fail(404, "暂无数据");
        return catalog.get(key);
    }

    private static User login(String mobile) {
        User u = users.computeIfAbsent(mobile, User::new);
        u.info.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return u;
    }

    private static JsonObject column(String id) {
        return find(catalog.getAsJsonArray("columns"), "column_id", id, "栏目不存在");
    }

    private static List<JsonObject> titlesOf(JsonObject column) {
        String type = s(column, "news_type");
        if (!column.has("news_type")) return new ArrayList<>();
        return titles.stream().filter(t -> type.equals("0") || type.equals(s(t, "news_type"))).collect(Collectors.toList());
    }

    /** A section id is column_id + "_" + its index in the column; its list is the column's titles in the section's order. */
    private static List<JsonObject> section(String id) {
        String[] p = id.split("_");
        List<JsonObject> secs = list(column(p[0]).getAsJsonArray("sections"));
        int i = p.length < 2 || !p[1].matches("\\d+") ? -1 : Integer.parseInt(p[1]);
        if (i < 0 || i >= secs.size()) throw new Fail(404, "版块不存在");
        return sorted(titlesOf(column(p[0])), s(secs.get(i), "sort"));
    }

    /** Whether the catalog's list under key names the value. */
    private static boolean listed(String key, String value) {
        return catalog.has(key) && catalog.get(key).toString().contains('"' + value + '"');
    }

    private static JsonObject title(String id) {
        return titles.stream().filter(t -> s(t, "news_id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "视频不存在"));
    }

    private static int total(JsonObject t) {
        return Integer.parseInt(s(t, "total_count"));
    }

    private static JsonObject model(JsonObject t) {
        JsonObject m = t.deepCopy();
        String id = s(t, "news_id");
        for (String k : new String[]{"ver_pic", "cdn_ver_pic"}) m.addProperty(k, IMAGE + id + "_v.png");
        for (String k : new String[]{"har_pic", "cdn_har_pic"}) m.addProperty(k, IMAGE + id + "_h.png");
        long online = LocalDate.of(Integer.parseInt(s(t, "pubdate")), 1, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        m.addProperty("online_time", online);
        m.addProperty("newest_online_time", online);
        m.addProperty("up_count", s(t, "total_count"));
        m.addProperty("hit_count", t.get("read_count").getAsInt());
        return m;
    }

    private static JsonArray models(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(t -> a.add(model(t)));
        return a;
    }

    private static JsonObject episode(JsonObject t, int n) {
        JsonObject e = model(t);
        e.addProperty("pl_id", s(t, "news_id") + "_" + n);
        e.addProperty("playlink_num", String.valueOf(n));
        e.addProperty("title", total(t) == 1 ? s(t, "title") : "第" + n + "集");
        e.addProperty("name", e.get("title").getAsString());
        e.addProperty("mpl_id", "");
        return e;
    }

    private static JsonObject playLink(Req r, boolean play) {
        JsonObject t = title(r.s("news_id"));
        int n = r.i("playlink_num", 0);
        if (n < 1 || n > total(t)) throw new Fail(404, "剧集不存在");
        String id = s(t, "news_id"), url = MEDIA + "play/" + id + "/" + n + ".m3u8", form = t.has("play_form") ? s(t, "play_form") : "1";
        if (listed("play_errors", id)) throw new Fail(500, "解析失败");
        JsonArray urls = new JsonArray();
        urls.add(obj("surl", url, "wurl", url, "def_rate", "720", "def_name", "高清", "def_rank", "2"));
        User u = r.optUser();
        if (play && u != null) {
            JsonObject old = u.history.remove(id);
            u.history.put(id, obj("pl_id", id + "_" + n, "current", String.valueOf(n), "read_time", now(),
                    "play_seconds", old != null && s(old, "current").equals(String.valueOf(n)) ? s(old, "play_seconds") : "0"));
        }
        return obj("news_id", id, "playlink_num", String.valueOf(n), "pl_id", id + "_" + n, "mpl_id", "", "title", episode(t, n).get("title"),
                "play_form", form, "is_screen", t.has("is_screen") ? t.get("is_screen") : 0, "site", "1", "site_name", "本站", "show_site_name", "本站", "show_site_logo", "", "duration", t.get("duration"),
                "retry_num", 0, "next_num", 0, "is_down", 1, "wurl", form.equals("2") ? MEDIA + "web/" + id + ".html" : url, "url_list", urls);
    }

    private static JsonArray videos(LinkedHashMap<String, JsonObject> marks, Req r) {
        List<String> ids = new ArrayList<>(marks.keySet());
        Collections.reverse(ids);
        JsonArray a = new JsonArray();
        for (String id : page(ids, r.page(), PAGE)) {
            JsonObject t = title(id), v = model(t);
            for (Map.Entry<String, JsonElement> e : marks.get(id).entrySet()) v.add(e.getKey(), e.getValue());
            v.addProperty("total_seconds", String.valueOf(Integer.parseInt(s(t, "duration")) * 60));
            v.add("duration", v.get("total_seconds"));
            v.addProperty("time", s(marks.get(id), marks.get(id).has("read_time") ? "read_time" : "collect_time"));
            JsonArray pic = new JsonArray();
            pic.add(s(v, "har_pic"));
            v.add("pic", pic);
            v.addProperty("nickname", s(t, "dir"));
            a.add(v);
        }
        return a;
    }

    private static JsonElement remove(LinkedHashMap<String, JsonObject> marks, String ids) {
        if (ids == null) marks.clear(); else marks.keySet().removeAll(Arrays.asList(ids.split(",")));
        return null;
    }

    private static JsonElement report(Req r, String path) {
        Map<String, String> m = new HashMap<>(r.p);
        m.put("path", path);
        reports.add(m);
        return null;
    }

    /** Search results: the type codes the result list reads, the keyword marked red, its last two episodes (a variety lists them). */
    private static JsonArray found(List<JsonObject> l, String kw) {
        JsonArray a = new JsonArray();
        for (JsonObject t : l) {
            JsonObject m = model(t);
            m.addProperty("news_type", SEARCH_TYPES.getOrDefault(s(t, "news_type"), s(t, "news_type")));
            for (String k : new String[]{"title", "act"}) m.addProperty(k, s(t, k).replace(kw, "<span style=\"color:red\">" + kw + "</span>"));
            JsonArray mpl = new JsonArray();
            for (int n = total(t); n > 0 && mpl.size() < 2; n--) mpl.add(episode(t, n));
            m.add("mpl_list", mpl);
            a.add(m);
        }
        return a;
    }

    private static JsonObject hot(String title, List<String> words) {
        JsonArray a = new JsonArray();
        words.forEach(w -> a.add(obj("title", w)));
        return obj("title", title, "word_list", a);
    }

    private static JsonObject channel(String vid) {
        return find(catalog.getAsJsonObject("live").getAsJsonArray("channels"), "vid", vid, "频道不存在");
    }

    /** A day's programmes of a channel (0 today, -1 yesterday ...), one an hour, cycling its catalog list; now is 0 past, 1 playing, 2 to come. */
    private static List<JsonObject> schedule(JsonObject ch, int days) {
        JsonArray progs = ch.getAsJsonArray("programs");
        List<JsonObject> day = new ArrayList<>();
        long midnight = LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), t = now();
        for (int h = 0; h < 24; h++) {
            long start = midnight + h * 3600L;
            day.add(obj("cont_id", s(ch, "vid") + "_" + start, "title", progs.get(Math.floorMod(h + days * 24, progs.size())), "start_time", String.valueOf(start),
                    "end_time", String.valueOf(start + 3600), "start_hours", String.format("%02d:00", h), "end_hours", String.format("%02d:00", (h + 1) % 24),
                    "now", t < start ? "2" : t < start + 3600 ? "1" : "0"));
        }
        return day;
    }

    private static JsonArray comments(Predicate<Comment> which, boolean newestFirst, Req r) {
        User u = r.optUser();
        List<Comment> l = comments.stream().filter(which).collect(Collectors.toList());
        if (newestFirst) Collections.reverse(l);
        JsonArray a = new JsonArray();
        for (Comment c : page(l, r.page(), PAGE)) {
            List<Comment> replies = comments.stream().filter(x -> x.parent.equals(c.id)).collect(Collectors.toList());
            Comment last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
            a.add(obj("comment_id", c.id, "uid", c.uid, "nickname", c.nickname, "content", c.content, "comment_time", String.valueOf(c.time),
                    "headerimage", IMAGE + "avatar.png", "headerimage_bz", IMAGE + "avatar.png", "is_admire", u != null && c.likes.contains(u.uid()) ? 1 : 0,
                    "admire_count", c.likes.size(), "comment_count", replies.size(), "firm_finish", 0, "idcard_finish", 0,
                    "sub_comment", last == null ? "" : obj("nickname", last.nickname, "content", last.content)));
        }
        return a;
    }

    private static Comment comment(String id) {
        return comments.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "评论不存在"));
    }

    /** Adds a request (type 1) or notice (type 2): a title the catalog holds is solved (2) and names it, else it is open (1); a notice is 4. */
    private static JsonObject ask(String uid, JsonObject in) {
        JsonObject q = obj("id", String.valueOf(nextId++), "uid", uid, "add_time", String.valueOf(now()), "read_count", "0", "is_top", "0", "can_comment", "1",
                "link_type", "0", "link_title", "", "link_url", "", "act", "", "cat", "", "desc", "", "news_id", "");
        in.entrySet().forEach(e -> { if (!e.getKey().equals("comments")) q.add(e.getKey(), e.getValue()); });
        JsonObject t = titles.stream().filter(x -> s(x, "title").equals(s(q, "title"))).findFirst().orElse(null);
        q.addProperty("ask_status", "2".equals(s(q, "type")) ? "4" : t == null ? "1" : "2");
        if (t != null) q.add("news_id", t.get("news_id"));
        requests.add(q);
        return q;
    }

    private static JsonObject askOf(String id) {
        return requests.stream().filter(q -> s(q, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "求片不存在"));
    }

    private static List<JsonObject> askComments(JsonObject q) {
        return forumComments.stream().filter(c -> s(c, "ask_id").equals(s(q, "id"))).collect(Collectors.toList());
    }

    private static JsonObject askView(JsonObject q) {
        JsonObject v = q.deepCopy();
        v.addProperty("comment_count", String.valueOf(askComments(q).size()));
        return v;
    }

    /** Rows of status (0 all, 1 open, 2 solved) after the row last_id, ten a page; no rows answer empty data. */
    private static JsonElement asks(List<JsonObject> l, Req r) {
        String status = r.s("status").isEmpty() ? "0" : r.s("status");
        List<JsonObject> rows = l.stream().filter(q -> status.equals("0") || status.equals(s(q, "ask_status"))).collect(Collectors.toList());
        int from = rows.indexOf(rows.stream().filter(q -> s(q, "id").equals(r.s("last_id"))).findFirst().orElse(null)) + 1;
        JsonArray a = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + 10)).forEach(q -> a.add(askView(q)));
        return a.size() == 0 ? new JsonPrimitive("") : a;
    }

    private static JsonObject find(JsonArray a, String key, String value, String missing) {
        return list(a).stream().filter(o -> s(o, key).equals(value)).findFirst().orElseThrow(() -> new Fail(404, missing));
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparingDouble((JsonObject t) -> Double.parseDouble(s(t, key))).reversed());
        return c;
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), (page - 1) * Math.max(1, size));
        return l.subList(from, Math.min(l.size(), from + Math.max(1, size)));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> { if (e.isJsonObject()) l.add(e.getAsJsonObject()); });
        return l;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Builds an object from key, value pairs; values are JSON elements, strings, numbers or booleans. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        /** The user the request's token names: 401 without a token, 1602 for a token nobody holds. */
        User user() {
            if (s("token").isEmpty()) throw new Fail(401, "请先登录");
            return users.values().stream().filter(u -> s("token").equals(ApiServer.s(u.info, "token"))).findFirst()
                    .orElseThrow(() -> new Fail(1602, "登录已失效，请重新登录"));
        }

        User optUser() {
            try {
                return user();
            } catch (Fail f) {
                return null;
            }
        }
    }

    private static class User {
        final String mobile;
        final JsonObject info;
        String password;
        final LinkedHashMap<String, JsonObject> history = new LinkedHashMap<>(), favs = new LinkedHashMap<>();
        final Set<String> admired = new HashSet<>(), liveFavs = new HashSet<>();

        User(String mobile) {
            this.mobile = mobile;
            String uid = String.valueOf(10000 + users.size() + 1);
            info = obj("uid", uid, "token", "", "mobile", mobile, "nickname", "用户" + mobile.substring(mobile.length() - 4),
                    "headerimage", IMAGE + "avatar.png", "headpic", IMAGE + "avatar.png", "gold", "0", "money", "0.00", "code", uid,
                    "sex", 0, "city", "", "birthday", "", "signature", "", "firm_finish", 0, "idcard_finish", 0);
            JsonObject share = catalog.getAsJsonObject("share").deepCopy();
            share.addProperty("share_url", s(share, "share_url") + "?code=" + uid);
            info.add("share_info", share);
        }

        String uid() {
            return s(info, "uid");
        }
    }

    private static class Comment {
        final String id, newsId, uid, nickname, parent, content;
        final long time = now();
        final Set<String> likes = new HashSet<>();

        Comment(String newsId, String uid, String nickname, String parent, String content) {
            this.id = String.valueOf(nextId++);
            this.newsId = newsId;
            this.uid = uid;
            this.nickname = nickname;
            this.parent = parent;
            this.content = content;
        }
    }

    /** The app sends passwords in the com.goodl.aes format (CommonUtils.aesEncrypt). */
    static String password(Req r) {
        String p = r.s("password");
        return new AesDecryptor().decrypt(AesUtils.digest(p), p);
    }

    /** One user's welfare state: gold, cash in fen, sign-in streak, tasks done, inviter, friends, payout account, bills, withdrawals. */
    private static class Welfare {
        static final Map<User, Welfare> all = new java.util.WeakHashMap<>();
        final User u;
        int gold, fen, streak;
        long invited;
        LocalDate signed;
        String parent = "", name = "", account = "";
        final Map<String, LocalDate> done = new HashMap<>();
        final List<User> friends = new ArrayList<>();
        final List<JsonObject> bills = new ArrayList<>(), orders = new ArrayList<>();

        Welfare(User u) {
            this.u = u;
        }

        static Welfare of(User u) {
            return all.computeIfAbsent(u, Welfare::new);
        }

        static JsonObject conf() {
            return catalog.getAsJsonObject("welfare");
        }

        static JsonObject task(String id) {
            return find(conf().getAsJsonArray("tasks"), "id", id, "任务不存在");
        }

        static int fen(String yuan) {
            return yuan.isEmpty() ? 0 : new java.math.BigDecimal(yuan).movePointRight(2).intValue();
        }

        static String yuan(int fen) {
            return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
        }

        /** The streak still running: the last sign-in was today or yesterday. */
        int streak() {
            return signed != null && !signed.isBefore(LocalDate.now().minusDays(1)) ? streak : 0;
        }

        /** "1" done: code entered / phone bound, signed today, reward claimed (today, or ever for a once-only one). */
        String status(JsonObject t) {
            switch (s(t, "button_status")) {
                case "2":
                    return (s(t, "id").equals("16") ? parent : s(u.info, "mobile")).isEmpty() ? "0" : "1";
                case "3":
                    return LocalDate.now().equals(signed) ? "1" : "0";
                case "4":
                    LocalDate d = done.get(s(t, "id"));
                    return d != null && (t.has("once") || d.equals(LocalDate.now())) ? "1" : "0";
                default:
                    return "0";
            }
        }

        /** Adds gold and cash (negative to take), writes a bill for each and the balances into the user's info. */
        void grant(int g, int f, String title) {
            gold += g;
            fen += f;
            String time = String.valueOf(now());
            if (g != 0) bills.add(0, obj("getNumber", String.valueOf(Math.abs(g)), "title", title, "time", time, "symbol", g > 0 ? 1 : 2, "type", "1"));
            if (f != 0) bills.add(0, obj("getNumber", yuan(Math.abs(f)), "title", title, "time", time, "symbol", f > 0 ? 1 : 2, "type", "2"));
            u.info.addProperty("gold", String.valueOf(gold));
            u.info.addProperty("money", yuan(fen));
        }

        void grant(JsonObject task) {
            grant(task.has("gold") ? task.get("gold").getAsInt() : 0, fen(s(task, "money")), s(task, "name"));
        }

        String link() {
            return s(u.info.getAsJsonObject("share_info"), "share_url");
        }
    }
}
