/*
 * Linear layout with a title, a description and a divider that switches between expanded and
 * collapsed on each click. updateViews shows or hides the description and divider and swaps the
 * title's right-hand icon. It notifies the ExpandListener only when the view becomes expanded, and
 * it needs the bound fields to be assigned before the first click.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaro.app.R;

public class ExpandingView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.titleTextView)
    TextView title;
    @BindView(R.id.descriptionTextView)
    TextView description;
    @BindView(R.id.dividerView)
    View dividerView;
    private boolean expanded;
    private ExpandListener listener;

    public ExpandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateViews() {
        // The third argument is the right-hand compound drawable slot.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                expanded ? R.drawable.collapse_button : R.drawable.expand_button, 0);
        description.setVisibility(expanded ? VISIBLE : GONE);
        dividerView.setVisibility(expanded ? VISIBLE : GONE);
        // The listener is optional, and collapsing does not notify it.
        if (listener != null && expanded) {
            listener.onExpanded(this);
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        updateViews();
    }

    public void setExpandListener(ExpandListener listener) {
        this.listener = listener;
    }

    public interface ExpandListener {
        void onExpanded(ExpandingView expandingView);
    }
}
