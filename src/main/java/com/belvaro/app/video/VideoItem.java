/*
 * A list row that shows a video's title over a thumbnail, with a progress bar visible until one of
 * the two a overrides runs. setYoutubeVideo resets the row, then passes the thumbnail URL and this
 * view into a call chain that ends at imageView. Both a overrides hide the progress bar and return
 * false. The override that receives an Exception also sets the black background again.
 */
package com.belvaro.app.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.b.a.d.d.b.b_2;
import com.b.a.e_2;
import com.b.a.h.b.j;
import com.b.a.h.d_2;
import com.belvaro.app.R;

public class VideoItem extends FrameLayout implements d_2<String, b_2> {

  @BindView(R.id.titleTextView) TextView titleTextView;
  @BindView(R.id.imageView) ImageView imageView;
  @BindView(R.id.progressBar) ProgressBar progressBar;

  public VideoItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.video_item, this);
    ButterKnife.bind(this);
  }

  @Override
  public boolean a(b_2 resource, String model, j<b_2> target,
                                 boolean isFirstResource, boolean isFromMemoryCache) {
    // Changes only this row's own views; both overrides return false.
    progressBar.setVisibility(View.GONE);
    return false;
  }

  @Override
  public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {
    // Keeps the row black when no thumbnail arrived, instead of leaving the last image state
    // behind.
    imageView.setBackgroundColor(0xFF000000);
    progressBar.setVisibility(View.GONE);
    return false;
  }

  public void setYoutubeVideo(WorkoutVideo workoutVideo) {
    titleTextView.setText(workoutVideo.getTitleRes());
    // Rows are recycled, so resetting the background, the bitmap and the progress bar first keeps
    // a reused row from showing the previous video's thumbnail until the new one arrives.
    imageView.setBackgroundColor(0xFF000000);
    imageView.setImageBitmap(null);
    progressBar.setVisibility(VISIBLE);
    e_2.b(getContext()).a(workoutVideo.getThumbnailUrl()).d().a(this).a(imageView);
  }
}
