// Stand-in for SafeDK's DexBridge (injected by the SafeDK build plugin, no runtime artifact): does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
