/*
 * Parses one ad configuration entry from JSON into the fields named by JsonResponse. The numeric
 * platform id is then turned into a platform name, and a "fake" entry without an ad type gets
 * defaults.
 */
package com.sq.core.networks;

import android.text.TextUtils;

import com.sq.tools.network.respond.JsonResponse;
import com.sq.tools.network.respond.ResponseTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Configuration extends ResponseTools {
    @JsonResponse(value = "platform_id") public String platform;
    @JsonResponse(value = "ad_type") public String adType;
    @JsonResponse(value = "ad_scene") public String adScene;
    @JsonResponse(value = "ad_code") public String adCode;
    @JsonResponse(value = "code_name") public String codeName;
    @JsonResponse(value = "scene_name") public String sceneName;
    @JsonResponse(value = "appid") public String appid;
    @JsonResponse(value = "url") public String url;

    public Configuration(JSONObject json) {
        this.initSelfByJson(json);
        // The map holds five ids, "1" to "5", each paired with a platform name.
        Map<String,String> maps = new HashMap<>();
        maps.put("1","toutiao");
        maps.put("2","gdt");
        maps.put("3","huiliang");
        maps.put("4","wechat");
        maps.put("5","fake");
        // An id outside "1" to "5", or a missing one, leaves platform null. For example, "5"
        // becomes "fake".
        this.platform = maps.get(this.platform);

        //发布平台为fake时使用默认参数
        if("fake".equals(platform) && TextUtils.isEmpty(adType)){
            // This default only applies when adType is null or empty. A fake entry that already
            // has an adType keeps both that value and its adScene.
            this.adType = "rewardvideo";
            this.adScene = "default";
        }
    }

    public String toString(){
        return "Configuration{" +
                "codeName='" + codeName + '\'' +
                ", appid='" + appid + '\'' +
                ", platform='" + platform + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adType='" + adType + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", adScene='" + adScene + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
