package com.belvaro.app.warmup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

/**
 * A collapsible vertical block: a clickable title row with an arrow icon, plus a description and
 * divider that show only while expanded. The child views come from R.layout.view_expanding and are
 * bound by ButterKnife.inject. The text comes either from styled attributes or from the two
 * convenience constructors, which chain to the attribute constructor first. Each title click
 * toggles expanded through updateState, which notifies the listener only when the block becomes
 * expanded.
 */
public class ExpandingView extends LinearLayout implements View.OnClickListener {
	TextView title;
	TextView description;
	View dividerView;

	private boolean expanded;
	private ExpandingViewListener listener;

	public ExpandingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_expanding, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.level_background_yellow);
		// inject must follow inflate, because it looks up the inflated children; title,
		// description and dividerView would stay null otherwise.
		ButterKnife.inject(this);

		// index 0 holds the title, index 1 the description
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandingView);
		title.setText(a.getString(0));
		description.setText(a.getString(1));
		a.recycle();

		// Only the title row reacts to clicks, with this view as the listener.
		title.setClickable(true);
		title.setOnClickListener(this);
	}

	public ExpandingView(Context context, int titleId, int descriptionId, Object... args) {
		// Chaining with null attrs leaves both styled strings absent, so the title and description
		// set below replace them.
		this(context, (AttributeSet) null);
		title.setText(titleId);
		description.setText(getContext().getString(descriptionId, args));
	}

	public ExpandingView(Context context, String titleText, int descriptionId, Object... args) {
		this(context, (AttributeSet) null);
		title.setText(titleText);
		description.setText(getContext().getString(descriptionId, args));
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		updateState();
	}

	private void updateState() {
		// The arrow goes in the title's right-hand drawable slot: up when expanded, down when
		// collapsed. Nothing calls this until the first click or expand(), so until then
		// visibility comes from the layout.
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.ic_up : R.drawable.ic_down, 0);
		description.setVisibility(expanded ? VISIBLE : GONE);
		dividerView.setVisibility(expanded ? VISIBLE : GONE);

		if (listener != null && expanded) {
			listener.onExpanded(this);
		}
	}

	public void setExpandingViewListener(ExpandingViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs updateState even when already expanded, so the listener is notified again.
	 */
	public void expand() {
		expanded = true;
		updateState();
	}

	public interface ExpandingViewListener {
		void onExpanded(ExpandingView view);
	}
}
