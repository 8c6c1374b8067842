// Stand-in for the SQ ad configuration server and ad tracker; part of StubServer.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * /sdk/getAdCodeID answers the slots stubs/ad/slots.json configures for the posted gid (state 0 for
 * an unknown gid); /video/NAME serves stubs/ad/NAME; /track/event/report/ accepts a batch of events.
 */
public final class AdServer {
    static final Path DATA = Paths.get("stubs", "ad");

    private AdServer() {
    }

    static void register(HttpServer server) {
        server.createContext("/sdk/getAdCodeID", exchange -> {
            Map<String, String> form = StubServer.form(StubServer.body(exchange));
            String gid = form.get("gid");
            JsonObject slots = JsonParser.parseString(read("slots.json")).getAsJsonObject();
            JsonObject answer = new JsonObject();
            if (gid == null || !slots.has(gid)) {
                StubServer.event("ad", "configuration for unknown gid " + gid);
                answer.addProperty("state", 0);
                answer.addProperty("msg", "unknown gid " + gid);
            } else {
                JsonArray data = slots.getAsJsonArray(gid);
                StubServer.event("ad", "configuration for gid " + gid + ": " + data.size() + " slots");
                answer.addProperty("state", 1);
                answer.addProperty("msg", "ok");
                answer.add("data", data);
            }
            StubServer.reply(exchange, 200, answer.toString());
        });
        server.createContext("/video/", exchange -> {
            Path file = DATA.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (!Files.isRegularFile(file)) {
                StubServer.event("ad", "no video " + exchange.getRequestURI().getPath());
                StubServer.reply(exchange, 404, "{\"msg\":\"not found\"}");
                return;
            }
            StubServer.event("ad", "video " + exchange.getRequestURI().getPath());
            StubServer.reply(exchange, 200, Files.readAllBytes(file), "video/mp4");
        });
        server.createContext("/track/event/report/", exchange -> {
            JsonObject batch = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            JsonArray events = batch.getAsJsonArray("events");
            StubServer.event("tracker", events.size() + " events from " + batch.getAsJsonObject("common").get("package").getAsString()
                    + ", first " + events.get(0).getAsJsonObject().get("event").getAsString());
            StubServer.reply(exchange, 200, "{\"state\":1,\"msg\":\"ok\"}");
        });
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), java.nio.charset.StandardCharsets.UTF_8);
    }
}
