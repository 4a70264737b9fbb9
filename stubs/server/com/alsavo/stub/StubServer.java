package com.alsavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend server, which can't be had: serves contents, components,
 * comments, help posts and pictures from stubs/server/data.json, keeps favourites and likes in
 * memory, and sniffs the video addresses of a page, each split into pieces encrypted with the
 * private half of the app's key.
 */
public class StubServer {
	private static final Pattern VIDEO = Pattern.compile("https?://[^\"'\\s<>]+\\.(?:mp4|m3u8)");
	private final HttpServer server;
	private final JsonObject data;
	private final PrivateKey key;
	private final Set<String> favors = ConcurrentHashMap.newKeySet();
	private final Set<String> likes = ConcurrentHashMap.newKeySet();

	/** Starts on a loopback port; 0 picks a free one. */
	public StubServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		data = JsonParser.parseString(read("data.json").replace("{base}", getBaseUrl())).getAsJsonObject();
		key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(read("rsa_private.txt"))));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String id = q.getOrDefault("id", "");
		JsonObject content = find(data.getAsJsonArray("contents"), "id", id);
		try {
			switch (path) {
			case "/content":
				content = content.deepCopy();
				content.addProperty("is_favor", favors.contains(id));
				content.addProperty("is_like", likes.contains(id));
				send(ex, 200, "application/json", content.toString());
				return;
			case "/favor":
			case "/favor/cancel":
			case "/zan":
			case "/zan/cancel":
				Set<String> set = path.startsWith("/favor") ? favors : likes;
				if (content == null) {
					break;
				}
				if (path.endsWith("/cancel")) {
					set.remove(id);
				} else {
					set.add(id);
				}
				send(ex, 200, "application/json", "{\"code\":0}");
				return;
			case "/contents":
				send(ex, 200, "application/json", filter(data.getAsJsonArray("contents"), "module_id", q.get("module")).toString());
				return;
			case "/comments":
				StringBuilder html = new StringBuilder("<h1>" + content.get("title").getAsString() + "</h1>");
				JsonArray comments = data.getAsJsonObject("comments").getAsJsonArray(id);
				for (JsonElement c : comments == null ? new JsonArray() : comments) {
					html.append("<p>").append(c.getAsJsonObject().get("user").getAsString()).append(": ").append(c.getAsJsonObject().get("text").getAsString()).append("</p>");
				}
				send(ex, 200, "text/html", html.toString());
				return;
			case "/component":
				send(ex, 200, "application/json", data.getAsJsonObject("components").getAsJsonObject(id).toString());
				return;
			case "/sections":
				send(ex, 200, "application/json", data.getAsJsonObject("sections").getAsJsonArray(q.get("module")).toString());
				return;
			case "/posts":
				String section = q.getOrDefault("section", "");
				List<JsonElement> posts = new ArrayList<>();
				for (JsonElement p : data.getAsJsonObject("posts").getAsJsonArray(q.get("module"))) {
					if (section.isEmpty() || section.equals(p.getAsJsonObject().get("sectionId").getAsString())) {
						posts.add(p);
					}
				}
				final String order = "reply".equals(q.get("order")) ? "replyTime" : "createTime";
				posts.sort((a, b) -> Long.compare(b.getAsJsonObject().get(order).getAsLong(), a.getAsJsonObject().get(order).getAsLong()));
				JsonArray sorted = new JsonArray();
				posts.forEach(sorted::add);
				send(ex, 200, "application/json", sorted.toString());
				return;
			case "/post":
				for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("posts").entrySet()) {
					JsonObject post = find(e.getValue().getAsJsonArray(), "id", id);
					if (post != null) {
						send(ex, 200, "text/html", "<p>" + post.get("content").getAsString() + "</p>");
						return;
					}
				}
				break;
			case "/page":
				send(ex, 200, "text/html", data.getAsJsonObject("pages").get(q.get("name")).getAsString());
				return;
			case "/xiutan":
				sniff(ex, q.get("url"));
				return;
			default:
				Path file = Paths.get("stubs/images", path.substring(path.lastIndexOf('/') + 1));
				if (path.startsWith("/images/") && Files.exists(file)) {
					send(ex, 200, "image/png", Files.readAllBytes(file));
					return;
				}
			}
		} catch (NullPointerException e) {
			// an unknown id or name
		}
		send(ex, 404, "application/json", "{\"code\":404}");
	}

	/** Each video address of the page, split into pieces, each piece encrypted; none is a 404. */
	private void sniff(HttpExchange ex, String pageUrl) throws IOException {
		JsonArray download = new JsonArray();
		try (InputStream in = new URL(pageUrl).openStream()) {
			Matcher m = VIDEO.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			while (m.find()) {
				JsonArray pieces = new JsonArray();
				for (int i = 0; i < m.group().length(); i += 40) {
					byte[] piece = m.group().substring(i, Math.min(i + 40, m.group().length())).getBytes(StandardCharsets.UTF_8);
					pieces.add(Base64.getEncoder().encodeToString(cipher.doFinal(piece)));
				}
				download.add(pieces);
			}
		} catch (Exception e) {
			// an unreadable page has no video
		}
		if (download.size() == 0) {
			send(ex, 404, "application/json", "{\"code\":404}");
		} else {
			JsonObject answer = new JsonObject();
			answer.add("download", download);
			send(ex, 200, "application/json", answer.toString());
		}
	}

	private static JsonObject find(JsonArray list, String field, String value) {
		JsonArray found = filter(list, field, value);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	private static JsonArray filter(JsonArray list, String field, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement e : list) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				found.add(e);
			}
		}
		return found;
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
