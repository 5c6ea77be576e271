/*
 * Vertical slider view with progress 0 at the bottom and 100 at the top, drawn as a translucent
 * black rounded track and a thumb bitmap from the android:src attribute. onLayout derives the
 * thumb size from the view width and sets the track bounds; updateProgressRect places the thumb
 * from the current progress, and onDraw paints both. Drag events map the finger's y to progress
 * and call progressChangeListener on every move, even when the value is unchanged. Setting
 * progress in code moves the thumb without notifying.
 */
package pion.tech.magnifier2.framework.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import pion.tech.magnifier2.framework.customview.viewinterface.CustomSeekbarInterface
import pion.tech.magnifier2.util.dpToPx

class SeekbarVertical : View {
    private var thumbRadius = 0f
    private val trackRect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = context.dpToPx(30)
    private val progressRect = RectF()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null when the src drawable does not load; then only the track is drawn.
     */
    private val thumbBitmap: Bitmap?
    private var usableHeight = 0f
    var progressChangeListener: CustomSeekbarInterface? = null

    // Written directly by touch handling, which redraws on its own
    private var currentProgress = 0
    var progress: Int
        get() = currentProgress
        set(progress) {
            currentProgress = progress
            updateProgressRect()
            postInvalidate()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        trackPaint.color = Color.BLACK
        trackPaint.alpha = 127
        val resourceId =
            attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)
        val drawable = ContextCompat.getDrawable(context, resourceId)
        // A BitmapDrawable's bitmap is used directly; other drawables are drawn into a new bitmap
        // at their intrinsic size, or into 1x1 when they report none.
        thumbBitmap = if (drawable != null) {
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                drawable.bitmap
            } else {
                val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        } else null
    }

    private fun updateProgressRect() {
        // E.g. height 300, width 40: radius
        // 20, usable 260; progress 100 gives 0 to 40, progress 0 gives 260 to 300.
        val top = usableHeight * (100 - progress) / 100
        val bottom = top + thumbRadius * 2
        // The thumb spans the full width and twice the radius in height, so it is a width-by-width
        // square.
        progressRect[0f, top, width.toFloat()] = bottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            trackRect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            trackPaint
        )
        if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, null, progressRect, bitmapPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        thumbRadius = width / 2f
        // The track is 6/22 of the view width, centred horizontally; a 44 px view gives a 12 px
        // track from 16 to 28.
        val trackWidth: Float = width / 22f * 6
        val trackLeft = width / 2f - trackWidth / 2
        val trackRight = width / 2f + trackWidth / 2
        usableHeight = (height - 2 * thumbRadius)
        // The track ends one radius in from the top and the bottom, which matches the range of the
        // thumb centre.
        trackRect[trackLeft, thumbRadius, trackRight] = height - thumbRadius
        updateProgressRect()
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        // Only moves change progress; returning true also consumes the down event, so the moves
        // that follow are delivered.
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_MOVE) {
            when {
                // The bottom is tested first, so where the two end zones overlap in a short view
                // the value becomes 0.
                motionEvent.y >= height - thumbRadius -> {//check bot
                    currentProgress = 0
                }
                motionEvent.y <= thumbRadius -> {//check top
                    currentProgress = 100
                }
                else -> {
                    // The y axis is inverted so the top is 100: height 300 and width 40 give
                    // radius 20 and usable 260, and y 85 yields 100 * (1 - 65/260) = 75.
                    currentProgress =
                        (100 * (1 - (motionEvent.y - thumbRadius) / usableHeight)).toInt()
                    if (currentProgress < 0) currentProgress = 0
                    if (currentProgress > 100) currentProgress = 100
                }
            }
            // Past either end the value is 0 or 100 and is drawn and reported like any other.
            updateProgressRect()
            postInvalidate()
            progressChangeListener?.onProgressChange(currentProgress)
        }
        return true
    }
}
