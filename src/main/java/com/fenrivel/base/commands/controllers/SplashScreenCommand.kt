/*
 * Shows the splash screen: it sets a cropped background image and starts a Lottie animation from
 * assets, then uses the animation's end event as a gate. Each time a pass ends, the listener calls
 * onComplete if AdUnitIds reports enabled. Otherwise it narrows playback to the loop frames from
 * integer resources and plays again, so the splash repeats that segment until the check passes.
 */
package com.fenrivel.base.commands.controllers

import app.ads.banner.AdUnitIds
import com.fenrivel.base.R.drawable as DrawableRes
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.integer as IntResources
import command.Command
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView

class SplashScreenCommand(
    val activity: Activity,
    val context: Context,
    val onComplete: () -> Unit
) : Command {

    override fun execute() {
        setupSplashScreen()
    }

    private fun setupSplashScreen() {
        val ivLoadingGameplay = activity.findViewById<ImageView>(IdRes.loadingImage)
        val lottieAnimation = activity.findViewById<LottieAnimationView>(IdRes.loadingAnimation)

        ivLoadingGameplay.setImageResource(DrawableRes.loadingBackground)
        ivLoadingGameplay.scaleType = ImageView.ScaleType.CENTER_CROP

        // The file name is relative to the assets folder, and images the animation refers to are
        // looked up under images/.
        lottieAnimation.setAnimation("data.json")
        // The animation plays even when the device has system animations disabled.
        lottieAnimation.setIgnoreDisabledSystemAnimations(true)
        lottieAnimation.setImageAssetsFolder("images/")

        lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                // Finish once ads are ready, otherwise keep looping the animation segment
                if (AdUnitIds.get().isEnabled()) { onComplete() }
                else {
                    lottieAnimation.setMinAndMaxFrame(
                        activity.resources.getInteger(IntResources.loopStartFrame),
                        activity.resources.getInteger(IntResources.loopEndFrame)
                    )
                    lottieAnimation.playAnimation()
                }
            }
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }
        })
        // The first pass is not limited to the loop frames, which are set only after that pass
        // ends.
        lottieAnimation.playAnimation()
    }
}
