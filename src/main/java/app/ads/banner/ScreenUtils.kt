/*
 * Reads display height, size class and navigation bar details from an activity, which the banner
 * layout uses to size views.
 */
package app.ads.banner

import android.annotation.TargetApi
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build

/**
 * getSize gives the height available to the app, which may leave out system bars; getRealSize
 * below includes them.
 */
fun Activity.getScreenHeight(): Int {
    val display = windowManager.defaultDisplay
    val point = Point()
    display.getSize(point)
    return point.y
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun Activity.getRealScreenHeight(): Int {
    val point = Point()
    windowManager.defaultDisplay.getRealSize(point)
    return point.y
}

fun Activity.isLargeScreen(): Boolean {
    val screenLayout = resources.configuration.screenLayout
    // Large or any bigger size class
    return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Activity.hasNavigationBar(): Boolean {
    // getIdentifier returns 0 when the platform lacks the resource. This helper then reports no
    // bar, and the height helper below returns 0, instead of throwing.
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
    return id > 0 && resources.getBoolean(id)
}

fun Activity.getNavigationBarHeight(): Int {
    val resources = this.resources
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) {
        resources.getDimensionPixelSize(id)
    } else {
        0
    }
}
