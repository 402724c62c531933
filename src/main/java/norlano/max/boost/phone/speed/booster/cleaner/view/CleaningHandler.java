/*
 * Runs updates for a CleaningOverlay on the handler's thread, chosen by the message's what code: 1
 * refreshes the progress text, 4 hides the overlay, 3 finishes the clean, and 2 or any other code
 * does nothing.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import norlano.max.boost.phone.speed.booster.cleaner.R;

final class CleaningHandler extends Handler {

	/**
	 * A weak reference, so a queued message does not keep the overlay alive.
	 */
	private WeakReference ownerRef;
	
	public CleaningHandler(CleaningOverlay owner) {
		super();
		ownerRef = new WeakReference(owner);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (ownerRef != null) {
			
			CleaningOverlay overlay = (CleaningOverlay)ownerRef.get();
			// A message that arrives after the overlay was collected is dropped.
			if (overlay == null) {
				return;
			}
			
			String content;
			switch (msg.what) {
			case 1: 
				if ((overlay.boostingText != null) && (overlay.rootView != null)) {
					// The "##0" pattern prints progress as a whole number, so 42.6 shows as "43".
					content = overlay.activity.getString(R.string.notification_working_hard_to_clean) + 
							new DecimalFormat("##0").format(overlay.progress) + " %";
					overlay.boostingText.setText(content);
				}
				break;
			case 4: 
				overlay.hide();
				break;
			case 3: 
				CleaningOverlay.finishClean(overlay);
				break;
			case 2: 
			default: 
				break;
			}	
		}
	}
}
