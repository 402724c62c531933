/*
 * Shows this app's privacy page in a WebView, with a progress bar driven by the chrome client, a
 * back button, and back-key navigation through the page history.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class PrivacyActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The address is built from the package name, so each application id loads its own page.
        String url = "https://privacy-pages.example/apps/" + getPackageName() + ".html";

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        webView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.privacy_back).setOnClickListener(new PrivacyBackClickListener(this));
        webView.setWebChromeClient(new PrivacyProgressClient(this, progressBar));
        webView.loadUrl(url);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history while there is any. Otherwise it goes
        // to the default Activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
