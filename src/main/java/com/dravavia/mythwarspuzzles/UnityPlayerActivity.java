/*
 * Runs a Unity player as the activity's only view and bridges calls from Unity to two SDK
 * singletons, KarmaSDK and BelvaZoCore. Each outcome goes back to Unity through UnitySendMessage
 * on the SDKManager object, either as plain text or as a Gson JSON string. Most public methods
 * wrap their SDK call in runOnUiThread, and the SDK callbacks build the reply. Login stores the
 * server id and name in fields that Pay and submitData read later, and the safe-area callback
 * fills top and bottom. A screenshot listener blocks its caller on a shared lock until a delayed
 * main-thread capture fills a shared bitmap, and lifecycle, result, memory, focus, configuration
 * and input events are forwarded to the Unity player, the SDKs or both.
 */
package com.dravavia.mythwarspuzzles;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.google.gson.JsonObject;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.LoginResult;
import com.jaltevia.bean.SafeInsetsBean;
import com.jaltevia.callback.ADCB;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.SafeInsetsCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaSDK;
import com.sq.core.ad.SQAd;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.tool.IScreenshotListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Hosts the Unity player and forwards its lifecycle, input and memory events to both KarmaSDK and
 * BelvaZoCore. Results go back to Unity with UnitySendMessage on the "SDKManager" object, so each
 * method-name string must match a receiver on that object.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Holds the last value given to SetGameVersion, which uses it only for its log line.
     */
    private String GameVersion;

    /**
     * Created in onCreate and set as the whole content view. The lifecycle, memory, focus and
     * input overrides below all call into it, so it must exist before any of them run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Written by the delayed capture runnable on the main thread and read by the screenshot
     * listener once it wakes. It holds the most recent capture and is null before the first one.
     */
    private Bitmap mScreenCaptureBitmap;

    private Resources resource;

    /**
     * GetUserId returns this field. submitData's parameter of the same name goes into a DataBean
     * and leaves this field as it is.
     */
    private String userId;
    private String roleId;
    private String token;
    private String extInfo;

    // --------------------------------------------------------------------------------------
    //  37玩统计
    // --------------------------------------------------------------------------------------
    // 初始化
    private String AppKey = "YOUR_APP_KEY";

    // 角色属性
    private String SERVERID = "1";

    /**
     * SERVERID and SERVERNAME start as "1" and "CHINA", and devicelogin replaces them. Pay sends
     * them with each order and submitData puts them in the role map, so calls made before
     * devicelogin runs use the starting values.
     */
    private String SERVERNAME = "CHINA";
    // 安全区域
    private int top = -1;
    /**
     * top and bottom hold the safe-area insets reported by KarmaSDK. -1 means the callback
     * registered in onAttachedToWindow has not delivered yet.
     */
    private int bottom = -1;
    /**
     * Monitor shared by the screenshot listener and captureGameScreenLater. The listener waits on
     * it, and the capture runnable calls notifyAll on it once the bitmap is stored.
     */
    private Object mLock = new Object();
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it posts to the main looper. captureGameScreenLater relies on this to capture the screen
     * on the UI thread.
     */
    private Handler mHandler = new Handler();

    // --------------------------------------------------------------------------------------
    // 生命周期
    // --------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle bundle) {
        // The no-title feature has to be requested before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        // onCreate already runs on the UI thread, so the runOnUiThread call inside Init37Sdk runs
        // its body at once. BelvaZoCore is therefore initialized, with all its listeners
        // registered, before the Unity player is created.
        Init37Sdk();
        //初始化Unity相关
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // KarmaSDK is told about creation only after the Unity view exists and has focus.
        KarmaSDK.getInstance().onCreate(this);
    }

    // --------------------------------------------------------------------------------------
    //
    // 37玩SDK相关
    //
    // --------------------------------------------------------------------------------------
    public void Init37Sdk() {
        // 部分SDK的接口需要在UI线程中使用，游戏集成SDK时，请注意并处理好这个问题。
        this.runOnUiThread(new Runnable() {
            // Initializes BelvaZoCore with AppKey, then registers the account-switch,
            // back-to-login and screenshot listeners, and finally starts the one-shot
            // authResultCheck and age_appropriate_icon features. Each of these reports to
            // SDKManager on its own receiver.
            @Override
            public void run() {
                // On success, crash reporting and the rewarded-ad module start only after init has
                // succeeded. On failure, Unity gets the code and the message (after
                // JsonUtil.deleteJsonFuhao) joined by two spaces: code 3 with message "x" becomes
                // "3  x".
                BelvaZoCore.getInstance().init(UnityPlayerActivity.this, AppKey, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        //初始化成功后在此处初始化游戏界面
                        Log.d("UnityPlayerActivity", "初始化成功。。。。。。。。。。。。。。。。。。。。。。。。。");
                        // 初始化bugly崩溃统计
                        CrashReport.initCrashReport(UnityPlayerActivity.this, "YOUR_BUGLY_APP_ID", false);
                        UnityPlayer.UnitySendMessage("SDKManager", "OnInitSdk37Success", "初始化成功");
                        //初始化激励视频的SDK
                        SQAd.INSTANCE.init(UnityPlayerActivity.this);
                        // debug() is called on the ad module right after its init, on every
                        // successful BelvaZoCore init.
                        SQAd.INSTANCE.debug();
                    }

                    @Override
                    public void onFailture(int ercode, String erMsg) {
                        //初始化失败，请玩家检查网络，重启游戏。
                        UnityPlayer.UnitySendMessage("SDKManager", "OnInitSdk37Failed",  ercode +"  "+ JsonUtil.deleteJsonFuhao(erMsg));
                    }
                });

                // Fired when the account changes from the SDK's own UI. This payload carries only
                // token, gid and pid, while switchUser adds channelId and deviceId to the same
                // OnSwitchThirdUserSuccess message, so the Unity receiver must accept both shapes.
                BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", bundle.getString("token"));
                        jsonObject.addProperty("gid", bundle.getString("gid"));
                        jsonObject.addProperty("pid", bundle.getString("pid"));
                        UnityPlayer.UnitySendMessage("SDKManager", "OnSwitchThirdUserSuccess", "" + jsonObject.toString());
                    }

                    // Failures of a switch started by the SDK are dropped, and Unity hears
                    // nothing.
                    @Override
                    public void onFailture(int code, String msg) {

                    }
                });

                BelvaZoCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // A return to the game's login screen reaches Unity as SDKLogout with an
                        // empty argument.
                        UnityPlayer.UnitySendMessage("SDKManager", "SDKLogout","");
                    }

                    @Override
                    public void onFailture(int code, String msg) {

                    }
                });
                // 设置截屏的监听，截屏结果保存在mScreenCaptureBitmap
                BelvaZoCore.getInstance().setScreenshotListener(new IScreenshotListener() {
                    // Blocks whichever thread the SDK calls this on until the capture runnable
                    // notifies mLock, which takes at least the one-second delay of
                    // captureGameScreenLater.
                    @Override
                    public Bitmap createScreenshot() {
                        // wait has to hold mLock. Scheduling the capture inside the same block
                        // means the runnable's own synchronized block cannot enter until wait has
                        // released the lock, so notifyAll cannot fire before the wait starts.
                        synchronized (mLock){
                            captureGameScreenLater();
                            try {
                                // wait releases mLock while sleeping and takes it back before
                                // returning.
                                mLock.wait();
                            } catch (InterruptedException e) {
                                // If the wait is interrupted, the method falls through and returns
                                // whatever bitmap is already stored, which may be an older capture
                                // or null.
                                e.printStackTrace();
                            }
                        }

                        // Read after waking, so this is the bitmap stored just before notifyAll
                        // unless the wait was interrupted.
                        return mScreenCaptureBitmap;
                    }
                });

                // Checked once at startup. Success sends OnAuthSuccess with an empty string.
                // Failure sends OnAuthFailed with the raw message, not passed through
                // deleteJsonFuhao: code 2 with msg "x" gives "code:2; msg = x".
                BelvaZoCore.getInstance().performFeature(UnityPlayerActivity.this, "authResultCheck", null, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        UnityPlayer.UnitySendMessage("SDKManager", "OnAuthSuccess", "");
                    }

                    @Override
                    public void onFailture(int errorCode, String msg) {
                        UnityPlayer.UnitySendMessage("SDKManager", "OnAuthFailed", "code:"+errorCode+"; msg = " + msg);
                    }
                });

                BelvaZoCore.getInstance().performFeature(UnityPlayerActivity.this, "age_appropriate_icon", null, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The URL is read from the bundle under the same key as the feature name.
                        String url = bundle.getString("age_appropriate_icon");
                        Log.i("unity", "适龄提醒url:"+url);
                        UnityPlayer.UnitySendMessage("SDKManager", "OnLoadAppropriateIconResult", url);
                    }

                    @Override
                    public void onFailture(int errorCode, String msg) {
                        Log.i("unity", "获取适龄提醒icon失败，msg: "+msg);
                        // Failure sends an empty string to the same receiver used for success, so
                        // Unity can tell the two apart only by whether the URL is empty.
                        UnityPlayer.UnitySendMessage("SDKManager", "OnLoadAppropriateIconResult", "");
                    }
                });
            }
        });

    }

    // 显示适龄提醒
    public void performFeatureButton() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener is passed, so no result from this feature reaches Unity.
                BelvaZoCore.getInstance().performFeature(UnityPlayerActivity.this, "showAgeAppropriate", null, null);
            }
        });

    }

    /**
     * 延时1s后截屏
     */
    private void captureGameScreenLater() {
        // Posted to mHandler, so the capture runs on the main thread 1000 ms after the request
        // while the listener's thread sits in mLock.wait.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The field is written before the synchronized block, yet the waiter still sees
                // it, because it retakes mLock only after this thread releases it.
                mScreenCaptureBitmap = ScreenCaptureUtils.captureScreen(UnityPlayerActivity.this);

                synchronized (mLock){
                    // notifyAll wakes every thread waiting in createScreenshot, and each of them
                    // returns this same bitmap.
                    mLock.notifyAll();
                }
            }
        }, 1000);
    }

    // --------------------------------------------------------------------------------------
    //
    // 调用37玩SDK唤起相关的方法,必须在UI线程上调用。
    //
    // --------------------------------------------------------------------------------------

    // 初始化
    public void initsdk() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This KarmaSDK init reports on OnInitSdkSucess and OnInitSdkFailed, which differ
                // from the OnInitSdk37 pair sent by Init37Sdk, so Unity can tell the two inits
                // apart.
                KarmaSDK.getInstance().initActivity(UnityPlayerActivity.this, new InitCB() {
                    @Override
                    public void onInitSuccess() {
                        Log.d("UnityPlayerActivity", "初始化成功。。。。。。。。。。。。。。。。。。。。。。。。。");
                        UnityPlayer.UnitySendMessage("SDKManager", "OnInitSdkSucess", "初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        UnityPlayer.UnitySendMessage("SDKManager", "OnInitSdkFailed", "初始化失败");
                    }
                });
            }
        });


    }

    // 打开登录界面，并登录游戏
    public void devicelogin(String serverId, String serverName) {
        Log.d("UnityPlayerActivity", "开始游客登陆。。。。。。。。。。。。。。。。。。。。。。");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The server fields are written on the UI thread before login starts, so Pay and
                // submitData use the new values even if the login then fails.
                SERVERNAME = serverName;
                SERVERID = serverId;
                // 登录
                BelvaZoCore.getInstance().login(UnityPlayerActivity.this, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", bundle.getString("token"));
                        jsonObject.addProperty("gid", bundle.getString("gid"));
                        jsonObject.addProperty("pid", bundle.getString("pid"));

                        // deviceId comes from GetGpsAdid, which returns GameHelp.getDeviceCode,
                        // and channelId comes from GetChannelId. Both are read when the callback
                        // runs, not when login starts.
                        jsonObject.addProperty("deviceId", GetGpsAdid());
                        jsonObject.addProperty("channelId", GetChannelId());

                        UnityPlayer.UnitySendMessage("SDKManager", "OnLoginSucess", "" + jsonObject.toString());
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // Code and message are joined with no separator, so code 12 with message
                        // "abc" gives "12abc", the message first passing through
                        // JsonUtil.deleteJsonFuhao.
                        UnityPlayer.UnitySendMessage("SDKManager", "OnLoginFailed", "" + code + JsonUtil.deleteJsonFuhao(msg));
                    }
                });
            }
        });
    }

    // 绑定第三方帐号
    public void bindThirdUser(final int Tag) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tag is handed to KarmaSDK as the last argument and echoed in every reply, so
                // Unity can match each reply to its request.
                KarmaSDK.getInstance().bindThirdUser(UnityPlayerActivity.this, new BindThirdCB() {
                    @Override
                    public void onBindSuccess(String name) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Tag", Tag);
                        jsonObject.addProperty("Name", name);
                        UnityPlayer.UnitySendMessage("SDKManager", "OnBindThirdUserSuccess", "" + jsonObject.toString());
                    }

                    @Override
                    public void onBindFailed(int code, String msg) {
                        JsonObject jsonObject = new JsonObject();
                        // Codes 635, 1088, 999 and 408 are forwarded unchanged, and any other code
                        // is replaced by -100. Code 500 with Tag 1 gives {"Tag":1,"Code":-100},
                        // and every branch includes Tag.
                        if (code == 635) {
                            // 已绑定帐号
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else if (code == 1088) {
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else if (code == 999) {
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code",code);
                        } else if (code == 408) {
                            // 请求超时
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else {
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", -100);
                        }
                        UnityPlayer.UnitySendMessage("SDKManager", "OnBindThirdUserFailed", "" + jsonObject.toString());
                    }
                },Tag);
            }
        });
    }

    // 第三方帐号解绑
    private void unbindThirdUser(final int Tag) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KarmaSDK.getInstance().unbindThirdUser(UnityPlayerActivity.this, new UnbindThirdCB() {
                    @Override
                    public void onUnbindSuccess() {
                        // Success sends only the Tag as decimal text, not JSON: Tag 2 gives "2".
                        UnityPlayer.UnitySendMessage("SDKManager", "OnUnBindThirdUserSuccess", "" + Tag);
                    }

                    @Override
                    public void onUnbindFailed(int code, String msg) {
                        JsonObject jsonObject = new JsonObject();
                        // Follows the same mapping as binding, but the kept codes here are 636,
                        // 637, 999 and 408. Any other code becomes -100.
                        if (code == 636) {
                            // 未绑定帐号
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else if (code == 637) {
                            // 未设置密码
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else if (code == 999) {
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code",code);
                        } else if (code == 408) {
                            // 请求超时
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", code);
                        } else {
                            jsonObject.addProperty("Tag", Tag);
                            jsonObject.addProperty("Code", -100);
                        }
                        UnityPlayer.UnitySendMessage("SDKManager", "OnUnBindThirdUserFailed", "" + jsonObject.toString());
                    }
                }, Tag);
            }
        });
    }

    // 切换用户
    public void switchUser(final int tag) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, channelId and deviceId are added to the token, gid and pid from the
                // bundle. On failure, nothing is sent to Unity.
                BelvaZoCore.getInstance().changeAccount(UnityPlayerActivity.this, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // 切换用户成功
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", bundle.getString("token"));
                        jsonObject.addProperty("gid", bundle.getString("gid"));
                        jsonObject.addProperty("pid", bundle.getString("pid"));

                        jsonObject.addProperty("channelId", GetChannelId());
                        jsonObject.addProperty("deviceId", GetGpsAdid());

                        UnityPlayer.UnitySendMessage("SDKManager", "OnSwitchThirdUserSuccess", "" + jsonObject.toString());
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // 切换用户失败
                    }
                });
            }
        });
    }

    // --------------------------------------------------------------------------------------
    // 支付相关
    // --------------------------------------------------------------------------------------

    public void Pay(final String productCode, final String productId, final String productName,
                    final String productDesc, final double amount,
                    final String callBackInfo, final String extension, final String txId,
                    final String roleId, final String roleName, final String roleLevel,
                    final String productSn
                    ) {
        // orderId is txId under another name. It goes to BelvaZoCore as the order id and comes
        // back as payId in both replies.
        final String orderId = txId;
        this.runOnUiThread(new Runnable() {
            // roleLevel must be a decimal integer string, because Integer.valueOf parses it here
            // on the UI thread, and amount is narrowed from double to float. The server id and
            // name sent with the order are the fields last set by devicelogin.
            @Override
            public void run() {
                // 支付
                BelvaZoCore.getInstance().pay(UnityPlayerActivity.this, orderId, productName, "钻石",
                        SERVERID, SERVERNAME, productDesc, roleId, roleName, Integer.valueOf(roleLevel),
                        (float) amount, 13, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // 支付成功
                        JsonObject jsonObject = new JsonObject();
                        // Both replies carry payId, iap (the productId) and productSn so Unity can
                        // match them to the purchase. The failure reply adds failCode as a string
                        // and failReason after JsonUtil.deleteJsonFuhao.
                        jsonObject.addProperty("payId", orderId);
                        jsonObject.addProperty("payStatus", "Success");
                        jsonObject.addProperty("iap", productId);
                        jsonObject.addProperty("productSn", productSn);
                        UnityPlayer.UnitySendMessage("SDKManager", "OnPaySuccess", "" + jsonObject.toString());
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        // 支付失败
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("payId", orderId);
                        jsonObject.addProperty("payStatus", "pay fail");
                        jsonObject.addProperty("iap", productId);
                        jsonObject.addProperty("failCode", String.valueOf(code));
                        jsonObject.addProperty("failReason", JsonUtil.deleteJsonFuhao(msg));
                        jsonObject.addProperty("productSn", productSn);
                        UnityPlayer.UnitySendMessage("SDKManager", "OnPayFailed", "" + jsonObject.toString());
                    }
                });
            }
        });
    }

    /**
     * 加载激励视频广告
     *
     * @param adKey       激励视频广告位id
     * @param reScoreTime 加载超时时间
     */
    public void loadAd(final String adKey, final int reScoreTime) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every ad callback forwards the ad key to a SDKManager receiver named after the
                // callback. onError instead sends JSON with errorCode, errorMsg and placementId.
                // loadAd, isAdValid and ShowAd all pass 888 to KarmaSDK, so the value has to stay
                // the same in all three.
                KarmaSDK.getInstance().loadAd(UnityPlayerActivity.this, new ADCB() {
                    @Override
                    public void onError(int errorCode, String errorMsg, String adKey) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("errorCode", errorCode);
                        jsonObject.addProperty("errorMsg", errorMsg);
                        jsonObject.addProperty("placementId", adKey);
                        UnityPlayer.UnitySendMessage("SDKManager", "onError", jsonObject.toString());
                    }

                    @Override
                    public void onAdLoaded(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onAdLoaded", adKey);
                    }

                    @Override
                    public void onAdClicked(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onAdClicked", adKey);
                    }

                    @Override
                    public void onLoggingImpression(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onLoggingImpression", adKey);
                    }

                    @Override
                    public void onRewardedVideoCompleted(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onRewardedVideoCompleted", adKey);
                    }

                    @Override
                    public void onRewardedVideoClosed(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onRewardedVideoClosed", adKey);
                    }

                    @Override
                    public void onMopubError(String adKey) {
                        UnityPlayer.UnitySendMessage("SDKManager", "onMopubError", adKey);
                    }
                }, adKey,888, reScoreTime,"default");
            }
        });
    }

    public boolean isAdValid(final String adKey) {
        // Unlike loadAd and ShowAd, this runs on the calling thread and returns KarmaSDK's answer
        // directly.
        return KarmaSDK.getInstance().isAdValid(888,adKey);
    }

    public void ShowAd(final String adKey) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No callback is passed here, and nothing is sent to Unity from this method.
                KarmaSDK.getInstance().showAd(888,adKey);
            }
        });
    }


    // --------------------------------------------------------------------------------------
    // 获取基本设备信息
    // --------------------------------------------------------------------------------------
    public String GetAppId() {
        // These getters return GameHelp values directly on the caller's thread, with no
        // runOnUiThread.
        return GameHelp.getAppId(this);
    }

    public String GetCpId() {
        return GameHelp.getCpId(this);
    }

    public String GetOs() {
        return GameHelp.getOs();
    }

    public String GetOsVersion() {
        return GameHelp.getOsVersion(this);
    }

    public String GetCountry() {
        return GameHelp.getCountry();
    }

    public String GetLanguage() {
        return GameHelp.getLanguage();
    }

    // --------------------------------------------------------------------------------------
    // 推送相关
    // --------------------------------------------------------------------------------------

    /* 发送单个消息 发送多个消息，多次调用 */
    public void LocalPushOnce(int id, final int showInterval, String title, String body, int icon) {
        // The numeric id is sent as its decimal string, the same key CancelLocalPushOnce builds,
        // so passing the same id there cancels this push.
        KarmaSDK.getInstance().localPush(UnityPlayerActivity.this, showInterval, title, body, icon, "" + id);
    }

    /* 取消推送单个序号为id的本地推送 */
    public void CancelLocalPushOnce(int id) {
        KarmaSDK.getInstance().cancelLocalPushOnce(UnityPlayerActivity.this, ""+id);
    }

    /* 取消所有单个推送 */
    public void CancelAllLocalPushOnce() {
        KarmaSDK.getInstance().cancelAllLocalPushOnce(UnityPlayerActivity.this);
    }

    /* 开始本地循环推送 */
    public void StartLocalPushEveryDay(int id, final int hours, final int minNumber, String title, String body, int icon) {
        // Unlike LocalPushOnce, id is passed as an int and icon as a string.
        // CancelLocalPushEveryDay passes the id as a string.
        KarmaSDK.getInstance().startLocalPushEveryDay(UnityPlayerActivity.this,id,hours,minNumber,title,body,""+ icon);
    }

    /* 取消推送ID为id的循环推送 */
    public void CancelLocalPushEveryDay(int id) {
        KarmaSDK.getInstance().cancelLocalPushEveryDay(UnityPlayerActivity.this,""+id);
    }

    /* 取消所有的循环推送 */
    public void CancelAllLocalPushEveryDay(int id) {
        // The id parameter is ignored, and all daily pushes are cancelled.
        KarmaSDK.getInstance().cancelAllLocalPushEveryDay(UnityPlayerActivity.this);
    }

    // --------------------------------------------------------------------------------------
    //
    //  数据统计
    //
    // --------------------------------------------------------------------------------------

    /**
     * 数据信息
     *
     * @param balance
     * @param castleLevel
     * @param createTime
     * @param gameVersion
     * @param partyName
     * @param userId
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param vip
     * @param zoneId
     * @param zoneName
     * @param payAmount
     * @param payCurrency
     * @param payGoodsName
     * @param payTransId
     * @param eventId
     */
    public void submitData(String balance, String castleLevel, String createTime,
                           String gameVersion, String partyName, String userId,
                           String roleId, String roleName, String roleLevel,
                           String vip, String zoneId, String zoneName,
                           String payAmount, String payCurrency, String payGoodsName,
                           String payTransId,int eventId) {
        // Every field is copied into a DataBean that goes to KarmaSDK together with eventId,
        // whatever the event id is.
        DataBean dataBean = new DataBean();
        dataBean.setBalance(balance);
        dataBean.setCastleLevel(castleLevel);
        dataBean.setCreateTime(createTime);
        dataBean.setGameVersion(gameVersion);
        dataBean.setPartyName(partyName);
        dataBean.setUserId(userId);
        dataBean.setRoleId(roleId);
        dataBean.setRoleName(roleName);
        dataBean.setRoleLevel(roleLevel);
        dataBean.setVip(vip);
        dataBean.setZoneId(zoneId);
        dataBean.setZoneName(zoneName);
        dataBean.setPayAmount(payAmount);
        dataBean.setPayCurrency(payCurrency);
        dataBean.setPayGoodsName(payGoodsName);
        dataBean.setPayTransId(payTransId);
        KarmaSDK.getInstance().submitData(dataBean,eventId);

        // The BelvaZoCore role map uses the server id and name set by devicelogin, not the zoneId
        // and zoneName passed in here.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serverId", SERVERID);
        map.put("serverName", SERVERNAME);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("balance", balance);
        map.put("partyName", partyName);

        map.put("vipLevel", vip);
        // createTime must be a decimal number string. Dividing by 1000 drops the remainder, so
        // "5999" gives "5". A non-numeric value throws NumberFormatException after KarmaSDK has
        // already received the data but before any BelvaZoCore call.
        map.put("roleCTime", (Long.valueOf(createTime) / 1000) + "");
        // roleLevelMTime is always sent as "-1".
        map.put("roleLevelMTime", "-1");

        // Only event ids 1000 (create), 100 (submit) and 1002 (upgrade) reach BelvaZoCore. Any other
        // id goes to KarmaSDK alone.
        switch(eventId){
            case 1000:
                BelvaZoCore.getInstance().creatRoleInfo(map);
            break;
            case 100:
                BelvaZoCore.getInstance().submitRoleInfo(map);
            break;
            case 1002:
                BelvaZoCore.getInstance().upgradeRoleInfo(map);
            break;
            default:
            break;
        }
    }


    public void sceneComplete(String mapId) {

    }

    /**
     * 更新GameVersion版本号
     * @param gameVersion
     */
    public void SetGameVersion(String gameVersion){
        // The version is stored and pushed to KarmaSDK. BelvaZoCore does not receive it.
        GameVersion = gameVersion;
        KarmaSDK.getInstance().setGameVersion(gameVersion);
        Log.d("UnityPlayerActivity", GameVersion);
    }

    /**
     * 获取用户id
     * @return
     */
    public String GetUserId(){
        return userId;
    }

    /**
     * 通知 SDK 收集成功的事件编号与名称。此事件编号与名称可以任意设置,可在后台看到统计数据
     * @param eventId
     * @param name
     * @param type
     * @param number
     */
    public void UserDefinedEvent(String eventId,String name,String type,String number){
        // Unity's name becomes the event item id and number becomes the item attribute. The
        // description is always empty and the action is always "Success".
        DataBean dataBean = new DataBean();
        dataBean.setUserDefinedEventId(eventId);
        dataBean.setEventType(type);
        dataBean.setEventDesc("");
        dataBean.setEventItemId(name);
        dataBean.setEventItemAttr(number);
        dataBean.setEventAction("Success");
        KarmaSDK.getInstance().userDefineEvent(this,dataBean);
    }

    public void CurrencyChange(String amount,String type,String sourceName) {
        // 虚拟币云的变化，由于这里只有一个虚拟币可以不使用
    }

    public void OnExitGame() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows BelvaZoCore's exit dialog. Only a success result shuts the game down, and
                // a failure result does nothing.
                BelvaZoCore.getInstance().showExitDailog(UnityPlayerActivity.this, new SQResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        //点击Exit按钮时,单机游戏调用，网游不用调用
                        UnityPlayerActivity.this.finish();
                        // finish only schedules teardown and the process is killed right after, so
                        // the activity's own onDestroy may never run. KarmaSDK is therefore told
                        // directly here.
                        KarmaSDK.getInstance().onDestroy(UnityPlayerActivity.this);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onFailture(int code, String msg) {

                    }
                });
            }
        });

    }

    public void showUAgreement(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelvaZoCore.getInstance().showUAgreement(UnityPlayerActivity.this);
            }
        });
    }

    /*
   游戏打开客服
   */
    public void ShowConversation(String gameServerID, String plateform, String customMap, String pid, String pn, String userExtensionMap, String userKey) {
    }

    // 指定跳转faq
    public void ShowCSFaqSection(String gameServerID, String plateform, String customMap, String faqId, String sdkversion,
                                 String userExtensionMap, String userKey) {
    }

    /*
   游戏界面打开faq
   */
    public void ShowAllFaqs(String plateform, String customMap, String gameServerID, String sdkversion, String userExtensionMap, String userKey, String extensionMap) {
        // 不使用
    }

    /*
        打开网页弹窗
    */
    public void showPageContent(String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The url parameter is captured by the runnable and shown when it runs on the UI
                // thread.
                BelvaZoCore.getInstance().showSQWebDialog(url);
            }
        });
    }

    // 订阅主题
    public void SubScriptToTopic(String s) {

    }

    public void UnSubScriptToTopic(String s) {

    }

    public String GetFCMToken(){
        return "";
    }

    /**
     * 获取商品的价格列表
     * @return
     */
    public String GetGoodsPriceList(){
        return "";
    }

    // --------------------------------------------------------------------------------------
    //
    // 底层封装SDK相关
    //
    // --------------------------------------------------------------------------------------

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only top and bottom are stored and sent, joined by an underscore: insets of 80 and 34
        // give "80_34".
        KarmaSDK.getInstance().onAttachedToWindow(this, new SafeInsetsCB() {
            @Override
            public void onSuccess(SafeInsetsBean safeInsets) {
                top = safeInsets.getTop();
                bottom = safeInsets.getBottom();
                safeInsets.getLeft();
                safeInsets.getRight();
                UnityPlayer.UnitySendMessage("SDKManager", "SetScreenTopBottom", top+"_"+bottom);
            }
        });
    }

    /**
     * Returns -1 until the safe-area callback has run, and the same holds for getBottom.
     */
    public int getTop() {
        return this.top;
    }

    public int getBottom() {
        return this.bottom;
    }

    // 重写SINGTASK后返回
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent, not the one that first
        // launched the activity. When the activity is reused, this is where new intents arrive,
        // and they are passed to both SDKs.
        setIntent(intent);
        KarmaSDK.getInstance().onNewIntent(this, intent);
        BelvaZoCore.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The Unity player is destroyed before super.onDestroy, and both SDKs are told after it.
        mUnityPlayer.destroy();
        super.onDestroy();
        KarmaSDK.getInstance().onDestroy(this);
        BelvaZoCore.getInstance().onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        // Unity is paused after the framework, and then KarmaSDK and BelvaZoCore are told, in that
        // order.
        super.onPause();
        mUnityPlayer.pause();
        KarmaSDK.getInstance().onPause(this);
        BelvaZoCore.getInstance().onPause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        KarmaSDK.getInstance().onResume(this);
        BelvaZoCore.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the SDKs are told about a restart. The Unity player resumes through onStart and
        // onResume.
        KarmaSDK.getInstance().onRestart(this);
        BelvaZoCore.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unity's start and stop follow the framework call and come before the SDK notifications.
        mUnityPlayer.start();
        KarmaSDK.getInstance().onStart(this);
        BelvaZoCore.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        KarmaSDK.getInstance().onStop(this);
        BelvaZoCore.getInstance().onStop();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity, including the framework's own, goes through
        // BelvaZoCore.
        return BelvaZoCore.getInstance().getResources(super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        // Class lookups through this activity go through BelvaZoCore, which receives the default
        // loader and returns the one to use.
        return BelvaZoCore.getInstance().getClassLoader(super.getClassLoader());
    }

    @Override
    public void startActivity(Intent intent) {
        // BelvaZoCore sees the intent first. The activity is then started normally.
        BelvaZoCore.getInstance().startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // As with startActivity, BelvaZoCore sees the intent and request code before the activity
        // is started normally.
        BelvaZoCore.getInstance().startActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);//requestCode源生权限申请需要回调此
        // Permission results go to the framework first and then to BelvaZoCore. KarmaSDK does not
        // receive them.
        BelvaZoCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to both SDKs, KarmaSDK first.
        KarmaSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
        BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Every low-memory signal reaches Unity.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level while running reaches Unity. Lower running levels and background
        // levels go to the framework alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass configuration changes to the Unity player
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        // The orientation flag is computed only for the log line.
        boolean isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Log.e("vivo_config", "onConfigurationChanged  isLandScape-->> " + isLandScape);
        BelvaZoCore.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        BelvaZoCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-key events skip normal dispatch and go straight to Unity. Other key events take
        // normal dispatch, which ends in onKeyDown and onKeyUp below, where they are also handed
        // to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // injectEvent's result decides whether the key counts as handled, so keys Unity does not
        // consume go no further here either.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go to Unity alone, and its result is returned as the
        // handled flag.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    // --------------------------------------------------------------------------------------
    //
    //  底层的获取工具接口
    //
    // --------------------------------------------------------------------------------------
    public String GetGpsAdid() {
        // This device code is what login and switchUser send to Unity as deviceId.
        return GameHelp.getDeviceCode();
    }

    public String GetAndroidId() {
        return GameHelp.getAndroidID(this);
    }

    public String GetModel() {
        return GameHelp.getModel(this);
    }

    public String GetAdjustAdid() {
        return GameHelp.getAdjustAdid(this);
    }

    /**
     * Sent as channelId in the login and switchUser replies.
     */
    public String GetChannelId() {
        return GameHelp.getChannelId(this);
    }

    private void simulateCheckLogin(LoginResult result) {
    }
}
