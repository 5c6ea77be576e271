// Stand-in for PhotoView (com.github.chrisbanes.photoview is not served): the image view that
// fragment_view_image declares; the app only loads a picture into it.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Never zooms or pans, unlike PhotoView's gestures.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
