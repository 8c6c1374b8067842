/*
 * Static precondition helper that rejects a null argument before any work starts.
 */
package com.sq.tools;

public final class Assert {
    private Assert() {
    }

    /**
     * Throws IllegalArgumentException with the message when the object is null.
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
