/*
 * A LinearLayout page that inflates a caller-chosen layout into itself and exposes its image,
 * title and description views through getters. The layout must contain the three bound ids.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belvaro.app.R;
import butterknife.ButterKnife;

public class SlideshowPageView extends LinearLayout {
  @BindView(R.id.imageView) ImageView imageView;
  @BindView(R.id.titleTextView) TextView titleTextView;
  @BindView(R.id.descriptionTextView) TextView descriptionTextView;

  protected SlideshowPageView(Context context, AttributeSet attrs, int layoutResId) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(layoutResId, this);
    // Binding is looked up by the runtime class, so a subclass's bound fields are filled here too,
    // before the subclass constructor body runs.
    ButterKnife.bind(this);
  }

  public TextView getDescriptionTextView() {
    return descriptionTextView;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }
}
