/*
 * Holds the PrivacyActivity it was built with and overrides only onPageFinished; all other
 * WebViewClient callbacks keep their default behaviour.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Setting a WebViewClient keeps link loads inside this WebView instead of handing them to another
 * app.
 */
final class PrivacyWebViewClient extends WebViewClient {
    final PrivacyActivity activity;

    PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        view.getTitle();
    }
}
