// Stand-in for the SQ pay-for-another-person order reporter (com.sq.pay_person.AskForPayPersonManager): nothing here
// creates such orders, so every check answers that there is none.
package com.sq.pay_person;

import android.content.Context;

import com.sq.common.CallBackListener;
import com.sq.common.OrderBean;

/**
 * All setConfig, setConfigCache, timer and clear methods have empty bodies, so no configuration or
 * task is ever kept here.
 */
public class AskForPayPersonManager {
    private static final AskForPayPersonManager INSTANCE = new AskForPayPersonManager();

    public static AskForPayPersonManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Context context, String pid, String gid, String clickId, String refer, String devType, String eventType) {
    }

    public void setConfig(Context context, String pid, String gid, String clickId, String refer, String userId, String devType, String eventType) {
    }

    public void setConfigCache() {
    }

    public void setRepeatUpdateOrderTime(Context context) {
    }

    public void clear() {
    }

    public void clearOnlineTask() {
    }

    public void checkAndStartOrderFromSp(Context context, CallBackListener<OrderBean> listener) {
        listener.onFailure(404, "no pay-person order");
    }

    public void checkPostWhenLogin(Context context, CallBackListener<OrderBean> listener) {
        listener.onFailure(404, "no pay-person order");
    }

    public void checkPostWhenOnline(Context context, CallBackListener<OrderBean> listener) {
        listener.onFailure(404, "no pay-person order");
    }
}
