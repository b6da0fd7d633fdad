// Stand-in for the app's HTTP backend: an in-process server on 127.0.0.1 that keeps its records
// in memory, seeded from stubs/data.json, and answers each endpoint from them and the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Backend {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public JSONObject data;
    /** The endpoints asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The agent ids with a session open. */
    public final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    /** The support messages sent. */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());

    public Backend() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Reloads the records from the data file and forgets what was asked. */
    public synchronized void reset() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        requests.clear();
        sessions.clear();
        messages.clear();
    }

    /** The base URL of the API, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(endpoint);
        String reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = answer(endpoint, params);
            }
            if (reply == null) {
                status = 404;
                reply = "{\"success\":false,\"message\":\"No such endpoint\"}";
            }
        } catch (JSONException e) {
            status = 500;
            reply = "{\"success\":false,\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private String answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "index.php":
                if (!data.getString("company").equals(p.get("company_name"))) {
                    return new JSONObject().put("success", false).toString();
                }
                return new JSONObject().put("company_url", url())
                        .put("picasso_url", url().substring(0, url().length() - 1)).toString();
            case "mainImages.php":
                return new JSONObject()
                        .put("media", new JSONObject().put("media_links", data.getJSONArray("media_links")))
                        .put("contacts", new JSONObject().put("contacts", data.getJSONArray("contacts"))).toString();
            case "check_app_version.php":
                if (number(p.get("version")) >= number(data.getString("app_version"))) {
                    return new JSONObject().put("success", true).toString();
                }
                return new JSONObject().put("success", false).put("version_no", data.getString("app_version"))
                        .put("link", url() + "downloads/axiom-" + data.getString("app_version") + ".apk").toString();
            case "copylogin.php":
                return login(p);
            case "resetPassword.php":
                return resetPassword(p.get("phone"));
            case "sendEmail.php":
                Map<String, String> message = new HashMap<>(p);
                messages.add(message);
                return new JSONObject().put("success", true).toString();
            case "removeSession.php":
                sessions.remove(p.get("agent_id"));
                return new JSONObject().put("success", true).toString();
            default:
                return null;
        }
    }

    private String login(Map<String, String> p) throws JSONException {
        String email = p.get("email");
        String password = p.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return "";
        }
        if (number(p.get("app_version")) < number(data.getString("app_version"))) {
            return new JSONObject().put("islatest", false).toString();
        }
        JSONObject agent = find("agents", "email", email);
        if (agent == null || !agent.getString("password").equals(password)) {
            return new JSONObject().put("islatest", true).put("success", false).toString();
        }
        sessions.add(agent.getString("agent_id"));
        return new JSONObject().put("islatest", true).put("success", true)
                .put("agent_id", agent.getString("agent_id"))
                .put("token", UUID.randomUUID().toString())
                .put("user", new JSONObject().put("email", agent.getString("email")).put("name", agent.getString("name")))
                .toString();
    }

    private String resetPassword(String phone) throws JSONException {
        JSONObject agent = find("agents", "phone", phone);
        if (agent == null) {
            return new JSONObject().put("success", false).put("message", "Unknown phone number").toString();
        }
        String password = "Axm#" + (1000 + random.nextInt(9000)) + "q";
        agent.put("password", password);
        return new JSONObject().put("success", true).put("password", password).toString();
    }

    /** The record in the named list whose key holds the value, or null. */
    public JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray records = data.getJSONArray(list);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString(key).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
