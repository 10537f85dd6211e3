/*
 * A slideshow page that also exposes a try-it-now button. Its layout must contain that id
 * alongside the three ids the base page binds.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import butterknife.BindView;
import com.belvaro.app.R;

public class SlideshowTourPageView extends SlideshowPageView {
  @BindView(R.id.tryItNowButton) Button tryItNowButton;

  public SlideshowTourPageView(Context context, AttributeSet attrs, int layoutResId) {
    super(context, attrs, layoutResId);
  }

  public Button getTryItNowButton() {
    return tryItNowButton;
  }
}
