/*
 * Finds the flow layout and question text view in a page's root view and assigns them to the
 * fragment's fields; ButterKnife.bind in onCreateView creates it.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.nex3z.flowlayout.FlowLayout;

public class SettingSurvey06Fragment_ViewBinding implements Unbinder {
    public SettingSurvey06Fragment_ViewBinding(SettingSurvey06Fragment target, View source) {
        // findRequiredViewAsType throws if either id is absent from the layout or refers to a view
        // of another type.
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'textViewQuestion'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
