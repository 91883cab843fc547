/*
 * Connects ExamGuide02Fragment to its layout. The constructor finds the three guide text views by
 * id and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamGuide02Fragment_ViewBinding implements Unbinder {
    private ExamGuide02Fragment target;

    public ExamGuide02Fragment_ViewBinding(ExamGuide02Fragment target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view is not a TextView, so the layout
        // must keep all three ids.
        target.guide01TextView = Utils.findRequiredViewAsType(source, R.id.textview_examguide_guide01, "field 'guide01TextView'", TextView.class);
        target.guide02TextView = Utils.findRequiredViewAsType(source, R.id.textview_examguide_guide02, "field 'guide02TextView'", TextView.class);
        target.guide03TextView = Utils.findRequiredViewAsType(source, R.id.textview_examguide_guide03, "field 'guide03TextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target reference is kept, so calling unbind again just repeats these assignments.
        target.guide01TextView = null;
        target.guide02TextView = null;
        target.guide03TextView = null;
    }

}
