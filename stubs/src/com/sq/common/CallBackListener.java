// Stand-in for the SQ common callback (com.sq.common.CallBackListener).
package com.sq.common;

public interface CallBackListener<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
