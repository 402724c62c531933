/*
 * Sets the toast's shared dismissing flag before calling hide(), so a later touch or button tap
 * does nothing.
 */
package com.mitemex.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of SuperActivityToast: with dismissOnTouch set, the first touch hides the toast.
 */
final class TouchDismissListener implements View.OnTouchListener {
  final SuperActivityToast toast;

  TouchDismissListener(SuperActivityToast toast)
  {
	this.toast = toast;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
	if (toast.dismissOnTouch && !toast.dismissing && event.getAction() == MotionEvent.ACTION_DOWN)
	{
	  toast.dismissing = true;
	  toast.hide();
	}
	// Returning false leaves the event unconsumed, so other handling of it still runs.
	return false;
  }
}
