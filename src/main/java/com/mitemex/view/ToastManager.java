/*
 * Shows queued toasts one at a time on the main looper. showNext attaches the head of the queue
 * and posts message 0 holding that toast, delayed by its displayDuration. handleMessage passes
 * that toast to remove, which detaches it, calls its listener and shows the next one. A toast
 * counts as on screen while its view has a parent.
 */
package com.mitemex.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Manager of SuperActivityToast: shows the queued toasts one at a time in their activity, removes
 * each after its display duration, then calls its dismiss listener and shows the next.
 */
final class ToastManager extends Handler {
  private static ToastManager instance;

  final LinkedList<SuperActivityToast> queue = new LinkedList<SuperActivityToast>();

  private ToastManager()
  {
	super(Looper.getMainLooper());
  }

  static synchronized ToastManager getInstance()
  {
	if (instance == null)
	{
	  instance = new ToastManager();
	}
	return instance;
  }

  /**
   * Shows the first queued toast unless it is already on screen.
   */
  final void showNext()
  {
	SuperActivityToast toast = this.queue.peek();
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
  final void remove(SuperActivityToast toast)
  {
	// Pending messages are cancelled by toast object first, so a toast hidden early leaves no
	// delayed message that would remove it again later.
	removeMessages(0, toast);
	this.queue.remove(toast);
	if (toast.toastView.getParent() == null)
	{
	  return;
	}
	toast.contentView.removeView(toast.toastView);
	if (toast.listener != null)
	{
	  toast.listener.listener.onDismiss(toast.toastView);
	}
	showNext();
  }

  @Override
  public void handleMessage(Message msg)
  {
	remove((SuperActivityToast) msg.obj);
  }
}
