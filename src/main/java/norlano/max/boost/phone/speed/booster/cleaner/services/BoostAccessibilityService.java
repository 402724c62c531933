package norlano.max.boost.phone.speed.booster.cleaner.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Presses the force-stop button and its confirm button on each app details screen that the
 * cleaning overlay opens, while the state is 1 (cleaning).
 */
public class BoostAccessibilityService extends AccessibilityService {
    public static boolean isConnected = false;
    // 1 = cleaning
    private static int state = 0;
    // 2 = the user was sent to the accessibility settings
    private static int mode = 0;
    // true once force stop is pressed on the current details screen, until its confirm is pressed
    private static boolean forceStopClicked = false;

    public static void reset() {
        state = 0;
        mode = 0;
        forceStopClicked = false;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        isConnected = true;
        // Turned on from the prompt: OpenAccessibilityReceiver brings the main screen back and starts
        // the boost.
        if (mode == 2) {
            mode = 0;
            sendBroadcast(new Intent(getPackageName() + ".openaccessibility"));
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (state != 1 || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return;
        }
        if (!forceStopClicked) {
            // the app details screen
            AccessibilityNodeInfo forceStop = findButton(source, "Force stop");
            if (forceStop != null) {
                if (forceStop.isEnabled()) {
                    forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    forceStopClicked = true;
                } else {
                    // The app is stopped already: go on with the next one.
                    sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
                }
            }
        } else {
            // the confirm dialog
            AccessibilityNodeInfo confirm = findButton(source, getString(android.R.string.ok));
            if (confirm != null) {
                confirm.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                forceStopClicked = false;
                sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
            }
        }
    }

    /**
     * Returns the first clickable node under node (node included) whose text is label, ignoring
     * case, or null.
     */
    private static AccessibilityNodeInfo findButton(AccessibilityNodeInfo node, String label) {
        if (node == null) {
            return null;
        }
        if (node.isClickable() && node.getText() != null && label.equalsIgnoreCase(node.getText().toString())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findButton(node.getChild(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        isConnected = false;
        super.onDestroy();
    }
}
