/*
 * Builds the form-encoded request for the ad configuration, with game id, partner id and server
 * time as the fields marked by RequestParam. Each value is fixed when the object is constructed.
 */
package com.sq.core.networks;

import android.content.Context;

import com.sq.core.SQIds;
import com.sq.tools.TimeUtils;
import com.sq.tools.network.request.RequestParam;
import com.sq.tools.network.request.RequestTools;

public class AdConfigParam extends RequestTools {
    @RequestParam("gid") public final String gid ; //游戏的id
    @RequestParam("pid") public final String pid ; // 合作商/渠道的id
    @RequestParam("time") public final String time ;// 服务器时间

    public AdConfigParam(Context context) {
        this.contentType = "application/x-www-form-urlencoded";
        // init runs before gameId and partner are read, so the fields get the values it leaves
        // behind.
        SQIds.ID.init(context);
        this.gid = SQIds.ID.gameId ;
        this.pid = SQIds.ID.partner;
        this.time = TimeUtils.getServerTimeInMills();
    }
}
