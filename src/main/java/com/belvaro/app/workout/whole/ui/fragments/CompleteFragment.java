/*
 * Shows the workout completion page. ButterKnife binds its views when the view is created, and two
 * buttons are wired up: the left button posts a page-scroll event, and the complete button fades
 * in a checkmark and posts a checkmark event. Both events go on the default EventBus for other
 * components to handle, and update does nothing because the page holds no state.
 */
package com.belvaro.app.workout.whole.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.belvaro.app.R;
import com.belvaro.app.workout.events.CheckmarkEvent;
import com.belvaro.app.workout.events.PageScrollEvent;

@SuppressWarnings("deprecation")
public class CompleteFragment extends BaseFragment {
    @BindView(R.id.exercise_title)
    TextView exerciseTitle;
    @BindView(R.id.exercise_button_left)
    ImageButton leftButton;
    @BindView(R.id.exercise_complete_button)
    ImageButton completeButton;
    @BindView(R.id.exercise_complete_checkmark)
    View completeCheckmark;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_complete, container, false);
        // Fills the four annotated fields through the generated binding. It must run before
        // setupClickListeners, which uses leftButton and completeButton.
        ButterKnife.bind(this, rootView);

        setupClickListeners();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Nothing to update on this page.
    @Override
    public void update() {}


    private void setupClickListeners() {
        leftButton.setOnClickListener(this::onLeftButtonClicked);
        completeButton.setOnClickListener(this::showCheckmark);
    }

    /**
     * Alpha is reset to 0 after the view is made visible, so every press replays the 200 ms fade
     * from transparent to opaque, even if the checkmark is already shown. The event is posted at
     * once, not when the fade ends.
     */
    final void showCheckmark(View v){
        completeCheckmark.setVisibility(View.VISIBLE);
        completeCheckmark.setAlpha(0f);
        completeCheckmark.animate()
                .setDuration(200L)
                .alpha(1f);

        EventBus.getDefault().post(new CheckmarkEvent());
    }


    /**
     * Posts a PageScrollEvent carrying 0 on the default bus; any scrolling is left to its
     * subscribers.
     */
    private void onLeftButtonClicked(View v){
        EventBus.getDefault().post(new PageScrollEvent(0));
    }
}
