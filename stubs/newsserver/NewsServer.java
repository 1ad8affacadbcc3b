// A stand-in for the app's news server: channels page by page, AI recommendations and the start-up config from news.json; app config and witness posts from media.json.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NewsServer {
    private final JsonObject data;
    private final JsonObject media;
    private final HttpServer server;

    // Listens on 127.0.0.1:port (0: a free port).
    public NewsServer(int port) throws IOException {
        data = read("news.json");
        media = read("media.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/newsserver", name))).getAsJsonObject();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            params.put(pair.split("=")[0], pair.contains("=") ? pair.substring(pair.indexOf('=') + 1) : "");
        }
        int pageSize = data.get("pageSize").getAsInt(), skip = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * pageSize;
        String classId = params.getOrDefault("classId", "");
        JsonElement answer = null;
        byte[] body = null;
        if (path.equals("/config")) {
            answer = data.get("config");
        } else if (path.equals("/list")) { // a channel's page (from 1)
            answer = page(data.getAsJsonObject("channels").getAsJsonArray(classId), skip, pageSize, List.of());
        } else if (path.equals("/ai")) { // recommendations for a class, without the read dids sent
            answer = page(data.getAsJsonObject("ai").getAsJsonArray(classId), 0, 2, Arrays.asList(params.getOrDefault("readDids", "").split(",")));
        } else if (path.startsWith("/image/")) { // a picture of one colour, picked by its name
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 36; i++) image.setRGB(i % 64, i / 64, path.hashCode() | 0x808080);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
        } else if (path.equals("/appconfig")) {
            answer = media.get("appConfig");
        } else if (path.equals("/witness")) { // a page (from 1) of the posts matching the filters
            answer = page(witness(params), skip, pageSize, List.of());
        }
        if (answer != null) body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    // {"list": up to count items after skip, leaving out the read dids}; an unknown channel has none. Publish times count back from now.
    private JsonObject page(JsonArray items, int skip, int count, List<String> readDids) {
        JsonArray list = new JsonArray();
        for (JsonElement element : items == null ? new JsonArray() : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (item.has("readDid") && readDids.contains(item.get("readDid").getAsString()) || skip-- > 0 || list.size() == count) continue;
            if (item.has("minutesAgo")) item.addProperty("publishTime", System.currentTimeMillis() - item.get("minutesAgo").getAsLong() * 60000);
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    // Posts of classId, uid (or uId), status, keyword in the title, other than witnessId; "" or "0" filters nothing.
    private JsonArray witness(Map<String, String> params) {
        Map<String, String> p = new HashMap<>();
        params.forEach((key, value) -> p.put(key.toLowerCase(), URLDecoder.decode(value, StandardCharsets.UTF_8)));
        JsonArray posts = new JsonArray();
        for (JsonElement element : media.getAsJsonArray("witness")) {
            JsonObject post = element.getAsJsonObject();
            if (any(p.get("classid"), post.get("classId")) && any(p.get("uid"), post.get("uId")) && any(p.get("status"), post.get("status"))
                    && post.get("title").getAsString().contains(p.getOrDefault("keyword", "")) && !post.get("id").getAsString().equals(p.get("witnessid"))) {
                posts.add(post);
            }
        }
        return posts;
    }

    private static boolean any(String filter, JsonElement value) {
        return filter == null || filter.isEmpty() || filter.equals("0") || filter.equals(value.getAsString());
    }
}
