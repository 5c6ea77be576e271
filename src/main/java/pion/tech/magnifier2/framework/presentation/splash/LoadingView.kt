/*
 * Draws the loading bar as two rounded rectangles: the full-width track, then the bar from the
 * left edge to progress times the width. Setting progress invalidates the view, so each animator
 * frame leads to a redraw.
 */
package pion.tech.magnifier2.framework.presentation.splash

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The splash's loading bar: a rounded track filled from the left by [progress] (0 to 1), which
 * the splash's [animator] drives.
 */
class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var animator: ValueAnimator? = null

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#D9D9D9") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2B84ED") }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as the corner radius makes both ends fully round; a 10 px tall view gets
        // 5 px corners.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, trackPaint)
        // At progress 0.5 on a 200 px wide view the bar ends at 100 px.
        canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), radius, radius, barPaint)
    }
}
