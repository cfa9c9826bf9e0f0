/*
 * Stand-in, not the real service: a small working video search web service on 127.0.0.1 for the
 * app's tests and tries. GET /youtube/v3/search answers from videos.tsv beside this file (channel
 * id, channel title, video id, title; one video a line, tab-separated): the videos of channelId,
 * maxResults at a time from the index that pageToken names, with nextPageToken while more remain.
 * Every thumbnail is /thumb.png, one placeholder image beside this file.
 * Run from the project's root: java stubs/search/SearchServer.java PORT
 */
package search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServer {
    static final Path FOLDER = Paths.get("stubs", "search");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Search stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/search");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(FOLDER.resolve("videos.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                videos.add(line.split("\t"));
            }
        }
        byte[] thumbnail = Files.readAllBytes(FOLDER.resolve("thumb.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            String json;
            int status = 200;
            try {
                json = search(videos, query(exchange), exchange.getRequestHeaders().getFirst("Host"));
            } catch (NumberFormatException e) {
                status = 400;
                // Errors come back as flat errorcode and errormsg fields, whereas the real YouTube
                // Data API nests them in an error object with code and message.
                json = "{\"errorcode\":\"400\",\"errormsg\":" + quote("Bad number: " + e.getMessage()) + "}";
            }
            send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/thumb.png", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
        return server;
    }

    static String search(List<String[]> videos, Map<String, String> query, String host) {
        List<String[]> found = new ArrayList<>();
        for (String[] video : videos) {
            // Only channelId, pageToken and maxResults are read; part, key and every other
            // parameter are ignored, while the real API requires part and a key.
            if (video[0].equals(query.get("channelId"))) {
                found.add(video);
            }
        }
        int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int end = Math.min(found.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = start; i < end; i++) {
            String[] video = found.get(i);
            json.append(i > start ? "," : "")
                    .append("{\"id\":{\"videoId\":").append(quote(video[2]))
                    .append("},\"snippet\":{\"title\":").append(quote(video[3]))
                    .append(",\"channelTitle\":").append(quote(video[1]))
                    .append(",\"thumbnails\":{\"medium\":{\"url\":").append(quote("http://" + host + "/thumb.png"))
                    .append("}}}}");
        }
        json.append(']');
        if (end < found.size()) {
            // The token is the plain index of the next video, where the real API gives an opaque
            // string.
            json.append(",\"nextPageToken\":").append(quote(String.valueOf(end)));
        }
        return json.append('}').toString();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
