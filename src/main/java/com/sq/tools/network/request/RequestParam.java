/*
 * Runtime retention is what lets RequestTools find it by reflection, and it may only be placed on
 * fields.
 */
package com.sq.tools.network.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public String field of a RequestTools subclass as a form parameter with this name.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestParam {
    String value();
}
