/*
 * Static logging entry points used throughout the library. Every method body is empty, so no
 * message reaches any output, and the private constructor stops the class from being instantiated.
 */
package com.garmevik.paylib;

import java.util.Formatter;
import java.util.Locale;

/**
 * 日志打印类
 */
public final class MelodyLog {

    private static final StringBuilder buffer = new StringBuilder(1024);
    private static final Formatter formatter = new Formatter(buffer, Locale.US);

    private MelodyLog(){
    }

    public static void logMessage(String log){
    }

    public static void logInfo(String tag, String log) {
    }

    public static void logDebug(String tag, String log){
    }

    public static void logError(String tag,String log){
    }

    public static void logWarning(String tag,String log){
    }
}
