/*
 * Draws a horizontal progress bar as two lines on one centre line. A full-width background track
 * is drawn first, and a foreground segment whose length is percent of the track is drawn over it.
 * a() takes the colours from appearance parameters. e() stores the new percent and requests a
 * redraw. The stroke width is set to the measured height after each measure, so the line fills the
 * view's height.
 */
package app.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.VisibleForTesting
import appearance.AppearanceParams
import io.bidmachine.rendering.internal.C_2
import io.bidmachine.rendering.internal.l_2
import io.bidmachine.rendering.internal.o_2

internal class PercentLineView(context: Context) : View(context), l_2, C_2 {

    @VisibleForTesting
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @VisibleForTesting
    var percent: Float = 0f

    /**
     * A colour int of 0 is fully transparent, so no track shows until a() supplies a background
     * colour.
     */
    @VisibleForTesting
    var lineBackgroundColor: Int = 0

    @VisibleForTesting
    var lineColor: Int = o_2.c

    /**
     * Each colour is replaced only when its parameter is non-null. Otherwise the previous value
     * stays.
     */
    override fun a(appearanceParams: AppearanceParams) {
        appearanceParams.backgroundColor()?.let {
            lineBackgroundColor = it.toInt()
        }
        appearanceParams.progressColor()?.let {
            lineColor = it.toInt()
        }
    }

    /**
     * Only newPercent is used. postInvalidate lets this be called off the UI thread.
     */
    override fun e(gameDuration: Long, remaining: Long, newPercent: Float) {
        percent = newPercent
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val lineLength = width - paddingLeft - paddingRight
        // For example, a measured height of 20 with paddingTop 0 gives centerY 10.
        val centerY = measuredHeight / 2F + paddingTop

        linePaint.color = lineBackgroundColor
        canvas.drawLine(
            paddingLeft.toFloat(),
            centerY,
            (paddingLeft + lineLength).toFloat(),
            centerY,
            linePaint
        )

        linePaint.color = lineColor
        // percent is on a 0 to 100 scale. For example, a track 300 pixels long at 25 percent gives
        // a segment of 75 pixels.
        val progressLength = lineLength * percent / 100f
        canvas.drawLine(
            paddingLeft.toFloat(),
            centerY,
            paddingLeft + progressLength,
            centerY,
            linePaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super.onMeasure so that measuredHeight holds this pass's value before
        // onDraw uses it as the stroke width.
        linePaint.strokeWidth = measuredHeight.toFloat()
    }
}
