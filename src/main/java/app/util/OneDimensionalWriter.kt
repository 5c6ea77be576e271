/*
 * Renders a one-dimensional barcode into a BitMatrix. Subclasses supply encodeBits, which turns
 * the contents into a row of modules; q scales that row to at least 200 pixels wide and paints
 * each true module as a full-height bar. The companion holds separate helpers for filling module
 * runs, dp conversion, serializer lookup, the ad manager singleton, view tags and ad ID checks.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import app.ads3.AdManager
import com.google.android.gms.ads.AdError
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import encoding.Encoder
import java.util.EnumMap
import kotlinx.serialization.c_2
import kotlinx.serialization.e_2
import kotlinx.serialization.internal.V_2
import kotlinx.serialization.internal.b_2
import matrix.BitMatrix
import pion.tech.magnifier2.R
import util.DurationUtils

abstract class OneDimensionalWriter : Writer {

  abstract fun encodeBits(contents: String): BooleanArray

  /**
   * Empty contents throw IllegalArgumentException. A MARGIN hint replaces getDefaultMargin() and
   * is parsed from its string form, so a non-numeric value throws NumberFormatException.
   */
  override fun q(contents: String, format: BarcodeFormat, hints: EnumMap<EncodeHintType, *>): BitMatrix {
    require(contents.isNotEmpty()) { "Found empty contents" }

    var sidesMargin: Int = getDefaultMargin()
    if (hints.containsKey(EncodeHintType.MARGIN)) {
      sidesMargin = hints[EncodeHintType.MARGIN]!!.toString().toInt()
    }

    val code = encodeBits(contents)
    val inputWidth: Int = code.size
    val fullWidth: Int = inputWidth + sidesMargin
    val outputWidth: Int = Math.max(200, fullWidth)
    val outputHeight: Int = Math.max(1, 200)

    // Each module gets a whole-pixel width, and the leftover is split as padding. With 50 modules
    // and margin 10, fullWidth is 60, multiple is 3 and leftPadding is 25. With 95 modules,
    // multiple is 1 and leftPadding is 52. Past 200, multiple stays 1 and the padding is half the
    // margin.
    val multiple: Int = outputWidth / fullWidth
    val leftPadding: Int = (outputWidth - (inputWidth * multiple)) / 2

    val output = BitMatrix(outputWidth, outputHeight)
    var inputX = 0
    var outputX: Int = leftPadding
    while (inputX < inputWidth) {
      if (code[inputX]) {
        output.setRegion(outputX, 0, multiple, outputHeight)
      }
      inputX++
      outputX += multiple
    }
    return output
  }

  open fun getDefaultMargin(): Int {
    return 10
  }

  companion object {

    /**
     * Writes alternating runs from offset, with the first run in color, and returns the total
     * written. For encoding [2, 1] with color true, two true cells and then one false cell are
     * written, and 3 is returned. A null encoding or a row too short for the runs throws.
     */
    fun fillModules(row: BooleanArray, offset: Int, encoding: IntArray?, color: Boolean): Int {
      var result: Int = offset
      var numAdded = 0
      var isWhite: Boolean = color
      for (j in encoding!!) {
        for (k in 0..<j) {
          row[result++] = isWhite
        }
        numAdded += j
        isWhite = !isWhite
      }
      return numAdded
    }

    fun dpToPx(context: Context, dp: Float): Int {
      // This returns 0 when there are no resources. 0.5 is added before scaling, so at density 2,
      // 10 dp gives 21.
      val resources: Resources = context.getResources() ?: return 0
      return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp + 0.5f, resources.getDisplayMetrics()
      ).toInt()
    }

    /**
     * Unlike dpToPx, this adds no 0.5 and returns the unrounded float.
     */
    fun View.dp(value: Int): Float {
      return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
      )
    }

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun b_2<Any>.encodeWithSerializer(
      encoder: Encoder,
      value: Any,
    ): c_2<Any> {
      val module = encoder.module()
      val base = this as e_2<Any>
      val baseClass = base.a
      // Registered subclass serializer first, then the default provider for the base class
      val actualSerializer: c_2<Any>? = if (DurationUtils.toJavaClass(baseClass).isInstance(value)) {
        val registered = (module.serializers as Map<*, *>)[baseClass] as Map<*, *>?
        (registered?.get(value::class) as? c_2<Any>)
          ?: ((module.defaultProviders as Map<*, *>)[baseClass] as? Function1<Any, *>)?.invoke(value) as c_2<Any>?
      } else null

      return actualSerializer ?: run {
        val subClass = value::class
        V_2.i(subClass.simpleName ?: subClass.toString(), baseClass)
      }
    }

    /**
     * Throws until AdManager.instance has been set.
     */
    fun getInstance(): AdManager {
      return AdManager.instance ?: throw Throwable("you must call init before get instance")
    }

    fun cloneMatrix(matrix: FloatArray): FloatArray {
      return matrix.clone()
    }

    /**
     * Readers must fetch the owner with getTag, using this same resource ID.
     */
    fun View.setOnBackPressedOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
      setTag(R.id.view_tag_fancy_button_container_layout, onBackPressedDispatcherOwner)
    }

    /**
     * TextUtils.isEmpty counts null and "" as missing, but not whitespace. placementId is checked
     * first, so when both IDs are missing only its code 101 error is logged and returned. Null
     * means both checks passed.
     */
    fun validateAdUnitIds(placementId: String?, adUnitId: String?): AdError? {
      if (TextUtils.isEmpty(placementId)) {
        val error: AdError = ListImageSavedCallback.createError(
          101,
          "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI."
        )
        Log.e("b", error.toString())

        return error
      }

      if (TextUtils.isEmpty(adUnitId)) {
        val error: AdError = ListImageSavedCallback.createError(
          101,
          "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI."
        )
        Log.e("b", error.toString())

        return error
      }

      // Success!
      return null
    }

    /**
     * The ID errors come back unchanged. Only after both IDs pass is the signal checked, and a
     * missing signal fails with code 103, logged as a warning.
     */
    fun validateBiddingIds(
      placementId: String?,
      adUnitId: String?,
      biddingSignal: String?
    ): AdError? {
      val error = validateAdUnitIds(placementId, adUnitId)
      if (error != null) {
        return error
      }
      if (TextUtils.isEmpty(biddingSignal)) {
        val biddingSignalError: AdError = ListImageSavedCallback.createError(
          103,
          "Missing or invalid Mintegral bidding signal in this ad request."
        )
        Log.w("b", biddingSignalError.toString())

        return biddingSignalError
      }
      return null
    }

    const val NO_FLAGS: Int = 0
  }
}
