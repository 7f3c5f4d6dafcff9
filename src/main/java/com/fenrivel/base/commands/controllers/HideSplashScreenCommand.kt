/*
 * Removes the splash views that carry the lottieAnimationView and lottieBackground ids, then sets
 * the requested orientation from the screenOrientation string resource. The animation is cancelled
 * immediately, while the removal from the container is posted to the main dispatcher and so
 * happens after execute returns.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import command.Command
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.string as StringResources

class HideSplashScreenCommand(
    private val activity: Activity,
    private var viewContainer: View
) : Command {

    private fun hideSplash() {
        // This cast throws ClassCastException if the container passed in is not a FrameLayout.
        val viewContainerLayout = viewContainer as FrameLayout
        val animationView = activity.findViewById<LottieAnimationView>(IdRes.lottieAnimationView)
        val splashBackgroundView = activity.findViewById<ImageView>(IdRes.lottieBackground)

        // If neither view is found, nothing is removed, but the orientation is still applied.
        if (animationView != null || splashBackgroundView != null) {
            animationView?.cancelAnimation()
            GlobalScope.launch(Dispatchers.Main) {
                viewContainerLayout.removeView(animationView)
                viewContainerLayout.removeView(splashBackgroundView)
            }
        }

        // Example: "portrait" maps to sensor portrait and "landscape" to sensor landscape. Any
        // other value unlocks the orientation.
        when (activity.getString(StringResources.screenOrientation)) {
            "portrait" -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            "landscape" -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun execute() {
        hideSplash()
    }
}
