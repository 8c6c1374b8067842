package com.sq.tools.network;

/**
 *
 * 类功能描述：
 * 请求回调
 *
 */
public interface NetworkCallback {
    /**
     * 请求成功
     *
     */
    void onSuccess(int httpRespCode, byte[] data);

    /**
     * 请求失败
     *
     */
    void onFailure(int httpRespCode, String errorMsg);
}
