/*
 * Assigns the fragment's recyclerView from the inflated layout and clears it again on unbind.
 */
package com.pelrilio.opicup.script.main.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class EvmeTroTopicSelectFragment_ViewBinding implements Unbinder {
    private EvmeTroTopicSelectFragment target;

    public EvmeTroTopicSelectFragment_ViewBinding(EvmeTroTopicSelectFragment target, View source) {
        this.target = target;
        // Throws if the layout has no view with that id or if that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_scriptmaintopicselect, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The guard makes a second unbind do nothing.
        if (target != null) {
            target.recyclerView = null;
            target = null;
        }
    }
}
