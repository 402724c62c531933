/*
 * Lets the user drag a chosen child view to the right to slide this layout's content away.
 * onTouch, registered on that child by setTouchView, tracks the raw screen x and scrolls the
 * content while the finger stays right of where it went down. On release it starts a Scroller
 * animation either off to the right or back to zero. computeScroll steps that animation each frame
 * and, when a slide-out ends, calls the Dismissible listener's dismiss.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SildeLayout extends RelativeLayout implements View.OnTouchListener {
	private View touchView;
	private Scroller scroller;
	private int lastX;
	private int downX;
	private int downY;
	private int layoutWidth;
	private boolean pendingClose;
	private boolean horizontalDrag;
	private int touchSlop;
	private Dismissible listener;

	public SildeLayout(Context context) {
		super(context);
		init(context);
	}

	public SildeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SildeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SildeLayout(
        Context context,
        AttributeSet attrs,
        int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }
	
	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		new StringBuilder()
						   .append("scaledTouchSlop:")
						   .append(touchSlop).toString();
		scroller = new Scroller(context );
	}

	public void setTouchView(View touchView) {
		// This replaces any earlier touch listener on the view, and the view must not be null.
		this.touchView = touchView;
		this.touchView.setOnTouchListener(this);

	}

	public View getTouchView() {
		return touchView;
	}

	@Override
	public void computeScroll() {
		// On the frame the animation reaches its end, computeScrollOffset still returns true with
		// isFinished true, so dismiss fires once per slide-out.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			/* the slide-out animation has ended: notify the listener */
			if (scroller.isFinished() && listener != null && pendingClose)
				listener.dismiss();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// layoutWidth sets both the dismiss threshold and the slide-out distance, and it stays 0
		// until the first layout.
		if (changed)
			layoutWidth = getWidth();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			{
				// Raw screen coordinates are used because the view's own coordinates shift as this
				// layout scrolls.
				int downX = (int) event.getRawX();
				lastX = this.downX = downX;
				this.downY = (int) event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// dx is the old x minus the new x, so a rightward move gives a negative dx and
				// scrollBy shifts the content right: a finger moving from 100 to 130 gives dx -30.
				int x = (int) event.getRawX(), dx = lastX - x;
				lastX = x;
				// A drag counts as horizontal only when x moved past the touch slop while y stayed
				// within it. Once set, it stays set until ACTION_UP or ACTION_CANCEL.
				if (Math.abs(x - downX) > touchSlop
					&& Math.abs((int) event.getRawY() - downY) < touchSlop) {
					horizontalDrag = true;
					/* a horizontal drag has started: cancel the list's own gesture */
					if (touchView instanceof AbsListView) {
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						// The cancel keeps the pointer index bits, so the list sees it for the
						// same pointer.
						cancelEvent.setAction(event.getActionIndex()
								<< MotionEvent.ACTION_POINTER_INDEX_SHIFT | MotionEvent.ACTION_CANCEL);
						v.onTouchEvent(cancelEvent);
					}
				}
				/* follow the finger only while it is right of the start point */
				if (x - downX >= 0)
					if (horizontalDrag) {
						scrollBy(dx, 0);
					if (touchView instanceof ScrollView) 
						return true;
					}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				horizontalDrag = false;
				/* dragged past 1/15 of the width: slide out, otherwise slide back */
				if (getScrollX() <= -layoutWidth / 15) {
					// This is set before the animation starts so computeScroll sees it on the
					// final frame.
					pendingClose = true;
					int x = layoutWidth + getScrollX();
					scroller.startScroll(getScrollX(), 0, -x + 1, 0, Math.abs(x));
					postInvalidate();
				} else {
					int x = getScrollX();
					scroller.startScroll(getScrollX(), 0, -x, 0, Math.abs(x));
					postInvalidate();
					pendingClose = false;
				}
				break;
			}
		}
		/* scrollable touch views still get the event for their own scrolling */
		if (touchView instanceof ScrollView || touchView instanceof AbsListView)
			return v.onTouchEvent(event);
		return true;
	}

	public void setListener(Dismissible listener) {
		this.listener = listener;
	}
}
