// Stand-in for SafeDK's Logger (injected by the SafeDK build plugin, no runtime artifact): does nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
