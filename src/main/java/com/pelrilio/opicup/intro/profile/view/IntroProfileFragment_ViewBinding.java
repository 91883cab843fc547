/*
 * Binds the fragment's image view, name field and confirm button, and attaches debouncing click
 * listeners for confirm, taps on the empty background, and the photo area. unbind clears the
 * fragment's view fields and detaches all three listeners, after which the views no longer
 * reference the fragment.
 */
package com.pelrilio.opicup.intro.profile.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class IntroProfileFragment_ViewBinding implements Unbinder {
  private IntroProfileFragment target;

  private View confirmButtonView;

  private View constraintLayoutView;

  private View relativeLayoutView;

  public IntroProfileFragment_ViewBinding(IntroProfileFragment target, View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.imageview_introprofile_profile, "field 'profileImageView'", ImageView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_introprofile_name, "field 'nameEditText'", EditText.class);
    // The confirm button is looked up once and used both as the confirmButton field and as the
    // onClickConfirm target.
    view = Utils.findRequiredView(source, R.id.button_introprofile_confirm, "field 'confirmButton' and method 'onClickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.button_introprofile_confirm, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_intro_profile, "method 'onClickOther'");
    constraintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_introprofile_profile, "method 'selectPhoto'");
    relativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    IntroProfileFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null lets the view hierarchy be collected while the
    // fragment instance lives on.
    target.profileImageView = null;
    target.nameEditText = null;
    target.confirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
  }


}
