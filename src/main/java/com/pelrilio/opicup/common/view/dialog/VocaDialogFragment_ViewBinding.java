/*
 * Connects the dialog fragment to its layout: the constructor looks up each view by id in source,
 * stores it in the fragment's matching field, and attaches click listeners that call the
 * fragment's handler methods. The five clickable views are also kept here so unbind can detach
 * their listeners. unbind then clears every field it set, leaving the fragment's view fields null.
 * The constructor must run on a view tree that contains every listed id.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class VocaDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding is already undone.
   */
  private VocaDialogFragment target;

  /**
   * These view references exist so unbind can remove each click listener; the close view has no
   * field on the fragment at all.
   */
  private View bookmarkButtonView;

  private View listenButtonView;

  private View knowButtonView;

  private View dontknowButtonView;

  private View closeButtonView;

  /**
   * Each required lookup throws if the id is missing from source; the quoted text names the field
   * or method in that error message.
   */
  public VocaDialogFragment_ViewBinding(final VocaDialogFragment target, View source) {
    this.target = target;

    View view;
    target.vocaDialog = Utils.findRequiredViewAsType(source, R.id.framelayout_vocadialog, "field 'vocaDialog'", FrameLayout.class);
    // A clickable view is found once, cast into the fragment's field, and that same view receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.button_vocadialog_bookmark, "field 'bookmarkButton' and method 'onClickBookmark'");
    target.bookmarkButton = Utils.castView(view, R.id.button_vocadialog_bookmark, "field 'bookmarkButton'", ImageButton.class);
    bookmarkButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and then calls doClick, which
    // forwards to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookmark();
      }
    });
    target.bookmarkButtonPrev = Utils.findRequiredViewAsType(source, R.id.button_vocadialog_bookmark_prev, "field 'bookmarkButtonPrev'", ImageButton.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.textview_vocadialog_count, "field 'countTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_vocadialog_listen, "field 'listenButton' and method 'onClickListen'");
    target.listenButton = Utils.castView(view, R.id.button_vocadialog_listen, "field 'listenButton'", ImageButton.class);
    listenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListen();
      }
    });
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.textview_vocadialog_content, "field 'contentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_vocadialog_know, "field 'knowButton' and method 'onClickKnow'");
    target.knowButton = Utils.castView(view, R.id.button_vocadialog_know, "field 'knowButton'", Button.class);
    knowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKnow();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_vocadialog_dontknow, "field 'dontknowButton' and method 'onClickDontKnow'");
    target.dontknowButton = Utils.castView(view, R.id.button_vocadialog_dontknow, "field 'dontknowButton'", Button.class);
    dontknowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDontKnow();
      }
    });
    target.meanCardView = Utils.findRequiredViewAsType(source, R.id.studydetail_voca_card_mean, "field 'meanCardView'", ConstraintLayout.class);
    target.meanContentTextView = Utils.findRequiredViewAsType(source, R.id.textview_vocadialogmean_content, "field 'meanContentTextView'", TextView.class);
    target.meanMeanTextView = Utils.findRequiredViewAsType(source, R.id.textview_vocadialogmean_mean, "field 'meanMeanTextView'", TextView.class);
    target.currentCardView = Utils.findRequiredViewAsType(source, R.id.studydetail_voca_card_current, "field 'currentCardView'", ConstraintLayout.class);
    target.prevCardView = Utils.findRequiredViewAsType(source, R.id.studydetail_voca_card_prev, "field 'prevCardView'", ConstraintLayout.class);
    target.countTextView_prev = Utils.findRequiredViewAsType(source, R.id.textview_vocadialog_count_prev, "field 'countTextView_prev'", TextView.class);
    target.contentTextView_prev = Utils.findRequiredViewAsType(source, R.id.textview_vocadialog_content_prev, "field 'contentTextView_prev'", TextView.class);
    // The close image is bound only for its click, so it is neither cast nor stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.imageview_vocadialog_close, "method 'onClickClosed'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosed();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second call returns at once instead of touching views
    // already released.
    VocaDialogFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.vocaDialog = null;
    target.bookmarkButton = null;
    target.bookmarkButtonPrev = null;
    target.countTextView = null;
    target.listenButton = null;
    target.contentTextView = null;
    target.knowButton = null;
    target.dontknowButton = null;
    target.meanCardView = null;
    target.meanContentTextView = null;
    target.meanMeanTextView = null;
    target.currentCardView = null;
    target.prevCardView = null;
    target.countTextView_prev = null;
    target.contentTextView_prev = null;

    // Removing each listener stops the views from calling back into the fragment after unbinding.
    bookmarkButtonView.setOnClickListener(null);
    bookmarkButtonView = null;
    listenButtonView.setOnClickListener(null);
    listenButtonView = null;
    knowButtonView.setOnClickListener(null);
    knowButtonView = null;
    dontknowButtonView.setOnClickListener(null);
    dontknowButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
