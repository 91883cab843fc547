package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrilio.opicup.R;

public class AssessDialogFragment_ViewBinding implements Unbinder {
  private View confirmButtonView;

  public AssessDialogFragment_ViewBinding(final AssessDialogFragment target, View source) {
    target.cardView = c.c(source, R.id.cardview_assessdialogfragment, "field 'cardView'", CardView.class);
    target.animationView = c.c(source, R.id.animationview, "field 'animationView'", LottieAnimationView.class);
    target.guideTextView = c.c(source, R.id.textview_assessdialogfragment_guide, "field 'guideTextView'", TextView.class);
    target.scoreRelativeLayout = c.c(source, R.id.relativelayout_assessdialogfragment_score, "field 'scoreRelativeLayout'", RelativeLayout.class);
    target.animationImageView = c.c(source, R.id.imageview_assessdialogfragment, "field 'animationImageView'", ImageView.class);
    target.scoreTextView = c.c(source, R.id.textview_assessdialogfragment_score, "field 'scoreTextView'", TextView.class);
    target.scoreContentTextView = c.c(source, R.id.textview_assessdialogfragment_scorecontent, "field 'scoreContentTextView'", TextView.class);
    // The confirm button has no field. Its view is kept in confirmButtonView, and a click is
    // forwarded to onClickResult.
    View view = c.b(source, R.id.button_assessdialogfragment_confirm, "method 'onClickResult'");
    confirmButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickResult();
      }
    });
  }
}
