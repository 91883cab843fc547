package com.pelrilio.opicup.intro.profile.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;

public class IntroProfileFragment_ViewBinding implements Unbinder {
  private View confirmButtonView;

  private View constraintLayoutView;

  private View relativeLayoutView;

  /**
   * Each id must exist in the layout passed in as source. The quoted text names the field or
   * method bound to that id.
   */
  public IntroProfileFragment_ViewBinding(IntroProfileFragment target, View source) {
    View view;
    target.profileImageView = c.c(source, R.id.imageview_introprofile_profile, "field 'profileImageView'", ImageView.class);
    target.nameEditText = c.c(source, R.id.edittext_introprofile_name, "field 'nameEditText'", EditText.class);
    // The confirm button is both a field, enabled by the text watcher, and a click target for
    // onClickConfirm.
    view = c.b(source, R.id.button_introprofile_confirm, "field 'confirmButton' and method 'onClickConfirm'");
    target.confirmButton = c.a(view, R.id.button_introprofile_confirm, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onClickConfirm();
      }
    });
    // A tap on the background layout hides the keyboard.
    view = c.b(source, R.id.constraintlayout_intro_profile, "method 'onClickOther'");
    constraintLayoutView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onClickOther();
      }
    });
    // A tap anywhere in the profile image area starts the permission check and photo choice.
    view = c.b(source, R.id.relativelayout_introprofile_profile, "method 'selectPhoto'");
    relativeLayoutView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.selectPhoto();
      }
    });
  }


}
