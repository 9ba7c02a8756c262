/*
 * Holds direct references to the views of the weight record layout, so callers reach them through
 * fields instead of looking each one up. inflate builds the layout with no parent and hands its
 * root to the private constructor. The constructor finds every view once by id under that root,
 * and getRoot returns the root for the caller to display. The fields are final, so one binding
 * belongs to exactly one inflated view tree.
 */
package com.lanrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrevia.R;

/** The views of res/layout/activity_weight_record.xml. */
public final class ActivityWeightRecordBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; every other field is found somewhere beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReduce;

  @NonNull
  public final EditText etOrigin;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final EditText etToday;

  @NonNull
  public final LinearLayout planOriginBox;

  @NonNull
  public final TextView planOriginTitle;

  @NonNull
  public final LinearLayout planTargetBox;

  @NonNull
  public final TextView planTargetTitle;

  @NonNull
  public final LinearLayout todayBox;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get a binding is inflate, which guarantees the root comes from
   * activity_weight_record.xml and each id below is searched in that tree.
   */
  private ActivityWeightRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnAdd = rootView.findViewById(R.id.btn_add);
    this.btnClose = rootView.findViewById(R.id.btn_close);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    this.btnReduce = rootView.findViewById(R.id.btn_reduce);
    this.etOrigin = rootView.findViewById(R.id.et_origin);
    this.etTarget = rootView.findViewById(R.id.et_target);
    this.etToday = rootView.findViewById(R.id.et_today);
    this.planOriginBox = rootView.findViewById(R.id.plan_origin_box);
    this.planOriginTitle = rootView.findViewById(R.id.plan_origin_title);
    this.planTargetBox = rootView.findViewById(R.id.plan_target_box);
    this.planTargetTitle = rootView.findViewById(R.id.plan_target_title);
    this.todayBox = rootView.findViewById(R.id.today_box);
    this.todayTitle = rootView.findViewById(R.id.today_title);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the view is not added anywhere and its root layout params
    // are not resolved against a parent, so the caller places getRoot() itself, for example with
    // setContentView.
    View root = inflater.inflate(R.layout.activity_weight_record, null, false);
    // The cast requires the layout's root element to be a LinearLayout; any other root type fails
    // here with ClassCastException.
    return new ActivityWeightRecordBinding((LinearLayout) root);
  }
}
