// Stand-in for the GS data server; part of StubServer.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevia.core.Params;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The old form API at /gs/ + INTERFACE[1] and the new one at /gs/data/reports/app.json. Each checks
 * the request's sign, then keeps and prints every event of an accepted request as
 * "GS: eventId json". With {@link #refuse} set it answers every request with a refusal instead.
 * Field names and the old sign pattern are the API's, as Params holds them.
 */
public final class GsServer {
    /** The sign secrets the GS server shares with the app (settings karmasdk_grp, karmasdk_gs_key). */
    static final String GRP = "grp-mythwars";
    static final String GS_KEY = "gs-key-mythwars";
    /** While true, every upload is refused (the app keeps the rows and their reason). */
    public static volatile boolean refuse;
    /** Number of uploads accepted (one upload may carry several events). */
    public static final java.util.concurrent.atomic.AtomicInteger ACCEPTED = new java.util.concurrent.atomic.AtomicInteger();

    private GsServer() {
    }

    static void register(HttpServer server) {
        server.createContext("/gs/data/listen", GsServer::oldApi);
        server.createContext("/gs/data/reports/app.json", GsServer::newApi);
    }

    private static void oldApi(HttpExchange exchange) throws IOException {
        String[] c = Params.CONSTVALUE;
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        String data = form.getOrDefault(c[149], "");
        String sign = md5(String.format(c[148], data, form.get(c[109]), GRP));
        if (!sign.equals(form.get(c[150]))) {
            StubServer.reply(exchange, 200, answerOld(c, "sign_error", "bad sign"));
        } else if (refuse) {
            System.out.println("[Server] GS refused: " + data);
            StubServer.reply(exchange, 200, answerOld(c, "refused", "server refuses for now"));
        } else {
            keep(data);
            ACCEPTED.incrementAndGet();
            StubServer.reply(exchange, 200, answerOld(c, c[153], "ok"));
        }
    }

    private static String answerOld(String[] c, String ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty(c[152], ret);
        answer.addProperty(c[247], msg);
        return answer.toString();
    }

    private static void newApi(HttpExchange exchange) throws IOException {
        String[] c = Params.CONSTVALUE;
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        String data = form.getOrDefault("jsonArray", "");
        String sign = md5(GS_KEY + "-" + form.get("timestamp") + "-" + data);
        JsonObject answer = new JsonObject();
        if (!sign.equals(form.get(c[150]))) {
            answer.addProperty(c[74], 401);
            answer.addProperty(c[214], "bad sign");
        } else if (refuse) {
            System.out.println("[Server] GS refused: " + data);
            answer.addProperty(c[74], 503);
            answer.addProperty(c[214], "server refuses for now");
        } else {
            keep(data);
            ACCEPTED.incrementAndGet();
            answer.addProperty(c[74], 200);
            answer.addProperty(c[214], "ok");
        }
        StubServer.reply(exchange, 200, answer.toString());
    }

    private static void keep(String data) {
        JsonArray events = JsonParser.parseString(data).getAsJsonArray();
        for (JsonElement event : events) {
            JsonElement id = event.getAsJsonObject().get("eventId");
            StubServer.event("GS", (id == null ? "" : id.getAsString()) + " " + event);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
