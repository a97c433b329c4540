/*
 * Stand-in for the two servers the app talks to, which can't be had here: the REST server
 * (POST /login, POST /insertData, JSON) and the update web server (GET /apedudept/version.txt and
 * /apedudept/apedudept.apk). Users come from a CSV file (DISE code, password, user id, district id);
 * uploaded records are kept in memory, keyed by DISE; update files come from a data folder.
 * Run by hand: see README.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    private final Gson gson = new Gson();
    private final Map<String, String[]> users = new HashMap<>();
    public final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final File dataDir;
    private HttpServer server;

    public StubServer(File usersFile, File dataDir) throws IOException {
        for (String line : Files.readAllLines(usersFile.toPath())) {
            String[] user = line.trim().split("\\s*,\\s*");
            if (user.length == 4 && !line.startsWith("#")) {
                users.put(user[0], user);
            }
        }
        this.dataDir = dataDir;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", this::login);
        server.createContext("/insertData", this::insertData);
        server.createContext("/apedudept/", this::file);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String name = req.has("username") ? req.get("username").getAsString() : "";
        String[] user = users.get(name);
        JsonObject res = new JsonObject();
        boolean ok = user != null && req.has("password") && user[1].equals(req.get("password").getAsString());
        res.addProperty("error", !ok);
        if (ok) {
            JsonObject result = new JsonObject();
            result.addProperty("userId", Integer.parseInt(user[2]));
            result.addProperty("username", user[0]);
            result.addProperty("districtID", Integer.parseInt(user[3]));
            res.add("result", result);
        }
        answer(ex, 200, "application/json", gson.toJson(res).getBytes(StandardCharsets.UTF_8), name);
    }

    private void insertData(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String dise = req.has("dise") ? req.get("dise").getAsString() : "";
        JsonObject res = new JsonObject();
        res.addProperty("error", dise.isEmpty());
        if (!dise.isEmpty()) {
            JsonObject result = new JsonObject();
            result.addProperty("flag", records.put(dise, req) == null ? 1 : 2);
            res.add("result", result);
        }
        answer(ex, 200, "application/json", gson.toJson(res).getBytes(StandardCharsets.UTF_8), dise);
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(dataDir, new File(ex.getRequestURI().getPath()).getName());
        if (f.isFile()) {
            served.add(f.getName());
            answer(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()), f.getName());
        } else {
            answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), f.getName());
        }
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        JsonObject req = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return req == null ? new JsonObject() : req;
    }

    private void answer(HttpExchange ex, int code, String type, byte[] out, String who) throws IOException {
        System.out.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " [" + who + "] -> " + code
                + (type.endsWith("json") ? " " + new String(out, StandardCharsets.UTF_8) : " " + out.length + " bytes"));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Arguments: port, update data folder, users file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        new StubServer(new File(args.length > 2 ? args[2] : "stubs/users.csv"), data).start(port);
        System.out.println("stub: serving on 127.0.0.1:" + port + ", update files from " + data.getAbsolutePath());
    }
}
