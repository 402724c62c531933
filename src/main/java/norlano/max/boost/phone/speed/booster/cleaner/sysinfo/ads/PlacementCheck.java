/*
 * Pairs each of four primary ad placement ids from AdPlacementUtil with its fallback id;
 * FacebookAds uses it to pick a retry placement after error 1001. Both methods rebuild their
 * collection from AdPlacementUtil on every call, so they reflect the current values for the given
 * context.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;

public final class PlacementCheck {
    /**
     * Only primary ids are listed, so a fallback id gives false unless it equals one of the
     * primaries.
     */
    public static boolean containsPlacement(Context context, String s) {
        List list = new ArrayList<>();
        list.add(AdPlacementUtil.boostResultPlacementId(context));
        list.add(AdPlacementUtil.notifyAdPlacementId(context));
        list.add(AdPlacementUtil.notifyBoostPlacementId(context));
        list.add(AdPlacementUtil.extraPlacementId(context));
        return list.contains(s);
    }

    /**
     * Returns null for an id that is not a primary. If two primary ids are equal, the later put
     * wins and that key returns the later fallback.
     */
    public static String getPlacementValue(Context context, String s) {
        Map map = new HashMap<>();
        map.put(AdPlacementUtil.boostResultPlacementId(context), AdPlacementUtil.boostResultFallbackPlacementId(context));
        map.put(AdPlacementUtil.notifyAdPlacementId(context), AdPlacementUtil.notifyAdFallbackPlacementId(context));
        map.put(AdPlacementUtil.notifyBoostPlacementId(context), AdPlacementUtil.notifyBoostFallbackPlacementId(context));
        map.put(AdPlacementUtil.extraPlacementId(context), AdPlacementUtil.extraFallbackPlacementId(context));
        return (String) map.get(s);
    }
}
