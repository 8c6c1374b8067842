/*
 * Subclasses call initSelfByJson with a parsed answer to copy values into their annotated public
 * fields by reflection.
 */
package com.sq.tools.network.respond;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * A response whose public @JsonResponse fields are filled from a JSON object.
 */
public class ResponseTools {

    /**
     * Each annotated field gets its key's value as text; a missing or null key leaves the field
     * unchanged.
     */
    protected void initSelfByJson(JSONObject json) {
        for (Field field : getClass().getFields()) {
            JsonResponse key = field.getAnnotation(JsonResponse.class);
            // A null json skips every field, leaving all of them as they were.
            if (key == null || json == null || json.isNull(key.value())) {
                continue;
            }
            try {
                // optString turns any value into text, so {"id":5} sets "5"; the field must
                // therefore accept a String.
                field.set(this, json.optString(key.value()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
