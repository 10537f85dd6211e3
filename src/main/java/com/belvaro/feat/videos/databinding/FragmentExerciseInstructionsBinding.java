/*
 * Wraps the fragment_exercise_instructions layout: a FrameLayout root holding a button, three text
 * views, a card and a video view. Callers inflate or bind once and then use the public fields
 * directly. bind checks every child before constructing anything, so either all six fields are set
 * or an exception names the first ID not found.
 */
package com.belvaro.feat.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.videos.R;
import com.belvaro.lib.ui.view.button.big.BigButton;

/**
 * The fields are final and set only in the constructor, so one binding stays tied to the views of
 * one inflation; inflating again yields a new binding with new views.
 */
public final class FragmentExerciseInstructionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BigButton buttonWatchFullVideo;

  @NonNull
  public final MaterialTextView instructionsTextView;

  @NonNull
  public final MaterialTextView loadingIndicator;

  @NonNull
  public final MaterialCardView videoContainer;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final MaterialTextView wifiIndicator;

  /**
   * Private so that only bind creates instances, and it only passes views it has already found.
   */
  private FragmentExerciseInstructionsBinding(@NonNull FrameLayout rootView,
      @NonNull BigButton buttonWatchFullVideo, @NonNull MaterialTextView instructionsTextView,
      @NonNull MaterialTextView loadingIndicator, @NonNull MaterialCardView videoContainer,
      @NonNull VideoView videoView, @NonNull MaterialTextView wifiIndicator) {
    this.rootView = rootView;
    this.buttonWatchFullVideo = buttonWatchFullVideo;
    this.instructionsTextView = instructionsTextView;
    this.loadingIndicator = loadingIndicator;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
    this.wifiIndicator = wifiIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root pick up the parent's layout
    // parameters without being added twice. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_exercise_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseInstructionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in the order written, and each overwrites id first. So when, say,
    // videoView and wifiIndicator are both missing, the break happens with id equal to
    // R.id.videoView, and only that name reaches the exception.
    missingId: {
      id = R.id.buttonWatchFullVideo;
      BigButton buttonWatchFullVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchFullVideo == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      MaterialTextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      MaterialTextView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      MaterialCardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.wifiIndicator;
      MaterialTextView wifiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wifiIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; otherwise a
      // ClassCastException is thrown here rather than the missing-view exception.
      return new FragmentExerciseInstructionsBinding((FrameLayout) rootView, buttonWatchFullVideo,
          instructionsTextView, loadingIndicator, videoContainer, videoView, wifiIndicator);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
