/*
 * Card that inflates a layout of heading, reps and weight texts onto a white background. setEmpty
 * swaps in a grey selector background and hides the three texts with INVISIBLE, so they keep their
 * layout space. setSmallView switches padding and the weight's bottom margin between a compact
 * size and a larger size.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.util.DensityUtils;

public class ExerciseRectView extends RelativeLayout {
    @BindView(R.id.heading)
    TextView header;
    @BindView(R.id.reps)
    TextView reps;
    @BindView(R.id.weight)
    TextView weight;
    private boolean smallView;

    public ExerciseRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.exercise_rect_view, this);
        setBackgroundColor(Color.WHITE);
        // Binding has to follow the inflate, since the bound views exist only after it, and
        // setSmallView below depends on those fields.
        ButterKnife.bind(this);

        // smallView starts out false, so passing true gets past the change check and applies the
        // compact sizes once during construction.
        setSmallView(true);
    }

    public void setEmpty(boolean empty) {
        if (empty) {
            setBackgroundResource(R.drawable.grey_list_selector);
        } else {
            setBackgroundColor(Color.WHITE);
        }
        header.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        reps.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        weight.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSmallView(boolean smallView) {
        if (this.smallView != smallView) {
            // Small mode gives 3dp padding and a 4dp bottom margin; the other mode gives 5dp and
            // 10dp, each converted to pixels.
            int padding = DensityUtils.dpToPx(smallView ? 3 : 5);
            header.setPadding(padding, padding, padding, padding);
            reps.setPadding(padding, padding, padding, padding);
            weight.setPadding(padding, padding, padding, padding);
            ((ViewGroup.MarginLayoutParams) weight.getLayoutParams()).bottomMargin =
                    DensityUtils.dpToPx(smallView ? 4 : 10);
            // A margin changed directly on the layout params takes effect only after a new layout
            // pass.
            weight.requestLayout();
            this.smallView = smallView;
        }
    }
}
