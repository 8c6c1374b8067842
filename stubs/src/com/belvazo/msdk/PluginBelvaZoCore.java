// Stand-in for the 37 platform SDK core (com.belvazo.msdk.PluginBelvaZoCore): a guest account kept on the device,
// billing that answers unpaid, plain AlertDialog/WebView dialogs, and the platform UI's own actions as static methods.
package com.belvazo.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.tool.IScreenshotListener;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PluginBelvaZoCore {
    /** Screenshots the platform got from the game, in order. */
    public static final BlockingQueue<Bitmap> SCREENSHOTS = new LinkedBlockingQueue<>();
    private static PluginBelvaZoCore sCore;
    private static boolean sNextPayPaid;

    private Context context;
    private boolean inited;
    private boolean loggedIn;
    private SQResultListener switchListener;
    private SQResultListener backToLoginListener;
    private IScreenshotListener screenshotListener;

    protected PluginBelvaZoCore() {
        sCore = this;
    }

    // ---- the platform UI's own actions (host: `host com.belvazo.msdk.PluginBelvaZoCore.<method>`) ----

    /** The user switches account in the platform UI: a new guest account goes to the switch listener. */
    public static void switchAccount() {
        sCore.loggedIn = true;
        sCore.switchListener.onSuccess(sCore.account(true));
    }

    /** The user goes back to the game's login in the platform UI. */
    public static void backToLogin() {
        sCore.loggedIn = false;
        sCore.backToLoginListener.onSuccess(new Bundle());
    }

    /** The platform asks the game for a screenshot from a worker thread and prints its size. */
    public static void askScreenshot() {
        new Thread(() -> {
            Bitmap bitmap = sCore.screenshotListener.createScreenshot();
            System.out.println("[37] screenshot " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()));
            if (bitmap != null) {
                SCREENSHOTS.add(bitmap);
            }
        }).start();
    }

    /** Only a test calls this: the billing answers paid for the next pay. */
    public static void payNextPaid() {
        sNextPayPaid = true;
    }

    // ---- SDK calls ----

    public void init(Context context, String appKey, SQResultListener listener) {
        this.context = context;
        loggedIn = false;
        inited = !appKey.isEmpty() && !SDKDataUtils.getGID(context).isEmpty() && !SDKDataUtils.getPID(context).isEmpty();
        if (inited) {
            listener.onSuccess(new Bundle());
        } else {
            listener.onFailture(101, "init failed: app key, game id or partner id missing");
        }
    }

    public void login(Context context, SQResultListener listener) {
        if (!inited) {
            listener.onFailture(102, "login refused: SDK not initialized");
            return;
        }
        loggedIn = true;
        listener.onSuccess(account(false));
    }

    public void changeAccount(Context context, SQResultListener listener) {
        if (!inited) {
            listener.onFailture(102, "switch refused: SDK not initialized");
            return;
        }
        loggedIn = true;
        listener.onSuccess(account(true));
    }

    /** The guest account kept on the device; a new one replaces it when asked. */
    private Bundle account(boolean fresh) {
        SharedPreferences prefs = context.getSharedPreferences("sq_platform", Context.MODE_PRIVATE);
        if (fresh || !prefs.contains("token")) {
            prefs.edit().putString("uid", UUID.randomUUID().toString().substring(0, 8))
                    .putString("token", UUID.randomUUID().toString()).commit();
        }
        Bundle bundle = new Bundle();
        bundle.putString("token", prefs.getString("token", ""));
        bundle.putString("gid", SDKDataUtils.getGID(context));
        bundle.putString("pid", SDKDataUtils.getPID(context));
        return bundle;
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToLoginListener = listener;
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        screenshotListener = listener;
    }

    public void pay(Context context, String orderId, String productName, String coinName, String serverId,
                    String serverName, String productDesc, String roleId, String roleName, int roleLevel,
                    float amount, int ratio, SQResultListener listener) {
        boolean paid = sNextPayPaid;
        sNextPayPaid = false;
        if (!loggedIn) {
            listener.onFailture(201, "pay refused: not logged in");
        } else if (!paid) {
            listener.onFailture(202, "order " + orderId + " (" + productName + ", " + amount + ") not paid");
        } else {
            // The paid order stays on the device; OrderTaskManager reports it at the next login.
            context.getSharedPreferences("sq_pay_order", Context.MODE_PRIVATE).edit().putFloat(orderId, amount).commit();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            listener.onSuccess(bundle);
        }
    }

    public void creatRoleInfo(HashMap<String, String> map) {
        System.out.println("[37] creatRoleInfo " + new TreeMap<>(map));
    }

    public void submitRoleInfo(HashMap<String, String> map) {
        System.out.println("[37] submitRoleInfo " + new TreeMap<>(map));
    }

    public void upgradeRoleInfo(HashMap<String, String> map) {
        System.out.println("[37] upgradeRoleInfo " + new TreeMap<>(map));
    }

    public void performFeature(Context context, String feature, Bundle extra, SQResultListener listener) {
        String url = SDKDataUtils.setting(context, "sq_age_icon_url");
        if (feature.equals("showAgeAppropriate")) {
            show(new AlertDialog.Builder(context).setTitle("Age reminder").setMessage("Age rating: " + url)
                    .setPositiveButton("OK", null).create(), "age reminder " + url);
        } else if (listener == null) {
            return;
        } else if (feature.equals("authResultCheck") && inited) {
            listener.onSuccess(new Bundle());
        } else if (feature.equals("age_appropriate_icon") && !url.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("age_appropriate_icon", url);
            listener.onSuccess(bundle);
        } else {
            listener.onFailture(301, feature + " not available");
        }
    }

    public void showExitDailog(Activity activity, SQResultListener listener) {
        show(new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onSuccess(new Bundle()))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onFailture(0, "cancelled"))
                .create(), "exit");
    }

    public void showUAgreement(Activity activity) {
        show(new AlertDialog.Builder(activity).setTitle("User Agreement")
                .setMessage("By playing you accept the user agreement and the privacy policy.")
                .setPositiveButton("Agree", null).create(), "user agreement");
    }

    public void showSQWebDialog(String url) {
        WebView web = new WebView(context);
        web.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(web);
        show(dialog, "web page " + url);
    }

    private static void show(Dialog dialog, String what) {
        dialog.show();
        System.out.println("[37] dialog: " + what);
    }

    // ---- activity hooks: nothing to do here ----

    public Resources getResources(Resources resources) {
        return resources;
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    public void startActivity(Intent intent) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
