/*
 * Shows a help tooltip, anchored to a view in a fragment, after a delay. It removes the tooltip
 * after a second delay or when its button is pressed. show creates the Handler and posts showTask;
 * showTask builds the tooltip and posts hideTask on the same handler, so hide can cancel both.
 * hide cancels pending tasks and detaches the tooltip; dismiss also notifies the listener, which
 * the timed hide does not.
 */
package com.belvaro.app.views;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haarman.supertooltips.ToolTip;
import com.haarman.supertooltips.ToolTipRelativeLayout;
import com.haarman.supertooltips.ToolTipView;
import com.belvaro.app.R;

public class HelpTipView {
    private Runnable showTask;
    Runnable hideTask;
    Fragment fragment;
    int hideDelay;
    ToolTipView tipView;
    /**
     * Created in show, so a hide before show cancels nothing.
     */
    Handler handler;
    private int delay;
    int textResId;
    private OnDismissListener dismissListener;

    public HelpTipView(Fragment fragment, int textResId, int delay, int hideDelay) {
        this.fragment = fragment;
        this.delay = delay;
        this.textResId = textResId;
        this.hideDelay = hideDelay;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(final View view, final ToolTipRelativeLayout relativeLayout, final int topMargin) {
        // With a null anchor, show does nothing and creates no handler.
        if (view != null) {
            showTask = new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay ends, because the fragment may have lost its
                    // activity by then; the o() check is applied along with it.
                    if (fragment.getActivity() != null && !fragment.o()) {
                        LinearLayout vg = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.help_tip_view, null);
                        TextView textView = (TextView) vg.findViewById(R.id.help_tip_text);
                        Button button = (Button) vg.findViewById(R.id.got_it_button);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });

                        textView.setText(textResId);
                        ToolTip toolTip = new ToolTip()
                                .b(102)
                                .a(vg)
                                .a(fragment.getResources().getColor(R.color.primary_text));
                        tipView = relativeLayout.a(toolTip, view);
                        // The cast requires the tooltip's layout params to be RelativeLayout
                        // params. The top margin replaces the one the tooltip was given.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                        params.topMargin = topMargin;
                        tipView.setLayoutParams(params);

                        hideTask = new Runnable() {
                            @Override
                            public void run() {
                                if (fragment.getActivity() != null && !fragment.o()) {
                                    hide();
                                }
                            }
                        };
                        handler.postDelayed(hideTask, hideDelay);
                    }
                }
            };
            // Handler binds to the calling thread's Looper, so show must run on a thread that has
            // one, normally the main thread.
            handler = new Handler();
            handler.postDelayed(showTask, delay);
        }
    }

    /**
     * Used by the got-it button. Unlike the timed hide, it also tells the listener.
     */
    public void dismiss() {
        hide();
        if(dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public void hide() {
        if (handler != null) {
            if (showTask != null) {
                handler.removeCallbacks(showTask);
            }
            if (hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
        }
        // A tooltip that was never shown or is already detached is skipped, so hide can be called
        // repeatedly.
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
    }

    public interface OnDismissListener {
        void onDismiss(HelpTipView tipView);
    }
}
