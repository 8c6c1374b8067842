// Stand-in for the SQ paid-order reporter (com.sq.pay_order.OrderTaskManager): hands each paid order kept on the
// device (written by the pay stand-in) to the listener once.
package com.sq.pay_order;

import android.content.Context;
import android.content.SharedPreferences;

import com.sq.common.CallBackListener;
import com.sq.common.OrderBean;

import java.util.Map;

/**
 * Config, timer and clear calls have empty bodies; each stored order is removed before its
 * onSuccess, so a later check never reports it again.
 */
public class OrderTaskManager {
    private static final OrderTaskManager INSTANCE = new OrderTaskManager();

    public static OrderTaskManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Context context, String pid, String gid, String clickId, String refer, String userId, String eventType) {
    }

    public void setRepeatUpdateOrderTime(Context context) {
    }

    public void clear() {
    }

    public void checkAndStartOrderFromSp(Context context, CallBackListener<OrderBean> listener) {
        SharedPreferences prefs = context.getSharedPreferences("sq_pay_order", Context.MODE_PRIVATE);
        Map<String, ?> orders = prefs.getAll();
        if (orders.isEmpty()) {
            listener.onFailure(404, "no paid order");
        }
        for (Map.Entry<String, ?> order : orders.entrySet()) {
            prefs.edit().remove(order.getKey()).commit();
            listener.onSuccess(new OrderBean(order.getKey(), (Float) order.getValue()));
        }
    }
}
