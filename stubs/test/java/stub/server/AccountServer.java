// Stand-in for the Karma account server (the karmasdk_sdk_url setting, /karma/ here): guest and token login,
// third-party bind and unbind, and the Facebook friends API; users, bindings and friends kept in memory.
package stub.server;

import com.jaltevia.core.JniInterface;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves /karma/ from memory only, so every user, token, binding and friends sync is lost when the
 * JVM ends. User ids count up from 10001, and each guest login makes a new user. Account calls
 * travel sealed both ways, while the friends API is plain JSON checked by an MD5 sign. Any
 * exception while handling comes back as HTTP 400 with the exception text.
 */
public final class AccountServer {
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10001);
    /** token -> user id */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** "type:thirdUid" -> {user id, name, icon} */
    private static final Map<String, String[]> BINDINGS = new ConcurrentHashMap<>();
    /** game user id -> its last friends sync */
    private static final Map<String, JSONObject> SYNCED = new ConcurrentHashMap<>();

    private AccountServer() {
    }

    static void register(HttpServer server) {
        server.createContext("/karma/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().substring("/karma/".length());
                String body = StubServer.body(exchange);
                if (path.startsWith("api/v1/third/")) {
                    StubServer.reply(exchange, 200, friends(path, exchange.getRequestURI().getRawQuery(), body).toString());
                } else {
                    StubServer.reply(exchange, 200, seal(account(path, open(body))));
                }
            } catch (Exception e) {
                StubServer.reply(exchange, 400, e.toString());
            }
        });
    }

    /** A user who already holds this third-party account (type "google" or "facebook"); returns its id. */
    public static String addUser(String type, String thirdUid, String name) {
        String user = String.valueOf(NEXT_USER.getAndIncrement());
        BINDINGS.put(type + ":" + thirdUid, new String[] {user, name, ""});
        StubServer.event("karma", "user " + user + " holds " + type + " " + thirdUid);
        return user;
    }

    private static JSONObject account(String path, JSONObject req) throws JSONException {
        String user;
        switch (path) {
            case "api/v1/user/guestLogin": {
                user = String.valueOf(NEXT_USER.getAndIncrement());
                String token = UUID.randomUUID().toString();
                TOKENS.put(token, user);
                StubServer.event("karma", "guest login: new user " + user);
                return user(user).put("token", token).put("deviceId", req.optString("deviceId"));
            }
            case "api/v1/user/tokenLogin":
                user = TOKENS.get(req.optString("token"));
                if (user == null) {
                    return answer(401, "unknown token");
                }
                StubServer.event("karma", "token login: user " + user);
                return user(user).put("token", req.optString("token"));
            default:
                break;
        }
        // Bind and unbind need a token from a guest or token login here; an unknown token gives
        // code 401 inside a sealed HTTP 200 reply.
        user = TOKENS.get(req.optString("token"));
        if (user == null) {
            return answer(401, "not login");
        }
        String type = req.optString("type");
        String thirdUid = req.optString("thirdUid");
        String mine = bound(user, type);
        // A bind replaces the user's existing binding of that type, so bind alone leaves each user
        // at most one google and one facebook account.
        if (path.equals("api/v1/user/bind") && (type.equals("google") || type.equals("facebook"))) {
            String[] holder = BINDINGS.get(type + ":" + thirdUid);
            if (holder != null && !holder[0].equals(user)) {
                StubServer.event("karma", "bind refused (635): " + type + " " + thirdUid + " is held by user " + holder[0]);
                return answer(635, "account bound to another user");
            }
            if (mine != null) {
                BINDINGS.remove(mine);
            }
            BINDINGS.put(type + ":" + thirdUid, new String[] {user, req.optString("name"), req.optString("icon")});
            StubServer.event("karma", "bind: " + type + " " + thirdUid + " to user " + user);
            return user(user).put("name", req.optString("name"));
        } else if (path.equals("api/v1/user/unbind")) {
            if (mine == null) {
                StubServer.event("karma", "unbind refused (636): user " + user + " has no " + type + " account");
                return answer(636, "no account bound");
            }
            BINDINGS.remove(mine);
            StubServer.event("karma", "unbind: " + mine.replace(':', ' ') + " from user " + user);
            return user(user);
        }
        return answer(400, "bad request");
    }

    /** The friends API: plain JSON, signed with md5("time_cpId_appId_channelId_salt"). */
    private static JSONObject friends(String path, String query, String body) throws Exception {
        Map<String, String> q = StubServer.form(query);
        String sign = md5(String.format("%s_%s_%s_%s_%s", q.get("timestamp"), q.get("cpId"), q.get("appId"),
                q.get("channelId"), "YOUR_SIGN_SALT"));
        if (!sign.equalsIgnoreCase(q.get("sign"))) {
            return answer(493, "sign error");
        }
        if (path.equals("api/v1/third/sync")) {
            JSONObject sync = new JSONObject(body);
            SYNCED.put(sync.optString("uid"), sync);
            StubServer.event("karma", "friends sync: uid " + sync.optString("uid") + " (facebook "
                    + sync.optString("thirdUserId") + "), " + sync.optJSONArray("friends").length() + " friends");
            return answer(200, "ok");
        }
        JSONObject sync = SYNCED.get(String.valueOf(q.get("uid")));
        JSONArray friends = sync == null ? new JSONArray() : sync.optJSONArray("friends");
        JSONArray data = new JSONArray();
        int playing = 0;
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            JSONObject item = new JSONObject().put("platformUserId", f.optString("id"))
                    .put("picture", f.optString("picture")).put("name", f.optString("name")).put("status", "1");
            // A friend counts as playing when some user holds a facebook binding with that
            // friend's id; such entries get status 0 and that user's id, name and icon.
            String[] player = BINDINGS.get("facebook:" + f.optString("id"));
            if (player != null) {
                item.put("thirdUserId", player[0]).put("thirdName", player[1]).put("thirdPicture", player[2]).put("status", "0");
                playing++;
            }
            data.put(item);
        }
        StubServer.event("karma", "friends query: uid " + q.get("uid") + ", " + data.length() + " friends, " + playing + " play");
        return answer(200, "ok").put("data", data);
    }

    private static String bound(String user, String type) {
        for (Map.Entry<String, String[]> e : BINDINGS.entrySet()) {
            if (e.getKey().startsWith(type + ":") && e.getValue()[0].equals(user)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static JSONObject user(String user) throws JSONException {
        String google = bound(user, "google");
        String facebook = bound(user, "facebook");
        return answer(200, "ok").put("userId", user)
                .put("googleUid", google == null ? "" : google.substring("google:".length()))
                .put("facebookUid", facebook == null ? "" : facebook.substring("facebook:".length()));
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // The hisoka envelope: form field payload = Base64(RSA blocks({"mk": keyId, "mp": AES(key of keyId, text)})),
    // the request's text being {"info": "<the caller's JSON>"}; answers travel in the same envelope.

    private static JSONObject open(String form) throws Exception {
        byte[] sealed = Base64.getDecoder().decode(StubServer.form(form).get("payload"));
        JSONObject packed = new JSONObject(new String(rsa(Cipher.DECRYPT_MODE, sealed), StandardCharsets.UTF_8));
        byte[] mp = Base64.getDecoder().decode(packed.getString("mp"));
        Cipher aes = aes(Cipher.DECRYPT_MODE, packed.getString("mk"), Arrays.copyOf(mp, 16));
        String text = new String(aes.doFinal(mp, 16, mp.length - 16), StandardCharsets.UTF_8);
        return new JSONObject(new JSONObject(text).getString("info"));
    }

    private static String seal(JSONObject answer) throws Exception {
        String keyId = UUID.randomUUID().toString();
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        ByteArrayOutputStream mp = new ByteArrayOutputStream();
        mp.write(iv);
        mp.write(aes(Cipher.ENCRYPT_MODE, keyId, iv).doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        JSONObject packed = new JSONObject().put("mk", keyId).put("mp", Base64.getEncoder().encodeToString(mp.toByteArray()));
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, packed.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** AES/CBC/PKCS5Padding; the key is the native layer's key for keyId; the IV leads the ciphertext. */
    private static Cipher aes(int mode, String keyId, byte[] iv) throws Exception {
        byte[] key = JniInterface.getInstance().getHeroName(keyId).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** RSA/ECB/PKCS1Padding in blocks, with the native layer's one key pair. */
    private static byte[] rsa(int mode, byte[] data) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        JniInterface jni = JniInterface.getInstance();
        Key key = mode == Cipher.ENCRYPT_MODE
                ? factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(jni.getCep())))
                : factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(jni.getCdp())));
        int size = ((RSAKey) key).getModulus().bitLength() / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? size - 11 : size;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
