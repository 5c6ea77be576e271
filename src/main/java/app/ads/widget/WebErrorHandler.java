/*
 * Declares callbacks for WebView failures: a load error, an unresponsive renderer, and a rendering
 * process that is gone.
 */
package app.ads.widget;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

import org.jetbrains.annotations.NotNull;

public interface WebErrorHandler {
    void onReceivedError(@NotNull String description, boolean isForMainFrame);

    void onRenderProcessUnresponsive(WebView view, WebViewRenderProcess renderer);

    boolean onWebRenderingProcessGone(WebView view, Boolean crashed);
}
