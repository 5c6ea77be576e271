/*
 * Wraps one ImageView that fills and centres itself in this layout, and hands it to the package
 * through mainImage. Every constructor runs initView, so the lateinit image view exists before
 * mainImage or destroy is reached. destroy recycles a bitmap-backed image, then clears the view
 * and detaches it.
 */
package app.ads.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.vungle.ads.internal.util.r_2

class NativeAdImageView : RelativeLayout {
  private lateinit var imageView: ImageView

  constructor(context: Context) : super(context) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initView(context)
  }

  private fun initView(context: Context) {
    imageView = ImageView(context)
    val layoutParams = LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    layoutParams.addRule(CENTER_IN_PARENT)
    imageView.layoutParams = layoutParams
    imageView.adjustViewBounds = true
    addView(imageView)
    requestLayout()
  }

  internal val mainImage: ImageView
    get() = imageView

  /**
   * Recycling comes before the drawable is cleared, and any exception there is only logged. A
   * second call finds no drawable and no parent, so it does nothing more.
   */
  fun destroy() {
    try {
      val drawable = imageView.getDrawable()
      if (drawable is BitmapDrawable) {
        val bitmap = drawable.getBitmap()
        if (!bitmap.isRecycled()) {
          bitmap.recycle()
        }
      }
    } catch (e: Exception) {
      r_2.w("NativeAd", "error msg: " + e.getLocalizedMessage())
    }

    imageView.setImageDrawable(null)
    if (imageView.getParent() != null) {
      val parentGroup = imageView.getParent() as ViewGroup
      parentGroup.removeView(imageView)
    }
  }
}
