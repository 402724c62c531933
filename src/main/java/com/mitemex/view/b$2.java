package com.mitemex.view;

import android.view.View;

/**
 * Click listener of SuperActivityToast's action button: hides the toast once.
 */
final class b$2 implements View.OnClickListener {
  final SuperActivityToast toast;

  b$2(SuperActivityToast toast)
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
