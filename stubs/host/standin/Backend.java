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
    private static final long LATENCY_MILLIS = 50;
    private final boolean[] held = {false};
    /** The requests being answered now. */
    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public JSONObject data;
    /** The endpoints asked for, in order; read while the server adds to it, so each read sees a snapshot. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The agent ids with a session open. */
    public final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    /** Endpoints that answer with the given HTTP status instead, as a failing server does. */
    public final Map<String, Integer> failures = new java.util.concurrent.ConcurrentHashMap<>();
    /** The files uploaded, under their file names. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** The files served, under their paths. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The support messages sent. */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());

    public Backend() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // each request on its own thread, as a web server serves them: one reply's latency holds up no other
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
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
        failures.clear();
        sessions.clear();
        messages.clear();
        uploads.clear();
        files.clear();
    }

    /** Holds the replies back while a screen opens, as a device draws it before they arrive. */
    public void hold(boolean hold) {
        synchronized (held) {
            held[0] = hold;
            held.notifyAll();
        }
    }

    /** The base URL of the API, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether a request is being answered now. */
    public boolean busy() {
        return serving.get() > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving.incrementAndGet();
        try {
            respond(exchange);
        } finally {
            serving.decrementAndGet();
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] request = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(request, type.substring(type.indexOf("boundary=") + 9), params, parts);
        } else {
            params = form(new String(request, StandardCharsets.UTF_8));
        }
        requests.add(endpoint);
        String reply;
        int status = 200;
        try {
            synchronized (this) {
                if (failures.containsKey(endpoint)) {
                    throw new Refused(failures.get(endpoint), "Failure asked for");
                }
                if (files.containsKey(path.substring(1))) {
                    send(exchange, 200, files.get(path.substring(1)));
                    return;
                }
                uploads.putAll(parts);
                reply = answer(endpoint, params, parts);
            }
            if (reply == null) {
                status = 404;
                reply = "{\"success\":false,\"message\":\"No such endpoint\"}";
            }
        } catch (Refused e) {
            status = e.status;
            reply = "{\"success\":false,\"message\":\"" + e.getMessage() + "\"}";
        } catch (JSONException e) {
            status = 500;
            reply = "{\"success\":false,\"message\":\"" + e.getMessage() + "\"}";
        }
        try {
            // A network's latency: the app has drawn its screen before a reply arrives.
            Thread.sleep(LATENCY_MILLIS);
            synchronized (held) {
                while (held[0]) {
                    held.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits a multipart body into its text parts and its file parts, these under their file names. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                parts.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name.find() ? name.group(1) : "file", file.group(1));
            } else if (name.find()) {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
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

    private String answer(String endpoint, Map<String, String> p, Map<String, byte[]> parts) throws JSONException {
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
            case "_updated_login.php":
                return profile(p.get("email"), p.get("password"));
            case "get_zones.php":
                return zones();
            case "get_lead_states.php":
                return leadStates(p.get("agent_id"));
            case "get_leads_with_state.php":
                return leads(p.get("agent_id"), lead -> lead.getString("in_state").equalsIgnoreCase(p.get("state")));
            case "getAgentCampaigns.php":
                return new JSONObject().put("campaigns", campaigns(p.get("agent_id"))).toString();
            case "getNewLeads.php":
                return leads(p.get("agent_id"), lead -> lead.getString("in_type").equals(p.get("in_type")));
            case "filterLeadsCampaign.php":
                return leads(p.get("agent_id"), lead -> matches(lead, p.get("words")));
            case "get_lead_tags.php":
                return leadTags(p.get("agent_id"));
            case "get_leads_with_tag.php":
                JSONObject tag = find("tags", "tag_id", p.get("tag_id"));
                return leads(p.get("agent_id"), lead -> tag != null && holds(tag.getJSONArray("lead_ids"), lead.getString("in_id")));
            case "getCampaignsForLead.php":
                return new JSONObject().put("agent_campaigns", new JSONArray(agentRecords("campaigns", p.get("agent_id")))).toString();
            case "getListingType.php":
                JSONArray types = new JSONArray();
                for (int i = 0; i < data.getJSONArray("listing_types").length(); i++) {
                    types.put(new JSONObject().put("type_name", data.getJSONArray("listing_types").getString(i)));
                }
                return new JSONObject().put("type", types).toString();
            case "getLifecycle.php":
                JSONArray cycle = new JSONArray();
                for (int i = 0; i < data.getJSONArray("lifecycles").length(); i++) {
                    cycle.put(new JSONObject().put("cycle_name", data.getJSONArray("lifecycles").getString(i)));
                }
                return new JSONObject().put("cycle", cycle).toString();
            case "lead_forward_names.php":
                return forwardNames(p.get("agent_id"));
            case "checkMobileNo.php":
                return duplicates(p.get("phone"), p.get("email"));
            case "newlead.php":
                return newLead(p);
            case "updateLead.php":
                return updateLead(p);
            case "get_contacts.php":
                return new JSONObject().put("contacts", new JSONObject().put("Mycontacts", records("lead_contacts", "lead_id", p.get("lead_id")))).toString();
            case "add_leads_contacts.php":
                return addContact(p);
            case "get_related_tags.php":
                return relatedTags(p.get("agent_id"), p.get("lead_id"));
            case "get_unrelated_tags.php":
                return unrelatedTags(p.get("agent_id"), p.get("lead_id"));
            case "add_lead_to_tag.php":
            case "remove_lead_from_tag.php":
                return tagLead(endpoint.startsWith("add"), p.get("tag_id"), p.get("lead_id"));
            case "check_right.php":
                JSONArray rights = find("agents", "agent_id", p.get("agent_id")).optJSONArray("rights");
                return new JSONObject().put("right", rights != null && holds(rights, p.get("right_name")) ? "1" : "0").toString();
            case "add_lead_tag.php":
                return addTag(p, null);
            case "add_lead_tag_relation.php":
                return addTag(p, p.get("tag_id"));
            case "getFollowUp.php":
                return followUps(p.get("staff_id"), p.get("lead_id"));
            case "newfollowup.php":
            case "apitwo.php":
                if (p.containsKey("pic")) {
                    files.put("lead_files/" + p.get("pic"), parts.get(p.get("pic")));
                }
                return newFollowUp(p, p.getOrDefault("pic", ""));
            case "forward_lead.php":
                return forwardLead(p.get("lead_id"), p.get("state"), p.get("forward_id"));
            case "leadAnalyse.php":
                return leadAnalysis(p.get("lead_id"));
            case "leadDetailsAnalytics.php":
                JSONArray scores = new JSONArray();
                for (Map.Entry<String, Double> score : scores(find("leads", "in_id", p.get("lead_id")), find("projects", "listing_id", p.get("listing_id"))).entrySet()) {
                    scores.put(new JSONObject().put("score_type", score.getKey()).put("current_score", JSONObject.numberToString(score.getValue())));
                }
                return new JSONObject().put("analytics", new JSONObject().put("analysis", scores)).toString();
            case "newListing.php":
                return saveListing(p, null);
            case "updateListing.php":
                return saveListing(p, find("projects", "listing_id", p.get("listing_id")));
            case "get_listing_info.php":
                return new JSONObject().put("info", find("projects", "listing_id", p.get("listing_id"))).toString();
            case "newSpecs.php":
                data.getJSONArray("specs").put(new JSONObject().put("specs_id", String.valueOf(nextId("specs", "specs_id")))
                        .put("listing_id", p.get("listing_id")).put("specs_type", p.get("specs_type")).put("specs_name", p.get("specs_name"))
                        .put("specs_detail", p.get("specs_detail")).put("specs_number", p.get("specs_number")).put("agent_id", p.get("agent_id")));
                return new JSONObject().put("success", true).toString();
            case "getListingSpecs.php":
                return new JSONObject().put("specs", records("specs", "listing_id", p.get("listing_id"))).toString();
            case "updateSpecs.php":
                JSONObject spec = find("specs", "specs_id", p.get("specs_id"));
                spec.put("specs_name", p.get("specs_name")).put("specs_detail", p.get("specs_detail")).put("specs_number", p.get("specs_number"));
                return new JSONObject().put("success", true).toString();
            case "deleteSpec.php":
                return remove("specs", "specs_id", p.get("specs_id"));
            case "project_sales_test.php":
                return units(p.get("project_id"), p.get("block"));
            case "unit_bookable.php":
                return bookable(p.get("user_id"), p.get("unit_id"));
            case "get_agent_clients.php":
                return new JSONObject().put("agent_clients", new JSONArray(agentRecords("clients", p.get("agent_id")))).toString();
            case "set_client_info_existing.php":
                JSONArray chosen = new JSONArray(p.get("client_id"));
                List<String> names = new ArrayList<>();
                for (int i = 0; i < chosen.length(); i++) {
                    names.add(find("clients", "client_id", chosen.getString(i).trim()).getString("client_name"));
                }
                return book(p, chosen.getString(0).trim(), String.join(", ", names));
            case "get_lead_names.php":
                return new JSONObject().put("agent_leads", new JSONArray(agentRecords("leads", p.get("agent_id")))).toString();
            case "get_spinner_info.php":
                return new JSONObject().put("pick", "Select Lead").put("leads", new JSONObject().put("myleads", data.getJSONArray("leads"))).toString();
            case "set_client_info.php":
            case "uploadID.php":
                return newClient(p, parts);
            case "add_client_contacts.php":
                return addClientContact(p);
            case "delete_verify_paydates.php":
                return new JSONObject().put("success", true).toString();
            case "verify_paydates.php":
                return payDates(p);
            case "add_payment_plan.php":
                data.getJSONArray("plans").put(new JSONObject().put("unit_id", p.get("unit_id")).put("user_id", p.get("user_id"))
                        .put("pay_date", p.get("pay_date") + " 00:00:00").put("total_months", p.get("months")).put("a_topay", p.get("amount")));
                find("units", "hs_id", p.get("unit_id")).put("hs_state", "6");
                return new JSONObject().put("success", true).toString();
            case "get_payment_plan.php":
                return new JSONObject().put("payplan", records("plans", "unit_id", p.get("unit_id"))).toString();
            case "delete_payplan.php":
                return remove("plans", "unit_id", p.get("unit_id"));
            case "get_client_info.php":
                JSONObject unit = find("units", "hs_id", p.get("unit_id"));
                JSONObject client = unit == null ? null : find("clients", "client_id", unit.optString("client_id"));
                return new JSONObject().put("client_info", client == null ? new JSONObject().put("value", "none")
                        : new JSONObject(client.toString()).put("cro", find("agents", "agent_id", client.getString("agent_id")).getString("name"))).toString();
            case "get_payments.php":
                return new JSONObject().put("payment", new JSONObject().put("user_payment", records("payments", "unit_id", p.get("unit_id")))).toString();
            case "get_clients.php":
                return listingClients(p.get("user_id"), p.get("project_id"));
            case "get_client_info_edit.php":
                JSONObject edited = find("clients", "client_id", p.get("client_id"));
                return new JSONObject(edited.toString()).put("client_salute", edited.getString("client_type").equals("Company") ? "co" : "ind").toString();
            case "update_client.php":
                JSONObject updated = find("clients", "client_id", p.get("client_id"));
                if (updated == null || p.get("client_name").trim().isEmpty()) {
                    return new JSONObject().put("success", false).put("message", "Client not updated").toString();
                }
                for (String key : new String[]{"client_name", "client_type", "client_email", "client_phone", "client_idno", "client_home", "client_pin"}) {
                    updated.put(key, p.get(key));
                }
                return new JSONObject().put("success", true).put("message", "Client updated").toString();
            case "get_client_contacts.php":
                return new JSONObject().put("contacts", new JSONObject().put("Mycontacts", records("client_contacts", "client_id", p.get("client_id")))).toString();
            case "get_followUps.php":
            case "getnextFollowUps.php":
                List<JSONObject> followUps = agentRecords("followups", p.getOrDefault("agent_id", p.get("staff_id")));
                Collections.reverse(followUps);
                int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 100;
                return new JSONObject().put("followup", new JSONObject().put("agent_followups",
                        withHasMore(followUps.subList(0, Math.min(limit, followUps.size())), followUps.size() > limit))).toString();
            case "new_comment.php":
                return newComment(p);
            case "get_Approvals.php":
                JSONArray tasks = new JSONArray();
                for (JSONObject member : agentRecords("task_members", p.get("agent_id"))) {
                    tasks.put(new JSONObject(find("approvals", "task_id", member.getString("task_id")).toString()).put("role", member.getString("role")));
                }
                return new JSONObject().put("approvals", new JSONObject().put("agent_approvals", tasks)).toString();
            case "check_approvals.php":
                JSONObject task = new JSONObject(find("approvals", "task_id", p.get("task_id")).toString());
                return new JSONObject().put("task", task.put("task_members", records("task_members", "task_id", p.get("task_id")))
                        .put("logs", records("approval_logs", "task_id", p.get("task_id")))).toString();
            case "checkifapprovable.php":
                return new JSONObject().put("approvable", find("approvals", "task_id", p.get("task_id")).getString("task_approval_state").equals("PENDING")).toString();
            case "approve.php":
                return new JSONObject().put("success", respond(p, "")).toString();
            case "api.php":
                // an approval response with its file, which the log then serves
                files.put("imageTest/" + p.get("pic"), parts.get(p.get("pic")));
                return respond(p, p.get("pic")) ? "Response submitted" : "Response not submitted";
            case "agent_locations.php":
                data.getJSONArray("agent_locations").put(new JSONObject().put("agent_id", p.get("agent_id"))
                        .put("latitude", p.get("latitude")).put("longitude", p.get("longitude")));
                return new JSONObject().put("success", true).toString();
            case "changePassword.php":
                return changePassword(p.get("agent_id"), p.get("current_password"), p.get("new_password"));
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

    /** The agent's profile: its id, access level, campaigns and the projects. */
    private String profile(String email, String password) throws JSONException {
        JSONObject agent = find("agents", "email", email);
        if (agent == null || !agent.getString("password").equals(password)) {
            throw new Refused(401, "Wrong email or password");
        }
        String agentId = agent.getString("agent_id");
        return new JSONObject().put("success", true).put("islatest", true)
                .put("agent_id", agentId).put("access_level", agent.getString("access_level"))
                .put("user", new JSONObject().put("email", email).put("user_fname", agent.getString("name")))
                .put("campaigns", campaigns(agentId))
                .put("projects", new JSONObject().put("project_name", data.getJSONArray("projects"))).toString();
    }

    /** The agent's campaigns, each with the number of the agent's leads that it brought. */
    private JSONObject campaigns(String agentId) throws JSONException {
        JSONArray campaigns = new JSONArray();
        for (JSONObject campaign : agentRecords("campaigns", agentId)) {
            int leads = 0;
            for (JSONObject lead : agentRecords("leads", agentId)) {
                leads += lead.getString("in_type").equals(campaign.getString("camp_id")) ? 1 : 0;
            }
            campaigns.put(new JSONObject(campaign.toString()).put("leads_no", String.valueOf(leads)));
        }
        return new JSONObject().put("agent_campaigns", campaigns);
    }

    /** The zones of the projects with their project and unit counts, and the projects. */
    private String zones() throws JSONException {
        JSONArray projects = data.getJSONArray("projects");
        Map<String, int[]> counts = new java.util.LinkedHashMap<>();
        for (int i = 0; i < projects.length(); i++) {
            JSONObject project = projects.getJSONObject(i);
            int[] count = counts.computeIfAbsent(project.getString("lizone"), zone -> new int[2]);
            count[0]++;
            count[1] += Integer.parseInt(project.getString("li_total"));
        }
        JSONArray zones = new JSONArray();
        for (Map.Entry<String, int[]> zone : counts.entrySet()) {
            zones.put(new JSONObject().put("li_zonename", zone.getKey())
                    .put("project_no", String.valueOf(zone.getValue()[0])).put("total_units", String.valueOf(zone.getValue()[1])));
        }
        return new JSONObject().put("zones", zones).put("projects", new JSONObject().put("project_name", projects)).toString();
    }

    /** For each lifecycle state, how many of the agent's leads are in it. */
    private String leadStates(String agentId) throws JSONException {
        JSONArray lifecycles = data.getJSONArray("lifecycles");
        JSONArray cycle = new JSONArray();
        for (int i = 0; i < lifecycles.length(); i++) {
            int leads = 0;
            for (JSONObject lead : agentRecords("leads", agentId)) {
                leads += lead.getString("in_state").equalsIgnoreCase(lifecycles.getString(i)) ? 1 : 0;
            }
            cycle.put(new JSONObject().put("cycle_name", lifecycles.getString(i)).put("leads", String.valueOf(leads)));
        }
        return new JSONObject().put("cycle", cycle).toString();
    }

    /** The other agents, to whom a lead can be forwarded. */
    private String forwardNames(String agentId) throws JSONException {
        JSONArray names = new JSONArray();
        JSONArray agents = data.getJSONArray("agents");
        for (int i = 0; i < agents.length(); i++) {
            JSONObject agent = agents.getJSONObject(i);
            if (!agent.getString("agent_id").equals(agentId)) {
                names.put(new JSONObject().put("user_fname", agent.getString("name"))
                        .put("user_id", agent.getString("agent_id")).put("user_mobile", agent.getString("phone")));
            }
        }
        return new JSONObject().put("users_names", names).toString();
    }

    /** Whether a lead has the phone or email on file already ("success"), and the agents who entered it. */
    private String duplicates(String phone, String email) throws JSONException {
        List<String> names = new ArrayList<>();
        JSONArray leads = data.getJSONArray("leads");
        for (int i = 0; i < leads.length(); i++) {
            JSONObject lead = leads.getJSONObject(i);
            if (lead.getString("in_phone").equals(phone) || (email != null && !email.isEmpty() && lead.getString("in_email").equals(email))) {
                names.add(find("agents", "agent_id", lead.getString("agent_id")).getString("name"));
            }
        }
        return new JSONObject().put("success", !names.isEmpty()).put("names", String.join(", ", names)).toString();
    }

    /** Stores a lead in one of the agent's campaigns, owned by the agent it is forwarded to, if any. */
    private String newLead(Map<String, String> p) throws JSONException {
        JSONObject campaign = find("campaigns", "camp_id", p.get("camp_id"));
        if (campaign == null || !campaign.getString("agent_id").equals(p.get("agent_id"))) {
            return new JSONObject().put("success", false).toString();
        }
        String forward = p.get("forward_id");
        JSONObject lead = new JSONObject().put("in_id", String.valueOf(nextId("leads", "in_id")))
                .put("agent_id", forward == null || forward.equals("0") || forward.isEmpty() ? p.get("agent_id") : forward)
                .put("in_fname", p.get("client_name")).put("in_phone", p.get("phone")).put("in_email", p.get("email"))
                .put("in_state", p.get("state")).put("in_listing", "0").put("in_lookfor", "").put("in_message", p.get("message"))
                .put("in_type", campaign.getString("camp_id")).put("camp_name", campaign.getString("camp_name"))
                .put("location", "").put("budget", "").put("type", "").put("quiet days", "0");
        data.getJSONArray("leads").put(lead);
        return new JSONObject().put("success", true).toString();
    }

    /** Updates the agent's lead and answers with the agent's leads, those matching the words unless they are "nope". */
    private String updateLead(Map<String, String> p) throws JSONException {
        JSONObject lead = find("leads", "in_id", p.get("lead_id"));
        if (lead == null || !lead.getString("agent_id").equals(p.get("agent_id"))) {
            return new JSONObject().put("success", false).toString();
        }
        lead.put("in_fname", p.get("client_name")).put("in_email", p.get("email")).put("in_phone", p.get("phone"))
                .put("in_message", p.get("message")).put("location", p.get("location_spec")).put("budget", p.get("budget_spec"));
        String words = p.get("words");
        return new JSONObject(leads(p.get("agent_id"), record -> "nope".equals(words) || matches(record, words))).put("success", true).toString();
    }

    /** Adds a contact to a lead, unless the lead has one with that mobile or email already. */
    private String addContact(Map<String, String> p) throws JSONException {
        JSONArray contacts = records("lead_contacts", "lead_id", p.get("lead_id"));
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            for (String[] key : new String[][]{{"contact_phone", "mobile"}, {"contact_email", "email"}}) {
                if (!p.get(key[1]).isEmpty() && contact.getString(key[0]).equals(p.get(key[1]))) {
                    return new JSONObject().put("success", false).put("values", p.get(key[1])).toString();
                }
            }
        }
        data.getJSONArray("lead_contacts").put(new JSONObject().put("contact_id", String.valueOf(nextId("lead_contacts", "contact_id")))
                .put("lead_id", p.get("lead_id")).put("contact_name", p.get("name")).put("contact_phone", p.get("mobile"))
                .put("contact_email", p.get("email")).put("contact_title", p.get("title")));
        return new JSONObject().put("success", true).toString();
    }

    /** The tags that others relate to, each with its related tags and whether the lead carries them. */
    private String relatedTags(String agentId, String leadId) throws JSONException {
        JSONObject groups = new JSONObject();
        for (JSONObject tag : agentRecords("tags", agentId)) {
            if (tag.has("parent_id")) {
                JSONObject parent = find("tags", "tag_id", tag.getString("parent_id"));
                String group = parent.getString("tag_name") + ":" + find("agents", "agent_id", parent.getString("agent_id")).getString("name");
                if (!groups.has(group)) {
                    groups.put(group, new JSONArray());
                }
                groups.getJSONArray(group).put(new JSONObject().put("tag_name", tag.getString("tag_name"))
                        .put("tag_id", tag.getString("tag_id")).put("isTagged", holds(tag.getJSONArray("lead_ids"), leadId)));
            }
        }
        return new JSONObject().put("Mytags", groups).toString();
    }

    /** The agent's tags that relate to no other, and whether the lead carries them. */
    private String unrelatedTags(String agentId, String leadId) throws JSONException {
        JSONArray tags = new JSONArray();
        for (JSONObject tag : agentRecords("tags", agentId)) {
            if (!tag.has("parent_id")) {
                tags.put(new JSONObject().put("tag_id", tag.getString("tag_id")).put("tag_name", tag.getString("tag_name"))
                        .put("tag_description", tag.getString("tag_description")).put("tag_state", "active")
                        .put("tag_type", tag.getString("tag_type")).put("tag_relation", tag.getString("tag_relation"))
                        .put("author_id", agentId).put("post_date", "2026-11-30")
                        .put("author_name", find("agents", "agent_id", agentId).getString("name"))
                        .put("isTagged", holds(tag.getJSONArray("lead_ids"), leadId)));
            }
        }
        return new JSONObject().put("tags", new JSONObject().put("Mytags", tags)).toString();
    }

    /** Puts the lead under the tag, or takes it off. */
    private String tagLead(boolean add, String tagId, String leadId) throws JSONException {
        JSONObject tag = find("tags", "tag_id", tagId);
        if (tag == null || add == holds(tag.getJSONArray("lead_ids"), leadId)) {
            return new JSONObject().put("success", false).put("message", add ? "Already tagged" : "Not tagged").toString();
        }
        JSONArray leadIds = new JSONArray();
        for (int i = 0; i < tag.getJSONArray("lead_ids").length(); i++) {
            if (!tag.getJSONArray("lead_ids").getString(i).equals(leadId)) {
                leadIds.put(tag.getJSONArray("lead_ids").getString(i));
            }
        }
        tag.put("lead_ids", add ? leadIds.put(leadId) : leadIds);
        return new JSONObject().put("success", true).put("message", add ? "Lead tagged" : "Lead removed from tag").toString();
    }

    /** Stores the agent's new tag, or a tag related to the parent tag, unless the agent has a tag of that name. */
    private String addTag(Map<String, String> p, String parentId) throws JSONException {
        String name = parentId == null ? p.get("tag_name") : p.get("related_tagname");
        for (JSONObject tag : agentRecords("tags", p.get("agent_id"))) {
            if (tag.getString("tag_name").equalsIgnoreCase(name)) {
                return new JSONObject().put("success", false).toString();
            }
        }
        String tagId = String.valueOf(nextId("tags", "tag_id"));
        JSONObject tag = new JSONObject().put("tag_id", tagId).put("agent_id", p.get("agent_id")).put("tag_name", name)
                .put("tag_description", parentId == null ? p.get("tag_description") : p.get("relatedtagdescription"))
                .put("tag_type", p.get("tag_type")).put("tag_relation", parentId == null ? p.get("tag_relation") : "RELATED")
                .put("lead_ids", new JSONArray());
        data.getJSONArray("tags").put(parentId == null ? tag : tag.put("parent_id", parentId));
        return new JSONObject().put("success", true).put("tag_id", tagId).toString();
    }

    /** The agent's follow-ups, only the lead's if a lead is given. */
    private String followUps(String agentId, String leadId) throws JSONException {
        List<JSONObject> followUps = new ArrayList<>();
        for (JSONObject followUp : agentRecords("followups", agentId)) {
            if (leadId == null || followUp.getString("lead_id").equals(leadId)) {
                followUps.add(followUp);
            }
        }
        return new JSONObject().put("followup", new JSONObject().put("agent_followups", withHasMore(followUps, false))).toString();
    }

    /** Records a follow-up of the lead, with the attached file if any, and moves the lead to its state. */
    private String newFollowUp(Map<String, String> p, String fileName) throws JSONException {
        JSONObject lead = find("leads", "in_id", p.get("lead_id"));
        if (lead == null || p.get("state") == null || p.get("state").isEmpty()) {
            return new JSONObject().put("success", false).put("error", true).put("message", "No such lead").toString();
        }
        lead.put("in_state", p.get("state"));
        JSONObject followUp = new JSONObject().put("fp_id", String.valueOf(nextId("followups", "fp_id")))
                .put("agent_id", p.get("staff_id")).put("fp_state", p.get("state")).put("fp_type", "Follow Up")
                .put("fp_date", now())
                .put("fp_message", p.get("message")).put("lead_id", lead.getString("in_id"))
                .put("lead_name", lead.getString("in_fname")).put("lead_email", lead.getString("in_email"))
                .put("lead_phone", lead.getString("in_phone")).put("quiet days", "0")
                .put("agent_name", find("agents", "agent_id", p.get("staff_id")).getString("name"))
                .put("file_name", fileName).put("listing_id", p.get("listing_id"))
                .put("attention", p.get("attention")).put("reminder", p.get("reminder"));
        data.getJSONArray("followups").put(followUp);
        return new JSONObject().put("success", true).put("error", false).put("message", "Follow up sent").put("followup", followUp).toString();
    }

    /** Stores an agent's comment on a follow-up, if the agent has the right to comment. */
    private String newComment(Map<String, String> p) throws JSONException {
        JSONArray rights = find("agents", "agent_id", p.get("agent_id")).optJSONArray("rights");
        JSONObject followUp = find("followups", "fp_id", p.get("fp_id"));
        if (rights == null || !holds(rights, "lead_forward") || followUp == null || p.get("comment").trim().isEmpty()) {
            return new JSONObject().put("success", false).toString();
        }
        JSONArray comments = followUp.optJSONArray("comments");
        followUp.put("comments", (comments == null ? new JSONArray() : comments)
                .put(new JSONObject().put("agent_id", p.get("agent_id")).put("comment", p.get("comment")).put("state", p.get("state"))));
        return new JSONObject().put("success", true).toString();
    }

    /** Moves the lead to the state, and hands it to the agent it is forwarded to, if any. */
    private String forwardLead(String leadId, String state, String forwardId) throws JSONException {
        JSONObject lead = find("leads", "in_id", leadId);
        if (lead == null) {
            return new JSONObject().put("success", false).toString();
        }
        lead.put("in_state", state);
        if (forwardId != null && !forwardId.equals("0") && find("agents", "agent_id", forwardId) != null) {
            lead.put("agent_id", forwardId);
        }
        return new JSONObject().put("success", true).toString();
    }

    /** How well the lead matches each listing: the mean of its scores. */
    private String leadAnalysis(String leadId) throws JSONException {
        JSONObject lead = find("leads", "in_id", leadId);
        JSONArray analysis = new JSONArray();
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; lead != null && i < projects.length(); i++) {
            double total = 0;
            Map<String, Double> scores = scores(lead, projects.getJSONObject(i));
            for (double score : scores.values()) {
                total += score;
            }
            analysis.put(new JSONObject().put("name", projects.getJSONObject(i).getString("li_title"))
                    .put("total", String.valueOf((int) (total / scores.size()))).put("lead_id", leadId)
                    .put("listing_id", projects.getJSONObject(i).getString("listing_id")));
        }
        return new JSONObject().put("analysis", analysis).toString();
    }

    /** The lead's scores out of 100, to one decimal, against the listing: its type, its price against the budget, its place. */
    private static Map<String, Double> scores(JSONObject lead, JSONObject project) throws JSONException {
        Map<String, Double> scores = new java.util.LinkedHashMap<>();
        scores.put("type", lead.getString("type").equalsIgnoreCase(project.getString("li_type")) ? 100.0 : 0);
        double budget = number(lead.getString("budget"));
        double price = number(project.getString("li_price"));
        scores.put("price", budget >= price ? 100 : Math.floor(1000 * budget / price) / 10);
        String place = lead.getString("location").toLowerCase();
        boolean near = !place.isEmpty() && (project.getString("li_town") + " " + project.getString("li_county") + " "
                + project.getString("lizone")).toLowerCase().contains(place);
        scores.put("location", near ? 100.0 : 0);
        return scores;
    }

    /** Stores a new listing, or the listing's new details, placed where the agent marked it on the map. */
    private String saveListing(Map<String, String> p, JSONObject listing) throws JSONException {
        if (p.get("title") == null || p.get("title").isEmpty() || p.get("latitude") == null || p.get("longitude") == null) {
            return new JSONObject().put("success", false).toString();
        }
        if (listing == null) {
            String agent = p.get("agentID");
            listing = new JSONObject().put("listing_id", String.valueOf(nextId("projects", "listing_id")))
                    .put("li_price", "0").put("total_available", p.get("total")).put("total_bookings", "0").put("total_sold", "0")
                    .put("total_blocked", "0").put("total_pending", "0").put("name", find("agents", "agent_id", agent).getString("name"))
                    .put("lizone", p.get("town")).put("li_landtitle", "").put("li_owner", "").put("li_website", "");
            data.getJSONArray("projects").put(listing);
        }
        listing.put("li_title", p.get("title")).put("li_type", p.get("type")).put("li_category", p.get("category"))
                .put("li_for", p.get("for")).put("li_units", p.get("units")).put("li_total", p.get("total"))
                .put("li_countrycode", p.get("country")).put("li_town", p.get("town")).put("li_county", p.get("county"))
                .put("li_latitude", p.get("latitude")).put("li_longtude", p.get("longitude"));
        return new JSONObject().put("success", true).put("listing_id", listing.getString("listing_id"))
                .put("projects", new JSONObject().put("project_name", data.getJSONArray("projects"))).toString();
    }

    /** The listing's units, only those on the floor if the block names one, with the floor names. */
    private String units(String projectId, String block) throws JSONException {
        JSONArray units = new JSONArray();
        List<String> floors = new ArrayList<>();
        JSONArray all = records("units", "project_id", projectId);
        for (int i = 0; i < all.length(); i++) {
            String level = all.getJSONObject(i).getString("level");
            if (!floors.contains(level)) {
                floors.add(level);
            }
        }
        for (int i = 0; i < all.length(); i++) {
            if (!floors.contains(block) || all.getJSONObject(i).getString("level").equals(block)) {
                units.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("message", all.length() > 0 ? "Exists" : "None")
                .put("Floors", new JSONObject().put("Units", units)).put("floor names", new JSONArray(floors)).toString();
    }

    /** Whether the agent may book the unit: it is free and the agent holds fewer than three units. */
    private String bookable(String agentId, String unitId) throws JSONException {
        JSONObject unit = find("units", "hs_id", unitId);
        int held = 0;
        for (int i = 0; i < data.getJSONArray("units").length(); i++) {
            JSONObject other = data.getJSONArray("units").getJSONObject(i);
            held += agentId.equals(other.optString("booked_by")) && (other.getString("hs_state").equals("4") || other.getString("hs_state").equals("6")) ? 1 : 0;
        }
        boolean free = unit.getString("hs_state").equals("1");
        return new JSONObject().put("success", free && held < 3).put("log", !free && agentId.equals(unit.optString("booked_by")))
                .put("pending", free && held >= 3).toString();
    }

    /** Books the unit for the client, with the discount asked for. */
    private String book(Map<String, String> p, String clientId, String clientName) throws JSONException {
        JSONObject unit = find("units", "hs_id", p.containsKey("unit_id") ? p.get("unit_id") : p.get("client_unitid"));
        unit.put("hs_state", "4").put("client_id", clientId).put("client_name", clientName).put("booked_by", p.get("user_id"))
                .put("discount", p.get("discount_amount"));
        return new JSONObject().put("success", true).put("client_id", clientId).put("client_name", clientName).toString();
    }

    /** Stores a new client, with the ID and PIN pictures sent, and books the unit for them. */
    private String newClient(Map<String, String> p, Map<String, byte[]> parts) throws JSONException {
        if (p.get("client_name").isEmpty() || p.get("client_phone").isEmpty() || find("clients", "client_phone", p.get("client_phone")) != null) {
            return new JSONObject().put("success", false).put("message", "Client not saved").toString();
        }
        String clientId = String.valueOf(nextId("clients", "client_id"));
        JSONArray pictures = new JSONArray();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            files.put("client_files/" + part.getKey(), part.getValue());
            pictures.put(part.getKey());
        }
        data.getJSONArray("clients").put(new JSONObject().put("client_id", clientId).put("agent_id", p.get("user_id"))
                .put("client_name", p.get("client_name")).put("client_phone", p.get("client_phone"))
                .put("client_email", p.get("client_email")).put("client_idno", p.get("client_idno")).put("client_type", p.get("client_type"))
                .put("client_home", p.get("client_home")).put("client_pin", p.get("client_pin")).put("lead_id", p.get("lead"))
                .put("pictures", pictures));
        return book(p, clientId, p.get("client_name"));
    }

    /** Adds a contact to a client, unless the client has one with that mobile or email already. */
    private String addClientContact(Map<String, String> p) throws JSONException {
        JSONArray contacts = records("client_contacts", "client_id", p.get("client_id"));
        for (int i = 0; i < contacts.length(); i++) {
            for (String[] key : new String[][]{{"contact_phone", "mobile"}, {"contact_email", "email"}}) {
                if (!p.get(key[1]).isEmpty() && contacts.getJSONObject(i).getString(key[0]).equals(p.get(key[1]))) {
                    return new JSONObject().put("success", false).put("values", p.get(key[1])).toString();
                }
            }
        }
        data.getJSONArray("client_contacts").put(new JSONObject().put("contact_id", String.valueOf(nextId("client_contacts", "contact_id")))
                .put("client_id", p.get("client_id")).put("contact_name", p.get("name")).put("contact_phone", p.get("mobile"))
                .put("contact_email", p.get("email")).put("contact_title", p.get("title"))
                .put("contact_comm", p.get("receiveComm")).put("contact_signatory", p.get("signDoc")));
        return new JSONObject().put("success", true).toString();
    }

    /** The months in which a payment falls due: the amount shared over its months from the pay date, or once on it. */
    private String payDates(Map<String, String> p) throws JSONException {
        JSONArray payDates = new JSONArray();
        try {
            java.util.Calendar due = java.util.Calendar.getInstance();
            due.setTime(new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).parse(p.get("pay_date")));
            int months = Math.max(1, (int) number(p.get("months")));
            long each = Math.round(number(p.get("amount")) / months);
            for (int i = 0; i < months; i++) {
                payDates.put(new JSONObject().put("pay_month", new java.text.SimpleDateFormat("MMM yyyy", java.util.Locale.US).format(due.getTime()))
                        .put("pay_amount", String.valueOf(each)));
                due.add(java.util.Calendar.MONTH, 1);
            }
        } catch (java.text.ParseException | NullPointerException e) {
            return new JSONObject().put("paydates", payDates).put("payplan", new JSONArray()).put("message", "No pay date").toString();
        }
        return new JSONObject().put("paydates", payDates).put("payplan", new JSONArray()).toString();
    }

    /** Removes the records of the named list whose key holds the value. */
    private String remove(String list, String key, String value) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < data.getJSONArray(list).length(); i++) {
            if (!data.getJSONArray(list).getJSONObject(i).getString(key).equals(value)) {
                kept.put(data.getJSONArray(list).getJSONObject(i));
            }
        }
        data.put(list, kept);
        return new JSONObject().put("success", true).toString();
    }

    /** The agent's clients who hold units in the listing, one row a unit, with its state. */
    private String listingClients(String agentId, String projectId) throws JSONException {
        String[] states = {"", "Available", "Sold", "Sold", "Booked", "Blocked", "Pending", "Reserved", "Blocked"};
        JSONArray clients = new JSONArray();
        JSONArray units = records("units", "project_id", projectId);
        for (int i = 0; i < units.length(); i++) {
            JSONObject client = find("clients", "client_id", units.getJSONObject(i).getString("client_id"));
            if (client != null && client.getString("agent_id").equals(agentId)) {
                String state = units.getJSONObject(i).getString("hs_state");
                clients.put(new JSONObject().put("client_id", client.getString("client_id")).put("client_name", client.getString("client_name"))
                        .put("unit_name", units.getJSONObject(i).getString("hs_name")).put("state_no", state)
                        .put("unit_state", states[Integer.parseInt(state)]));
            }
        }
        return new JSONObject().put("clients", new JSONObject().put("Myclients", clients)).toString();
    }

    /** The records of the named list whose key holds the value. */
    private JSONArray records(String list, String key, String value) throws JSONException {
        JSONArray records = new JSONArray();
        for (int i = 0; i < data.getJSONArray(list).length(); i++) {
            if (data.getJSONArray(list).getJSONObject(i).getString(key).equals(value)) {
                records.put(data.getJSONArray(list).getJSONObject(i));
            }
        }
        return records;
    }

    /** One more than the highest id in the named list. */
    private int nextId(String list, String key) throws JSONException {
        int id = 0;
        JSONArray records = data.getJSONArray(list);
        for (int i = 0; i < records.length(); i++) {
            id = Math.max(id, Integer.parseInt(records.getJSONObject(i).getString(key)));
        }
        return id + 1;
    }

    /** A test on a record that may throw as org.json does. */
    interface RecordTest {
        boolean test(JSONObject record) throws JSONException;
    }

    /** The agent's leads that pass the test, in the container the app reads. */
    private String leads(String agentId, RecordTest test) throws JSONException {
        JSONArray leads = new JSONArray();
        for (JSONObject lead : agentRecords("leads", agentId)) {
            if (test.test(lead)) {
                leads.put(lead);
            }
        }
        return new JSONObject().put("leads", new JSONObject().put("agent_leads", leads)).toString();
    }

    /** Whether the lead's name, phone, email, message or campaign holds the words, in any case. */
    private static boolean matches(JSONObject lead, String words) throws JSONException {
        String query = words == null ? "" : words.trim().toLowerCase();
        for (String key : new String[]{"in_fname", "in_phone", "in_email", "in_message", "camp_name"}) {
            if (lead.getString(key).toLowerCase().contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** The agent's tags, each with the number of the agent's leads that carry it. */
    private String leadTags(String agentId) throws JSONException {
        JSONArray tags = new JSONArray();
        for (JSONObject tag : agentRecords("tags", agentId)) {
            int leads = 0;
            for (JSONObject lead : agentRecords("leads", agentId)) {
                leads += holds(tag.getJSONArray("lead_ids"), lead.getString("in_id")) ? 1 : 0;
            }
            tags.put(new JSONObject().put("tag_id", tag.getString("tag_id")).put("tag_name", tag.getString("tag_name"))
                    .put("leads", String.valueOf(leads)));
        }
        return new JSONObject().put("tags", tags).toString();
    }

    private static boolean holds(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private String changePassword(String agentId, String current, String password) throws JSONException {
        JSONObject agent = find("agents", "agent_id", agentId);
        if (agent == null || !agent.getString("password").equals(current) || password == null || password.isEmpty()) {
            return new JSONObject().put("success", false).put("message", "Wrong current password").toString();
        }
        agent.put("password", password);
        return new JSONObject().put("success", true).put("password", password).toString();
    }

    /**
     * An agent's response to a task: the member's state, a log entry, and the task's state from its
     * approvers. False when the agent is not on the task, or decides without being its approver.
     */
    private boolean respond(Map<String, String> p, String fileName) throws JSONException {
        JSONObject member = null;
        for (JSONObject candidate : agentRecords("task_members", p.get("agent_id"))) {
            if (candidate.getString("task_id").equals(p.get("task_id"))) {
                member = candidate;
            }
        }
        String state = p.get("state");
        boolean decision = state.equals("APPROVE") || state.equals("REJECT");
        if (member == null || decision && !member.getString("role").equals("approver")) {
            return false;
        }
        member.put("state", state.equals("APPROVE") ? "approved" : state.equals("REJECT") ? "rejected" : "completed");
        data.getJSONArray("approval_logs").put(new JSONObject().put("task_id", p.get("task_id")).put("fp_state", state)
                .put("author", member.getString("user_fname"))
                .put("fp_date", now())
                .put("fp_message", p.get("comment")).put("file_name", fileName));
        // one approver's rejection rejects the task; it is approved once every approver approved
        boolean rejected = false;
        boolean pending = false;
        JSONArray members = records("task_members", "task_id", p.get("task_id"));
        for (int i = 0; i < members.length(); i++) {
            JSONObject other = members.getJSONObject(i);
            if (other.getString("role").equals("approver")) {
                rejected |= other.getString("state").equals("rejected");
                pending |= !other.getString("state").equals("approved");
            }
        }
        find("approvals", "task_id", p.get("task_id")).put("task_approval_state", rejected ? "REJECTED" : pending ? "PENDING" : "APPROVED");
        return true;
    }

    /** The time as the backend writes it in its records. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /** The records of the named list that belong to the agent. */
    public List<JSONObject> agentRecords(String list, String agentId) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("agent_id").equals(agentId)) {
                records.add(all.getJSONObject(i));
            }
        }
        return records;
    }

    /** The records as a JSON array, the last one telling whether more are left. */
    private static JSONArray withHasMore(List<JSONObject> records, boolean more) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject record : records) {
            array.put(new JSONObject(record.toString()).put("has_more", more));
        }
        return array;
    }

    /** A request that the backend refuses with an HTTP status. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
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
