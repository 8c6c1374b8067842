/*
 * Stores the ad configurations fetched from the server and answers lookups by ad type and scene,
 * or by platform. request posts to the configuration endpoint and appends each entry of the
 * response's data array. It then posts the passer's onPass to the main thread. Until that has
 * filled the list, the lookups return null or an empty set. If the request fails, the error is
 * only logged and onPass is never called.
 */
package com.sq.core;

import static com.sq.common.constant.Urls.AD_CONFIGURE_API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sq.common.enums.AdsType;
import com.sq.core.networks.AdConfigParam;
import com.sq.core.networks.Configuration;
import com.sq.tools.Logger;
import com.sq.tools.network.NetworkUtils;
import com.sq.tools.network.request.RequestCallback;
import com.sq.tools.proxy.ErrorMessage;
import com.sq.tools.proxy.MethodPasser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SQAdConfigure {

    /**
     * Only ever appended to, in response order, and nothing clears it, so a second request adds
     * its entries after the first.
     */
    private final List<Configuration> configurations = new ArrayList<>();

    protected SQAdConfigure(){
    }

    /**
     * Returns the first entry whose type and scene both match. Failing that, it returns the last
     * entry of that type with scene "default", or null. Example: with (rewardvideo, default) and
     * (rewardvideo, level2), scene level2 gives the second and scene shop gives the first. adType
     * must be non-null.
     */
    protected Configuration getPlatformConfiguration(@AdsType.Type String adType, String scene){
        if(configurations.size() == 0){
            return null;
        }

        // Falls back to the "default" scene when no exact scene match exists
        Configuration defaultConfiguration = null;

        for(Configuration configuration: configurations){
            if(adType.equals(configuration.adType)){
                // A null or empty scene never matches exactly, so only a default entry can be
                // found.
                if(!TextUtils.isEmpty(scene) && scene.equals(configuration.adScene)){
                    return configuration;
                }
                if("default".equals(configuration.adScene)){
                    defaultConfiguration = configuration;
                }
            }
        }
        return defaultConfiguration;
    }

    /**
     * Returns the first entry with this platform, or null for empty input or no match.
     */
    protected Configuration getPlatformConfiguration(String platform){
        if(configurations.size() == 0 || TextUtils.isEmpty(platform)){
            return null;
        }

        for(Configuration configuration: configurations){
            if(platform.equals(configuration.platform)){
                return configuration;
            }
        }
        return null;
    }

    /**
     * Distinct platform names; entries with a null platform are skipped.
     */
    protected Set<String> getConfiguredPlatforms(){
        if(configurations.size() == 0){
            return new HashSet<>();
        }

        Set<String> platforms = new HashSet<>();
        for(Configuration configuration: configurations){
            if(configuration.platform != null){
                platforms.add(configuration.platform);
            }
        }
        return platforms;
    }

    protected void request(final Context context, final MethodPasser passer){
        // Bound to the main looper, so onPass runs on the UI thread whatever thread the network
        // callback uses.
        final Handler handler = new Handler(Looper.getMainLooper());

        AdConfigParam param = new AdConfigParam(context);
        new NetworkUtils.Builder()
                .setContentType(param.contentType)
                .setParams(param.toPostParam(context))
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try{
                            // A JSON error stops the loop but keeps the entries already added, and
                            // onPass still runs afterward.
                            JSONArray array = response.getJSONArray("data");
                            for(int i = 0; i < array.length(); i++){
                                configurations.add(new Configuration(
                                        array.getJSONObject(i)
                                ));
                            }
                        }catch (JSONException e){
                            Logger.error("Parse AD configuration data error, this may cause can not process", e);
                        }
                        handler.post(passer::onPass);
                    }

                    @Override
                    public void onFailure(ErrorMessage error) {
                        Logger.error("Request Ad configuration failed, can not process, %s", error.toString());
                    }
                })
                .build()
                .postAsync(AD_CONFIGURE_API);
    }

    protected int size(){
        return configurations.size();
    }
}
