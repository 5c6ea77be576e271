/*
 * Runs one of two kinds of deferred UI work as a no-argument function. Kinds 0 to 3 redraw a
 * rating dialog for two to five stars, record that count in a shared IntRef and update the button
 * text, feedback fields, message and animation. Any other kind, which the second constructor sets
 * to 4, walks a list of native ad space names, reports each one not yet loaded to AdManager, and
 * shows the first loaded one in a full-screen dialog styled from its config registry entry. The
 * two public constructors fill the untyped source, state and extra fields with the objects each
 * branch casts them back to.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.b0_2
import app.adcallback.NativeAdDialogCallback
import app.ui.network.AdConfigRegistry
import app.ui.network.ClickHandler
import app.addialog.AdDialogBinding
import app.ads3.AdManager
import app.adprovider.AdManagerProvider
import app.binding.RateDialogBinding
import app.rate.RateManager
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.R

/**
 * The primary constructor is private, so the fields are filled only through the two constructors
 * below, which keep each kind paired with the types its branch casts to.
 */
class AdDialogTask private constructor(
    val kind: Int,
    val source: Any,
    val state: Any,
    val extra: Any,
    val context: Context,
) : () -> Any? {

    /**
     * Rating variant: kind must be 0 to 3, since it picks the star count; a larger kind would
     * reach the ad branch and fail when casting the binding to a list. starCount receives the
     * chosen count and rateManager becomes extra.
     */
    constructor(
        binding: RateDialogBinding,
        starCount: Ref.IntRef,
        rateManager: RateManager,
        context: Context,
        kind: Int,
    ) : this(kind, binding, starCount, rateManager, context)

    /**
     * Ad variant: kind is fixed at 4 and the config name at "afterinterstitial", which the ad
     * branch uses both for the registry lookup and for handleAdNotLoaded.
     */
    constructor(
        spaceNames: List<String>,
        adManager: AdManager,
        activity: Activity,
    ) : this(4, spaceNames, adManager, "afterinterstitial", activity)

    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 lights the first two stars and shows the feedback hint and field; kinds 1 and
            // 2 below differ only in the stored count, the number of lit stars and, for kind 2,
            // the message text.
            0 -> (source as RateDialogBinding).apply {
                // Each rating branch stores kind + 2 as the star count, e.g. kind 1 stores 3, so
                // the code holding the same IntRef reads the rating the dialog now shows.
                android.support.v4.media.session.a_2.p(btnRate); (state as Ref.IntRef).element = 2
                // Kinds 0 to 2 all set the improve-experience text; only the five-star branch
                // switches the button to the love-experience text.
                btnRate.text = (extra as RateManager).javaClass.let { context.getString(R.string.improve_your_experience) }
                imgStar1.setImageResource(R.drawable.star_on); imgStar2.setImageResource(R.drawable.star_on)
                imgStar3.setImageResource(R.drawable.star_off); imgStar4.setImageResource(R.drawable.star_off)
                imgStar5.setImageResource(R.drawable.star_off); tvFeedbackHint.visibility = View.VISIBLE; layoutFeedback.visibility = View.VISIBLE
                tvRateMessage.text = context.getString(R.string.your_suggestions_count)
                // The rate animation is loaded into imgRateAnimation again on every star change,
                // not only the first.
                Glide.with(context).load(R.drawable.anim_dialog_rate).into(imgRateAnimation)
            }

            1 -> (source as RateDialogBinding).apply {
                android.support.v4.media.session.a_2.p(btnRate); (state as Ref.IntRef).element = 3
                btnRate.text = (extra as RateManager).javaClass.let { context.getString(R.string.improve_your_experience) }
                imgStar1.setImageResource(R.drawable.star_on); imgStar2.setImageResource(R.drawable.star_on)
                imgStar3.setImageResource(R.drawable.star_on); imgStar4.setImageResource(R.drawable.star_off)
                imgStar5.setImageResource(R.drawable.star_off); tvFeedbackHint.visibility = View.VISIBLE; layoutFeedback.visibility = View.VISIBLE
                tvRateMessage.text = context.getString(R.string.your_suggestions_count)
                Glide.with(context).load(R.drawable.anim_dialog_rate).into(imgRateAnimation)
            }

            2 -> (source as RateDialogBinding).apply {
                android.support.v4.media.session.a_2.p(btnRate); (state as Ref.IntRef).element = 4
                btnRate.text = (extra as RateManager).javaClass.let { context.getString(R.string.improve_your_experience) }
                imgStar1.setImageResource(R.drawable.star_on); imgStar2.setImageResource(R.drawable.star_on)
                imgStar3.setImageResource(R.drawable.star_on); imgStar4.setImageResource(R.drawable.star_on)
                imgStar5.setImageResource(R.drawable.star_off); tvFeedbackHint.visibility = View.VISIBLE; layoutFeedback.visibility = View.VISIBLE
                // Four stars already switch the message to feedback_great while still showing the
                // feedback field.
                tvRateMessage.text = context.getString(R.string.feedback_great)
                Glide.with(context).load(R.drawable.anim_dialog_rate).into(imgRateAnimation)
            }

            // Five stars: hides the feedback hint and field a lower rating may have shown.
            3 -> (source as RateDialogBinding).apply {
                android.support.v4.media.session.a_2.p(btnRate); (state as Ref.IntRef).element = 5
                btnRate.text = (extra as RateManager).javaClass.let { context.getString(R.string.love_experience) }
                imgStar1.setImageResource(R.drawable.star_on); imgStar2.setImageResource(R.drawable.star_on)
                imgStar3.setImageResource(R.drawable.star_on); imgStar4.setImageResource(R.drawable.star_on)
                imgStar5.setImageResource(R.drawable.star_on); tvFeedbackHint.visibility = View.GONE; layoutFeedback.visibility = View.GONE
                tvRateMessage.text = context.getString(R.string.feedback_great)
                Glide.with(context).load(R.drawable.anim_dialog_rate).into(imgRateAnimation)
            }

            else -> {
                // Shows the first loaded native ad space in a full-screen dialog.
                var i = 0;
                // An empty list goes straight to the final else in the loop and shows nothing.
                val list = source as List<String>
                while (true) {
                    if (i < list.size) {
                        val spaceName = list[i];
                        // i advances before any check, so a continue below moves on to the next
                        // name.
                        i++;
                        val configName = extra as String;
                        val activity = context as Activity;
                        // Example: for spaces ["a", "b"] where only "b" has loaded,
                        // handleAdNotLoaded runs once for "a" with the whole list and then "b" is
                        // the one shown; if neither has loaded, it runs twice and nothing is
                        // shown.
                        if ((state as AdManager).getAdState(spaceName) != StateLoadAd.SUCCESS) {
                            AdManager.handleAdNotLoaded(configName, list, activity);
                            continue;
                        }
                        val configs = AdConfigRegistry.configs;
                        val configAds = configs[configName];
                        // A missing or switched-off config ends the loop at the break after this
                        // block, so later loaded spaces are not tried.
                        if (configAds != null && configAds.isOn) {
                            val dismissAction = com.google.common.reflect.x_2(configName, list, activity);
                            // dismissAction replaces what e_2.b held before the showing check, so
                            // it is stored even when an already showing dialog means this call
                            // builds nothing.
                            com.facebook.appevents.internal.e_2.b = dismissAction;
                            val dialog = com.facebook.appevents.internal.e_2.a;
                            // A dialog already in e_2.a that is showing is left alone and the call
                            // ends at the break below; otherwise a new Dialog replaces it.
                            if (dialog == null || !dialog.isShowing) {
                                com.facebook.appevents.internal.e_2.a = Dialog(activity);
                                val inflate =
                                    LayoutInflater.from(activity).inflate(R.layout.dialog_ads, null);
                                val dialog2 = com.facebook.appevents.internal.e_2.a;
                                if (dialog2 != null) {
                                    dialog2.setContentView(inflate);
                                }
                                val dialog3 = com.facebook.appevents.internal.e_2.a;
                                if (dialog3 != null) {
                                    // Not cancelable, so the back key and taps outside do not
                                    // close it.
                                    dialog3.setCancelable(false);
                                }
                                val dialog4 = com.facebook.appevents.internal.e_2.a;
                                if (dialog4 != null) {
                                    val window = dialog4.window;
                                    if (window != null) {
                                        b0_2.y(window, 0);
                                    }
                                }
                                val dialog5 = com.facebook.appevents.internal.e_2.a;
                                if (dialog5 != null) {
                                    val window2 = dialog5.window;
                                    if (window2 != null) {
                                        // MATCH_PARENT in both dimensions, so the dialog
                                        // fills the window.
                                        window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    }
                                }
                                // Id of the first required view that is looked up; reported if missing.
                                var viewId = R.id.adNativeContainer;
                                // The three views are looked up in order, with viewId set to each
                                // before its lookup, so the exception below names the first one
                                // missing, e.g. a layout lacking buttonClose reports buttonClose.
                                val frameLayout = com.bumptech.glide.e_2.k(R.id.adNativeContainer, inflate) as FrameLayout?;
                                if (frameLayout != null) {
                                    viewId = R.id.buttonClose;
                                    val imageView = com.bumptech.glide.e_2.k(R.id.buttonClose, inflate) as ImageView?;
                                    if (imageView != null) {
                                        viewId = R.id.shimmerFrameLayout;
                                        val frameLayout2 = com.bumptech.glide.e_2.k(R.id.shimmerFrameLayout, inflate) as FrameLayout?;
                                        if (frameLayout2 != null) {
                                            // The binding is built only when all three views
                                            // exist; this path ends at the break after the dialog
                                            // is shown and never reaches the throw.
                                            val dialogAdsBinding = AdDialogBinding(
                                                inflate as ConstraintLayout,
                                                frameLayout,
                                                imageView,
                                                frameLayout2
                                            );
                                            val adView =
                                                LayoutInflater.from(activity).inflate(R.layout.view_ad_custom, null);
                                            // The registry is read again for styling; without an
                                            // entry the ad view keeps its layout's own colors.
                                            val adConfig = configs[configName];
                                            if (adConfig != null) {
                                                // Each styling block has its own try, so an
                                                // unparsable color or a view the raw-id lookup does
                                                // not find in the ad layout skips just that block
                                                // and leaves the others applied.
                                                try {
                                                    val constraintLayout =
                                                        adView.findViewById<ConstraintLayout>(2131361895);
                                                    val str2 = adConfig.backGroundColor;
                                                    constraintLayout.setBackgroundColor(
                                                        Color.parseColor(
                                                            str2
                                                        )
                                                    );
                                                } catch (_: Throwable) {
                                                }
                                                try {
                                                    val textView = adView.findViewById<TextView>(2131361902);
                                                    val textView2 = adView.findViewById<TextView>(2131361899);
                                                    textView.setTextColor(Color.parseColor(adConfig.textContentColor));
                                                    textView2.setTextColor(Color.parseColor(adConfig.textContentColor));
                                                } catch (_: Throwable) {
                                                }
                                                try {
                                                    // Each gradient entry is parsed on its own; entries
                                                    // Color.parseColor rejects are dropped while the
                                                    // rest are kept.
                                                    val arrayList = ArrayList<Int>();
                                                    val list2 = adConfig.ctaGradientListColor;
                                                    if (list2 != null) {
                                                        val it = list2.iterator();
                                                        while (it.hasNext()) {
                                                            val next = it.next();
                                                            try {
                                                                arrayList.add(
                                                                    Color.parseColor(next)
                                                                );
                                                            } catch (_: Throwable) {
                                                            }
                                                        }
                                                    }
                                                    // The gradient always gets at least two colors: no
                                                    // valid entry gives two black_shade stops, a single
                                                    // valid one is repeated, e.g. ["#FF0000"] becomes
                                                    // red to red, a flat fill, and two or more are used
                                                    // as parsed.
                                                    if (arrayList.isEmpty()) {
                                                        arrayList.add(activity.getColor(R.color.black_shade));
                                                        arrayList.add(activity.getColor(R.color.black_shade));
                                                    } else if (arrayList.size == 1) {
                                                        arrayList.add(arrayList.get(0));
                                                    }
                                                    val colors = arrayList.toIntArray();
                                                    val gradientDrawable = GradientDrawable(
                                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                                        colors
                                                    );
                                                    // A rectangle, so the corner radius below
                                                    // applies.
                                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                                    // The radius is in dp, converted with the
                                                    // system display metrics: 8 dp at density 2.0 gives
                                                    // 16 px.
                                                    gradientDrawable.setCornerRadius(
                                                        TypedValue.applyDimension(
                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                            adConfig.ctaConnerRadius,
                                                            Resources.getSystem().displayMetrics
                                                        )
                                                    );
                                                    // The call-to-action view drops its background tint
                                                    // so the tint does not recolor the gradient
                                                    // drawable, then takes the configured text color.
                                                    val textView3 = adView.findViewById<TextView>(2131361900);
                                                    textView3.setBackgroundTintList(null);
                                                    textView3.setBackground(gradientDrawable);
                                                    textView3.setTextColor(
                                                        Color.parseColor(adConfig.textCTAColor)
                                                    );
                                                    // The ratio is applied only when configured, as the
                                                    // ConstraintLayout dimension ratio of the button; a
                                                    // failing textCTAColor parse above skips it too,
                                                    // since both share the try.
                                                    if (adConfig.ctaRatio != null) {
                                                        val layoutParams =
                                                            textView3.layoutParams as ConstraintLayout.LayoutParams?;
                                                        if (layoutParams != null) {
                                                            layoutParams.dimensionRatio = adConfig.ctaRatio;
                                                        }
                                                        // Assigning the params back makes the view lay out
                                                        // again with the changed ratio.
                                                        textView3.layoutParams = layoutParams;
                                                    }
                                                } catch (_: Throwable) {
                                                }
                                            }

                                            // The native ad for the chosen space is rendered into
                                            // the dialog's ad container with the styled adView,
                                            // and its callback gets the same dismissAction stored
                                            // in e_2.b along with the config name.
                                            val adManager = AdManagerProvider.getInstance();
                                            adManager.showNative(
                                                spaceName,
                                                viewGroup = dialogAdsBinding.adContainer as FrameLayout,
                                                adLayout = adView,
                                                adType = 2,
                                                callback = NativeAdDialogCallback(dismissAction, configName)
                                            );
                                            (dialogAdsBinding.btnClose as ImageView).setOnClickListener(
                                                ClickHandler(
                                                    configName,
                                                    0
                                                )
                                            );
                                            // The show call is guarded by the same not-showing
                                            // check as the creation step.
                                            val dialog6 = com.facebook.appevents.internal.e_2.a;
                                            if (dialog6 != null && !dialog6.isShowing) {
                                                val dialog7 = com.facebook.appevents.internal.e_2.a;
                                                if (dialog7 != null) {
                                                    dialog7.show();
                                                }
                                            }
                                            // Breaking here stops the loop after the first space
                                            // that was shown, so the remaining names are not
                                            // checked.
                                            break;
                                        }
                                    }
                                }
                                // Reached only when a required view is missing: the new dialog
                                // stays in e_2.a unshown and the exception leaves invoke.
                                val resourceName = inflate.resources.getResourceName(viewId);
                                throw NullPointerException("Missing required view with ID: $resourceName");
                            }
                        }
                        // Stops after the first loaded space whether or not a dialog was built for
                        // it.
                        break;
                    } else {

                        break;
                    }
                }
            }
        }
        return Unit
    }
}
