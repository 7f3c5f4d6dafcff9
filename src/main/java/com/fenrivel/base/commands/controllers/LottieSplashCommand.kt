/*
 * Builds the animated splash screen in code. An ImageView with the splash background drawable and
 * a LottieAnimationView that loads data.json, with its images from images/, are both made
 * full-size and added in that order. Because the animation view is added last, it draws on top of
 * the background. Playback starts at the configured start frame, and AnimationLoopListener replays
 * the start-to-end frame range each time a run ends.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import command.Command
import com.fenrivel.base.R.drawable as DrawableRes
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.integer as IntResources

class LottieSplashCommand(
    private val activity: Activity,
    private val context: Context,
    private var viewContainer: View
) : Command {

    private fun showLottieSplash() {
        val viewContainerLayout = viewContainer as FrameLayout
        val lottieLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val splashBackgroundView = ImageView(context)
        val splashBackgroundLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val lottieAnimationView = LottieAnimationView(context)
        lottieAnimationView.apply {
            // These ids are what HideSplashScreenCommand looks up to cancel and remove the views.
            id = IdRes.lottieAnimationView
            layoutParams = lottieLayoutParams
            setAnimation("data.json")
            imageAssetsFolder = "images/"
        }
        splashBackgroundView.apply {
            id = IdRes.lottieBackground
            setImageResource(DrawableRes.splashBackground)
            layoutParams = splashBackgroundLayoutParams
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        viewContainerLayout.addView(splashBackgroundView)
        viewContainerLayout.addView(lottieAnimationView)

        val startAnimationFrame = context.resources.getInteger(IntResources.startAnimationFrame)
        val endAnimationFrame = context.resources.getInteger(IntResources.endAnimationFrame)
        lottieAnimationView.apply {
            // The first run sets only a minimum frame, so it plays from startAnimationFrame to the
            // animation's last frame. Later runs are capped at endAnimationFrame by the listener.
            setMinFrame(startAnimationFrame)
            setIgnoreDisabledSystemAnimations(true)
            // After the first run, keep replaying the frame range
            addAnimatorListener(AnimationLoopListener(this, startAnimationFrame, endAnimationFrame))
        }
        lottieAnimationView.playAnimation()
    }

    override fun execute() {
        showLottieSplash()
    }
}
