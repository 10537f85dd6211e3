/*
 * Inflates a layout chosen by the subclass into a clickable overlay frame, binds its hole view and
 * got-it button, and removes itself from its parent when that button is tapped. The layout must
 * contain both the viewWithHole and gotItButton ids, because binding runs in the constructor right
 * after inflation.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;

public abstract class OnBoardingViewWithHole extends FrameLayout {

    @BindView(R.id.viewWithHole)
    ViewWithHole viewWithHole;

    public OnBoardingViewWithHole(Context context) {
        super(context);
        // getLayout runs from the constructor, before the subclass's own field initialisers have
        // run, so it should return a constant.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
        // Being clickable, the overlay takes taps itself instead of passing them to views
        // underneath.
        setClickable(true);
    }

    protected abstract int getLayout();

    public ViewWithHole getViewWithHole() {
        return viewWithHole;
    }

    public void fadeIn() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }

    public void removeFromParent() {
        if (getParent() == null ||!(getParent() instanceof ViewGroup)) {
            return;
        } else {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @OnClick(R.id.gotItButton)
    void onGotItButtonClicked() {
        removeFromParent();
    }
}
