// Stand-in for SafeDK's BrandSafetyUtils (injected by the SafeDK build plugin, no runtime artifact): does nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String packageName) {
    }
}
