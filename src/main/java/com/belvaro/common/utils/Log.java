/*
 * Passes every call unchanged to android.util.Log with the caller's own tag, so each message lands
 * at the matching priority; every level except v also has an overload that takes a Throwable.
 */
package com.belvaro.common.utils;

/**
 * Static logging facade over android.util.Log; {@code a} logs at assert priority without the
 * process-ending behaviour of Log.wtf.
 */
public final class Log {

    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void a(String tag, String msg) {
        android.util.Log.println(android.util.Log.ASSERT, tag, msg);
    }

    public static void a(String tag, String msg, Throwable tr) {
        // println has no Throwable parameter, so the stack trace is turned into text and joined to
        // the message after a newline, giving one assert-level entry.
        android.util.Log.println(android.util.Log.ASSERT, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }
}
