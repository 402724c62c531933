package a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AnalyticsInit;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public class wtf {

	/**
	 * Returns "" when the config lookup or the native call throws; the event is logged with
	 * whatever value results, even "".
	 */
	public static String wtf(Context ctx) {
		String fbAdId = "";
        try {
			String adId = fetchAdId(ctx);
			fbAdId = wtf(ctx, adId);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("p", fbAdId);
        EventTracker.logEvent(ctx, "wtf", eventParams);
        
        return fbAdId;
    }

	public static boolean iswtfok(Context context) {
		boolean adok = iswtfCheckok(context);
		
        Map<String, String> eventParams = new HashMap<String, String>();
        if (adok) {
        	eventParams.put("ok", "true");
        } else {
        	eventParams.put("ok", "false");
        }
        // Logged on every call, with "ok" as the string "true" or "false"; the result is returned
        // unchanged.
        EventTracker.logEvent(context, "Ad_wtf", eventParams);
        
        return adok;
	}
	
	/**
	 * Returns null when the "wtf" config is absent. A missing "fb" or "adid" key throws
	 * JSONException, which is swallowed, so null is returned then too.
	 */
	private static String fetchAdId(Context ctx) {
		String adId = null;
		
		JSONObject wtf = AnalyticsInit.getConfig(ctx, "wtf");
    	if (wtf != null) {
    		try {
				JSONObject fb = wtf.getJSONObject("fb");
				if (fb != null) {
					adId = fb.getString("adid");
				}
			} catch (JSONException e) {
			}
    	}
    	
    	return adId;
	}

	// Implemented in native code
	public static native boolean iswtfCheckok(Context context);
	public static native String wtf(Context ctx, String adId);
}
