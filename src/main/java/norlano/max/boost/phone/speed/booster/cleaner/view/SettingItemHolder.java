/*
 * Caches a settings row's id text, title text and icon views for reuse; it stores the adapter
 * passed in and ignores the byte argument.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingItemHolder {
    final SettingItemAdapter adapter;

    private SettingItemHolder(SettingItemAdapter paramActionAdapter) {
    this.adapter = paramActionAdapter;
    }
  
  SettingItemHolder(SettingItemAdapter paramActionAdapter, byte paramByte) {
	  this(paramActionAdapter);
  }
  
  TextView idText;
  TextView titleText;
  ImageView iconView;
}
