package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Moves values an older version kept in the default preferences into the named preferences that the
 * code reads now. A value already present in its new place is kept, and the old one is dropped.
 */
public final class LegacyPrefsMigrator {
    // key -> preferences file it lives in now
    private static final String[][] MOVES = {
            {"white_pacakges", "white_list"},
            {"load_time", "event_time"},
            {"clean_time", "event_time"},
            {"white_list_tip", "app_tips"},
            {"has_short_cut", "short_cut"},
    };

    public static void migrateLegacyPreferences(Context context) {
        SharedPreferences legacy = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, ?> old = legacy.getAll();
        if (old.isEmpty()) {
            return;
        }
        SharedPreferences.Editor legacyEditor = legacy.edit();
        for (String[] move : MOVES) {
            Object value = old.get(move[0]);
            if (value == null) {
                continue;
            }
            SharedPreferences target = context.getSharedPreferences(move[1], Context.MODE_PRIVATE);
            if (!target.contains(move[0])) {
                SharedPreferences.Editor editor = target.edit();
                if (value instanceof String) {
                    editor.putString(move[0], (String) value);
                } else if (value instanceof Long) {
                    editor.putLong(move[0], (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(move[0], (Boolean) value);
                }
                editor.apply();
            }
            legacyEditor.remove(move[0]);
        }
        legacyEditor.apply();
    }
}
