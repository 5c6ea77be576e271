/*
 * Horizontal slider view with progress 0 to 100, drawn as a translucent black rounded track and a
 * thumb bitmap taken from the view's android:src attribute. onLayout derives the thumb size from
 * the view height and sets the track bounds; updateProgressRect places the thumb from the current
 * progress, and onDraw paints both. Drag events map the finger's x to progress and notify
 * progressChangeListener only when the value changes. Setting progress in code moves the thumb
 * without notifying, and a value set before the first layout takes effect when onLayout runs.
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

class SeekbarHorizontal : View {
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
    private val maxProgress = 100
    private var usableWidth = 0f
    /**
     * The last value sent to the listener; it starts at 0, so a first drag that stays at 0 sends
     * nothing, and the progress setter leaves it unchanged.
     */
    private var lastProgress = 0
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
        // A BitmapDrawable's bitmap is used as is; any other drawable is drawn once into a new
        // bitmap at its intrinsic size, or at 1x1 when it reports none, as a plain color does.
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
        // E.g. width 300, height 40: radius 20,
        // usable 260, progress 50 gives left 130 and right 170, so at 100 the thumb ends at the
        // right edge.
        val left = usableWidth / 100 * progress
        val right = left + thumbRadius * 2
        // The thumb spans the full height and twice the radius in width, so it is a
        // height-by-height square and the bitmap is scaled into it.
        progressRect.set(left, 0f, right, height.toFloat())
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
        thumbRadius = height / 2f
        // The track is 6/22 of the view height, centred vertically; a 44 px view gives a 12 px
        // track from 16 to 28.
        val trackHeight: Float = height / 22f * 6
        val trackTop = height / 2f - trackHeight / 2
        val trackBottom = height / 2f + trackHeight / 2
        usableWidth = (width - 2 * thumbRadius)
        trackRect[thumbRadius, trackTop, width - thumbRadius] = trackBottom
        updateProgressRect()
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        // Only moves change progress; returning true also consumes the down event, so the moves
        // that follow are delivered.
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_MOVE) {
            when {
                motionEvent.x < thumbRadius -> {//check left
                    currentProgress = 0
                }
                motionEvent.x > width - thumbRadius -> {//check right
                    currentProgress = 100
                }
                else -> {
                    // This is 100 per usable pixel: width 300 and radius 20 give 100/260, so x 150
                    // yields 130 * 100/260 = 50, leaving the thumb centred under the finger.
                    val ratio = maxProgress / (width - 2 * thumbRadius)
                    currentProgress = ((motionEvent.x - thumbRadius) * ratio).toInt()
                    if (currentProgress < 0) currentProgress = 0
                    if (currentProgress > 100) currentProgress = 100
                }
            }
            // Past either end the value is 0 or 100 and is drawn and reported like any other.
            updateProgressRect()
            postInvalidate()
            // Moves that stay within the same whole value send nothing.
            if (lastProgress != currentProgress) {
                lastProgress = currentProgress
                progressChangeListener?.onProgressChange(lastProgress)
            }
        }
        return true
    }
}
