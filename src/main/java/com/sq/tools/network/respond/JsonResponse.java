/*
 * Kept at runtime so ResponseTools can read it through reflection, and allowed only on fields.
 */
package com.sq.tools.network.respond;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public String field of a ResponseTools subclass as filled from this JSON key.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonResponse {
    String value();
}
