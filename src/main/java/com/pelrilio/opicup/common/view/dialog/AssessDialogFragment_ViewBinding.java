/*
 * Binds AssessDialogFragment's views for ButterKnife, which finds this class by name when the
 * fragment calls ButterKnife.bind(this, rootView). The constructor fills the fragment's
 * package-private view fields from the inflated layout and sends confirm clicks to onClickResult.
 * unbind only detaches that click listener.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrilio.opicup.R;

public class AssessDialogFragment_ViewBinding implements Unbinder {
  private View confirmButtonView;

  public AssessDialogFragment_ViewBinding(final AssessDialogFragment target, View source) {
    // Each lookup throws if the id is missing from the layout or the view is of another type, and
    // the quoted text names the field in the error message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview_assessdialogfragment, "field 'cardView'", CardView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationview, "field 'animationView'", LottieAnimationView.class);
    target.guideTextView = Utils.findRequiredViewAsType(source, R.id.textview_assessdialogfragment_guide, "field 'guideTextView'", TextView.class);
    target.scoreRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_assessdialogfragment_score, "field 'scoreRelativeLayout'", RelativeLayout.class);
    target.animationImageView = Utils.findRequiredViewAsType(source, R.id.imageview_assessdialogfragment, "field 'animationImageView'", ImageView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_assessdialogfragment_score, "field 'scoreTextView'", TextView.class);
    target.scoreContentTextView = Utils.findRequiredViewAsType(source, R.id.textview_assessdialogfragment_scorecontent, "field 'scoreContentTextView'", TextView.class);
    // The confirm button is looked up only as a click target and is not stored on the fragment;
    // the debouncing listener drops taps that arrive before the previous click has been handled.
    View view = Utils.findRequiredView(source, R.id.button_assessdialogfragment_confirm, "method 'onClickResult'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResult();
      }
    });
  }

  @Override
  public void unbind() {
    if (confirmButtonView != null) {
      confirmButtonView.setOnClickListener(null);
      confirmButtonView = null;
    }
  }
}
