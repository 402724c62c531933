/*
 * Holds a tag and a listener in final fields; ToastManager.remove uses only the listener.
 */
package com.mitemex.view;

/**
 * Dismiss listener of a SuperActivityToast, with its tag.
 */
public final class OnDismissWrapper {
  public final String tag;
  public final OnDismissListener listener;

  public OnDismissWrapper(String tag, OnDismissListener listener)
  {
	this.tag = tag;
	this.listener = listener;
  }
}
