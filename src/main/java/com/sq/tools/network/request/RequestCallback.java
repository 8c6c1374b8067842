package com.sq.tools.network.request;

import com.sq.tools.Logger;
import com.sq.tools.network.NetworkCallback;
import com.sq.tools.proxy.ErrorMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类功能描述：
 * 请求回调
 *
 */
public interface RequestCallback extends NetworkCallback {

    /**
     * 请求成功
     *
     */
    void onSuccess(JSONObject data);

    /**
     * 请求失败
     *
     */
    void onFailure(ErrorMessage errorMessage);

    /**
     * Only a body whose "state" is 1 reaches onSuccess(JSONObject). A missing state reads as 0 and
     * goes to onFailure with that code and the "msg" text, which is empty when absent. A body that
     * is not JSON goes to onFailure with the HTTP status.
     */
    @Override
    default void onSuccess(int httpRespCode, byte[] data) {
        String resultJsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject resultJson = new JSONObject(resultJsonStr);
            final int retCode = resultJson.optInt("state");
            if (retCode != 1) {
                onFailure(new ErrorMessage(retCode, resultJson.optString("msg")));
            } else {
                onSuccess(resultJson);
            }
        } catch (JSONException e) {
            Logger.error("Request callback parse exception", e);
            onFailure(httpRespCode, e.getMessage());
        }
    }

    @Override
    default void onFailure(int httpRespCode, String errorMsg) {
        // The HTTP status becomes the ErrorMessage code.
        onFailure(new ErrorMessage(httpRespCode, errorMsg));
    }
}
