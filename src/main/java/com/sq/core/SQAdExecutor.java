/*
 * Process-wide entry point for ads. init fetches configuration; when it arrives, it creates and
 * initialises a PlatformAd for each platform that is both built into the ads module and
 * configured. load picks a configuration by ad type and slot scene, creates or reuses a PlatformAd
 * keyed by type plus slot id, fills the slot and loads. show and destroy find the same instance by
 * that key, and destroy removes it.
 */
package com.sq.core;

import android.app.Activity;
import android.content.Context;

import com.sq.ads.PlatformAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.common.enums.AdsType;
import com.sq.core.networks.Configuration;
import com.sq.tools.Logger;
import com.sq.tools.proxy.MethodPasser;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public enum SQAdExecutor {
    INSTANCE;

    private final SQAdConfigure configure;
    /**
     * Keyed by ad type plus slot.adId, for example "banner" + "a1b2" gives "bannera1b2". There is
     * one instance per type and slot.
     */
    private final HashMap<String, PlatformAd> activeAds;
    /**
     * volatile, so a value set on one thread is seen when the main-thread init callback reads it.
     */
    private volatile boolean isDebug;

    public static SQAdExecutor getInstance(){
        return INSTANCE;
    }

    SQAdExecutor(){
        activeAds = new HashMap<>();
        configure = new SQAdConfigure();
    }

    /**
     * Also turns library logging on or off. Every PlatformAd call below is preceded by setDebug
     * with this flag.
     */
    public void debug(boolean debug){
        isDebug = debug;
        Logger.setLogEnable(isDebug);
    }

    public void init(final Context context){
        MethodPasser passer = new MethodPasser() {
            @Override
            public void onPass(Object... args) {
                Set<String> platforms = configure.getConfiguredPlatforms();
                // Walks the platforms compiled into the ads module and initialises only those the
                // server also configured.
                for(String platform: com.sq.ads.BuildConfig.JAVA_SOURCE){
                    if(platforms.contains(platform)){
                        Configuration configuration = configure.getPlatformConfiguration(platform);

                        if(configuration == null){
                            Logger.error("This should not happen," +
                                    " Check data now, platform configuration in getConfiguredPlatforms but can not find it");
                            // Returning here ends the whole loop, so later platforms are not
                            // initialised either.
                            return;
                        }

                        PlatformAd ad = instance(platform, "ad");
                        ad.setDebug(isDebug);

                        // The configuration's codeName becomes the slot's appName.
                        SQSlot slot = new SQSlot(
                                configuration.appid, configuration.codeName, configuration.adCode
                        );
                        ad.init(
                                context,
                                slot
                        );
                    }
                }
            }
        };
        configure.request(context, passer);
    }

    public void load(final Activity activity,
                     @AdsType.Type String adType,
                     SQSlot slot,
                     SQAdListener adListener){

        // slot.scene is null unless it was set, and then only a "default" entry can match.
        Configuration configuration = configure.getPlatformConfiguration(adType, slot.scene);

        if(configuration == null){
            adListener.onError(ErrorCode.CONFIGURE_ERROR, "No Ad configuration set in this game for " + adType);
            return ;
        }else if(configuration.platform == null){
            adListener.onError(ErrorCode.CONFIGURE_ERROR, "Invalid platform id configured for " + adType);
            return ;
        }

        String adKey = adType + slot.adId;
        // Repeated loads of the same type and slot reuse the existing instance.
        if(activeAds.get(adKey) == null){
            PlatformAd ad = instance(configuration.platform, adType);
            activeAds.put(adKey, ad);
        }

        // These slot fields are overwritten with server values on every load.
        slot.appId = configuration.appid;
        slot.adCode = configuration.adCode;
        slot.url = configuration.url;
        // The key was filled just above and instance never returns null, so these checks pass.
        Objects.requireNonNull(activeAds.get(adKey)).setDebug(isDebug);
        Objects.requireNonNull(activeAds.get(adKey)).load(activity, slot, adListener);

    }

    public void show(@AdsType.Type String adType, SQSlot slot, SQAdListener adListener){
        String adKey = adType + slot.adId;
        // The key includes slot.adId, so show needs an earlier load with the same type and the
        // same slot object.
        if(activeAds.get(adKey) == null){
            adListener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return ;
        }

        Objects.requireNonNull(activeAds.get(adKey)).setDebug(isDebug);
        Objects.requireNonNull(activeAds.get(adKey)).show(adListener);
    }

    public void destroy(
            @AdsType.Type String adType, SQSlot slot, SQAdListener adListener) {

        String adKey = adType + slot.adId;
        if(activeAds.get(adKey) == null){
            Logger.warning("Trying to destroy a %s Ad never load, do nothing", adType);
            return ;
        }
        Objects.requireNonNull(activeAds.get(adKey)).setDebug(isDebug);
        Objects.requireNonNull(activeAds.get(adKey)).destroy(adListener);
        // After removal, a later show reports UNLOAD_SHOW and a later load creates a new instance.
        activeAds.remove(adKey);
    }

    // Resolves the platform ad class by name, e.g. com.sq.ads.<Platform><Type>
    private PlatformAd instance(String platform, String ad){
        // Only the first letter of each part changes, for example platform "foo" with type
        // "rewardvideo" gives com.sq.ads.FooRewardvideo.
        String clzPath = "com.sq.ads." + capitalize(platform) + capitalize(ad);
        Logger.info("Trying to reflect instance for class: %s", clzPath);
        // Needs a public no-argument constructor. Any lookup or construction failure falls back to
        // a plain PlatformAd instead of null.
        try {
            Class<?> clz = Class.forName(clzPath);
            return (PlatformAd) clz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            Logger.warning("Reflect instance of class failed ", e);
            return new PlatformAd();
        }
    }

    /**
     * Upper-cases only a leading a-z by subtracting 32, so 'b' (98) becomes 'B' (66); other
     * characters stay the same. An empty string throws on chars[0].
     */
    private String capitalize(String original){
        char[] chars = original.toCharArray();

        if(chars[0] >= 'a' && chars[0] <= 'z'){
            chars[0] -= 32;
        }
        return String.valueOf(chars);
    }
}
