/*
 * A Runnable that tears down the widget's WebView: it stops, blanks and detaches the view before
 * destroy(), then drops the reference.
 */
package app.ads.widget

import android.os.Build
import android.view.ViewGroup
import webcompat.WebViewApi29

class WebViewDestroyer(private val widget: WebWidget) : Runnable {

  override fun run() {
    try {
      widget.removeAllViews()

      val web = widget.webView
      if (web != null) {
        web.webChromeClient = null
        web.stopLoading()
        web.clearHistory()
        if (Build.VERSION.SDK_INT >= 29) {
          WebViewApi29.release(web)
        }
        web.loadUrl("about:blank")
        web.removeAllViews()
        (web.parent as? ViewGroup)?.removeView(web)
        web.destroy()
      }

      // Any exception above skips this line, so a failed teardown leaves the reference set.
      widget.webView = null
    } catch (e: Throwable) {
      // Ignore
    }
  }
}
