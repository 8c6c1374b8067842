// Stand-in for the Karma SDK account module's Facebook part (Facebook sign-in and Graph friends query), found by name.
package com.jaltevia.user.acc;

import android.app.Activity;

import com.jaltevia.core.GameUtils;
import com.jaltevia.core.Params;
import com.jaltevia.user.util.FacebookFriendsUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** A small Facebook: a few accounts, all friends of each other; the device is signed in as one of them. */
public final class FaceBookUtils {
    private static final Map<String, String> ACCOUNTS = new LinkedHashMap<>();
    private static String current = "fb_100001";

    static {
        ACCOUNTS.put("fb_100001", "Mia");
        ACCOUNTS.put("fb_100002", "Leo");
        ACCOUNTS.put("fb_100003", "Ada");
    }

    private FaceBookUtils() {
    }

    /** Signs in with the device's account and keeps its nickname and icon under "KarmaFb_Me". */
    public static void signIn(Activity activity, SignInListener listener) {
        String name = ACCOUNTS.get(current);
        // "||" is what the reader's split pattern Params.CONSTVALUE[291] matches
        GameUtils.setValueforSPByFile(activity, "KarmaFb_Me", current + Params.CONSTVALUE[4] + name + "||" + icon(current));
        System.out.println("[Facebook] signed in as " + current + " (" + name + ")");
        listener.onSignIn(current, name, icon(current));
    }

    /** The Graph friends list of fbUid, handed to FacebookFriendsUtils as a new list. */
    public static void queryFriends(String currentEmail, String fbUid) throws Exception {
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String> account : ACCOUNTS.entrySet()) {
            if (!account.getKey().equals(fbUid)) {
                JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", icon(account.getKey())));
                data.put(new JSONObject().put("id", account.getKey()).put("name", account.getValue()).put("picture", picture));
            }
        }
        System.out.println("[Facebook] friends of " + fbUid + ": " + data.length());
        FacebookFriendsUtils.getFriendListFromJson(currentEmail, fbUid, new JSONObject().put("data", data).toString(), true);
    }

    /** Host action: the device signs in as this account from now on (added if new). */
    public static void use(String uid, String name) {
        ACCOUNTS.put(uid, name);
        current = uid;
    }

    private static String icon(String uid) {
        return "https://graph.facebook.example/" + uid + "/picture";
    }
}
