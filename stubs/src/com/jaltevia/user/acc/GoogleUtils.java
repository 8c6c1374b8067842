// Stand-in for the Karma SDK account module's Google sign-in (Google Play services): the device's Google account.
package com.jaltevia.user.acc;

import android.app.Activity;

public final class GoogleUtils {
    private static String uid = "g_200001";
    private static String name = "Mia G";
    private static boolean signedIn;

    private GoogleUtils() {
    }

    /** Signs in with the device's account at once. */
    public static void signIn(Activity activity, SignInListener listener) {
        signedIn = true;
        System.out.println("[Google] signed in as " + uid + " (" + name + ")");
        listener.onSignIn(uid, name, "");
    }

    public static void disconnect() {
        if (signedIn) {
            signedIn = false;
            System.out.println("[Google] disconnected");
        }
    }

    /** Host action: the device's Google account becomes this one. */
    public static void use(String newUid, String newName) {
        uid = newUid;
        name = newName;
    }
}
