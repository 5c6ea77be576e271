/*
 * Handles the submit buttons of a feedback dialog and a rate dialog as one Function0, with kind
 * fixed by whichever constructor is used. Kind 0 takes the chosen or typed feedback text and
 * rejects empty text with a toast. Otherwise it closes the dialog and opens a mail app with a
 * subject built from the app version and extra, and a body of the text plus a device report. Kind
 * 1 requires a non-zero star count in the shared IntRef, sends ratings up to four to the feedback
 * sender, opens the store page for higher ones, and then closes the dialog. The fields are typed
 * loosely because each constructor stores different objects in them.
 */
package app.ads

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.widget.Toast
import androidx.lifecycle.v_2
import app.ads.databinding.FeedbackDialogBinding
import app.helper.FeedbackSenderHolder
import app.rate.RateDialogHelper
import app.rate.RateDialogSettings
import com.example.libiap.ProductActionCallback
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * Kind 0 sends the typed feedback by e-mail; otherwise handles the chosen star rating.
 */
class FeedbackRateAction : Function0<Unit> {
    /**
     * Only the constructors set this: 0 for the feedback form and 1 for the rating.
     */
    val kind: Int
    val binding: Any?
    val textRef: Any?
    val context: Context
    val dialog: Dialog
    val extra: Any?
    val feedbackSender: FeedbackSenderHolder
    val settings: AppSettings
    /**
     * The star count shared with the dialog, where 0 means no star has been chosen yet. Only the
     * kind 1 branch reads it.
     */
    val ratingRef: Ref.IntRef

    /**
     * Builds the kind 0 form. Here extra is the string placed in the mail subject, and textRef's
     * current value is sent unless the Other checkbox is checked.
     */
    constructor(
        binding: FeedbackDialogBinding,
        textRef: Ref.ObjectRef<String>,
        context: Context,
        dialog: AlertDialog,
        extra: String,
        feedbackSender: FeedbackSenderHolder,
        settings: AppSettings,
        ratingRef: Ref.IntRef
    ) {
        kind = 0
        this.binding = binding
        this.textRef = textRef
        this.context = context
        this.dialog = dialog
        this.extra = extra
        this.feedbackSender = feedbackSender
        this.settings = settings
        this.ratingRef = ratingRef
    }

    /**
     * This constructor sets kind 1. binding holds the rate helper, textRef the lifecycle owner,
     * extra the callback, and settings the rate dialog settings.
     */
    constructor(
        ratingRef: Ref.IntRef,
        context: Context,
        feedbackSender: FeedbackSenderHolder,
        settings: RateDialogSettings,
        rateHelper: RateDialogHelper,
        lifecycleOwner: v_2,
        dialog: AlertDialog,
        callback: ProductActionCallback
    ) {
        kind = 1
        this.ratingRef = ratingRef
        this.context = context
        this.feedbackSender = feedbackSender
        this.settings = settings
        this.binding = rateHelper
        this.textRef = lifecycleOwner
        this.dialog = dialog
        this.extra = callback
    }

    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val feedbackBinding = binding as FeedbackDialogBinding
                @Suppress("UNCHECKED_CAST")
                val text = textRef as Ref.ObjectRef<String>
                // When Other is checked, the trimmed typed text replaces whatever textRef held, so
                // input made only of spaces counts as empty.
                if (feedbackBinding.cbOther.isChecked) {
                    text.element = feedbackBinding.edtOther.text.toString().trim()
                }
                // Empty text leaves the dialog open, because the method returns here before the
                // dismiss below.
                if (text.element.length == 0) {
                    Toast.makeText(
                        context,
                        context.getString(2132017591),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
                dialog.dismiss()
                // It starts as an empty string so the subject can still be built when the package
                // lookup fails.
                var versionName: String? = ""
                try {
                    versionName = context.packageManager
                        .getPackageInfo(context.packageName, 0).versionName
                } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                    nameNotFoundException.printStackTrace()
                }
                // The subject joins a fixed prefix, the version name and extra; for example,
                // version 2.1 with extra "Rate" ends in "2.1 Rate Feedback".
                val subject = "Magnifier 2 $versionName ${extra as String} Feedback"
                val emails = arrayOf("support@studio.example")
                val content = text.element
                // The StrictMode method is looked up and called by reflection with no arguments.
                // Any exception, such as NoSuchMethodException, is printed and the send goes on.
                try {
                    StrictMode::class.java
                        .getMethod("disableDeathOnFileUriExposure", *arrayOfNulls<Class<*>>(0))
                        .invoke(null, *arrayOfNulls(0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The mailto selector lets only apps that handle mailto resolve the send. The
                // ACTION_SEND_MULTIPLE intent carries the recipients, subject and body.
                val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
                emailSelectorIntent.data = Uri.parse("mailto:")
                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emails)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                val densityDpi = Resources.getSystem().displayMetrics.densityDpi
                emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    content +
                        "\n\n\nDEVICE INFORMATION (Device information is useful for " +
                        "application improvement and development)\n\n" +
                        run {
                            // Only six standard densities get their own label. Any other value,
                            // for example 420 or 560, is reported as HDPI.
                            val screenDpi = when (densityDpi) {
                                160 -> "MDPI"
                                120 -> "LDPI"
                                240 -> "HDPI"
                                320 -> "XHDPI"
                                480 -> "XXHDPI"
                                640 -> "XXXHDPI"
                                else -> "HDPI"
                            }
                            val stat = StatFs(
                                Environment.getExternalStorageDirectory().path
                            )
                            // Free space is given in MB by integer division: 262144 free blocks of
                            // 4096 bytes make 1073741824 bytes, which is 1024 MB, and any
                            // remainder is dropped.
                            val availSize = stat.availableBlocksLong * stat.blockSizeLong / 1048576
                            val manufacturer = Build.MANUFACTURER
                            val model = Build.MODEL
                            val defaultLocale = Locale.getDefault()
                            val osVer = Build.VERSION.RELEASE
                            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
                            // The time zone name is given in its short, non-daylight form.
                            val displayName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                            // The report reads like "Manufacturer X, Model Y, en_US, osVer 13,
                            // Screen 1080x2400, XXHDPI, Free space 1024MB, TimeZone GMT+07:00".
                            // The locale appears through its toString.
                            StringBuilder()
                                .append("Manufacturer ")
                                .append(manufacturer)
                                .append(", Model ")
                                .append(model)
                                .append(", ")
                                .append(defaultLocale)
                                .append(", osVer ")
                                .append(osVer)
                                .append(", Screen ")
                                .append(widthPixels)
                                .append("x")
                                .append(heightPixels)
                                .append(", ")
                                .append(screenDpi)
                                .append(", Free space ")
                                .append(availSize)
                                .append("MB, TimeZone ")
                                .append(displayName)
                        }
                )
                emailIntent.selector = emailSelectorIntent
                // If no activity takes the intent, a chooser is tried. If that fails too, a toast
                // says that no mail app was found.
                try {
                    context.startActivity(emailIntent)
                } catch (e2: Exception) {
                    try {
                        context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
                    } catch (e3: Exception) {
                        Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            else -> {
                // A rating of 0 means no star was picked. The method returns before the dismiss,
                // so the dialog stays open.
                if (ratingRef.element == 0) {
                    Toast.makeText(context, "You must choose star", Toast.LENGTH_SHORT).show()
                    return Unit
                }
                // Ratings from 1 to 4 go to the feedback sender's rate call with the settings. The
                // stored callback is wrapped in a DialogCallback of kind 0, and the stored
                // lifecycle owner is passed along.
                if (ratingRef.element <= 4) {
                    feedbackSender.rate(
                        context,
                        "Rate ",
                        settings,
                        DialogCallback(extra as Function0<*>, 0),
                        textRef as v_2
                    )
                } else {
                    val packageName = context.packageName
                    // Ratings above 4 open this package's store details page through a market URI.
                    // If no activity handles it, the ActivityNotFoundException is caught and
                    // nothing more is done.
                    val appDetailsIntent = Intent(Intent.ACTION_VIEW)
                    try {
                        appDetailsIntent.data = Uri.parse("market://details?id=$packageName")
                        context.startActivity(appDetailsIntent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Both rating branches reach this line, so the dialog closes whether the rating
                // went to feedback or to the store.
                dialog.dismiss()
                return Unit
            }
        }
    }
}
