/*
 * Connects a StudyDetailVocaFragment to its layout. The constructor looks up each required view in
 * source by id, casts it and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward to the fragment's onClickButton and onClickFilter. The clickable views
 * are kept here so unbind can detach their listeners. The constructor must run after the layout is
 * inflated, and unbind once those views are being destroyed; after the first unbind, later calls
 * do nothing.
 */
package com.pelrilio.opicup.study.detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class StudyDetailVocaFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View studyButtonView;
    private View knownFilterView;
    private View unknownFilterView;
    private View undoneFilterView;
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private StudyDetailVocaFragment target;

    public StudyDetailVocaFragment_ViewBinding(final StudyDetailVocaFragment target, View source) {
        this.target = target;
        // Each lookup fails with the quoted description if the id is absent from source or the
        // view is not of the requested class, so layout and fields must stay in step.
        target.studyDetailVocaRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_studydetailvoca, "field 'studyDetailVocaRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // uses for the error message.
        View view = Utils.findRequiredView(source, R.id.button_studydetailvoca, "field 'studyButton' and method 'onClickButton'");
        target.studyButton = Utils.castView(view, R.id.button_studydetailvoca, "field 'studyButton'", Button.class);
        this.studyButtonView = view;
        // DebouncingOnClickListener ignores a quick repeat click, so a double tap does not call
        // onClickButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButton(v);
            }
        });
        // These remaining fields are display-only; none of them gets a listener.
        target.knownProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetailvoca_known, "field 'knownProgressBar'", ProgressBar.class);
        target.unknownProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetailvoca_unknown, "field 'unknownProgressBar'", ProgressBar.class);
        target.undoneProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetailvoca_undone, "field 'undoneProgressBar'", ProgressBar.class);
        target.knownTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_known, "field 'knownTextView'", TextView.class);
        target.knownTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_knowntitle, "field 'knownTitleTextView'", TextView.class);
        target.unknownTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_unknown, "field 'unknownTextView'", TextView.class);
        target.unknownTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_unknowntitle, "field 'unknownTitleTextView'", TextView.class);
        target.undoneTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_undone, "field 'undoneTextView'", TextView.class);
        target.undoneTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_studydetailvoca_undonetitle, "field 'undoneTitleTextView'", TextView.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_studydetail, "field 'progressBarLoading'", ProgressBar.class);
        target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_studydetailvoca_empty, "field 'emptyLinearLayout'", LinearLayout.class);
        // The three filter panels are not stored in fragment fields; they all call onClickFilter
        // with the clicked view, which is the only thing that tells them apart there.
        view = Utils.findRequiredView(source, R.id.constraintlayout_studydetailvoca_known, "method 'onClickFilter'");
        this.knownFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraintlayout_studydetailvoca_unknown, "method 'onClickFilter'");
        this.unknownFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraintlayout_studydetailvoca_undone, "method 'onClickFilter'");
        this.undoneFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter(v);
            }
        });
    }

    /**
     * Clears the target's view fields and the click listeners so the destroyed views can be freed.
     */
    @Override
    public void unbind() {
        StudyDetailVocaFragment target = this.target;
        if (target == null) {
            return;
        }
        // Cleared first so that a second unbind returns at the check above.
        this.target = null;
        target.studyDetailVocaRecyclerView = null;
        target.studyButton = null;
        target.knownProgressBar = null;
        target.unknownProgressBar = null;
        target.undoneProgressBar = null;
        target.knownTextView = null;
        target.knownTitleTextView = null;
        target.unknownTextView = null;
        target.unknownTitleTextView = null;
        target.undoneTextView = null;
        target.undoneTitleTextView = null;
        target.progressBarLoading = null;
        target.emptyLinearLayout = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable.
        studyButtonView.setOnClickListener(null);
        studyButtonView = null;
        knownFilterView.setOnClickListener(null);
        knownFilterView = null;
        unknownFilterView.setOnClickListener(null);
        unknownFilterView = null;
        undoneFilterView.setOnClickListener(null);
        undoneFilterView = null;
    }
}
