/*
 * Lists a fixed set of workout videos and opens the one that is tapped. The list's scroll state is
 * kept in a static field between instances. One a override inflates the view, and the other binds
 * and fills it, so listView is usable only after that second step. The list state is saved before
 * each item tap and in b(), and it is restored in z() after super.z(). z() also asks for portrait
 * orientation when the result of n() is not null and not already portrait.
 */
package com.belvaro.app.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.event.BusEvent;
import com.belvaro.app.util.ActivityUtils;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.ui.home.BaseFragment;
import com.belvaro.common.log.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  // Static so the scroll position survives the fragment being recreated
  private static Parcelable savedListState;

  @BindView(R.id.listView) ListView listView;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    // attachToRoot is false, so the caller adds the returned view to the container.
    return inflater.inflate(R.layout.video_fragment, container, false);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    // Binding must come before the lines below, because listView is null until it runs.
    ButterKnife.bind(this, view);
    listView.setOnItemClickListener(this);
    // The array is rebuilt on every call, so the list content lives in code. Several entries share
    // a video id and differ in title, picture or trailing number.
    listView.setAdapter(new VideoAdapter(n(), new WorkoutVideo[] {
        new WorkoutVideo(R.string.video_workout_a, "EP2g3Sj3qSw", "http://i.imgur.com/pcgWfED.jpg"),
        new WorkoutVideo(R.string.video_workout_b, "ro3Mh9o7JPU", "http://i.imgur.com/EbzjEU2.jpg"),
        new WorkoutVideo(R.string.squat_normal, "EP2g3Sj3qSw", "http://i.imgur.com/sPNKfA8.jpg", 285 ),
        new WorkoutVideo(R.string.bench_normal, "EP2g3Sj3qSw", "http://i.imgur.com/juv7Lr3.jpg", 822),
        new WorkoutVideo(R.string.barbell_row_normal, "EP2g3Sj3qSw", "http://i.imgur.com/HpiYxn4.jpg", 1367),
        new WorkoutVideo(R.string.oh_press, "ro3Mh9o7JPU", "http://i.imgur.com/vs1b6Iw.jpg", 664),
        new WorkoutVideo(R.string.deadlift_normal, "ro3Mh9o7JPU", "http://i.imgur.com/52FqxZO.jpg", 1256),
        new WorkoutVideo(R.string.warmup, "EP2g3Sj3qSw", "http://i.imgur.com/ayFV9jS.jpg", 74)
    }));
  }

  /**
   * Stores the ListView's own state snapshot, which includes its scroll position, for z() to
   * restore in a later instance.
   */
  private void saveListState() {
    Logger.log("VideoFr", "saving state");
    savedListState = listView.onSaveInstanceState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BusEvent event) {

  }

  @Override
  public int getTitleRes() {
    return R.string.videos;
  }

  @Override
  public int getBottomNavItemId() {
    return R.id.bottomNavVideos;
  }

  @Override
  public void b() {
    saveListState();
    super.b();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Saving before anything opens means a later z() puts the list back where the user tapped.
    saveListState();
    // When ActivityUtils reports not available and a MainActivity instance exists, the user is
    // notified and nothing opens. When no instance exists, the check is skipped and the video
    // opens anyway.
    if (!ActivityUtils.INSTANCE.isAvailable(n()) && MainActivity.getInstance() != null) {
      ActivityUtils.INSTANCE.notifyUnavailable(MainActivity.getInstance());
      return;
    }
    // The cast holds because the adapter is only ever filled with WorkoutVideo objects.
    UiUtils.openVideo(n(), ((WorkoutVideo) listView.getAdapter().getItem(position)).getVideoId());
  }

  /**
   * Passes 0 as the layout resource because getView builds its own VideoItem and never inflates a
   * layout through the adapter.
   */
  private class VideoAdapter extends ArrayAdapter<WorkoutVideo> {

    VideoAdapter(Context context, WorkoutVideo[] videos) {
      super(context, 0, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused as VideoItem, and setYoutubeVideo rewrites the whole row, so
      // nothing from the earlier video remains.
      if (convertView == null) {
        convertView = new VideoItem(getContext(), null);
      }
      ((VideoItem) convertView).setYoutubeVideo(getItem(position));
      return convertView;
    }
  }

  @Override
  public void z() {
    super.z();
    // Asks for portrait every time this step runs, but skips the call when the orientation already
    // matches.
    if (n() != null && n().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      n().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Null until the first save in this process, so the very first display starts at the top of
    // the list.
    if (savedListState != null) {
      Logger.log("VideoFr", "restoring state");
      listView.onRestoreInstanceState(savedListState);
    }
  }
}
