/*
 * Holds the six parts of one network request: domain, method, body params, content type, accept
 * type and the callback for the result. equals compares the five strings null-safely with
 * TextUtils.equals, and compares the callback with its own equals only when this request's
 * callback is non-null.
 */
package com.sq.tools.network;

import android.text.TextUtils;

/**
 *
 * 类功能描述：
 * 用于存放网络请求参数
 *
 */
class Net {

    NetworkCallback callback;
    String method;
    String domain;
    String contentType;
    String accept;
    String params;

    Net(String domain, String params, String method, String contentType, String accept, NetworkCallback callback) {
        this.method = method;
        this.domain = domain;
        this.callback = callback;
        this.params = params;
        this.accept = accept;
        this.contentType = contentType;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof Net) {
            Net net = (Net) obj;
            equal = TextUtils.equals(method, net.method)
                    && TextUtils.equals(domain, net.domain)
                    && TextUtils.equals(contentType, net.contentType)
                    && TextUtils.equals(accept, net.accept)
                    && TextUtils.equals(params, net.params);
            if (callback != null) {
                equal = equal && callback.equals(net.callback);
            }
        }
        return equal;
    }

    /**
     * Returns the params string exactly as it was passed to the constructor.
     */
    public String toParams() {
        return params;
    }
}
