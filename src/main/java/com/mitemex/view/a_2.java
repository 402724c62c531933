package com.mitemex.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Manager of SuperActivityToast: shows the queued toasts one at a time in their activity, removes
 * each after its display duration, then calls its dismiss listener and shows the next.
 */
final class a_2 extends Handler {
  private static a_2 instance;

  final LinkedList<SuperActivityToast> a = new LinkedList<SuperActivityToast>();

  private a_2()
  {
	super(Looper.getMainLooper());
  }

  static synchronized a_2 a()
  {
	if (instance == null)
	{
	  instance = new a_2();
	}
	return instance;
  }

  /**
   * Shows the first queued toast unless it is already on screen.
   */
  final void b()
  {
	SuperActivityToast toast = this.a.peek();
	if (toast == null || toast.toastView.getParent() != null)
	{
	  return;
	}
	toast.contentView.addView(toast.toastView);
	sendMessageDelayed(obtainMessage(0, toast), toast.displayDuration);
  }

  /**
   * Removes the toast: off the screen and out of the queue, then tells its listener and shows the
   * next one. A toast not yet shown only leaves the queue.
   */
  final void a(SuperActivityToast toast)
  {
	removeMessages(0, toast);
	this.a.remove(toast);
	if (toast.toastView.getParent() == null)
	{
	  return;
	}
	toast.contentView.removeView(toast.toastView);
	if (toast.listener != null)
	{
	  toast.listener.b.a(toast.toastView);
	}
	b();
  }

  @Override
  public void handleMessage(Message msg)
  {
	a((SuperActivityToast) msg.obj);
  }
}
