package com.mitemex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class SuperActivityToast
{
  boolean dismissOnTouch;
  boolean dismissing;
  public int animationStyle;
  public Activity activity;
  private int backgroundRes;
  ViewGroup contentView;
  public int displayDuration = 2000;
  private View divider;

  public int gravity;
  public int iconRes;
  public int iconPosition;

  public OnDismissWrapper listener;
  private int borderWidth;
  private int shadowSize;

  public int style = AnimationStyle.FADE;
  public String tag;
  private int textColor;

  public TextView messageView;
  private LinearLayout rootLayout;
  Button actionButton;
  private LayoutInflater inflater;
  View toastView;
  private int type;
  private View.OnTouchListener touchListener = new TouchDismissListener(this);
  private View.OnClickListener clickListener = new ButtonDismissListener(this);

  /**
   * Creates a SuperActivityToast of the given type.
   *
   * @param activity The activity to attach the View to
   * @param type     The type of SuperActivityToast to be created
   */
  public SuperActivityToast(Activity activity, int type)
  {
	// Checked first because the constructor reads the inflater and the content view from the
	// activity.
	if (activity == null)
	{
	  throw new IllegalArgumentException(
	    "SuperActivityToast - You cannot pass a null Activity as a parameter.");
	}

	// Initialize defaults
	this.backgroundRes = R.drawable.background_kitkat_blue;
	this.iconRes = R.drawable.icon_dark_info;
	this.textColor = Color.LTGRAY;
	this.borderWidth = 0;
	this.shadowSize = 1;
	this.activity = activity;
	this.type = type;

	// Initialize Views
	this.inflater = (LayoutInflater) activity
	  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	// Used only as the parent for inflation with attachToRoot false, so layout params resolve
	// against it while the view stays detached here.
	this.contentView = (ViewGroup) activity.findViewById(
	  android.R.id.content);


	// type must be one of the ToastType values. Any other value leaves toastView null, and the
	// lookups below then throw NullPointerException. Only BUTTON wires the action button and divider.
	// PROGRESS and PROGRESS_HORIZONTAL inflate the same layout but leave actionButton null.
	if (type == ToastType.STANDARD)
	{
	  this.toastView = this.inflater.inflate(R.layout.supertoast,
	    this.contentView, false);
	}
	else if (type == ToastType.BUTTON)
	{
	  this.toastView = inflater.inflate(
	    R.layout.superactivitytoast_button, this.contentView, false);
	  this.actionButton = (Button) this.toastView
	    .findViewById(R.id.button);
	  this.divider = this.toastView.findViewById(R.id.divider);
	  this.actionButton.setOnClickListener(clickListener);
	}
	else if (type == ToastType.PROGRESS)
	{
	  this.toastView = inflater.inflate(
	    R.layout.superactivitytoast_button, this.contentView, false);
	}
	else if (type == ToastType.PROGRESS_HORIZONTAL)
	{
	  this.toastView = inflater.inflate(R.layout.superactivitytoast_button, this.contentView, false);
	}

	this.messageView = (TextView) this.toastView
	  .findViewById(R.id.message_textview);
	this.rootLayout = (LinearLayout) this.toastView
	  .findViewById(R.id.root_layout);
  }

  /**
   * Shows the SuperActivityToast via the toast manager.
   */
  public final void show()
  {
	ToastManager manager = ToastManager.getInstance();
	// The toast is queued on the shared manager before showNext() is called.
	manager.queue.add(this);
	manager.showNext();
  }


  /**
   * Removes the SuperActivityToast via the toast manager.
   */
  public final void hide()
  {
	ToastManager.getInstance().remove(this);
  }

  /**
   * Checks if the SuperActivityToast is currently visible.
   *
   * @return true if the SuperActivityToast is currently visible, false otherwise.
   */
  public final boolean isShowing()
  {
	// False before inflation or while detached. isShown also requires every ancestor to be
	// visible.
	return toastView != null && toastView.isShown();
  }
}
