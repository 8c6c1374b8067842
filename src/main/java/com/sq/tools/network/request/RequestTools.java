/*
 * Subclasses declare public fields annotated with RequestParam, and toPostParam walks them by
 * reflection to build a form-encoded body. The unannotated contentType field is never sent.
 */
package com.sq.tools.network.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * A request whose public @RequestParam fields make its form body.
 */
public class RequestTools {

    public String contentType;

    /**
     * "name=value" pairs joined by '&', both URL-encoded; a null value is sent empty.
     */
    public String toPostParam(Context context) {
        StringBuilder body = new StringBuilder();
        // getFields sees only public fields, inherited ones included, and in no guaranteed order.
        for (Field field : getClass().getFields()) {
            RequestParam param = field.getAnnotation(RequestParam.class);
            if (param == null) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (body.length() > 0) {
                    body.append('&');
                }
                // For example, a field annotated "user name" holding "a&b" yields
                // "user+name=a%26b". Any non-String value is sent through toString.
                body.append(URLEncoder.encode(param.value(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            } catch (IllegalAccessException | UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return body.toString();
    }
}
