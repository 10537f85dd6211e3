/*
 * Horizontal value slider drawn as a grey track with a coloured filled part and a draggable ball
 * child view. Drags map the touch x linearly onto the integers min..max, move the ball and redraw.
 * The listener fires only when the finger lifts or the gesture is cancelled. Ball travel bounds
 * are computed on the first draw, so setValue calls made earlier are posted through SetValueTask.
 * The android:background attribute becomes the accent colour instead of the view background.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvaro.app.R;
import com.belvaro.app.utils.DensityUtils;

public class Slider extends RelativeLayout {

	/**
	 * Accent colour for the filled track, the press circle and the ball; setBackgroundColor
	 * replaces it.
	 */
	private int color = Color.parseColor("#4CAF50");

	private Paint paint;

	private Ball ball;
	private boolean pressed = false;
	private int value = 0;
	private int max = 100;
	private int min = 0;

	/**
	 * Stays false until updateBallBounds runs in the first onDraw; until then minX and maxX are
	 * unknown, so setValue defers its work.
	 */
	boolean initialized = false;

	OnValueChangedListener listener;
	
	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttributes(attrs);
		this.paint = new Paint();
		paint.setStrokeWidth(DensityUtils.dpToPx(2));
	}

	private void updateBallBounds() {
		com.d.a.a_2.a(ball, getHeight() / 2 - ball.getWidth()/2);
		ball.minX = com.d.a.a_2.a(ball);
		// The right end leaves half the view height as a margin and subtracts half the ball width.
		// Example: width 300, height 48 and ball 12 give 300 - 24 - 6 = 270.
		ball.maxX = getWidth() - getHeight()/2 - ball.getWidth()/2;
		initialized = true;
	}

	final void applyValue(int value) {
		setValue(value);
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public OnValueChangedListener getOnValueChangedListener() {
		return listener;
	}

	public int getValue() {
		return value;
	}

	@Override
	public void invalidate() {
		// The ball is invalidated too, so its colour change shows along with the track redraw.
		ball.invalidate();
		super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!initialized) {
			updateBallBounds();
		}

		paint.setColor(Color.parseColor("#BDBDBD"));
		canvas.drawLine(getHeight() / 2, getHeight() / 2, getWidth() - getHeight() / 2,
				getHeight() / 2, paint);

		paint.setColor(color);
		// Pixels per value unit are the ball travel divided by the range. With a travel of 240
		// over 0..100, k is 2.4, so value 50 draws the filled line to 50*2.4 + 24 = 144 at height
		// 48.
		float k = ball.maxX - ball.minX;
		k = k / (max - min);
		canvas.drawLine(getHeight() / 2, getHeight() / 2,
				(value - min) * k + getHeight() / 2, getHeight() / 2, paint);

		// While dragging, a circle with a radius of one third of the height is drawn around the
		// ball's centre.
		if (pressed) {
			paint.setColor(color);
			paint.setAntiAlias(true);

			canvas.drawCircle(
					com.d.a.a_2.a(ball) + ball.getWidth() / 2,
					getHeight() / 2, getHeight() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
            // User started to drag
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {

				// A finger beyond the view's left or right edge only clears the pressed state and
				// leaves the value unchanged.
				if (event.getX() > getWidth() || event.getX() < 0) {
					pressed = false;
                    // User drags over parent view
				} else {
					pressed = true;

					float k = ball.maxX - ball.minX;
					k = k / (max - min);
					int newValue;
					// Past either end of the ball's travel the value clamps to max or min;
					// otherwise the draw mapping is inverted and truncated. Example: minX 18, k
					// 2.4, x 138 gives 120/2.4 + 0 = 50.
					if (event.getX() > ball.maxX) {
						newValue = max;
					} else {
						if (event.getX() < ball.minX) {
							newValue = min;
						} else {
							newValue = (int) ((event.getX() - ball.minX) / k)
									+ min;
						}
					}

					if (newValue != value)
						value = newValue;

					// The ball's position is clamped to the same travel range as the value.
					float tmpX = event.getX();
					if (tmpX < ball.minX)
						tmpX = ball.minX;
					if (tmpX > ball.maxX)
						tmpX = ball.maxX;

					com.d.a.a_2.a(ball, tmpX);

                    // repeat color
					ball.applyCheckedState();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {

				// Ending the gesture only hides the press circle; the value stays where the drag
				// left it.
				pressed = false;

				if (listener != null) {
					// The listener receives the selected value once the drag ends.
					listener.onValueChanged(value);
				}
			}

			// Update Canvas
			invalidate();
		}
		// The event is always consumed, even when the slider is disabled, so touches never fall
		// through to views below.
		return true;
	}

	protected void setAttributes(AttributeSet attrs) {
		setBackgroundResource(R.drawable.background_transparent);
		setMinimumHeight(DensityUtils.dpToPx(48));

		// android:background is read first as a resource reference and then as a literal colour,
		// with -1 meaning the attribute is absent.
		int backgroundColor = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "background", -1);
		if (backgroundColor != -1) {
			// setBackgroundColor is overridden, so this call only stores the accent colour.
			setBackgroundColor(getResources().getColor(backgroundColor));
		} else {
			backgroundColor = attrs.getAttributeIntValue(
					"http://schemas.android.com/apk/res/android", "background",
					-1);
			if (backgroundColor != -1) {
				setBackgroundColor(backgroundColor);
			}
		}
		
		ball = new Ball(getContext());
		// The ball is a 12 dp square centred vertically; its horizontal position is set later by
		// the draw, touch and setValue paths.
		LayoutParams params = new LayoutParams(DensityUtils.dpToPx(12), DensityUtils.dpToPx(12));
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		ball.setLayoutParams(params);
		addView(ball);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.color = color;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	public void setValue(int value) {
		if (!initialized) {
			// The bounds are not known before the first draw, so the value goes to SetValueTask
			// through post.
			post(new SetValueTask(this, value));
		} else {
			this.value = value;

			float t = ball.maxX - ball.minX;
			t = t / (max - min);

			// Same mapping as onDraw, shifted left by half the ball width so that the ball is
			// centred on the value.
			com.d.a.a_2.a(ball, (value - min) * t + getHeight()/2 - ball.getWidth()/2);
			ball.applyCheckedState();
		}
	}

	class Ball extends View {
		public Ball(Context context) {
			super(context);
			setBackgroundResource(R.drawable.background_switch_ball_uncheck);
		}

		public void applyCheckedState() {
			// Apply new backgroundResource
			setBackgroundResource(R.drawable.background_checkbox);

			// Apply color on original background resource
			final GradientDrawable background = (GradientDrawable) ((LayerDrawable) getBackground())
					.findDrawableByLayerId(R.id.shape_bacground);
			background.setColor(color);
		}

		private float minX;
		private float maxX;
	}

	public interface OnValueChangedListener {
		public void onValueChanged(int newValue);
	}
}
