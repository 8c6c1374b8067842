/*
 * All four levels format through text and take the stack trace from cause, so one trailing
 * exception can both fill a %s and be printed in full. The switch is volatile, so enabling it on
 * one thread reaches logging on others.
 */
package com.sq.tools;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * printf-style log of the SQ ad SDK. info and verbose show only once logging is enabled; warnings
 * and errors always show. A Throwable as the last argument is logged with its stack trace.
 */
public final class Logger {
    private static final String TAG = "SQAd";
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String format, Object... args) {
        if (enabled) {
            Log.v(TAG, text(format, args), cause(args));
        }
    }

    public static void info(String format, Object... args) {
        if (enabled) {
            Log.i(TAG, text(format, args), cause(args));
        }
    }

    public static void warning(String format, Object... args) {
        Log.w(TAG, text(format, args), cause(args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, text(format, args), cause(args));
    }

    private static String text(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A bad format never throws out of logging. For example, "Read %d" with "x" fails to
            // convert, so "Read %d [x]" is logged instead.
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    private static Throwable cause(Object... args) {
        // With no arguments, or a last argument that is not a Throwable, this gives null and no
        // trace is printed.
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }
}
