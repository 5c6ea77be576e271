/*
 * Declares the calls an ad player accepts: property and visibility changes, consent text, and the
 * web observer, error handler and command delegate it should use.
 */
package app.ads.widget;

import com.vungle.ads.internal.omsdk.g_2;

import org.jetbrains.annotations.NotNull;

public interface AdPlayerBridge {
    void notifyPropertiesChange(boolean removeBackground);

    void setAdVisibility(boolean visible);

    void setWebViewObserver(g_2 webViewObserver);

    void setConsentStatus(boolean consentStatus, String consentMessage, String consentMessageVersion, String consentTitle, String consentButtonTitle);

    void setErrorHandler(@NotNull WebErrorHandler errorHandler);

    void setMraidDelegate(CommandProcessor mraidDelegate);
}
