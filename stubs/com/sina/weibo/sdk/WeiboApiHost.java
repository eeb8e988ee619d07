// Stand-in for the Weibo API host (it can't be had here): answers the API calls the Weibo bridge
// makes from the users, follows, statuses, comments and favourites put into it, on 127.0.0.1; a
// call needs a token the sign-in stand-in (SsoHandler) handed out. Images lie under /img/.
package com.sina.weibo.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WeiboApiHost {

    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Set<String> follows = new LinkedHashSet<String>();
    private final List<JsonObject> statuses = new ArrayList<JsonObject>();
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
    private final byte[] image;
    private HttpServer server;

    /** image: the bytes every /img/ address gives. */
    public WeiboApiHost(byte[] image) {
        this.image = image;
    }

    public synchronized void addUser(String id, String screenName, String location, String description) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("screen_name", screenName);
        user.addProperty("location", location);
        user.addProperty("description", description);
        user.addProperty("gender", "n");
        user.addProperty("profile_image_url", address() + "/img/user" + id + ".png");
        user.addProperty("created_at", date(new Date(0)));
        user.addProperty("verified", false);
        users.put(id, user);
    }

    /** follower follows followed. */
    public synchronized void follow(String follower, String followed) {
        follows.add(follower + ">" + followed);
    }

    public synchronized void addStatus(String id, String uid, String text, String retweetedId) {
        JsonObject status = new JsonObject();
        status.addProperty("id", id);
        status.addProperty("uid", uid);
        status.addProperty("text", text);
        status.addProperty("source", "<a href=\"\">Weibo</a>");
        status.addProperty("created_at", date(new Date()));
        if (retweetedId != null) {
            status.addProperty("retweeted", retweetedId);
        }
        statuses.add(status);
    }

    public synchronized void addComment(String id, String statusId, String uid, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id);
        comment.addProperty("status", statusId);
        comment.addProperty("uid", uid);
        comment.addProperty("text", text);
        comment.addProperty("created_at", date(new Date()));
        comments.add(comment);
    }

    public synchronized List<String> favoritesOf(String uid) {
        return new ArrayList<String>(favs(uid));
    }

    public synchronized boolean hasStatus(String id) {
        return status(id) != null;
    }

    private static String date(Date date) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(date);
    }

    private String address() {
        return server == null ? "" : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the host on a free port of 127.0.0.1 and returns its API address. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        for (JsonObject user : users.values()) {
            user.addProperty("profile_image_url", address() + "/img/user" + user.get("id").getAsString() + ".png");
        }
        return address() + "/2";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            query = out.toString("UTF-8");
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", image);
            return;
        }
        Map<String, String> params = params(exchange);
        JsonObject result;
        int code = 200;
        synchronized (this) {
            String me = SsoHandler.issued.get(String.valueOf(params.get("access_token")));
            if (me == null) {
                code = 403;
                result = error("invalid_access_token");
            } else {
                result = call(path.replaceFirst("^/2/", ""), params, me);
                if (result == null) {
                    code = 400;
                    result = error("no such call or item");
                }
            }
        }
        send(exchange, code, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject status(String id) {
        for (JsonObject status : statuses) {
            if (status.get("id").getAsString().equals(id)) {
                return status;
            }
        }
        return null;
    }

    private Set<String> favs(String uid) {
        Set<String> set = favorites.get(uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            favorites.put(uid, set);
        }
        return set;
    }

    /** A status as the API gives it to me. */
    private JsonObject shown(JsonObject status, String me) {
        JsonObject shown = status.deepCopy();
        JsonObject user = users.get(status.get("uid").getAsString());
        JsonObject author = new JsonObject();
        author.addProperty("id", user.get("id").getAsString());
        author.addProperty("screen_name", user.get("screen_name").getAsString());
        author.addProperty("profile_image_url", user.get("profile_image_url").getAsString());
        shown.add("user", author);
        shown.addProperty("screen_name", user.get("screen_name").getAsString());
        shown.addProperty("favorited", favs(me).contains(status.get("id").getAsString()));
        int reposts = 0;
        for (JsonObject other : statuses) {
            if (other.has("retweeted") && other.get("retweeted").getAsString().equals(status.get("id").getAsString())) {
                reposts++;
            }
        }
        shown.addProperty("reposts_count", reposts);
        int said = 0;
        for (JsonObject comment : comments) {
            if (comment.get("status").getAsString().equals(status.get("id").getAsString())) {
                said++;
            }
        }
        shown.addProperty("comments_count", said);
        shown.remove("retweeted");
        if (status.has("retweeted") && status(status.get("retweeted").getAsString()) != null) {
            JsonObject original = status(status.get("retweeted").getAsString());
            JsonObject retweeted = new JsonObject();
            retweeted.addProperty("screen_name", users.get(original.get("uid").getAsString()).get("screen_name").getAsString());
            retweeted.addProperty("text", original.get("text").getAsString());
            shown.add("retweeted_status", retweeted);
        }
        return shown;
    }

    private interface Match {
        boolean is(JsonObject status);
    }

    /** The statuses that match, newest first, count of them at most. */
    private JsonObject timeline(Map<String, String> params, String me, Match match) {
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        JsonArray list = new JsonArray();
        for (int i = statuses.size() - 1; i >= 0 && list.size() < count; i--) {
            if (match.is(statuses.get(i))) {
                list.add(shown(statuses.get(i), me));
            }
        }
        JsonObject result = new JsonObject();
        result.add("statuses", list);
        result.addProperty("total_number", list.size());
        return result;
    }

    private JsonObject users(String uid, boolean followed, Map<String, String> params) {
        if (!users.containsKey(uid)) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (String follow : follows) {
            String[] pair = follow.split(">");
            if (followed ? pair[0].equals(uid) : pair[1].equals(uid)) {
                list.add(counted(followed ? pair[1] : pair[0]));
            }
        }
        JsonObject result = new JsonObject();
        result.add("users", list);
        result.addProperty("total_number", list.size());
        return result;
    }

    private JsonObject counted(String uid) {
        JsonObject user = users.get(uid).deepCopy();
        int following = 0, followers = 0, own = 0;
        for (String follow : follows) {
            following += follow.startsWith(uid + ">") ? 1 : 0;
            followers += follow.endsWith(">" + uid) ? 1 : 0;
        }
        for (JsonObject status : statuses) {
            own += status.get("uid").getAsString().equals(uid) ? 1 : 0;
        }
        user.addProperty("friends_count", following);
        user.addProperty("followers_count", followers);
        user.addProperty("statuses_count", own);
        user.addProperty("favourites_count", favs(uid).size());
        user.addProperty("favorites_count", favs(uid).size());
        return user;
    }

    private JsonObject done() {
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        return result;
    }

    private JsonObject call(String call, final Map<String, String> params, final String me) {
        final String uid = params.containsKey("uid") ? params.get("uid") : me;
        if (call.equals("users/show.json")) {
            return users.containsKey(uid) ? counted(uid) : null;
        } else if (call.equals("friendships/friends.json")) {
            return users(uid, true, params);
        } else if (call.equals("friendships/followers.json")) {
            return users(uid, false, params);
        } else if (call.equals("statuses/user_timeline.json")) {
            return timeline(params, me, s -> s.get("uid").getAsString().equals(uid));
        } else if (call.equals("statuses/home_timeline.json")) {
            return timeline(params, me, s -> s.get("uid").getAsString().equals(me)
                    || follows.contains(me + ">" + s.get("uid").getAsString()));
        } else if (call.equals("statuses/public_timeline.json")) {
            return timeline(params, me, s -> true);
        } else if (call.equals("statuses/mentions.json")) {
            final String name = "@" + users.get(me).get("screen_name").getAsString();
            return timeline(params, me, s -> s.get("text").getAsString().contains(name));
        } else if (call.equals("statuses/repost_timeline.json")) {
            return timeline(params, me, s -> s.has("retweeted") && s.get("retweeted").getAsString().equals(params.get("id")));
        } else if (call.equals("statuses/show_batch.json")) {
            final List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
            return timeline(params, me, s -> ids.contains(s.get("id").getAsString()));
        } else if (call.equals("comments/show.json")) {
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments) {
                if (comment.get("status").getAsString().equals(params.get("id"))) {
                    JsonObject shown = comment.deepCopy();
                    JsonObject user = users.get(comment.get("uid").getAsString());
                    shown.addProperty("screen_name", user.get("screen_name").getAsString());
                    shown.addProperty("profile_image_url", user.get("profile_image_url").getAsString());
                    shown.addProperty("description", user.get("description").getAsString());
                    list.add(shown);
                }
            }
            JsonObject result = new JsonObject();
            result.add("comments", list);
            result.addProperty("total_number", list.size());
            result.addProperty("previous_cursor", "0");
            result.addProperty("next_cursor", "0");
            return result;
        } else if (call.equals("statuses/destroy.json")) {
            JsonObject status = status(params.get("id"));
            if (status == null || !status.get("uid").getAsString().equals(me)) {
                return null;
            }
            statuses.remove(status);
            return shown(status, me);
        } else if (call.equals("favorites.json")) {
            JsonArray list = new JsonArray();
            for (String id : favs(me)) {
                if (status(id) != null) {
                    JsonObject favorite = new JsonObject();
                    favorite.add("status", shown(status(id), me));
                    list.add(favorite);
                }
            }
            JsonObject result = new JsonObject();
            result.add("favorites", list);
            result.addProperty("total_number", list.size());
            return result;
        } else if (call.equals("favorites/create.json")) {
            return status(params.get("id")) != null && favs(me).add(params.get("id")) ? done() : null;
        } else if (call.equals("favorites/destroy.json")) {
            return favs(me).remove(params.get("id")) ? done() : null;
        } else if (call.equals("favorites/destroy_batch.json")) {
            boolean any = false;
            for (String id : String.valueOf(params.get("ids")).split(",")) {
                any |= favs(me).remove(id);
            }
            return any ? done() : null;
        }
        return null;
    }
}
