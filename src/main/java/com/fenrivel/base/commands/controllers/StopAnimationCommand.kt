/*
 * Detaches every animator listener from the splash Lottie view, so the ad check that restarts the
 * loop and calls onComplete no longer runs when a pass ends.
 */
package com.fenrivel.base.commands.controllers

import com.fenrivel.base.R.id as IdRes
import command.Command
import android.app.Activity
import com.airbnb.lottie.LottieAnimationView

class StopAnimationCommand(private val activity: Activity) : Command {

    override fun execute() {
        stopLoadingAnimation()
    }

    private fun stopLoadingAnimation() {
        activity
            .findViewById<LottieAnimationView>(IdRes.loadingAnimation)
            .removeAllAnimatorListeners()
    }
}
