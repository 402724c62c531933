/*
 * A WebChromeClient that holds the screen's progress bar and shows, fills and hides it as load
 * progress arrives from the WebView.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Drives the progress bar from the WebView's load progress.
 */
final class PrivacyProgressClient extends WebChromeClient {
    final PrivacyActivity activity;
    final ProgressBar progressBar;

    PrivacyProgressClient(PrivacyActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // 100 means fully loaded, so the bar hides. Any lower value shows it again, for example
        // when a link starts a new load.
        if (progress == 100) {
            this.progressBar.setVisibility(View.GONE);
        } else {
            // The visibility check means VISIBLE is set only when the bar is hidden, not on every
            // step.
            if (this.progressBar.getVisibility() == View.GONE) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            // The value is passed unscaled, e.g. 40 fills 40 percent only if the bar's maximum is
            // 100.
            this.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
