/*
 * Sizes a view to full width and to the screen height minus a leading space, adjusts that height
 * for the navigation bar, then places it with the given gravity and raises it above its siblings.
 */
package app.ads.banner

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

fun View.layoutViewToScreen(activity: Activity, leadingSpace: Int, gravity: Int) {
    val screenHeight = activity.getScreenHeight()
    var bannerLayoutHeight = screenHeight - leadingSpace

    if (activity.hasNavigationBar() && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

        bannerLayoutHeight += activity.getNavigationBarHeight()

    }

    // When getSize and getRealSize agree on N+ in portrait, the bar height is subtracted. With
    // height 1920, leading 200 and bar 126, the height goes 1720, then 1846, then 1720.
    if (screenHeight == activity.getRealScreenHeight() && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

        bannerLayoutHeight -= activity.getNavigationBarHeight()

    }

    // On large landscape screens with a bar, the leading space is ignored.
    if (activity.hasNavigationBar() && activity.isLargeScreen() && activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
        bannerLayoutHeight = screenHeight
    }

    this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerLayoutHeight, gravity)
    bringToFront()
}
