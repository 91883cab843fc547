/*
 * Fills CyviLinFragment's four view fields from the inflated layout and routes clicks on the add
 * button to addButtonClick through a debouncing listener. unbind reverses this by nulling the
 * fields and the listener, so the fragment no longer holds the views.
 */
package com.pelrilio.opicup.script.detail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class CyviLinFragment_ViewBinding implements Unbinder {
    private CyviLinFragment target;

    private View addButtonView;

    @UiThread
    public CyviLinFragment_ViewBinding(CyviLinFragment target, View source) {
        this.target = target;

        // Each lookup checks both the id and the class, and throws if the view is missing or of
        // another type.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout_cyvilin,"field 'constraintLayout'", ConstraintLayout.class);
        target.scriptRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_cyvilin_script,"field 'scriptRecyclerView'", RecyclerView.class);
        target.scriptEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_cyvilin_empty,"field 'scriptEmptyLinearLayout'", LinearLayout.class);
        target.scriptEmptyTextView = Utils.findRequiredViewAsType(source, R.id.textview_cyvilin_scriptempty,"field 'scriptEmptyTextView'", TextView.class);

        // Only the listener needs this view, so it is kept here rather than in a field of the
        // fragment.
        addButtonView = Utils.findRequiredView(source, R.id.button_cyvilin_add,"method 'addButtonClick'");
        addButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CyviLinFragment target = this.target;
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayout = null;
        target.scriptRecyclerView = null;
        target.scriptEmptyLinearLayout = null;
        target.scriptEmptyTextView = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }

}
