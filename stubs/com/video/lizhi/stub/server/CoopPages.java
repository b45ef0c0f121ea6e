// Stand-in for the cooperative store's hosts (cooperative.example, webstore.example, tasks.example and their sandbox
// hosts), handed here by ApiServer: the SDK entry checks the launch and moves on to the store page; the store lists
// the tasks of coop.json with the user's points; the hidden task page gives the task list pages to the app's bridge
// and posts the completion report, which is kept in memory and answered with the reward.
package com.video.lizhi.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CoopPages {
    private static final int PAGE = 5;
    private static final String IMAGE = "http://image.videoapp.example/pic/news";
    private static JsonObject data;
    private static final Map<String, Set<String>> done = new HashMap<>();
    private static final Map<String, Integer> points = new HashMap<>();

    /** Answers a request for one of the store's hosts; false for any other host. */
    static boolean handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
        if (!host.matches("(.+\\.)?(cooperative|webstore|tasks)\\.example")) return false;
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String kv : uri.getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String type = "text/html; charset=utf-8", out;
        synchronized (CoopPages.class) {
            try {
                if (data == null) {
                    try (InputStreamReader in = new InputStreamReader(CoopPages.class.getResourceAsStream("coop.json"), StandardCharsets.UTF_8)) {
                        data = new JsonParser().parse(in).getAsJsonObject();
                    }
                }
                String path = uri.getPath();
                if (path.equals("/transfer/sdk/into")) {
                    if (empty(q.get("appKey")) || empty(q.get("deviceIdentify"))) {
                        status = 400;
                        out = page("参数错误", "<p>缺少 appKey 或 deviceIdentify</p>");
                    } else {
                        String user = empty(q.get("userId")) ? q.get("deviceIdentify") : q.get("userId");
                        ex.getResponseHeaders().set("Location", "http://webstore.example/store?userId=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
                                + "&nickName=" + URLEncoder.encode(String.valueOf(q.get("nickName")), StandardCharsets.UTF_8));
                        status = 302;
                        out = "";
                    }
                } else if (path.equals("/store")) {
                    String user = String.valueOf(q.get("userId"));
                    JsonArray configs = new JsonArray();
                    StringBuilder list = new StringBuilder();
                    for (JsonElement e : data.getAsJsonArray("tasks")) {
                        JsonObject t = e.getAsJsonObject().deepCopy();
                        boolean finished = done.getOrDefault(user, Set.of()).contains(t.get("taskId").getAsString());
                        t.addProperty("userId", user);
                        t.addProperty("comStatus", finished ? 1 : 0);
                        t.addProperty("topDes", "阅读" + t.get("numNews") + "篇资讯、点击" + t.get("numAdvert") + "个广告并停留" + t.get("timeMin") + "秒，奖励" + t.get("reward") + "积分");
                        t.addProperty("dfPageTypeFlow", "task_flow");
                        list.append("<li><button onclick='start(").append(configs.size()).append(")'>").append(esc(t.get("taskTitle").getAsString()))
                                .append("</button> +").append(t.get("reward")).append(finished ? " 已完成" : "").append("</li>");
                        configs.add(t);
                    }
                    out = page("合作商城", "<p>" + esc(String.valueOf(q.get("nickName"))) + " 积分 " + points.getOrDefault(user, 0) + "</p><ul>" + list + "</ul>"
                            + "<script>var tasks=" + js(configs) + ";"
                            + "function start(i){flsBridge.clientCallTaskStart(JSON.stringify(tasks[i]),tasks[i].taskId)}"
                            + "function clientCallWebviewBackClose(c){location.reload()}"
                            + "function clientCallCanBack(){flsBridge.flsGoBackOrForward(-1)}"
                            + "function clientCallCanClose(){flsBridge.flsClose()}</script>");
                } else if (path.equals("/advert/task/con/transition")) {
                    out = page("任务", "<script>var page=0;"
                            + "function clientBackTaskConMore(c){var x=new XMLHttpRequest();x.open('GET','/advert/task/con/list?page='+(page++)+'&config='+encodeURIComponent(c));"
                            + "x.onload=function(){flsBridge.clientCallTaskStart(c,x.responseText)};x.send()}"
                            + "function clientBackTaskComplete(c){var x=new XMLHttpRequest();x.open('POST','/advert/task/complete');"
                            + "x.onload=function(){flsBridge.flsShowSignAd(x.responseText,x.responseText)};x.send(c)}</script>");
                } else if (path.equals("/advert/task/con/list")) {
                    JsonObject config = new JsonParser().parse(String.valueOf(q.get("config"))).getAsJsonObject();
                    JsonArray news = data.getAsJsonArray("news"), items = new JsonArray();
                    int from = Integer.parseInt(q.getOrDefault("page", "0")) * PAGE;
                    for (int i = from; i < Math.min(from + PAGE, news.size()); i++) {
                        JsonObject n = news.get(i).getAsJsonObject().deepCopy();
                        n.addProperty("type", "news");
                        n.addProperty("url", "http://tasks.example/news/" + i);
                        JsonArray images = new JsonArray();
                        for (int k = 0; k < n.get("imgCount").getAsInt(); k++) images.add(IMAGE + i + "_" + k + ".png");
                        n.add("images", images);
                        items.add(n);
                        if (i == from + 1 && config.get("numAdvert").getAsInt() > 0) {
                            JsonObject ad = new JsonObject();
                            ad.addProperty("type", "advert");
                            items.add(ad);
                        }
                    }
                    type = "application/json; charset=utf-8";
                    out = items.toString();
                } else if (path.equals("/advert/task/complete")) {
                    JsonObject config = new JsonParser().parse(body).getAsJsonObject();
                    String user = config.get("userId").getAsString(), task = config.get("taskId").getAsString();
                    JsonObject result = new JsonObject();
                    result.addProperty("taskId", task);
                    result.addProperty("pageTypeFlow", "task_flow");
                    if (done.computeIfAbsent(user, k -> new HashSet<>()).add(task)) {
                        int reward = reward(task);
                        points.merge(user, reward, Integer::sum);
                        result.addProperty("status", "success");
                        result.addProperty("money", String.valueOf(reward));
                        result.addProperty("moneyTip", "获得" + reward + "积分");
                    } else {
                        result.addProperty("status", "done");
                        result.addProperty("money", "0");
                        result.addProperty("moneyTip", "任务已完成");
                    }
                    type = "application/json; charset=utf-8";
                    out = result.toString();
                } else if (path.matches("/news/\\d+") && Integer.parseInt(path.substring(6)) < data.getAsJsonArray("news").size()) {
                    String title = data.getAsJsonArray("news").get(Integer.parseInt(path.substring(6))).getAsJsonObject().get("title").getAsString();
                    out = page(esc(title), "<h3>" + esc(title) + "</h3><p>" + esc(title) + "。</p>");
                } else {
                    status = 404;
                    out = page("404", "<p>404 " + esc(path) + "</p>");
                }
            } catch (RuntimeException e) {
              status = 400;
              type = "text/plain; charset=utf-8";
              out = String.valueOf(e);
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
        return true;
    }

    private static int reward(String taskId) {
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(taskId)) return e.getAsJsonObject().get("reward").getAsInt();
        }
        return 0;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String js(JsonElement e) {
        return e.toString().replace("</", "<\\/");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
