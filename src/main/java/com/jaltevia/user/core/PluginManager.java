/*
 * Holds one app-wide instance that keeps the current Activity and a map of third-party plugin
 * names. The map is read from GameHelp's plugin JSON when the instance is built. Login, unbind and
 * shutdown are routed to helper utilities. Many Activity hooks are empty.
 */
package com.jaltevia.user.core;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.util.KarmaUtils;
import com.jaltevia.user.util.LoginUtils;
import com.jaltevia.user.util.UnbindUtils;

import java.util.HashMap;

import org.json.JSONArray;

public class PluginManager {
    private static PluginManager pluginManager;
    private Activity mActivity = null;
    private HashMap<String, String> mThirdSDKClassesMap;

    public PluginManager() {
        initThirdSDK();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PluginManager getInstance() {
        if (pluginManager == null) {
            pluginManager = new PluginManager();
        }
        return pluginManager;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Parses a JSON array of objects and reads each object's name field. A name is kept only if it
     * contains the CONSTVALUE[112] text, and it is stored under that text as the key, so a later
     * match replaces an earlier one. If parsing fails, the error is logged and the map keeps only
     * the entries added before the failure.
     */
    private void initThirdSDK() {
        try {
            this.mThirdSDKClassesMap = new HashMap<>();
            String thirdPlugin = GameHelp.getThirdPlugin();
            if (!TextUtils.isEmpty(thirdPlugin)) {
                JSONArray array = new JSONArray(thirdPlugin);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String pluginName = array.getJSONObject(i).getString(Params.CONSTVALUE[141]);
                    LogHelper.out("InitThirdSDK -", "pluginName::" + pluginName);
                    if (pluginName.contains(Params.CONSTVALUE[112])) {
                        this.mThirdSDKClassesMap.put(Params.CONSTVALUE[112], pluginName);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut("PluginManager-initThirdSDK:" + e.toString());
        }
    }

    public void pay(Activity activity, PayCB payCB, UserOrder userOrder) {
    }

    /**
     * Index 0 selects the Google type and uid, and 1 selects Facebook. Any other value passes two
     * empty strings to unbindUser.
     */
    public void unbind(int i) {
        System.out.println("Karmasgame解绑开始");
        String type = "";
        String uid = "";
        if (i == 0) {
            type = Params.CONSTVALUE[73];
            uid = CallbackHisoka.getInstance().getCurGoogleUid();
        } else if (i == 1) {
            type = Params.CONSTVALUE[131];
            uid = CallbackHisoka.getInstance().getCurFacebookUid();
        }
        UnbindUtils.unbindUser(type, uid);
    }

    public void guestLogin() {
        // Reads from the Activity set by setActivity, so that call must come first. With no stored
        // token a guest login is started; otherwise the stored token is reused.
        String token = GameUtils.getValuefromSP(this.mActivity, Params.CONSTVALUE[12]);
        if (TextUtils.isEmpty(token)) {
            LoginUtils.loginWithGuest();
        } else {
            LoginUtils.loginWithToken(token);
        }
    }

    public void initActivity(Activity activity, InitCB initCB) {
        // Reports success straight away without doing any setup.
        initCB.onInitSuccess();
    }

    public void onExit(Activity activity) {
    }

    public void loginOut(Activity activity) {
    }

    public void onDestory(Activity activity) {
        KarmaUtils.disconnectGpService();
        // Ends the whole process right after disconnecting, so code placed after this call never
        // runs.
        System.exit(0);
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
