/*
 * ToastManager.remove calls this after detaching the toast's view from its parent.
 */
package com.mitemex.view;

import android.view.View;

/**
 * Called when a SuperActivityToast goes away, with its view.
 */
public interface OnDismissListener {
  void onDismiss(View rootView);
}
