package com.fenrivel.base.commands.controllers

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/**
 * Restarts the animation every time it ends, so it loops until it is cancelled.
 */
class AnimationLoopListener(
    private val animationView: LottieAnimationView,
    private val minFrame: Int,
    private val maxFrame: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No action needed on start
    }

    /**
     * The range is narrowed here, so only the first run plays through to the last frame.
     */
    override fun onAnimationEnd(animation: Animator) {
        animationView.setMinAndMaxFrame(minFrame, maxFrame)  // Set frame range
        animationView.playAnimation()              // Play animation
    }

    override fun onAnimationCancel(animation: Animator) {
        // No action needed on cancel
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No action needed on repeat
    }
}
