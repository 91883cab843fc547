/*
 * Binds the selection fragment's layout to its fields and click methods. The constructor looks up
 * each required view, stores it in the matching fragment field, and attaches debouncing listeners
 * that call OnListenAllClick and onFinish. unbind reverses this by nulling those fields and
 * detaching both listeners. It reaches the clicked views through references kept here, since the
 * fragment fields are cleared first.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SelectPlayListFragment_ViewBinding implements Unbinder {
    private View confirmButtonView;
    private View selectAllButtonView;
    private SelectPlayListFragment target;

    public SelectPlayListFragment_ViewBinding(final SelectPlayListFragment target, View source) {
        this.target = target;
        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view has another type.
        target.selectPlayListConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout_selectplaylist, "field 'selectPlayListConstraintLayout'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_selectplaylist, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the selectAllButton field and the click method, so the view is
        // cast for the field and also kept as selectAllButtonView for unbind.
        view = Utils.findRequiredView(source, R.id.imagebutton_selectplaylist_all, "field 'selectAllButton' and method 'OnListenAllClick'");
        target.selectAllButton = Utils.castView(view, R.id.imagebutton_selectplaylist_all, "field 'selectAllButton'", ImageButton.class);
        selectAllButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnListenAllClick();
            }
        });
        target.selectPlayListEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_selectplaylist_empty, "field 'selectPlayListEmptyLinearLayout'", LinearLayout.class);
        target.selectPlayListEmptyTextView = Utils.findRequiredViewAsType(source, R.id.textview_selectplaylist_empty, "field 'selectPlayListEmptyTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_selectplaylist_confirm, "method 'onFinish'");
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinish();
            }
        });
    }

    @Override
    public void unbind() {
        SelectPlayListFragment target = this.target;
        // Clearing target before the rest makes a second unbind return here without touching the
        // views again.
        if (target == null) return;
        this.target = null;

        target.selectPlayListConstraintLayout = null;
        target.recyclerView = null;
        target.selectAllButton = null;
        target.selectPlayListEmptyLinearLayout = null;
        target.selectPlayListEmptyTextView = null;

        // Detaching the listeners drops their references to the fragment, which the anonymous
        // classes capture.
        selectAllButtonView.setOnClickListener(null);
        selectAllButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
