package com.a.a.a.a;

import com.a.a.a.f;

/**
 * Dismiss listener of a SuperActivityToast, with its tag.
 */
public final class a_2 {
  public final String a;
  public final f b;

  public a_2(String tag, f listener)
  {
	this.a = tag;
	this.b = listener;
  }
}
