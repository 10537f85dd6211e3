/*
 * Binds the fragment's single required ListView into its listView field and clears the field again
 * on unbind, which throws if it is called twice.
 */
package com.belvaro.app.video;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View view) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // VideoFragment code that reads listView must not run after this line.
    target.listView = null;
  }
}
