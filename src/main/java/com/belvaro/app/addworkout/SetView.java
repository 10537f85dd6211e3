/*
 * A single set cell that inflates widget_set and binds its text view. It shows each state with a
 * background and text color: a blinking hover background while running, a hover background when
 * completed, the plain background with any previous value in blue, or an empty background.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvaro.app.R;

public class SetView extends RelativeLayout {
    @InjectView(R.id.set_view_text)
    protected TextView textView;

    private com.belvaro.app.model.Exercise.Set set;
    /**
     * Null until setPrevValue is called; both null and -1 mean there is no previous value to show.
     */
    private Integer prevValue;

    public SetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_set, this);
        // Injection is skipped in the layout editor preview, so textView stays null there.
        if (!isInEditMode()) {
            ButterKnife.inject(this);
        }
    }

    public void startBlinking() {
        // Fades from opaque to clear over 500 ms and back, forever, which is a one second blink;
        // it runs until clearAnimation is called.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        textView.setBackgroundResource(R.drawable.set_hover_bg);

        startAnimation(anim);
    }

    public void setSet(com.belvaro.app.model.Exercise.Set set) {
        this.set = set;
    }

    public com.belvaro.app.model.Exercise.Set getSet() {
        return set;
    }

    /**
     * Shows the previous value in blue when there is one, otherwise blank white text, always on
     * the plain background.
     */
    public void refresh() {
        textView.setBackgroundResource(R.drawable.set_bg);
        if (prevValue != null && prevValue != -1) {
            textView.setTextColor(getResources().getColor(R.color.primary_blue));
            textView.setText(Integer.toString(prevValue));
        } else {
            textView.setTextColor(Color.WHITE);
            textView.setText(null);
        }
    }

    public void clearValue() {
        textView.setText(null);
        textView.setBackgroundResource(R.drawable.set_empty_bg);
    }

    /**
     * -1 means no weight, and the cell falls back to the previous-value look from refresh.
     */
    public void setValueFromSet(int weight) {
        if (weight == -1) {
            refresh();
        } else {
            textView.setTextColor(Color.WHITE);
            textView.setText(Integer.toString(weight));
            textView.setBackgroundResource(R.drawable.set_hover_bg);
        }
    }

    public void setPrevValue(int prevValue) {
        this.prevValue = prevValue;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only the background tells completed from not completed; the text is white either way.
     */
    public void setCompleted(boolean completed) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(completed ? R.drawable.set_hover_bg : R.drawable.set_bg);
    }
}
