// Stand-in for the app's feed server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's feed requests from an items file (a JSON array of feed items), read again
// on each request. GET .../<channel id> gives {"success":"true","feeds":[...]}: that channel's
// items (rss_category), newest rss_date first, only those older than the "date" header when it is
// sent, at most "limit" (header) when it is sent. Any other path serves a file from the items
// file's folder; an rss_image that is a bare file name is given out under this server's address.
package feedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedServer implements HttpHandler {
    private final File itemsFile;
    private final HttpServer server;

    public FeedServer(File itemsFile) throws IOException {
        this.itemsFile = itemsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address the app's feed address setting takes: a channel id is appended to it. */
    public String feedUrl() {
        return baseUrl() + "feed/";
    }

    public void stop() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (last.matches("-?\\d+")) {
                String date = exchange.getRequestHeaders().getFirst("date");
                String limit = exchange.getRequestHeaders().getFirst("limit");
                byte[] body = feeds(Integer.parseInt(last), date == null ? null : Long.valueOf(date),
                        limit == null ? null : Integer.valueOf(limit)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, body);
            } else {
                File file = new File(itemsFile.getAbsoluteFile().getParentFile(), last);
                if (last.isEmpty() || !file.isFile())
                    send(exchange, 404, new byte[0]);
                else
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String feeds(int channelId, Long olderThan, Integer limit) throws IOException {
        String text = new String(Files.readAllBytes(itemsFile.toPath()), StandardCharsets.UTF_8);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement element : new JsonParser().parse(text).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("rss_category").getAsInt() == channelId
                    && (olderThan == null || item.get("rss_date").getAsLong() < olderThan))
                items.add(item);
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("rss_date").getAsLong(), a.get("rss_date").getAsLong());
            }
        });
        JsonArray feeds = new JsonArray();
        for (JsonObject item : items.subList(0, limit == null ? items.size() : Math.min(limit, items.size()))) {
            String image = item.get("rss_image").getAsString();
            if (!image.isEmpty() && !image.contains("/"))
                item.addProperty("rss_image", baseUrl() + image);
            feeds.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", "true");
        result.add("feeds", feeds);
        return result.toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
