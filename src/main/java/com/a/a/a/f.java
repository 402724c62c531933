package com.a.a.a;

import android.view.View;

/**
 * Called when a SuperActivityToast goes away, with its view.
 */
public interface f {
  void a(View rootView);
}
