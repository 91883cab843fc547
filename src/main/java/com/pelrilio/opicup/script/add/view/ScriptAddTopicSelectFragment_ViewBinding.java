/*
 * Assigns the survey and outbreak ListViews of a ScriptAddTopicSelectFragment from its layout, and
 * clears them on unbind.
 */
package com.pelrilio.opicup.script.add.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ScriptAddTopicSelectFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment's fields; no listeners are set here.
     */
    private ScriptAddTopicSelectFragment target;

    public ScriptAddTopicSelectFragment_ViewBinding(ScriptAddTopicSelectFragment fragment, View view) {
        this.target = fragment;
        fragment.surveyListView = Utils.findRequiredViewAsType(view, R.id.listview_scriptaddtopicselect_survey, "field 'surveyListView'", ListView.class);
        fragment.outbreakListView = Utils.findRequiredViewAsType(view, R.id.listview_scriptaddtopicselect_outbreak, "field 'outbreakListView'", ListView.class);
    }

    @Override
    public void unbind() {
        // After this the fragment's list fields are null, so showSurveyTopics or
        // showOutbreakTopics would fail until the fragment is bound again.
        target.surveyListView = null;
        target.outbreakListView = null;
        target = null;
    }

}
