package com.belvaro.app.warmup;

/**
 * Callback fired each time an ExpandingView becomes expanded.
 */
public interface ExpandingView$ExpandingViewListener {
	void onExpanded(ExpandingView view);
}
