/*
 * The Handler is bound to the thread that creates the service, which for a Service is the main
 * thread. Each cycle reloads the AdConfigLoader settings, so a config change takes effect on the
 * next run.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Background ad loads, started by LockScreenService while the "bgi" config enables them. Every
 * interval it takes the rule with the longest delay already passed since the first start
 * ("bgi_tafl") and, with that rule's ratio as the chance, loads the primary placement through
 * NativeAdCache.
 */
public class BGIService extends Service {
    private final Handler handler = new Handler();

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            AdSettings settings = AdConfigLoader.load(BGIService.this).settings;
            if (!settings.enabled) {
                stopSelf();
                return;
            }
            // A missing "bgi_tafl" entry reads as 0, so the elapsed time equals the current epoch
            // time and practically every rule counts as passed.
            long sinceFirstStart = System.currentTimeMillis() - getSharedPreferences("bgi_tafl", Context.MODE_PRIVATE).getLong("bgi_tafl", 0);
            AdRule rule = null;
            for (Object o : settings.rules) {
                AdRule r = (AdRule) o;
                // Picks the passed rule with the largest delay. For example, delays 0, 3600000 and
                // 86400000 with 5000000 ms elapsed choose 3600000. On a tie the earlier rule is
                // kept.
                if (sinceFirstStart >= r.delayMillis && (rule == null || r.delayMillis > rule.delayMillis)) {
                    rule = r;
                }
            }
            // Math.random() is in [0, 1), so a ratio of 0 never loads and a ratio of 1 or more
            // always does.
            if (rule != null && Math.random() < rule.ratio) {
                NativeAdCache.loadAd(getApplicationContext(), settings.primaryId);
            }
            handler.postDelayed(this, settings.intervalMillis);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start restarts the cycle, so repeated starts never run two of them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(cycle);
        handler.post(cycle);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cycle);
        super.onDestroy();
    }
}
