/*
 * Immutable key and value; EventsTracker.log puts each one into the event's JSON.
 */
package com.sq.tools.proxy;

/**
 * One event property: a key and its value.
 */
public class Pair {
    public final String key;
    public final Object value;

    public Pair(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
