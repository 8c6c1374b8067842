/*
 * Single-method interface that takes any number of untyped arguments.
 */
package com.sq.tools.proxy;

/**
 * A deferred call; varargs, so it also serves as a Runnable (passer::onPass).
 */
public interface MethodPasser {
    void onPass(Object... args);
}
