/*
 * Handles a tap on the toast's action button. The dismissing flag, which TouchDismissListener also
 * sets, stops a later tap from calling hide() a second time.
 */
package com.mitemex.view;

import android.view.View;

/**
 * Click listener of SuperActivityToast's action button: hides the toast once.
 */
final class ButtonDismissListener implements View.OnClickListener {
  final SuperActivityToast toast;

  ButtonDismissListener(SuperActivityToast toast)
  {
	this.toast = toast;
  }

  @Override
  public void onClick(View view)
  {
	if (!toast.dismissing)
	{
	  toast.dismissing = true;
	  toast.hide();
	}
  }
}
