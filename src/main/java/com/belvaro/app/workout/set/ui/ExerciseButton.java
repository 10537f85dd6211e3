/*
 * A compound button that inflates its own layout, shows a numeric count over an image button, and
 * animates itself in or out, with click listeners forwarded to the inner image button.
 * animateVisible records the wanted state in visible, keeps the in-flight result in
 * pendingVisibility, and passes the button and completion to VisibilityAnimationListener, which
 * sets GONE after a hide and clears pendingVisibility.
 */
package com.belvaro.app.workout.set.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvaro.app.R;
import com.belvaro.app.Styleable;

public class ExerciseButton extends FrameLayout {

	private int count;
	private boolean started;
    @InjectView(R.id.exercisebutton_count) TextView countText;
    @InjectView(R.id.exercisebutton_bg) ImageButton background;
    /**
     * Wanted visibility, changed when an animation starts rather than when it ends, so repeated
     * calls with the same value take the early return.
     */
    private boolean visible = true;
    b.a_2 pendingVisibility;

    public ExerciseButton(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public ExerciseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public ExerciseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.view_exercise_button, this);
        ButterKnife.inject(this);
        // Seeds visible from the actual visibility so the first animateVisible call compares
        // against the real state.
        visible = getVisibility() == VISIBLE;
		TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.ExerciseButton, defStyle, 0);
		// The first entry of Styleable.ExerciseButton gives the starting count, 0 when unset, and
		// setStarted(false) starts with the count text hidden.
		setCount(ta.getInt(0, 0));
		setStarted(false);
		ta.recycle();
	}

    /**
     * Animates the button in or out. The returned observable completes when the animation ends.
     */
    public b.a_2 animateVisible(boolean visible) {
        // Same target state: no new animation; pendingVisibility is returned while one is set.
        if (visible == this.visible) {
            return pendingVisibility != null ? pendingVisibility : b.a_2.a((Object) null);
        } else {
            this.visible = visible;
            Animation anim;
            if (visible) {
                anim =
                        AnimationUtils.loadAnimation(getContext(), R.anim.exercise_button_show);
            } else {
                anim =
                        AnimationUtils.loadAnimation(getContext(), R.anim.exercise_button_hide);
            }
            b.i.c subject = b.i.c.f();
            this.pendingVisibility = subject.a(b.a.b.a_2.a());
            clearAnimation();
            // The view must be VISIBLE for either animation to be drawn; for a hide, GONE is set
            // only once the listener sees the animation end.
            setVisibility(View.VISIBLE);
            anim.setAnimationListener(new VisibilityAnimationListener(this, visible, subject));
            startAnimation(anim);
            return subject;
        }
    }

    /**
	 * @return The value set by {@link #setCount(int)}
	 */
	public int getCount() {
		return this.count;
	}
	
	@Override
	public boolean hasOnClickListeners() {
		return background.hasOnClickListeners();
	}
	
	/**
	 * Sets the count shown on the button.
	 */
	public void setCount(int count) {
		this.count = count;
		countText.setText(Integer.toString(count));
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.background.setOnClickListener(l);
	}

	public void setStarted(boolean started) {
		this.started = started;
        countText.setVisibility(started ? VISIBLE : GONE);
	}

}
