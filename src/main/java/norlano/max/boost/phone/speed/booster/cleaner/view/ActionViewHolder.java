package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.widget.TextView;

// Wrapper for row data.

final class ActionViewHolder {
  /**
   * Lookups are done once per inflated row and kept in the view's tag.
   */
  TextView idText;
  TextView titleText;
}
