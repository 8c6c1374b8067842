package com.sq.ads;

import android.app.Activity;
import android.content.Context;

import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.tools.Logger;

/**
 * 广告对接统一入口
 * Ads platform wrapper like tencent and toutiao
 * Sub class need implements this
 */
public class PlatformAd {

    /**
     * Subclasses read this during init, so call setDebug before init.
     */
    protected boolean isDebug = false;

    // 是否开启日志显示等等调试功能
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    // 初始化
    public void init(Context context, SQSlot slot) {
        Logger.info("Do nothing, Father Platform Ad init called");
    }

    // 将广告 view 加载到平台，这里不做显示，等待调用 show 方法后才会显示。
    public void load(Activity activity, SQSlot slot, SQAdListener listener) {
        // The slot must be non-null, because its fields are read for the log line.
        Logger.info("Do nothing, Father Platform Ad load called, appid: %s, adCode: %s", slot.appId, slot.adCode);
    }

    // 这里才开始显示广告
    public void show(SQAdListener listener) {
        Logger.info("Do nothing, Father Platform Ad show called");
    }

    // 销毁广告，释放缓存
    public void destroy(SQAdListener listener) {
        Logger.info("Do nothing, Father Platform Ad destroy called");
    }
}
