// Stand-in for the ad library's "Advertise with us" sheet (pion.datlt.libads is not served): a
// bottom sheet with a title and a close button; close dismisses it, back to the screen below.
package pion.datlt.libads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CreateAdsActionSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = "Advertise with us"
                textSize = 20f
            })
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { dismiss() }
            })
        }
    }
}
