/*
 * A clickable FrameLayout that inflates a circle layout, sizes its text view as a square taken
 * from a styled attribute, and switches the circle background between gray and red drawables.
 * setIcon can lay one icon over it.
 */
package com.belvaro.app.ui.setsreps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.AppIds;
import com.belvaro.app.R;

public class CircleView extends FrameLayout {

  private ImageView iconView;
  @BindView(R.id.textView) protected TextView textView;

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setClickable(true);
    LayoutInflater.from(context).inflate(R.layout.set_view, this);
    ButterKnife.bind(this);
    TypedArray a = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.CircleView);
    // Index 1 of the styleable is read as a pixel size, falling back to R.dimen.set_circle. Index
    // 0 gives the gravity and defaults to center.
    int width = a.getDimensionPixelSize(1,
      getResources().getDimensionPixelSize(R.dimen.set_circle));
    int gravity = a.getInteger(0, Gravity.CENTER);
    a.recycle();
    LayoutParams params = (LayoutParams) textView.getLayoutParams();
    params.width = width;
    params.gravity = gravity;
    params.height = width;  // height = width to keep it a circle
    textView.setLayoutParams(params);
  }

  /**
   * Gives the same look as setFilled(false): white text on the gray circle.
   */
  public void setEmpty() {
    textView.setTextColor(Color.WHITE);
    textView.setBackgroundResource(R.drawable.set_circle_gray);
  }

  public TextView getTextView() {
    return textView;
  }

  public void setFilled(boolean isSuccess) {
    textView.setTextColor(Color.WHITE);
    textView.setBackgroundResource(isSuccess ? R.drawable.set_circle_red : R.drawable.set_circle_gray);
  }

  public void setIcon(int resourceId) {
    // Only the first call adds an icon, and later calls keep the first resource. The -1 sizes are
    // MATCH_PARENT, so the icon spans the frame and CENTER_INSIDE keeps it within bounds.
    if (iconView == null) {
      iconView = new ImageView(getContext());
      iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      iconView.setImageResource(resourceId);
      addView(iconView, -1, -1);
    }
  }

}
