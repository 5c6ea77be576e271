/*
 * Shows a photo scaled to fit the view and lets the user magnify it, paint freehand strokes on it
 * or place a text image on it, then burn the edits into the photo. Each frame, onDraw copies
 * sourceBitmap into drawBitmap through drawCanvas and paints over it the kept strokes, the stroke
 * in progress, and the framed text with its handle. It then shows drawBitmap at rectSourceBitmap,
 * or sourceBitmap when there is no drawBitmap, and draws the magnifier last. onTouchEvent routes
 * each gesture by the mode given to setMode; draw and text touches are shifted by the image
 * margins into bitmap pixels, while the magnifier works in view pixels. A source must be set after
 * layout, and the save methods replace sourceBitmap with a copy holding the edits and drop
 * drawBitmap.
 */
package pion.tech.magnifier2.framework.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.customview.drawlib.extensions.removeFirst
import pion.tech.magnifier2.framework.customview.drawlib.extensions.removeLast
import pion.tech.magnifier2.framework.customview.drawlib.model.MyPath
import pion.tech.magnifier2.framework.customview.drawlib.model.PaintInfo
import pion.tech.magnifier2.framework.customview.viewinterface.EditTextWhenClickIntoTextListener
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.dpToPx
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class CustomResultImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Set true when a text press lands inside the frame; it is cleared by a drag of more than 10
     * px or on release, and onTextUp reports a tap only while it is still true.
     */
    var isTextEditCheck = false
    /**
     * True only when the current text press began inside the frame; onTextMove translates the text
     * only then.
     */
    var isTextMovable = false

    var onClickEditTextListener: EditTextWhenClickIntoTextListener? = null

    /**
     * TEXT_DRAG moves the text; TEXT_ZOOM, chosen when a press lands on the corner handle, scales
     * and rotates it about its centre.
     */
    enum class ModeEditText {
        TEXT_DRAG, TEXT_ZOOM
    }

    /**
     * Offset of the scaled image's top-left corner within the view, set by the decoders; touch
     * handlers subtract it to turn view coordinates into bitmap pixels, the space drawCanvas and
     * textMatrix use.
     */
    private var bitmapMarginLeft = 0f
    private var bitmapMarginTop = 0f

    /**
     * The committed image, already scaled to the view by a decoder; saves replace it with a copy
     * holding the edits, and getBitmapToSave returns it as is.
     */
    private var sourceBitmap: Bitmap? = null
    private val rectSourceBitmap: RectF = RectF()

    /**
     * Padded text image placed by textMatrix; it is null outside text editing.
     */
    private var bitmapText: Bitmap? = null
    /**
     * Reused canvas retargeted with setBitmap: normally onto drawBitmap, and during a save onto
     * the copy that becomes the new source.
     */
    private val drawCanvas = Canvas()
    /**
     * Per-frame composite with the same size as sourceBitmap, rebuilt in every onDraw; when it is
     * null the view shows sourceBitmap directly.
     */
    private var drawBitmap: Bitmap? = null

    /**
     * Magnifier radius in view pixels; onLayout replaces this initial value with a quarter of the
     * view width.
     */
    private var bitmapZoomRadius: Float = 270.0f
    /**
     * Square image holding the circular magnified crop; getCroppedBitmap creates it once at twice
     * the radius and reuses it afterwards.
     */
    private var bitmapZoom: Bitmap? = null
    private var bitmapZoomPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmapZoomBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectBitmapZoom: RectF = RectF()
    /**
     * SRC_IN keeps source pixels only where the magnifier disc already covers bitmapZoom, which
     * clips the square crop to a circle.
     */
    private var paintCrop: Paint = Paint()
    /**
     * Area of sourceBitmap, in bitmap pixels, that is copied into the magnifier.
     */
    private val rectSourceCrop: RectF = RectF()
    /**
     * Where the crop lands inside bitmapZoom: the whole square whose side is twice the radius.
     */
    private val rectDestinationCrop: RectF = RectF()
    /**
     * Magnification factor, set by setZoomScale to its argument plus 0.5; syncPositionZoom turns
     * it into the crop size.
     */
    private var zoomScale = 1.5f

    private var currentMode = ModeEditResult.MODE_NONE
    /**
     * Centre of the magnifier in view coordinates.
     */
    private var zoomPointF: PointF = PointF()
    /**
     * Start point that the drag matrix maps to get the magnifier centre; setMode sets it to the
     * view centre.
     */
    private var zoomPointFCord: FloatArray = FloatArray(2)
    /**
     * Accumulated drag translation of the magnifier away from zoomPointFCord.
     */
    private var zoomPointFMatrix: Matrix = Matrix()
    /**
     * Matrix copied at touch down, either the magnifier matrix or textMatrix depending on the
     * mode; each move rebuilds from it, so the result depends only on where the gesture began and
     * where the finger is now.
     */
    private var savedMatrix: Matrix = Matrix()
    /**
     * Last magnifier matrix whose mapped centre stayed inside the view; it is restored when a drag
     * would leave the bounds.
     */
    private var lastMatrix: Matrix = Matrix()
    /**
     * Touch-down position, in view pixels for the magnifier and in bitmap pixels for text.
     */
    private var startX: Float = 0.0f
    private var startY: Float = 0.0f

    /**
     * Finished strokes with their paint, kept in insertion order so redraw keeps stroke order and
     * undo removes the newest; addPathToList caps it at 1000 entries.
     */
    private var listPathDraw = LinkedHashMap<Path, PaintInfo>()
    private var drawPaint = Paint()
    /**
     * Paint settings for the stroke in progress; onDrawUp stores this object with the stroke and
     * replaces it with a copy, so later colour or width changes do not alter strokes already kept.
     */
    private var paintInfo = PaintInfo()
    /**
     * Stroke in progress, in bitmap pixels; it is replaced by a fresh path on release, so the
     * stored path is never reset.
     */
    private var mPath: Path = Path()
    /**
     * Last touch point: onDrawMove uses it as the smoothing control point, and onTextMove uses it
     * as the current position.
     */
    private var currentX: Float = 0f
    private var currentY: Float = 0f

    private var paintText: Paint = Paint(Paint.LINEAR_TEXT_FLAG)
    /**
     * Places bitmapText in bitmap pixels; the frame, the handle and both hit tests come from
     * mapping fixed text-bitmap points through it.
     */
    private var textMatrix: Matrix = Matrix()
    /**
     * Handle anchor in text-bitmap coordinates: the bottom-right corner pulled in by half the 3 dp
     * border width.
     */
    var originalCoords: FloatArray = FloatArray(2)
    /**
     * Frame corners in text-bitmap coordinates as x,y pairs in the order top-left, top-right,
     * bottom-left, bottom-right, so the index pairs 0, 2, 6, 4 walk round the frame.
     */
    var originalBorderRectCoords: FloatArray = FloatArray(8)
    val paintBorder = Paint()
    /**
     * Pivot for scaling and rotating, in bitmap pixels, fixed at touch down.
     */
    private val textBitmapCenterPoint = PointF()
    private var currentModeEditText = ModeEditText.TEXT_DRAG
    val valuesMatrixText = FloatArray(9)

    /**
     * Side of the square rotate handle in px; it is an Int, so halving it in drawText truncates.
     */
    private val buttonRotateSize = context.dpToPx(26)
    private var buttonRotateText: Bitmap? = null

    /**
     * Paints are configured once here; changePaint later overwrites only drawPaint's colour and
     * width for each stroke, and the other settings stay.
     */
    init {

        bitmapZoomBorderPaint.color = Color.BLACK
        bitmapZoomBorderPaint.style = Paint.Style.STROKE
        bitmapZoomBorderPaint.strokeWidth = context.dpToPx(2).toFloat()

        paintCrop.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        bitmapZoomPaint.color = Color.parseColor("#4D4D4D")

        // The default stroke is 5 dp wide in PaintInfo's default colour.
        paintInfo = PaintInfo(strokeWidth = context.dpToPx(5).toFloat())
        with(paintInfo) {
            drawPaint.color = this.color
            drawPaint.style = Paint.Style.STROKE
            drawPaint.strokeJoin = Paint.Join.ROUND
            drawPaint.strokeCap = Paint.Cap.ROUND
            drawPaint.strokeWidth = this.strokeWidth
            drawPaint.isAntiAlias = true
        }

        with(paintText) {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            textSize = context.dpToPx(24).toFloat()
            textAlign = Paint.Align.CENTER
        }

        with(paintBorder) {
            color = Color.BLACK
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            isDither = true
            strokeWidth = context.dpToPx(3).toFloat()
            // Rounds the frame corners with a 3 dp radius.
            pathEffect = CornerPathEffect(context.dpToPx(3).toFloat())
        }

        // The handle icon is rendered and scaled once to a square of buttonRotateSize; if the
        // drawable is not found, buttonRotateText stays null.
        ContextCompat.getDrawable(context, R.drawable.ic_zoom_and_rotate_text)?.let { drawable ->
            buttonRotateText = Bitmap.createScaledBitmap(
                drawableToBitmap(drawable),
                buttonRotateSize,
                buttonRotateSize,
                false
            )
        }

    }

    /**
     * Layers paint over one another in call order, so strokes lie under the text and the magnifier
     * lies over everything.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawCanvas.save()

        // Starting each frame from a clean copy of the source lets undo and text moves take effect
        // without erasing anything.
        drawSourceBitmapToDrawBitmap()

        drawListPreviousPath()

        drawPath()

        drawText()

        // The magnifier takes its content from sourceBitmap, so strokes and text do not show
        // inside it.
        drawSourceBitmap(canvas)
        drawZoomView(canvas)

        drawCanvas.restore()
    }

    /**
     * Example: a 1080 x 1920 view gives radius 270, and the magnifier rect then spans (270, 690)
     * to (810, 1230), centred in the view.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        bitmapZoomRadius = width.toFloat() / 4
        rectBitmapZoom.set(
            (width.toFloat() - bitmapZoomRadius * 2) / 2,
            (height - bitmapZoomRadius * 2) / 2,
            (width + bitmapZoomRadius * 2) / 2,
            (height + bitmapZoomRadius * 2) / 2
        )
    }

    /**
     * Only DOWN, MOVE and UP of the first pointer are handled; other actions, including cancel,
     * just trigger a redraw. Returning true keeps the rest of each gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                when (currentMode) {
                    ModeEditResult.MODE_ZOOM -> {
                        // Magnifier gestures stay in view pixels, because the magnifier is placed
                        // over the whole view.
                        savedMatrix.set(zoomPointFMatrix)
                        startX = event.x
                        startY = event.y
                    }

                    ModeEditResult.MODE_DRAW -> {
                        onDrawDown(event.x - bitmapMarginLeft, event.y - bitmapMarginTop)
                    }

                    ModeEditResult.MODE_TEXT -> {
                        onTextDown(event.x - bitmapMarginLeft, event.y - bitmapMarginTop)
                    }

                    else -> {}
                }
            }

            MotionEvent.ACTION_MOVE -> {
                when (currentMode) {
                    ModeEditResult.MODE_ZOOM -> {

                        // Example: with zoomPointFCord at (540, 960), a saved translation of (100,
                        // 0) and a drag of (50, -30), the centre maps to (690, 930).
                        zoomPointFMatrix.set(savedMatrix)
                        zoomPointFMatrix.postTranslate(event.x - startX, event.y - startY)
                        val mappedPoint = FloatArray(2)
                        zoomPointFMatrix.mapPoints(mappedPoint, zoomPointFCord)
                        val x_transform = mappedPoint[0]
                        val y_transform = mappedPoint[1]

                        // Keep the magnifier inside the view; otherwise restore the last valid position
                        if (x_transform > width || x_transform < 0 || y_transform < 0 || y_transform > height) {
                            zoomPointFMatrix.set(lastMatrix)
                        } else {
                            lastMatrix.set(zoomPointFMatrix)
                            zoomPointF.set(mappedPoint[0], mappedPoint[1])
                            syncPositionZoom()
                            postInvalidate()
                        }
                    }

                    ModeEditResult.MODE_DRAW -> {
                        onDrawMove(event.x - bitmapMarginLeft, event.y - bitmapMarginTop)
                    }

                    ModeEditResult.MODE_TEXT -> {
                        onTextMove(event.x - bitmapMarginLeft, event.y - bitmapMarginTop, event)
                    }

                    else -> {}
                }
            }

            MotionEvent.ACTION_UP -> {
                when (currentMode) {
                    ModeEditResult.MODE_DRAW -> {
                        onDrawUp(event.x - bitmapMarginLeft, event.y - bitmapMarginTop)
                    }

                    ModeEditResult.MODE_TEXT -> {
                        onTextUp(event.x - bitmapMarginLeft, event.y - bitmapMarginTop)
                    }

                    else -> {}
                }
            }
        }
        // Redraws after every event, even when a mode handler has already posted a redraw.
        postInvalidate()
        return true
    }

    /**
     * Wraps the given image in a transparent 10 dp border on each side and sets the frame corners
     * and handle anchor from the padded size. Unless only the colour changed, it centres the
     * result on the source by resetting textMatrix. Example: a 200 x 60 image with dpToPx(10)
     * giving 30 becomes 260 x 120, and on a 1080 x 810 source it is translated to (410, 345). The
     * argument is recycled, so the caller must not use it afterwards.
     */
    fun createTextBitmap(textBitmap: Bitmap, isChangeColor: Boolean = false) {
        val padding = context.dpToPx(10).toFloat()
        val widthPad = (textBitmap.width + padding * 2).toInt()
        val heightPad = (textBitmap.height + padding * 2).toInt()
        bitmapText = Bitmap.createBitmap(widthPad, heightPad, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapText!!)
        canvas.drawBitmap(
            textBitmap,
            padding,
            padding,
            null
        )

        bitmapText?.let { bitmap ->
            originalBorderRectCoords = floatArrayOf(
                0f,
                0f,
                bitmap.width.toFloat(),
                0f,
                0f,
                bitmap.height.toFloat(),
                bitmap.width.toFloat(),
                bitmap.height.toFloat()
            )
            originalCoords = floatArrayOf(
                bitmap.width.toFloat() - context.dpToPx(3) / 2f,
                bitmap.height.toFloat() - context.dpToPx(3) / 2f
            )

            if (!isChangeColor) {
                textMatrix.reset()
                textMatrix.postTranslate(
                    ((sourceBitmap!!.width - bitmap.width) / 2).toFloat(),
                    ((sourceBitmap!!.height - bitmap.height) / 2).toFloat()
                )
            }
        }

        textBitmap.recycle()
        invalidate()
    }

    /**
     * Decodes the image to fit the view, so it needs the measured width and height and must run
     * after layout. The decoder sets the margins and the image is placed at them, with a blank
     * drawBitmap of the same size as drawCanvas's target. The magnifier crop rects are then
     * rebuilt for the current centre, with the destination covering the whole magnifier square.
     */
    fun setSourceBitmap(uri: Uri) {
        decodeSampledBitmapFromUri(uri, width, height).also { bitmap ->
            sourceBitmap = bitmap
            sourceBitmap?.let { sourceBmp ->
                rectSourceBitmap.set(
                    bitmapMarginLeft,
                    bitmapMarginTop,
                    bitmapMarginLeft + sourceBmp.width,
                    bitmapMarginTop + sourceBmp.height
                )

                drawBitmap =
                    Bitmap.createBitmap(sourceBmp.width, sourceBmp.height, Bitmap.Config.ARGB_8888)
                drawCanvas.setBitmap(drawBitmap)
            }
        }

        val extraBorder = bitmapZoomRadius * (zoomScale - 1) / 3

        rectSourceCrop.set(
            zoomPointF.x - bitmapZoomRadius - bitmapMarginLeft + extraBorder,
            zoomPointF.y - bitmapZoomRadius - bitmapMarginTop + extraBorder,
            zoomPointF.x + bitmapZoomRadius - bitmapMarginLeft - extraBorder,
            zoomPointF.y + bitmapZoomRadius - bitmapMarginTop - extraBorder
        )

        rectDestinationCrop.set(0f, 0f, bitmapZoomRadius * 2, bitmapZoomRadius * 2)
        postInvalidate()
    }

    /**
     * Works like the Uri overload, but the path decoder always scales to the view height, so the
     * image is centred horizontally at the top. An image relatively wider than the view gets a
     * negative left margin and extends past both sides.
     */
    fun setSourceBitmap(path: String) {
        decodeSampledBitmapFromPath(path, width, height).also { bitmap ->
            sourceBitmap = bitmap
            sourceBitmap?.let { sourceBmp ->
                rectSourceBitmap.set(
                    (width / 2f) - (sourceBmp.width / 2f),
                    0f,
                    (width / 2f) + (sourceBmp.width / 2f),
                    sourceBmp.height.toFloat()
                )

                drawBitmap =
                    Bitmap.createBitmap(sourceBmp.width, sourceBmp.height, Bitmap.Config.ARGB_8888)
                drawCanvas.setBitmap(drawBitmap)
            }
        }

        val extraBorder = bitmapZoomRadius * (zoomScale - 1) / 3

        rectSourceCrop.set(
            zoomPointF.x - bitmapZoomRadius - bitmapMarginLeft + extraBorder,
            zoomPointF.y - bitmapZoomRadius - bitmapMarginTop + extraBorder,
            zoomPointF.x + bitmapZoomRadius - bitmapMarginLeft - extraBorder,
            zoomPointF.y + bitmapZoomRadius - bitmapMarginTop - extraBorder
        )

        rectDestinationCrop.set(0f, 0f, bitmapZoomRadius * 2, bitmapZoomRadius * 2)
        postInvalidate()
    }

    /**
     * Switching to draw or text gives drawCanvas a fresh blank drawBitmap sized to the source,
     * which is needed again after a save or remove has set it to null. Zoom restarts the magnifier
     * at the view centre with an identity drag matrix and renders its content at once; other modes
     * only change how touches are routed.
     */
    fun setMode(mode: ModeEditResult) {
        currentMode = mode
        when (mode) {
            ModeEditResult.MODE_DRAW -> {
                sourceBitmap?.let { sourceBmp ->
                    drawBitmap =
                        Bitmap.createBitmap(sourceBmp.width, sourceBmp.height, Bitmap.Config.ARGB_8888)
                    drawCanvas.setBitmap(drawBitmap)
                }
            }

            ModeEditResult.MODE_ZOOM -> {
                zoomPointFMatrix.reset()
                zoomPointFCord = floatArrayOf((width / 2).toFloat(), (height / 2).toFloat())
                zoomPointF.set((width / 2).toFloat(), (height / 2).toFloat())
                syncPositionZoom()
            }

            ModeEditResult.MODE_TEXT -> {
                sourceBitmap?.let { sourceBmp ->
                    drawBitmap =
                        Bitmap.createBitmap(sourceBmp.width, sourceBmp.height, Bitmap.Config.ARGB_8888)
                    drawCanvas.setBitmap(drawBitmap)
                }
            }

            else -> {}
        }

        postInvalidate()
    }

    /**
     * Returns the live source bitmap, which holds edits only after a save method has run.
     */
    fun getBitmapToSave(): Bitmap? {
        return sourceBitmap
    }

    /**
     * Example: a value of 1 gives a factor of 1.5; the crop and the magnified image are rebuilt at
     * once around the current centre.
     */
    fun setZoomScale(value: Float) {
        this.zoomScale = value + 0.5f
        syncPositionZoom()
        postInvalidate()
    }

    /**
     * Changes the paint of the stroke in progress and of later strokes; kept strokes hold their
     * own PaintInfo.
     */
    fun setDrawPaintColor(color: Int) {
        paintInfo.color = color
    }

    fun setDrawPaintWidth(width: Int) {
        paintInfo.strokeWidth = width.toFloat()
    }

    fun setEditTextListener(listener: EditTextWhenClickIntoTextListener) {
        this.onClickEditTextListener = listener
    }

    /**
     * Drops the newest finished stroke, and the next frame rebuilds drawBitmap from the source
     * without it.
     */
    fun undoDraw() {
        if (listPathDraw.isNotEmpty()) {
            listPathDraw.removeLast()
            postInvalidate()
        }
    }

    /**
     * Draws the text with textMatrix onto a mutable copy of the source, with no frame or handle,
     * since only drawText adds those. A further copy then becomes the new source. drawBitmap is
     * cleared, so until setMode allocates another one the screen shows the new source directly.
     */
    fun saveTextAndExit() {
        val saveBitmap = sourceBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        drawCanvas.setBitmap(saveBitmap)

        if (bitmapText != null) {
            drawCanvas.drawBitmap(bitmapText!!, textMatrix, paintText)
            textMatrix.reset()
            bitmapText = null
            drawBitmap = null
            sourceBitmap = saveBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            postInvalidate()
        }
    }

    /**
     * Discards the text and its placement; the source is left untouched, and with drawBitmap
     * cleared the screen shows the source directly.
     */
    fun removeTextAndExit() {
        textMatrix.reset()
        bitmapText = null
        drawBitmap = null
        postInvalidate()
    }

    /**
     * Burns every kept stroke into a mutable copy of the source in stored order, each with its own
     * paint, then makes a further copy the new source; a stroke still in progress is not included.
     */
    fun saveAllDrawAndExit() {
        val saveBitmap = sourceBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        drawCanvas.setBitmap(saveBitmap)

        if (listPathDraw.isNotEmpty()) {
            for (it in listPathDraw) {
                changePaint(it.value)
                drawCanvas.drawPath(it.key, drawPaint)
            }
        }
        // Burned-in strokes leave the list, so a later draw or save does not paint them again over
        // text placed since.
        listPathDraw.clear()
        drawBitmap = null
        sourceBitmap = saveBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        postInvalidate()
    }

    /**
     * Discards all kept strokes without touching the source.
     */
    fun removeDrawAndExit() {
        listPathDraw.clear()
        drawBitmap = null
        invalidate()
    }

    /**
     * Drops references only and recycles nothing, so each bitmap is freed only once no other
     * reference holds it.
     */
    fun releaseAllBitmap() {
        bitmapText = null
        bitmapZoom = null
        sourceBitmap = null
        drawBitmap = null
        buttonRotateText = null
    }

    /**
     * Drawn at (0, 0) because drawBitmap has the source's own size and uses bitmap pixels.
     */
    private fun drawSourceBitmapToDrawBitmap() {
        sourceBitmap?.let { sourceBmp ->
            drawCanvas.drawBitmap(sourceBmp, 0f, 0f, null)
        }
    }

    /**
     * rectSourceBitmap has the bitmap's own size, so the image is placed at its margins without
     * scaling.
     */
    private fun drawSourceBitmap(canvas: Canvas?) {
        if (canvas == null) return

        val sourceBmp = sourceBitmap ?: return
        drawBitmap?.let {
            canvas.drawBitmap(it, null, rectSourceBitmap, null)
        } ?: run {
            canvas.drawBitmap(sourceBmp, null, rectSourceBitmap, null)
        }
    }

    /**
     * Shown only in zoom mode, and only once getCroppedBitmap has produced bitmapZoom; the border
     * circle shares the magnifier's centre and radius.
     */
    private fun drawZoomView(canvas: Canvas?) {
        if (currentMode != ModeEditResult.MODE_ZOOM) return
        if (canvas == null) return
        bitmapZoom?.let { bitmap ->
            canvas.drawBitmap(bitmap, null, rectBitmapZoom, bitmapZoomPaint)
            canvas.drawCircle(
                (rectBitmapZoom.left + rectBitmapZoom.right) / 2,
                (rectBitmapZoom.top + rectBitmapZoom.bottom) / 2,
                bitmapZoomRadius,
                bitmapZoomBorderPaint
            )
        }
    }

    /**
     * Each stroke is drawn with its stored colour and width, loaded into the shared drawPaint
     * first.
     */
    private fun drawListPreviousPath() {
        if (listPathDraw.isNotEmpty()) {
            for (it in listPathDraw) {
                changePaint(it.value)
                drawCanvas.drawPath(it.key, drawPaint)
            }
        }
    }

    /**
     * The stroke in progress uses the current paintInfo, so a colour change mid-stroke shows at
     * once.
     */
    private fun drawPath() {
        if (currentMode != ModeEditResult.MODE_DRAW) return
        changePaint(paintInfo)
        drawCanvas.drawPath(mPath, drawPaint)
    }

    /**
     * Draws the frame as four lines joining the mapped corners top-left, top-right, bottom-right
     * and bottom-left, then the text, then the handle centred on the mapped bottom-right corner.
     * All of it lands on drawBitmap, so it is redrawn from scratch each frame and is not part of
     * the source until saveTextAndExit runs.
     */
    private fun drawText() {
        if (currentMode != ModeEditResult.MODE_TEXT) return
        if (bitmapText == null) return
        val mappedBorderPoint = FloatArray(8)
        textMatrix.mapPoints(mappedBorderPoint, originalBorderRectCoords)

        drawCanvas.drawLine(
            mappedBorderPoint[0],
            mappedBorderPoint[1],
            mappedBorderPoint[2],
            mappedBorderPoint[3],
            paintBorder
        )
        drawCanvas.drawLine(
            mappedBorderPoint[2],
            mappedBorderPoint[3],
            mappedBorderPoint[6],
            mappedBorderPoint[7],
            paintBorder
        )
        drawCanvas.drawLine(
            mappedBorderPoint[6],
            mappedBorderPoint[7],
            mappedBorderPoint[4],
            mappedBorderPoint[5],
            paintBorder
        )
        drawCanvas.drawLine(
            mappedBorderPoint[4],
            mappedBorderPoint[5],
            mappedBorderPoint[0],
            mappedBorderPoint[1],
            paintBorder
        )

        drawCanvas.drawBitmap(bitmapText!!, textMatrix, paintText)
        drawCanvas.drawBitmap(
            buttonRotateText!!,
            mappedBorderPoint[6] - buttonRotateSize / 2,
            mappedBorderPoint[7] - buttonRotateSize / 2,
            null
        )
    }

    /**
     * Moves the magnifier to zoomPointF, recomputes the source crop around the same point in
     * bitmap pixels, and repaints bitmapZoom. Example: radius 270 and zoomScale 1.5 give
     * extraBorder 270 × 0.5 / 3 = 45, so a 450 px square crop is drawn into a 540 px square and
     * appears 1.2 times larger.
     */
    private fun syncPositionZoom() {
        rectBitmapZoom.set(
            zoomPointF.x - bitmapZoomRadius,
            zoomPointF.y - bitmapZoomRadius,
            zoomPointF.x + bitmapZoomRadius,
            zoomPointF.y + bitmapZoomRadius
        )

        // Shrinking the source area enlarges it inside the magnifier
        val extraBorder = bitmapZoomRadius * (zoomScale - 1) / 3

        rectSourceCrop.set(
            zoomPointF.x - bitmapZoomRadius - bitmapMarginLeft + extraBorder,
            zoomPointF.y - bitmapZoomRadius + extraBorder - bitmapMarginTop,
            zoomPointF.x + bitmapZoomRadius - bitmapMarginLeft - extraBorder,
            zoomPointF.y + bitmapZoomRadius - extraBorder - bitmapMarginTop
        )

        getCroppedBitmap()
    }

    /**
     * Paints an opaque disc filling bitmapZoom, then draws the source crop over it with SRC_IN, so
     * source pixels show only inside the disc and the corners stay transparent. Painting the disc
     * each time also overwrites the previous crop. The bitmap keeps the size from its first
     * creation, and a size of zero or less is raised to 1, since createBitmap rejects it. The crop
     * rect is rounded outward to whole pixels.
     */
    private fun getCroppedBitmap() {
        val canvas: Canvas

        if (bitmapZoom == null) {
            var sizeOfSquareBitmap = (bitmapZoomRadius * 2).toInt()
            if (sizeOfSquareBitmap <= 0) sizeOfSquareBitmap = 1
            bitmapZoom =
                Bitmap.createBitmap(sizeOfSquareBitmap, sizeOfSquareBitmap, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmapZoom!!)
            canvas.drawCircle(
                bitmapZoomRadius,
                bitmapZoomRadius,
                bitmapZoomRadius,
                bitmapZoomPaint
            )
        } else {
            canvas = Canvas(bitmapZoom!!)
            canvas.drawCircle(
                bitmapZoomRadius,
                bitmapZoomRadius,
                bitmapZoomRadius,
                bitmapZoomPaint
            )
        }
        sourceBitmap?.let {
            val sourceRect = Rect()
            rectSourceCrop.roundOut(sourceRect)
            canvas.drawBitmap(
                it,
                sourceRect,
                rectDestinationCrop,
                paintCrop
            )
        }
    }

    /**
     * Only colour and width vary per stroke; style, join, cap and anti-aliasing stay as set in
     * init.
     */
    private fun changePaint(paintInfo: PaintInfo) {
        drawPaint.color = paintInfo.color
        drawPaint.strokeWidth = paintInfo.strokeWidth
    }

    /**
     * Beyond 1000 strokes the oldest are removed first, and since every frame is rebuilt from the
     * source they vanish from the image.
     */
    private fun addPathToList(path: Path, paintInfo: PaintInfo) {
        listPathDraw[path] = paintInfo
        while (listPathDraw.size > 1000) {
            listPathDraw.removeFirst()
        }
    }

    /**
     * Reads the image size, decodes with a power-of-two sample size, then scales the result to fit
     * reqWidth by reqHeight with its aspect ratio kept and sets the margins that centre it. A
     * failed decode throws at the non-null assertion.
     */
    private fun decodeSampledBitmapFromUri(
        uri: Uri,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {
        val resolver = context.contentResolver
        val input = resolver.openInputStream(uri)

        val options = BitmapFactory.Options()

        // The size pass consumes its stream, which is why the Uri is opened a second time for the
        // real decode.
        val boundsInput = resolver.openInputStream(uri)
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(boundsInput, null, options)
        boundsInput?.close()

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        val decodeBitmap: Bitmap? = BitmapFactory.decodeStream(input, null, options)
        input?.close()
        val bitmap = decodeBitmap!!

        Log.d("CHECKWIDTHHEIGHT", "reqWidth and reqHeight: $reqWidth $reqHeight")
        Log.d("CHECKWIDTHHEIGHT", "decodeBitmap?.width and decodeBitmap?.height: ${decodeBitmap?.width} ${decodeBitmap?.height}")
        val ratioOfDecodeBitmap = bitmap.width.toFloat() / bitmap.height.toFloat()
        val ratioOfScreen = reqWidth.toFloat() / reqHeight.toFloat()

        Log.d("CHECKWIDTHHEIGHT", "ratioOfDecodeBitmap and ratioOfScreen: $ratioOfDecodeBitmap $ratioOfScreen")

        // The image fills whichever side is relatively longer. Example: 4000x3000 (ratio 1.33) in
        // 1080x1920 (ratio 0.56) gives 1080x810 with a top margin of (1920 - 810) / 2 = 555. The
        // other margin is 0, whatever an earlier image left there.
        val resizeBitmap: Bitmap = if (ratioOfDecodeBitmap >= ratioOfScreen) {
            val newHeight = (reqWidth.toFloat() / ratioOfDecodeBitmap).toInt()
            Bitmap.createScaledBitmap(bitmap, reqWidth, newHeight, false).also {
                bitmapMarginTop = ((height - newHeight) / 2).toFloat()
                bitmapMarginLeft = 0f
            }
        } else {
            val newWidth = (reqHeight.toFloat() * ratioOfDecodeBitmap).toInt()
            Bitmap.createScaledBitmap(bitmap, newWidth, reqHeight, false).also {
                bitmapMarginLeft = ((width - newWidth) / 2).toFloat()
                bitmapMarginTop = 0f
            }
        }
        return resizeBitmap
    }

    /**
     * Reads the file size, decodes with a power-of-two sample size, then scales the result to
     * exactly reqHeight, with the width following the aspect ratio. Example: a 3000 x 4000 file
     * for a 1080 x 1920 view becomes 1440 x 1920, with a left margin of (1080 - 1440) / 2 = -180.
     */
    private fun decodeSampledBitmapFromPath(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        var decodeBitmap: Bitmap
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        decodeBitmap = BitmapFactory.decodeFile(path, options)!!

        val ratio = decodeBitmap.width.toFloat() / decodeBitmap.height.toFloat()
        val newWidth = (reqHeight.toFloat() * ratio).toInt()
        decodeBitmap =
            Bitmap.createScaledBitmap(decodeBitmap, newWidth, reqHeight, false)

        bitmapMarginLeft = ((width - newWidth) / 2).toFloat()
        // setSourceBitmap(path) places the image at the top of the view.
        bitmapMarginTop = 0f
        return decodeBitmap
    }

    /**
     * Doubles the sample size while half of each dimension divided by it still reaches the
     * request, so the decode stays at least as large as requested on both sides. Example: 6000 x
     * 8000 for 1080 x 1920 gives halves 3000 and 4000. The test passes at 1 and 2 and fails at 4,
     * since 4000 / 4 = 1000 < 1920, so the result is 4 and the decode is 1500 x 2000. An image
     * larger in neither dimension gets 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // The pair is built as (outHeight, outWidth) and destructured in that order; these locals
        // shadow the view's own width and height.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Returns a BitmapDrawable's own bitmap rather than a copy; other drawables are rendered at
     * their intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }

        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // A drawable's bounds start empty, so they must be set before draw for anything to be
        // painted.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Starts a new stroke at the touch point, which also becomes the first control point for
     * onDrawMove.
     */
    private fun onDrawDown(x: Float, y: Float) {
        mPath.reset()
        mPath.moveTo(x, y)
        currentX = x
        currentY = y
    }

    /**
     * Uses the previous touch point as the control point and the midpoint to the new point as the
     * end, which rounds corners between samples. Example: from (0, 0) to a touch at (10, 4), the
     * curve ends at (5, 2).
     */
    private fun onDrawMove(x: Float, y: Float) {
        mPath.quadTo(currentX, currentY, (x + currentX) / 2, (y + currentY) / 2)
        currentX = x
        currentY = y
    }

    /**
     * Stores the finished stroke with the current paintInfo object, even for a tap with no
     * movement, then replaces both, so the next onDrawDown resets a new path and later setters
     * change only the copy.
     */
    private fun onDrawUp(x: Float, y: Float) {
        addPathToList(mPath, paintInfo)
        mPath = MyPath()
        paintInfo = PaintInfo(paintInfo.color, paintInfo.strokeWidth)
    }

    /**
     * Saves textMatrix and the start point, then hit-tests the press against the frame as the
     * current matrix maps it. A press inside the frame marks a possible tap and allows dragging; a
     * press within the handle square switches to scaling and rotating and fixes the pivot. The
     * handle test runs whatever the frame test gave, so a press on the part of the handle inside
     * the frame sets both.
     */
    private fun onTextDown(x: Float, y: Float) {
        isTextEditCheck = false
        isTextMovable = false
        savedMatrix.set(textMatrix)
        startX = x
        startY = y

        val mappedBorderPoint = FloatArray(8)
        textMatrix.mapPoints(mappedBorderPoint, originalBorderRectCoords)

        // Corners are passed in walking order, top-left, top-right, bottom-right, bottom-left, so
        // the path outlines the frame without crossing itself.
        if (checkIfEventInsideRect(
                pointA = PointF(mappedBorderPoint[0], mappedBorderPoint[1]),
                pointB = PointF(mappedBorderPoint[2], mappedBorderPoint[3]),
                pointC = PointF(mappedBorderPoint[6], mappedBorderPoint[7]),
                pointD = PointF(mappedBorderPoint[4], mappedBorderPoint[5]),
                pointTouch = PointF(x, y)
            )
        ) {
            isTextEditCheck = true
            isTextMovable = true
        }

        val mappedZoomPoint = FloatArray(2)
        textMatrix.mapPoints(mappedZoomPoint, originalCoords)
        val zoom_x = mappedZoomPoint[0]
        val zoom_y = mappedZoomPoint[1]

        // The handle hit area is a square of buttonRotateSize centred on the mapped handle anchor,
        // about where drawText centres the button.
        val half = buttonRotateSize / 2f
        if (x >= zoom_x - half && x <= zoom_x + half && y >= zoom_y - half && y <= zoom_y + half) {
            currentModeEditText = ModeEditText.TEXT_ZOOM
            // The pivot for scale and rotation is the text bitmap's centre as the matrix places it
            // at touch down, so an earlier rotation keeps the pivot at the centre.
            val mappedCenter = floatArrayOf(bitmapText!!.width / 2f, bitmapText!!.height / 2f)
            textMatrix.mapPoints(mappedCenter)
            textBitmapCenterPoint.set(mappedCenter[0], mappedCenter[1])
        } else {
            currentModeEditText = ModeEditText.TEXT_DRAG
        }
    }

    /**
     * A press that began inside the frame, and was not cleared by a drag of more than 10 px, is
     * reported once as a tap; the edit mode always returns to dragging for the next press.
     */
    private fun onTextUp(x: Float, y: Float) {
        if (isTextEditCheck) {
            isTextEditCheck = false
            onClickEditTextListener?.onClickText()
        }
        currentModeEditText = ModeEditText.TEXT_DRAG
    }

    /**
     * Every move restarts from the matrix saved at touch down and applies the whole change since
     * then. On the handle, the scale is the ratio of the finger's distances from the pivot now and
     * at the start, and the rotation is the angle swept round the pivot. Example: pivot (500,
     * 400), start (600, 400) and current (500, 550) give scale 150 / 100 = 1.5 and a rotation of
     * 90°, clockwise on screen since y grows downward.
     */
    private fun onTextMove(x: Float, y: Float, event: MotionEvent) {
        textMatrix.set(savedMatrix)
        currentX = x
        currentY = y

        if (currentModeEditText == ModeEditText.TEXT_DRAG) {
            val dx = currentX - startX
            val dy = currentY - startY

            // Moving more than 10 px on either axis turns the press from a tap into a drag.
            if (abs(dx) > 10f || abs(dy) > 10f) {
                isTextEditCheck = false
            }

            if (isTextMovable) {
                textMatrix.postTranslate(dx, dy)
            }
        } else {
            val firstLongDistance =
                calculateDistance(textBitmapCenterPoint, PointF(startX, startY))
            val secondLongDistance =
                calculateDistance(textBitmapCenterPoint, PointF(currentX, currentY))
            val scale = secondLongDistance / firstLongDistance
            textMatrix.postScale(
                scale,
                scale,
                textBitmapCenterPoint.x,
                textBitmapCenterPoint.y
            )

            val rotateAngle =
                calculateRotation(
                    textBitmapCenterPoint,
                    PointF(startX, startY),
                    PointF(currentX, currentY)
                )
            textMatrix.postRotate(
                rotateAngle,
                textBitmapCenterPoint.x,
                textBitmapCenterPoint.y
            )
        }
    }

    /**
     * Builds a closed path through the four points and tests the touch against its region. The
     * clip is the path's bounds with each edge truncated to an int, and the touch point is
     * truncated the same way before the test.
     */
    private fun checkIfEventInsideRect(
        pointA: PointF,
        pointB: PointF,
        pointC: PointF,
        pointD: PointF,
        pointTouch: PointF
    ): Boolean {
        val region = Region()
        val path = Path().apply {
            moveTo(pointA.x, pointA.y)
            lineTo(pointB.x, pointB.y)
            lineTo(pointC.x, pointC.y)
            lineTo(pointD.x, pointD.y)
            close()
        }
        val bounds = RectF()
        path.computeBounds(bounds, true)
        region.setPath(
            path,
            Region(
                bounds.left.toInt(),
                bounds.top.toInt(),
                bounds.right.toInt(),
                bounds.bottom.toInt()
            )
        )
        return region.contains(pointTouch.x.toInt(), pointTouch.y.toInt())
    }

    /**
     * The difference is not wrapped, so a turn across the negative x axis can come out near ±360,
     * for example 170° to -170° gives -340; that still yields the same orientation as 20°.
     */
    private fun calculateRotation(pA: PointF, pB: PointF, pC: PointF) : Float {
        // The angle the finger has turned round the centre pA, from the start point pB to pC, in
        // degrees.
        val startAngle = atan2((pB.y - pA.y).toDouble(), (pB.x - pA.x).toDouble())
        val currentAngle = atan2((pC.y - pA.y).toDouble(), (pC.x - pA.x).toDouble())
        return Math.toDegrees(currentAngle - startAngle).toFloat()
    }

    /**
     * Euclidean distance in pixels, used on both sides of the scale ratio in onTextMove.
     */
    private fun calculateDistance(point1: PointF, point2: PointF): Float {
        val dx = point2.x - point1.x
        val dy = point2.y - point1.y
        return sqrt(dx * dx + dy * dy)
    }

}
