/*
 * Gives typed access to the views of the practise layout. inflate builds the layout without a
 * parent and the private constructor looks up each view once by id under that root, which getRoot
 * returns. A binding is tied to the single view tree it was built from.
 */
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midaza.shortvideo.greathit.R;

/** The views of res/layout/activity_practise.xml. */
public final class ActivityPractiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnLearned;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivDisc;

  @NonNull
  public final TextView tvLyrics;

  @NonNull
  public final TextView tvTitle;

  private ActivityPractiseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnBack = rootView.findViewById(R.id.btn_back);
    this.btnLearned = rootView.findViewById(R.id.btn_learned);
    this.btnNext = rootView.findViewById(R.id.btn_next);
    this.ivDisc = rootView.findViewById(R.id.iv_disc);
    this.tvLyrics = rootView.findViewById(R.id.tv_lyrics);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller attaches getRoot() itself; the cast on the
    // next line requires the layout's root to be a LinearLayout.
    View root = inflater.inflate(R.layout.activity_practise, null, false);
    return new ActivityPractiseBinding((LinearLayout) root);
  }
}
