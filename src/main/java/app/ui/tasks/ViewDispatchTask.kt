/*
 * A single Runnable that picks one of many unrelated UI jobs by taskType and casts target to the
 * type that job needs, so the pair must match or run throws ClassCastException. The jobs attach
 * click tracking across an activity's views, build and show a star-rating dialog for a home
 * fragment, set up a saved-images grid, start a pulse animation, apply camera settings and zoom,
 * navigate from a splash screen, continue a side-sheet settle, and refresh text-field end icons.
 * Each job reads or writes state on its target; the task keeps nothing besides its two constructor
 * values. Any taskType outside 0 to 10 treats target as a TextInputLayout.
 */
package app.ui.tasks

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.b0_2
import androidx.recyclerview.widget.GridLayoutManager
import app.camera.ZoomCameraEngine
import app.codeless.ViewClickTracker
import app.codeless.ViewHierarchyObserver
import app.codeless.ViewHierarchyUtils
import app.crashguard.ErrorReporter
import app.rate.RateDialogManager
import app.rate.callbacks.AppSettings
import app.rate.callbacks.RateManager
import app.rate.databinding.RateDialogBinding
import app.ads.ActionInvoker
import app.ads.AdDialogTask
import app.ads.DialogAction
import app.ads.DialogDismissObserver
import app.ads.FeedbackRateAction
import app.rate.dialog.StarAnimationTask
import app.sensitive.SensitiveViewChecker
import app.sidesheet.SettleTracker
import app.textfield.ClearTextIconDelegate
import app.textfield.DropdownIconDelegate
import app.ui.binding.CameraSettingsBinding
import app.ui.binding.ImageSavedBinding
import app.ui.binding.ScanListBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.example.libiap.CancelAction
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.home.HomeFragment
import pion.tech.magnifier2.framework.presentation.imagesaved.ListImageSavedCallback
import pion.tech.magnifier2.framework.presentation.imagesaved.ListImageSavedFragment
import pion.tech.magnifier2.framework.presentation.listscanned.ListScannedFragment
import pion.tech.magnifier2.framework.presentation.magnifiercamera.CameraListener
import pion.tech.magnifier2.framework.presentation.magnifiercamera.MagnifierCameraFragment
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment
import pion.tech.magnifier2.util.SavedImageUtils
import kotlin.jvm.internal.Ref

/**
 * Both values are fixed at construction, so an instance runs the same job each time it is posted,
 * and it can be posted more than once.
 */
class ViewDispatchTask(
    val target: Any,
    val taskType: Int
) : Runnable {

    /**
     * The when yields no value; each branch acts on its target and ends, except branch 3, which
     * can return early or throw.
     */
    override fun run() {
        when (taskType) {
            0 -> (target as com.google.firebase.installations.a_2).a(
                false
            )

            1 -> (target as CarouselLayoutManager).j0()

            2 -> {
                // Walks every child view of the observed activity and attaches click tracking to
                // suitable ones.
                val observer = target as ViewHierarchyObserver
                // Returns before any work when ErrorReporter has disabled ViewHierarchyObserver,
                // the same guard the filter classes use for their own class.
                if (ErrorReporter.isDisabled(
                        ViewHierarchyObserver::class.java
                    )
                ) return
                try {
                    // This inner catch drops any Exception, so a failure partway through ends the
                    // walk quietly; only Throwables that are not Exceptions reach ErrorReporter
                    // below.
                    try {
                        val rootView =
                            com.facebook.appevents.internal.e_2
                                .j(
                                    observer.activityRef.get()
                                )
                        // The reference is read again and both results are null-checked, so the
                        // walk runs only while the root view and the activity are both present.
                        val activity = observer.activityRef.get()
                        if (rootView != null && activity != null) {
                            // Attach click tracking to every non-sensitive view with short text
                            ViewHierarchyUtils
                                .getChildViews(
                                    rootView
                                ).forEach { view ->
                                    if (SensitiveViewChecker.isSensitive(view)) return@forEach
                                    // Text length decides tracking, after sensitive views have
                                    // already been skipped.
                                    val textIndexLength =
                                        ViewHierarchyUtils.getTextOfView(view).length
                                    // Views with no text or more than 300 characters are skipped;
                                    // e.g. a label "OK" (length 2) is tracked, while a
                                    // 500-character paragraph is not.
                                    if (textIndexLength in 1..300) {
                                        // Each tracked view is tied to the root view and to the
                                        // activity's local class name.
                                        ViewClickTracker.attach(view, rootView, activity.localClassName)
                                    }
                                }
                        }
                    } catch (ignored: Exception) {
                    }
                } catch (t: Throwable) {
                    ErrorReporter.handle(ViewHierarchyObserver::class.java, t)
                }
            }

            3 -> {
                // The flag is set before any check, so it reads true even when the fragment has no
                // context and the branch returns at once.
                MainActivity.rateDialogShown = true
                val fragment = target as HomeFragment
                val context = fragment.context ?: return
                // The shared manager is created on first use and reused by later runs.
                if (RateDialogManager.instance == null) {
                    RateDialogManager.instance = RateDialogManager()
                }
                val manager = RateDialogManager.instance!!
                val dialogCallback = AppSettings(21)
                val rateCallback = RateManager()
                val cancelAction = CancelAction(9)
                val lifecycle = fragment.lifecycle
                AnimationUtils.loadAnimation(context, 2130771985)
                // One mutable star count, passed by reference to every star handler and to the
                // rate button, so all of them read and write the same value.
                val selectedStars = Ref.IntRef()
                // Inflated with no parent; the view becomes the dialog's content through setView
                // below.
                val view = LayoutInflater.from(context).inflate(2131558473, null)
                // Each lookup records its id so a missing view can be reported
                var missingId = 2131361989
                val btnRate = com.bumptech.glide.e_2.k(2131361989, view) as TextView?
                if (btnRate != null) {
                    missingId = 2131362200
                    val tvDescription = com.bumptech.glide.e_2.k(2131362200, view) as TextView?
                    if (tvDescription != null) {
                        missingId = 2131362206
                        val ivIcon = com.bumptech.glide.e_2.k(2131362206, view) as ImageView?
                        if (ivIcon != null) {
                            missingId = 2131362228
                            val ivCancel = com.bumptech.glide.e_2.k(2131362228, view) as ImageView?
                            if (ivCancel != null) {
                                missingId = 2131362230
                                val ivBanner = com.bumptech.glide.e_2.k(2131362230, view) as RoundedImageView?
                                if (ivBanner != null) {
                                    missingId = 2131362231
                                    val layoutStars = com.bumptech.glide.e_2.k(2131362231, view) as FrameLayout?
                                    if (layoutStars != null) {
                                        missingId = 2131362232
                                        val ivStar1 = com.bumptech.glide.e_2.k(2131362232, view) as ImageView?
                                        if (ivStar1 != null) {
                                            missingId = 2131362233
                                            val ivStar2 = com.bumptech.glide.e_2.k(2131362233, view) as ImageView?
                                            if (ivStar2 != null) {
                                                missingId = 2131362234
                                                val ivStar3 = com.bumptech.glide.e_2.k(2131362234, view) as ImageView?
                                                if (ivStar3 != null) {
                                                    missingId = 2131362235
                                                    val ivStar4 = com.bumptech.glide.e_2.k(2131362235, view) as ImageView?
                                                    if (ivStar4 != null) {
                                                        missingId = 2131362236
                                                        val ivStar5 = com.bumptech.glide.e_2.k(2131362236, view) as ImageView?
                                                        if (ivStar5 != null) {
                                                            missingId = 2131362237
                                                            val ivStarEffect1 = com.bumptech.glide.e_2.k(2131362237, view) as ImageView?
                                                            if (ivStarEffect1 != null) {
                                                                missingId = 2131362238
                                                                val ivStarEffect2 = com.bumptech.glide.e_2.k(2131362238, view) as ImageView?
                                                                if (ivStarEffect2 != null) {
                                                                    missingId = 2131362239
                                                                    val ivStarEffect3 = com.bumptech.glide.e_2.k(2131362239, view) as ImageView?
                                                                    if (ivStarEffect3 != null) {
                                                                        missingId = 2131362240
                                                                        val ivStarEffect4 = com.bumptech.glide.e_2.k(2131362240, view) as ImageView?
                                                                        if (ivStarEffect4 != null) {
                                                                            missingId = 2131362241
                                                                            val ivStarEffect5 = com.bumptech.glide.e_2.k(2131362241, view) as ImageView?
                                                                            if (ivStarEffect5 != null) {
                                                                                missingId = 2131362248
                                                                                // This view and the two after it are only checked
                                                                                // for presence; they are not passed into the
                                                                                // binding.
                                                                                if ((com.bumptech.glide.e_2.k(2131362248, view) as ConstraintLayout?) != null) {
                                                                                    missingId = 2131362252
                                                                                    if ((com.bumptech.glide.e_2.k(2131362252, view) as LinearLayout?) != null) {
                                                                                        missingId = 2131362253
                                                                                        if ((com.bumptech.glide.e_2.k(2131362253, view) as LinearLayout?) != null) {
                                                                                            missingId = 2131362789
                                                                                            val tvMessage = com.bumptech.glide.e_2.k(2131362789, view) as TextView?
                                                                                            if (tvMessage != null) {
                                                                                                // The inflated root is cast to ConstraintLayout, so
                                                                                                // the layout's root must be that type or this cast
                                                                                                // fails.
                                                                                                val binding = RateDialogBinding(view as ConstraintLayout, btnRate, tvDescription, ivIcon, ivCancel, ivBanner, layoutStars, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, ivStarEffect1, ivStarEffect2, ivStarEffect3, ivStarEffect4, ivStarEffect5, tvMessage)
                                                                                                val builder = AlertDialog.Builder(context)
                                                                                                builder.setView(view)
                                                                                                val dialog = builder.create()
                                                                                                // With outside touches and back both unable to
                                                                                                // cancel, the dialog closes only through the
                                                                                                // handlers and observer wired below.
                                                                                                dialog.setCanceledOnTouchOutside(false)
                                                                                                dialog.setCancelable(false)
                                                                                                val window = dialog.window
                                                                                                if (window != null) {
                                                                                                    b0_2.y(window, 0)
                                                                                                }
                                                                                                if (!dialog.isShowing) {
                                                                                                    dialog.show()
                                                                                                    // Stars are disabled as soon as the dialog shows,
                                                                                                    // while their intro animations play.
                                                                                                    RateDialogManager.setStarsEnabled(
                                                                                                        binding, false
                                                                                                    )
                                                                                                    val starAnimation1 = AnimationUtils.loadAnimation(context, 2130771986)
                                                                                                    val starAnimation2 = AnimationUtils.loadAnimation(context, 2130771987)
                                                                                                    val starAnimation3 = AnimationUtils.loadAnimation(context, 2130771988)
                                                                                                    val starAnimation4 = AnimationUtils.loadAnimation(context, 2130771989)
                                                                                                    val starAnimation5 = AnimationUtils.loadAnimation(context, 2130771990)
                                                                                                    ivStar1.startAnimation(starAnimation1)
                                                                                                    ivStar2.startAnimation(starAnimation2)
                                                                                                    ivStar3.startAnimation(starAnimation3)
                                                                                                    ivStar4.startAnimation(starAnimation4)
                                                                                                    ivStar5.startAnimation(starAnimation5)
                                                                                                    // All five stars get the same image resource while
                                                                                                    // animating.
                                                                                                    ivStar1.setImageResource(2131231026)
                                                                                                    ivStar2.setImageResource(2131231026)
                                                                                                    ivStar3.setImageResource(2131231026)
                                                                                                    ivStar4.setImageResource(2131231026)
                                                                                                    ivStar5.setImageResource(2131231026)
                                                                                                    val starEffectAnimation1 = AnimationUtils.loadAnimation(context, 2130771980)
                                                                                                    val starEffectAnimation2 = AnimationUtils.loadAnimation(context, 2130771981)
                                                                                                    val starEffectAnimation3 = AnimationUtils.loadAnimation(context, 2130771982)
                                                                                                    val starEffectAnimation4 = AnimationUtils.loadAnimation(context, 2130771983)
                                                                                                    val starEffectAnimation5 = AnimationUtils.loadAnimation(context, 2130771984)
                                                                                                    // Effect views are made visible first, so their
                                                                                                    // animations are seen when they start.
                                                                                                    ivStarEffect1.setVisibility(View.VISIBLE)
                                                                                                    ivStarEffect2.setVisibility(View.VISIBLE)
                                                                                                    ivStarEffect3.setVisibility(View.VISIBLE)
                                                                                                    ivStarEffect4.setVisibility(View.VISIBLE)
                                                                                                    ivStarEffect5.setVisibility(View.VISIBLE)
                                                                                                    ivStarEffect1.startAnimation(starEffectAnimation1)
                                                                                                    ivStarEffect2.startAnimation(starEffectAnimation2)
                                                                                                    ivStarEffect3.startAnimation(starEffectAnimation3)
                                                                                                    ivStarEffect4.startAnimation(starEffectAnimation4)
                                                                                                    ivStarEffect5.startAnimation(starEffectAnimation5)
                                                                                                    // Two follow-up tasks run on the main looper, 1700
                                                                                                    // ms and 4200 ms after the dialog shows, with modes
                                                                                                    // 0 and 1; they hold the binding until they run,
                                                                                                    // even if the dialog has gone.
                                                                                                    Handler(Looper.getMainLooper()).postDelayed(StarAnimationTask(manager, binding, 0), 1700L)
                                                                                                    Handler(Looper.getMainLooper()).postDelayed(StarAnimationTask(manager, binding, 1), 4200L)
                                                                                                }
                                                                                                // A DialogDismissObserver holding the dialog is
                                                                                                // added to the fragment's lifecycle on every run,
                                                                                                // whether or not the show block above ran.
                                                                                                lifecycle.a(DialogDismissObserver(dialog, 1))
                                                                                                com.bumptech.glide.b_2.c(context).f(context).j(2131231040).w(ivBanner)
                                                                                                // Selecting the description lets a marquee ellipsize
                                                                                                // scroll, if the layout uses one.
                                                                                                tvDescription.isSelected = true
                                                                                                // Star 1 gets a DialogAction; stars 2 to 5 get
                                                                                                // AdDialogTask with modes 0 to 3. All five share the
                                                                                                // binding, rateCallback, context and selectedStars.
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivStar1,
                                                                                                    DialogAction(
                                                                                                        binding, rateCallback, context,
                                                                                                        selectedStars
                                                                                                    )
                                                                                                )
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivStar2,
                                                                                                    AdDialogTask(binding, selectedStars, rateCallback, context, 0)
                                                                                                )
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivStar3,
                                                                                                    AdDialogTask(binding, selectedStars, rateCallback, context, 1)
                                                                                                )
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivStar4,
                                                                                                    AdDialogTask(binding, selectedStars, rateCallback, context, 2)
                                                                                                )
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivStar5,
                                                                                                    AdDialogTask(binding, selectedStars, rateCallback, context, 3)
                                                                                                )
                                                                                                // Cancel gets ActionInvoker mode 0 with the dialog
                                                                                                // and dialogCallback.
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    ivCancel,
                                                                                                    ActionInvoker(0, dialog, dialogCallback)
                                                                                                )
                                                                                                // The rate button gets the widest set of values,
                                                                                                // including the manager, lifecycle, dialog and the
                                                                                                // only use of cancelAction.
                                                                                                android.support.v4.media.session.a_2.n(
                                                                                                    btnRate,
                                                                                                    FeedbackRateAction(selectedStars, context, manager, dialogCallback, rateCallback, lifecycle, dialog, cancelAction)
                                                                                                )
                                                                                                // Returning here skips the throw; the throw is
                                                                                                // reached only when some lookup returned null.
                                                                                                return
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns missingId into its package:type/name form for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            4 -> {
                val fragment = target as ListImageSavedFragment
                // The binding is cast to ImageSavedBinding, so this branch needs the fragment's
                // binding to be set to that type.
                val savedBinding = fragment.binding as ImageSavedBinding
                // Three columns, as the saved-images cells are a third of the list's width.
                val manager = GridLayoutManager(fragment.context, 3)
                // The grid manager and the adapter are attached before the fetch starts.
                savedBinding.recyclerView.setLayoutManager(manager)
                savedBinding.recyclerView.setAdapter(
                    fragment.adapter
                )
                // With no context, the grid is still set up, but no images are fetched.
                fragment.context?.let {
                    SavedImageUtils.fetch(
                        it,
                        ListImageSavedCallback(
                            fragment,
                            1
                        )
                    )
                }
            }

            5 -> {
                val fragment = target as ListScannedFragment
                try {
                    // Pulses the animated view every 500 ms; repeat -1 keeps it going with no
                    // fixed count. Any Exception, from the binding cast or the animation, is
                    // dropped, and the screen carries on without the pulse.
                    YoYo
                        .with(
                            Techniques.Pulse
                        )
                        .duration(
                            500L
                        )
                        .repeat(
                            -1
                        )
                        .playOn(
                            (fragment.binding as ScanListBinding).animatedView
                        )
                } catch (e: Exception) {
                }
            }

            6 -> {
                // Four binding setters take four fragment fields, then the camera view gets a
                // listener and the zoom.
                val fragment = target as MagnifierCameraFragment
                (fragment.binding as CameraSettingsBinding)
                    .setZoomLevel(fragment.zoomStep)
                (fragment.binding as CameraSettingsBinding)
                    .setMirrored(fragment.invertColors)
                (fragment.binding as CameraSettingsBinding)
                    .setTorchOn(fragment.grayscale)
                (fragment.binding as CameraSettingsBinding)
                    .setGridVisible(fragment.flashOn)
                val cameraView =
                    (fragment.binding as CameraSettingsBinding).cameraView
                // Each run adds another CameraListener; nothing here removes an earlier one.
                val cameraListener = CameraListener(fragment, 0)
                cameraView.r.add(cameraListener)
                val cameraZoom =
                    fragment.zoomStep
                val cameraEngine = cameraView.m
                // Zoom reaches the engine only when it is a ZoomCameraEngine; for any other
                // engine, zoomStep is only passed to the binding.
                if (cameraEngine is ZoomCameraEngine) {
                    // The zoom field is set before applyZoom is called.
                    cameraEngine.zoom = cameraZoom
                    cameraEngine.applyZoom()
                }
            }

            7 -> {
                // Passes two resource ids to safeNavigate on the splash fragment.
                val fragment = target as SplashFragment
                fragment.safeNavigate(
                    2131362699,
                    2131361888
                )
            }

            8 -> {
                val task = target as SettleTracker
                // Cleared at the start of each run, so the flag is false whenever the settle step
                // below runs.
                task.posted = false
                val behavior = task.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper still has settling to do, the tracker continues toward
                // targetState; otherwise, when behavior.h equals 2, behavior.r is called with
                // targetState; in any other case nothing happens.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    task.continueSettling(task.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(task.targetState)
                }
            }

            9 -> (target as ClearTextIconDelegate).animateIcon(
                true
            )

            10 -> {
                // The popup's current state sets both the icon and the stored flag, so the two
                // agree after each run; e.g. an open popup leaves the icon checked and
                // popupShowing true.
                val dropdown = target as DropdownIconDelegate
                val isShowing =
                    dropdown.autoCompleteView.isPopupShowing
                dropdown.setIconChecked(isShowing)
                dropdown.popupShowing = isShowing
            }

            else -> {
                // Covers every taskType outside 0 to 10, including negative values.
                val layout = target as TextInputLayout
                layout.d.requestLayout()
            }
        }
    }
}
