/*
 * Requests Facebook native ads per placement id and keeps each request in the static requests map.
 * When a load finishes, the reaction depends on which placement asked. Boost-result ads are saved
 * under "fbad_BoostResult". Notify-ad ads become a system notification with id 2, and notify-boost
 * ads trigger BoostNotification; each of these happens only when its PushNotifier interval has
 * elapsed. On error code 1001 a primary placement is retried with its fallback from
 * PlacementCheck, and notify placements drop to an AdMob banner through AdCache. Callers later
 * take a finished request out of the map with takeFacebookAd or takeAdRequest.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.a.k;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.NotifyAdActivity;
import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.AdGate;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.NotifyBoostTask;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.PushNotifier;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.click.ClickTracker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.notify.BoostNotification;

public final class FacebookAds {
    static {
        // Runs once when the class is first loaded, before any of its static methods create an ad
        // object; the four strings are passed to com.facebook.a.e.a as they are.
        com.facebook.a.e.a("58cdd97281cdad1ed4d9162a7943ca0d");
        com.facebook.a.e.a("c8c35633691acf4775a47b8b048b8890");
        com.facebook.a.e.a("7a5b86ee97114a0ccea8d91ae5bbe876");
        com.facebook.a.e.a("5de7c8aa3fee419b404a857810fb8049");
    }

    /**
     * Placement id to AdLoader. loadAd replaces any existing entry, the error callback removes the
     * entry unless a fallback branch keeps it, and both take methods remove the entry they hand
     * out.
     */
    public static Map requests = new HashMap<>();

    /**
     * Does nothing when AdGate refuses. Otherwise a new request for the boost-result primary
     * placement is made unless isAdReady holds for the primary or the fallback id and the saved
     * data is fresh. For example, data saved 240000 ms ago passes the 300000 ms check and nothing
     * is reloaded; data saved 360000 ms ago, or no saved data at all, leads to a reload.
     */
    public static void preloadBoostAd(final Context context) {
        if (AdGate.isAllowed(context)) {
            boolean reload;
            // A loaded boost ad only counts while its saved data is at most five minutes old
            if (isAdReady(AdPlacementUtil.boostResultPlacementId(context)) || isAdReady(AdPlacementUtil.boostResultFallbackPlacementId(context))) {
                new NativeAdData();
                NativeAdData savedData = NativeAdData.load(context, "fbad_BoostResult");
                if (savedData != null && System.currentTimeMillis() - savedData.savedTime <= 300000L) {
                    reload = false;
                } else {
                    reload = true;
                }
            } else {
                reload = true;
            }
            if (reload) {
                new FacebookAds();
                // Deletes filesDir/fbad_BoostResult, the same name used as the save key for boost
                // results, before requesting again, so stale data is not left behind while the new
                // ad loads; the endsWith check avoids a doubled slash.
                String absolutePath = context.getFilesDir().getAbsolutePath();
                String path = absolutePath.endsWith("/") ? absolutePath + "fbad_BoostResult"
                        : absolutePath + "/fbad_BoostResult";
                File file = new File(path);
                if (file.exists() && !file.isDirectory()) {
                    file.delete();
                }
                loadAd(context, AdPlacementUtil.boostResultPlacementId(context));
            }
        }
    }

    /**
     * False for an id with no stored request, and false when its ad object is null; otherwise the
     * result of that object's b().
     */
    private static boolean isAdReady(String s) {
        boolean ready = false;
        AdLoader adLoader = (AdLoader) requests.get(s);
        if (adLoader != null && (adLoader.facebookAd != null && adLoader.facebookAd.b())) {
            ready = true;
        }
        return ready;
    }

    /**
     * Runs only when AdGate allows. For notify-boost ids it first cancels notification 1, and for
     * notify-ad ids notification 2, so the slot is clear before the new ad posts to it. The new
     * AdLoader is stored before the ad object is built, so an exception while building, wiring or
     * starting the ad is printed and leaves that loader in the map with whatever it holds.
     */
    public static void loadAd(final Context context, final String adId) {
        if (AdGate.isAllowed(context)) {
            final AdLoader loader = new AdLoader();
            if (AdPlacementUtil.notifyBoostPlacementId(context).equals(adId) || AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                PushNotifier.cancelNotification(context, 1);
            } else if (AdPlacementUtil.notifyAdPlacementId(context).equals(adId) || AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                PushNotifier.cancelNotification(context, 2);
            }
            requests.remove(adId);
            requests.put(adId, loader);
            // The callbacks and their worker threads use loader.context rather than the method's
            // parameter, so it is set before the ad starts.
            loader.context = context;
            try {
                loader.facebookAd = new k(context, adId);
                loader.facebookAd.a = new com.facebook.a.d() {
                    @Override
                    public final void a(com.facebook.a.c adError) {
                        // Decides whether the entry for adId stays in requests after this error;
                        // the fallback branches below keep it.
                        boolean remove = true;
                        Map map = new HashMap<>();
                        map.put("errorCode", String.valueOf(adError.g));
                        map.put("errorMessage", adError.h);
                        // Every error is logged with its code and message, whatever the placement.
                        EventTracker.logEvent(context, "ad_LoadError", map);
                        // Only code 1001 takes the retry route. Example: the notify-ad primary
                        // fails with 1001, so loadAd runs for its fallback id and the primary's
                        // entry is removed. If that fallback also fails with 1001, AdMob banner
                        // "p" is preloaded and the fallback's entry is kept.
                        if (adError.g == 1001) {
                            String fallbackId;
                            // PlacementCheck lists only the four primary ids, so a failing
                            // fallback id does not start a further retry here.
                            if (PlacementCheck.containsPlacement(context, adId)) {
                                fallbackId = PlacementCheck.getPlacementValue(context, adId);
                                // An empty or null fallback value means no retry is made.
                                if (!TextUtils.isEmpty(fallbackId)) {
                                    new FacebookAds();
                                    loadAd(context, fallbackId);
                                }
                            }
                            // When the notify-ad fallback fails, AdLoader.loadInterstitial
                            // preloads AdMob key "p"; its a callback clears notification 2 and
                            // starts NotifyAdTask when AdGate allows.
                            if (AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                                loader.loadInterstitial(context, "p");
                                remove = false;
                            }
                            // When the notify-boost fallback fails, AdMob key "pr" is preloaded;
                            // on its a callback, if AdGate still allows, notification 1 is cleared
                            // and NotifyBoostTask runs on a new thread.
                            if (AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                                AdCache.preload(context, "pr", new AdListener() {
                                    @Override
                                    public final void a() {
                                        super.a();
                                        if (AdGate.isAllowed(context)) {
                                            PushNotifier.cancelNotification(context, 1);
                                            new Thread(new NotifyBoostTask(context)).start();
                                        }
                                    }
                                });
                                remove = false;
                            }
                            // The boost-result fallback keeps its entry but gets no AdMob
                            // replacement.
                            if (AdPlacementUtil.boostResultFallbackPlacementId(context).equals(adId)) {
                                remove = false;
                            }
                        } else {
                            // Any other error code skips the retry and goes straight to the AdMob
                            // path for both primary and fallback notify ids; the entry is then
                            // removed.
                            if (AdPlacementUtil.notifyAdPlacementId(context).equals(adId) || AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                                loader.loadInterstitial(context, "p");
                            }
                            if (AdPlacementUtil.notifyBoostPlacementId(context).equals(adId) || AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                                AdCache.preload(context, "pr", new AdListener() {
                                    @Override
                                    public final void a() {
                                        super.a();
                                        if (AdGate.isAllowed(context)) {
                                            PushNotifier.cancelNotification(context, 1);
                                            new Thread(new NotifyBoostTask(context)).start();
                                        }
                                    }
                                });
                            }
                        }
                        if (remove) {
                            requests.remove(adId);
                        }
                    }

                    @Override
                    public final void a(com.facebook.a.a_2 ad) {
                        // Proceeds only when the delivered object is this loader's own ad object.
                        // Each placement group then does its slow work on a new thread.
                        if (ad == loader.facebookAd) {
                            if (AdPlacementUtil.boostResultPlacementId(context).equals(adId) || AdPlacementUtil.boostResultFallbackPlacementId(context).equals(adId)) {
                                // Boost-result: the same download-and-save steps as
                                // AdLoader.saveAdData, stored under "fbad_BoostResult", where
                                // preloadBoostAd later checks its savedTime.
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        NativeAdData adData = new NativeAdData();
                                        Bitmap downloadBitmap = BitmapUtils.downloadBitmap(loader.facebookAd.d().a);
                                        if (downloadBitmap != null) {
                                            adData.bannerBytes = BitmapUtils.bitmapToBytes(downloadBitmap);
                                        }
                                        downloadBitmap = BitmapUtils.downloadBitmap(loader.facebookAd.c().a);
                                        if (downloadBitmap != null) {
                                            adData.iconBytes = BitmapUtils.bitmapToBytes(downloadBitmap);
                                        }
                                        adData.title = loader.facebookAd.e();
                                        adData.description = loader.facebookAd.f();
                                        adData.buttonText = loader.facebookAd.g();
                                        NativeAdData.save(loader.context, adData, "fbad_BoostResult");
                                    }
                                }).start();
                            } else if (AdPlacementUtil.notifyAdPlacementId(context).equals(adId) || AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        Looper.prepare();
                                        // Nothing is posted unless PushNotifier reports the repeat
                                        // interval elapsed. The push time is recorded before
                                        // saving and posting, and the ad data is kept under
                                        // "fbad_Notify".
                                        if (PushNotifier.isRepeatIntervalElapsed(loader.context)) {
                                            ActionTimePrefs.recordNotifyAdTime(loader.context);
                                            loader.saveAdData("fbad_Notify");
                                            Context adContext = loader.context;
                                            String adName = loader.facebookAd.e();
                                            String rating = loader.facebookAd.f();
                                            String coverImageUrl = loader.facebookAd.d().a;
                                            String iconUrl = loader.facebookAd.c().a;
                                            // A null or blank value from f() falls back to the
                                            // title; for example, "  " makes the body text the
                                            // same as the title.
                                            if (rating == null || rating.trim().equals("")) {
                                                rating = adName;
                                            }
                                            Bitmap coverImageBitmap = BitmapUtils.downloadBitmap(coverImageUrl);
                                            Bitmap iconBitmap = BitmapUtils.downloadBitmap(iconUrl);
                                            // The notification is posted only when the cover image
                                            // downloaded. Without it nothing is shown, yet
                                            // "ad_NotifyAdPushed" is still logged below.
                                            if (coverImageBitmap != null) {
                                                // Before API 11 the Notification fields are filled
                                                // directly and setLatestEventInfo is found by
                                                // reflection. Any reflection failure is printed, and
                                                // then no notification is posted, because notify
                                                // sits inside the same try.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                                    // The intent can be sent only once.
                                                    PendingIntent contentIntent = PendingIntent.getActivity(adContext, 0, new Intent(adContext, NotifyAdActivity.class), PendingIntent.FLAG_ONE_SHOT);
                                                    Notification notification = new Notification();
                                                    notification.icon = R.drawable.notify_ad_small_icon;
                                                    notification.when = System.currentTimeMillis();
                                                    notification.flags = 16;
                                                    notification.tickerText = adName;
                                                    try {
                                                        Notification.class.getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(notification, new Object[]{adContext, adName, rating, contentIntent});
                                                        ((NotificationManager) adContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
                                                    } catch (NoSuchMethodException e) {
                                                        e.printStackTrace();
                                                    } catch (IllegalAccessException e2) {
                                                        e2.printStackTrace();
                                                    } catch (IllegalArgumentException e3) {
                                                        e3.printStackTrace();
                                                    } catch (InvocationTargetException e4) {
                                                        e4.printStackTrace();
                                                    }
                                                } else {
                                                    NotificationManager manager = (NotificationManager) adContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                                    PendingIntent contentIntent2 = PendingIntent.getActivity(adContext, 0, new Intent(adContext, NotifyAdActivity.class), PendingIntent.FLAG_ONE_SHOT);
                                                    Notification.Builder builder = new Notification.Builder(adContext);
                                                    builder.setSmallIcon(R.drawable.notify_ad_small_icon).setTicker(adName);
                                                    // The icon download may have failed, in which case
                                                    // null is passed as the large icon.
                                                    builder.setLargeIcon(iconBitmap);
                                                    builder.setContentTitle(adName);
                                                    builder.setContentText(rating);
                                                    Notification notification = builder.getNotification();
                                                    // On API 16 and later, setStyle must come before
                                                    // style.build(), which builds through the builder
                                                    // the style is attached to; the result shows the
                                                    // cover image and replaces the plain notification.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(coverImageBitmap);
                                                        style.setBigContentTitle(adName);
                                                        style.setSummaryText(rating);
                                                        builder.setStyle(style);
                                                        builder.setWhen(System.currentTimeMillis());
                                                        notification = style.build();
                                                    }
                                                    // Set after building so both API branches get the
                                                    // same one-shot intent to NotifyAdActivity; id 2 is
                                                    // the one loadAd cancels for notify-ad placements.
                                                    notification.contentIntent = contentIntent2;
                                                    notification.flags = 16;
                                                    manager.notify(2, notification);
                                                }
                                            }
                                            EventTracker.logEvent(loader.context, "ad_NotifyAdPushed");
                                        }
                                        // Quit first: the loop handles what is queued, then the thread ends.
                                        Looper.myLooper().quitSafely();
                                        Looper.loop();
                                    }
                                }).start();
                            } else if (AdPlacementUtil.notifyBoostPlacementId(context).equals(adId) || AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                                new Thread(new Runnable() {
                                    private final boolean skipSave = false;

                                    @Override
                                    public final void run() {
                                        // Gated on PushNotifier's start interval. The clean time
                                        // is recorded, the ad is saved under "fbad_NotifyBoost",
                                        // and BoostNotification is shown; notification 1 was
                                        // cleared by loadAd before the request.
                                        if (PushNotifier.isStartIntervalElapsed(loader.context)) {
                                            ActionTimePrefs.recordNotifyCleanTime(loader.context);
                                            if (!skipSave) {
                                                loader.saveAdData("fbad_NotifyBoost");
                                            }
                                            BoostNotification.show(loader.context);
                                            EventTracker.logEvent(loader.context, "ad_NotifyBoostPushed");
                                        }
                                    }
                                }).start();
                            }
                        }
                    }

                    @Override
                    public final void a() {
                        boolean match = false;
                        if (AdPlacementUtil.notifyAdPlacementId(context).equals(adId) || AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                            match = true;
                        }
                        if (match) {
                            EventTracker.logEvent(context, "ad_NotifyAdClicked");
                        } else {
                            if (AdPlacementUtil.notifyBoostPlacementId(context).equals(adId) || AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                                match = true;
                            } else {
                                match = false;
                            }
                            if (match) {
                                EventTracker.logEvent(context, "ad_NotifyBoostAdClicked");
                            }
                        }
                        ClickTracker.track(context);
                    }
                };
                loader.facebookAd.b = new com.facebook.a.g() {
                    @Override
                    public final void a() {
                        if (AdPlacementUtil.notifyAdPlacementId(context).equals(adId) || AdPlacementUtil.notifyAdFallbackPlacementId(context).equals(adId)) {
                            EventTracker.logEvent(context, "ad_NofityAdImpress");
                        } else {
                            if (AdPlacementUtil.notifyBoostPlacementId(context).equals(adId) || AdPlacementUtil.notifyBoostFallbackPlacementId(context).equals(adId)) {
                                EventTracker.logEvent(context, "ad_NofityBoostAdImpress");
                            }
                        }
                    }
                };
                loader.facebookAd.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the ad out once: the entry is removed, so a second call for the same id returns null
     * until loadAd stores a new request. It also returns null when nothing was ever stored.
     */
    public static k takeFacebookAd(String placementId) {
        AdLoader loader = (AdLoader) requests.remove(placementId);
        if (loader == null) {
            return null;
        }
        return loader.facebookAd;
    }

    /**
     * Same removal as takeFacebookAd, but returns the whole AdLoader, so the caller also gets its
     * context and saveAdData.
     */
    public static AdLoader takeAdRequest(String placementId) {
        return (AdLoader) requests.remove(placementId);
    }
}
