/*
 * Both methods read the device clock at call time, and no offset from a server is applied.
 */
package com.sq.tools;

/**
 * The time the SDK sends to its servers and stamps its cache with: the device clock, as text.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String getServerTimeInMills() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Whole seconds; fits an int (and Integer.parseInt) until 2038. */
    public static String getServerTimeInSeconds() {
        // Integer division truncates, so 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
