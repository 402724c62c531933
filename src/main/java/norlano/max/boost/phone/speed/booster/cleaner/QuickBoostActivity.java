/*
 * Plays a one-tap memory boost animation centered on the view that launched it, then reports the
 * result in a popup. onCreate places the animated view using the intent's source bounds and binds
 * CleanningService. Once the service connects, this activity becomes its callback, a CleaningTask
 * runs, and animHandler starts a 4-second rotation. onCleaned stores the freed byte count. When
 * the rotation ends, the views are hidden and either cleanedHandler or nothingToCleanHandler shows
 * a popup, depending on the clean cooldown; dismissing that popup finishes the activity, and
 * onDestroy unbinds and stops the service.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.EventTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.CleaningBinder;
import norlano.max.boost.phone.speed.booster.cleaner.services.CleaningCallback;
import norlano.max.boost.phone.speed.booster.cleaner.services.CleanningService;
import norlano.max.boost.phone.speed.booster.cleaner.services.CleaningTask;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public class QuickBoostActivity extends Activity implements CleaningCallback {

	/**
	 * Screen rectangle of the view that sent the launching intent; the animation is centered on
	 * it.
	 */
	private Rect sourceBounds;
	/**
	 * Set once the rotation has ended or a key was pressed; after that, onCleaned stops updating
	 * cleanedSize and onAnimationEnd does nothing.
	 */
	boolean dismissed = false;
	CleanningService cleanService;
	/**
	 * Result of bindService, checked in onDestroy before unbinding.
	 */
	boolean isBound = false;
	
	RelativeLayout animLayout;
	RelativeLayout rootLayout;
	ImageView cleanLightImage;
	
	/**
	 * Bytes reported by the cleaning service through onCleaned; it stays 0 if no report arrives
	 * before the rotation ends.
	 */
	long cleanedSize;
	Animation rotationAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_boost);
		
		EventTracker.logEvent(this, "OneTapBoost_Create");
		this.dismissed = false;
		
		this.animLayout = findViewById(R.id.layout_anim);
		this.rootLayout = findViewById(R.id.mRelativeLayout);
		this.cleanLightImage = findViewById(R.id.clean_light_img);
		
		this.sourceBounds = this.getIntent().getSourceBounds();
		
		// Without source bounds there is nowhere to place the animation, so the activity closes
		// before the service is bound.
		if (this.sourceBounds == null) {
			this.finish();
			return;
		}
		
		int h = 0;
		try {
			// Reads the status bar height by reflection on the platform's internal dimension
			// class; if any step throws, h stays 0 and no vertical offset is applied.
			Class<?> aClass = Class.forName("com.android.internal.R$dimen");
			Field aField = aClass.getField("status_bar_height");
			Object object = aClass.newInstance();
			int resourceId = Integer.parseInt(aField.get(object).toString());
			h = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e1) {
		}

		animLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// view_width holds the measured height and view_height the measured width, and the margin
		// formulas below use them in that crossed way.
		int view_width = animLayout.getMeasuredHeight();
		int view_height = animLayout.getMeasuredWidth();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)animLayout.getLayoutParams();
		// Centers the view horizontally on the source bounds; e.g. left 100, bounds width 120 and
		// a measured width of 80 give 100 + 60 - 40 = 120.
		params.leftMargin = sourceBounds.left + sourceBounds.width() / 2 - view_height / 2;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		   	Window window = this.getWindow();
		   	WindowManager.LayoutParams winParams = window.getAttributes();
		   	winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		   	window.setAttributes(winParams);
		}

		// Centers the view vertically and shifts it up by the status bar height; e.g. top 400,
		// bounds height 100, measured height 80 and h 50 give 400 + 50 - 40 - 50 = 360.
		params.topMargin = sourceBounds.top + sourceBounds.height() / 2 - view_width / 2 - h;
		rootLayout.updateViewLayout(animLayout, params);

		//Animation//////////
		rotationAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_boost_rotation);
		// Fixes the rotation at 4000 ms whatever the animation resource says; the end of this
		// rotation is what triggers the result popup.
		rotationAnimation.setDuration(4000);
		rotationAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The dismissed flag makes this block run at most once, and skips it after a key
				// press has already closed the screen.
				if (!dismissed) {
					dismissed = true;
					cleanLightImage.clearAnimation();
					cleanLightImage.setVisibility(View.INVISIBLE);
					animLayout.setVisibility(View.INVISIBLE);
					rootLayout.setVisibility(View.INVISIBLE);
					
					if (!isFinishing()) {
						// When the cooldown has passed, the current time is recorded and whatever
						// cleanedSize holds is posted; otherwise the nothing-to-clean popup is
						// shown, whatever the service reported.
						if (EventTimePrefs.isCleanCooldownOver(QuickBoostActivity.this)) {
							EventTimePrefs.recordCleanTime(getApplicationContext());
							Message msg = new Message();
							msg.obj = cleanedSize;
							cleanedHandler.sendMessage(msg);
						} else {
							nothingToCleanHandler.sendEmptyMessage(0);
						}
							
					}
				}
			}			
		});
		
		// BIND_AUTO_CREATE creates the service if it is not running; the connection callback below
		// drives the rest of the flow.
		Intent myService = new Intent(this, CleanningService.class);
		isBound = this.bindService(myService, serviceConnection, Context.BIND_AUTO_CREATE);
	}
		
	
	private ServiceConnection serviceConnection = new ServiceConnection() {
	    @Override
	    public void onServiceConnected(ComponentName className, IBinder service) {
	    	// Starts the rotation as soon as the service is reachable, so the animation and the
	    	// cleaning run side by side.
	    	animHandler.sendEmptyMessage(1);
	    	// enable memory cleaning
	        CleaningBinder binder = (CleaningBinder) service;
	        cleanService = binder.service;
	        // The service reports its result back through onCleaned on this activity.
	        cleanService.callback = QuickBoostActivity.this;
	        AsyncTask task = new CleaningTask(cleanService);
	        // From Honeycomb on, the thread pool executor is used so the task is not queued behind
	        // other AsyncTasks on the serial default executor.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
	        } else {
	        	task.execute((Object[]) new Void[0]);
	        }
	    }
	
	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	    	// Drops the callback so the service no longer refers to this activity.
	    	cleanService.callback = null;
	    	cleanService = null;
	    }
	};
	
	@Override
	public final void onCleaned(long cleaned){
		// Reports that arrive after the animation has finished, or after a key closed the screen,
		// are ignored.
		if (!dismissed) {
			cleanedSize = cleaned;
		}
	}
	
	/**
	 * Popup currently being shown by either result handler.
	 */
	com.mitemex.view.SuperActivityToast popup;
	
	Handler animHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Clearing first lets the rotation restart from the beginning if message 1
					// arrives again.
					cleanLightImage.clearAnimation();
					cleanLightImage.startAnimation(rotationAnimation);
					break;
				default:
					break;
			}
		}
	};
	
	Handler cleanedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the boxed cleanedSize, read back through its string form.
			long cleaningSize = Long.parseLong(msg.obj.toString());
			
			// The raw count goes through MemoryUtils and is formatted as a readable size for the
			// cleaned string resource.
			long memoryCleaned = MemoryUtils.reportReleasedMemory(QuickBoostActivity.this, cleaningSize);
			String cleaned = Formatter.formatFileSize(QuickBoostActivity.this, memoryCleaned);
			SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.cleaned, cleaned));
			
			// Color text
			int start = sb.toString().indexOf("(") + 1;
			int end = sb.toString().indexOf(")");
			sb.setSpan(new ForegroundColorSpan(android.graphics.Color.GREEN), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			end = sb.toString().indexOf(")");
			// end is read again after setSpan but before any deletion, so end - 1 accounts for the
			// opening parenthesis removed first.
			if (start > 1 && end > 1) {
				sb.delete(start - 1, start);
				sb.delete(end - 1, end);
			}
			
			popup = new com.mitemex.view.SuperActivityToast(QuickBoostActivity.this, com.mitemex.view.ToastType.STANDARD);
			popup.messageView.setText(sb);
			popup.animationStyle = com.mitemex.view.AnimationStyle.FLY_IN;
			popup.displayDuration = 2750;
			// Put the icon on the side given by the icon position
			int iconPosition = com.mitemex.view.IconPosition.LEFT;
			popup.iconRes = R.drawable.quick_boost_icon;
			popup.iconPosition = iconPosition;
			if (iconPosition == com.mitemex.view.IconPosition.BOTTOM) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon));
			} else if (iconPosition == com.mitemex.view.IconPosition.LEFT) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon),
						null, null, null);
			} else if (iconPosition == com.mitemex.view.IconPosition.RIGHT) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon), null);
			} else if (iconPosition == com.mitemex.view.IconPosition.TOP) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon), null, null);
			}
			popup.messageView.setTextSize(16);
			// Dismissing the popup calls dismissWrapper, which finishes the activity.
			popup.listener = dismissWrapper;
			popup.tag = dismissWrapper.tag;
			popup.show();
		}
	};
	
	Handler nothingToCleanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			EventTracker.logEvent(getApplicationContext(), "OneTapBoost_NothingToClean");
			// Same popup setup as cleanedHandler, but with a fixed message and no size.
			SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.cleanedNull));
			popup = new com.mitemex.view.SuperActivityToast(QuickBoostActivity.this, com.mitemex.view.ToastType.STANDARD);
			popup.messageView.setText(sb);
			popup.animationStyle = com.mitemex.view.AnimationStyle.FLY_IN;
			popup.displayDuration = 2750;
			// Put the icon on the side given by the icon position
			int iconPosition = com.mitemex.view.IconPosition.LEFT;
			popup.iconRes = R.drawable.quick_boost_icon;
			popup.iconPosition = iconPosition;
			if (iconPosition == com.mitemex.view.IconPosition.BOTTOM) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon));
			} else if (iconPosition == com.mitemex.view.IconPosition.LEFT) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon),
						null, null, null);
			} else if (iconPosition == com.mitemex.view.IconPosition.RIGHT) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon), null);
			} else if (iconPosition == com.mitemex.view.IconPosition.TOP) {
				popup.messageView.setCompoundDrawablesWithIntrinsicBounds(null,
						popup.activity.getResources().getDrawable(R.drawable.quick_boost_icon), null, null);
			}
			popup.messageView.setTextSize(16);
			popup.listener = dismissWrapper;
			popup.tag = dismissWrapper.tag;
			popup.show();
		}
	};
	
	/**
	 * Shared by both popups; its listener finishes the activity when a popup is dismissed.
	 */
	com.mitemex.view.OnDismissWrapper dismissWrapper = new com.mitemex.view.OnDismissWrapper("ondismisswrapper_one", new com.mitemex.view.OnDismissListener() {
		@Override
		public void onDismiss(View rootView) {
			finish();
		}
	});
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		finish();
		dismissed = true;
		return false;
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Only a successful bind is undone; exceptions from unbinding or stopping are
			// swallowed so that super.onDestroy still runs.
			if (isBound) {
				// Unbound first, so a service that has not connected yet is still let go.
				this.unbindService(serviceConnection);
				this.cleanService.stopSelf();
			}
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Background tasks are paused while this screen is in front and restarted in onPause.
		BackgroundController.stopBackgroundTasks(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BackgroundController.startBackgroundTasks(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
