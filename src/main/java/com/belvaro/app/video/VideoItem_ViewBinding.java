/*
 * Fills a VideoItem's title, image and progress-bar fields from the given root view, and nulls
 * them again on unbind. A missing id or a view of the wrong type fails in the constructor. A
 * second unbind throws, because target has already been cleared.
 */
package com.belvaro.app.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class VideoItem_ViewBinding implements Unbinder {
  private VideoItem target;

  public VideoItem_ViewBinding(VideoItem target, View view) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setYoutubeVideo and both a overrides read these fields, so the row must not be updated after
    // unbind.
    target.titleTextView = null;
    target.imageView = null;
    target.progressBar = null;
  }
}
