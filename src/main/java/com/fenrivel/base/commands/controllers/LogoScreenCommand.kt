/*
 * Optionally shows a company logo drawable on the splash background for a configured delay, then
 * calls onComplete on the main thread. The logo step is skipped when no drawable named
 * company_logo exists or when the companyLogoDelay integer is zero or negative. In both cases
 * onComplete still runs.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import android.widget.ImageView
import command.Command
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logError
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.integer as IntResources

class LogoScreenCommand(
    val activity: Activity,
    var onComplete: () -> Unit
) : Command {

    override fun execute() {
        try {
            val splashBackgroundView: ImageView = activity.findViewById(IdRes.splashBackground)
            val logoScreenDelay = activity.resources.getInteger(IntResources.companyLogoDelay).toLong()

            CoroutineScope(Dispatchers.Main).launch {
                val imageId = activity.resources.getIdentifier("company_logo", "drawable", activity.packageName)

                if (imageId != 0 && logoScreenDelay > 0) {
                    splashBackgroundView.setImageResource(imageId)
                    splashBackgroundView.scaleType = ImageView.ScaleType.FIT_CENTER
                    delay(logoScreenDelay)
                }

                onComplete()
            }
        } catch (e: Exception) {
            activity.logError(e, true)
            onComplete()
        }
    }
}
