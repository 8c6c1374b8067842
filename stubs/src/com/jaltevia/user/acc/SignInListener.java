// Stand-in for the Karma SDK account module's third-party sign-in result (com.jaltevia.user.acc).
package com.jaltevia.user.acc;

public interface SignInListener {
    void onSignIn(String uid, String name, String icon);
}
