// Stand-in for SafeDK's DetectTouchUtils (injected by the SafeDK build plugin, no runtime artifact): does nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
