/*
 * Shows one survey question as answer buttons and reports the selected answer to the parent
 * fragment. The items come from the newInstance arguments. When the page is visible and its view
 * exists, populateButtons reads the parent's selections, restores any four-segment answer under
 * one of three fixed parent paths, sorts the items by their last id number, and rebuilds the
 * buttons. userVisible lets onCreateView build for a page shown before its view existed, and
 * onCreateView resets populated on every new view.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SurveyListener;
import com.pelrilio.opicup.setting.survey.model.entity.Survey;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SettingSurvey06Fragment extends Fragment {

    private static Gson gson = new Gson();
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    /**
     * Selections made anywhere in the survey, read again from the parent SettingSurveyFragment on
     * each build.
     */
    ArrayList<Survey> parentSurveys = new ArrayList<>();
    /**
     * Answer items from the arguments, sorted in place; the last id segment of each item becomes
     * its button's view id.
     */
    ArrayList<Survey> surveyItems = new ArrayList<>();
    View rootView;
    @BindView(R.id.question_textView)
    TextView textViewQuestion;
    /**
     * Last id segment of the restored answer, or 0 when none was found, so an item numbered 0 can
     * never start selected.
     */
    private int selectedId = 0;
    private SurveyListener listener;
    /**
     * Holds the latest hint so onCreateView can build for a page shown before it had a view.
     */
    private boolean userVisible = false;
    /**
     * Set when setUserVisibleHint builds the buttons; onCreateView clears it for every new view.
     */
    private boolean populated = false;

    private Button createSurveyButton(Survey survey) {
        Button button = new Button(getActivity());
        button.setText(survey.getContent());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTypeface(Typeface.DEFAULT);
        button.setPadding((int) getResources().getDimension(R.dimen.survey_item_padding), 0,
                (int) getResources().getDimension(R.dimen.survey_item_padding), 0);
        button.setBackgroundResource(R.drawable.setting_survey_item_background);
        button.setTextColor(getResources().getColorStateList(R.color.setting_survey_item_text, getActivity().getTheme()));
        button.setGravity(Gravity.CENTER);
        button.setStateListAnimator(null);
        String[] ids = survey.getId().split("\\.");

        // The view id is the last segment of the survey id
        button.setId(Integer.parseInt(ids[ids.length - 1]));

        // Starts the restored answer selected; populateButtons sets selectedId before any button
        // is made.
        if (selectedId == button.getId()) {
            button.setSelected(true);
        }

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deselect every button (ids run from 1 to the item count)
                for (int i = 0; i < surveyItems.size(); i++) {
                    getView().findViewById(i + 1).setSelected(false);
                }
                // Keeps only the tapped button selected and sends its survey to the parent through
                // the onAttach listener.
                button.setSelected(true);
                listener.onSurveyPicked(survey);
            }
        });

        return button;
    }

    /**
     * Only the question text and the answer list are stored; the selection is derived from the
     * parent each time the buttons are built.
     */
    public static SettingSurvey06Fragment newInstance(Survey survey, ArrayList<Survey> surveyList) {
        Bundle arguments = new Bundle();
        arguments.putString("question", survey.getContent());
        arguments.putParcelableArrayList("surveyList", surveyList);
        SettingSurvey06Fragment fragment = new SettingSurvey06Fragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * If the page becomes visible while it has no view, only userVisible is recorded and
     * onCreateView builds the buttons later. The populated flag keeps onCreateView from building
     * them a second time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && getActivity()!=null && getView() != null) {
            populated = true;
            populateButtons(getActivity());
        }
    }

    private void populateButtons(Activity activity) {
        // Only builds, and reports a step, when hosted by SettingSurveyActivity.
        if (getActivity() == null || !(getActivity() instanceof SettingSurveyActivity)) {
            return;
        }

        // Requires a SettingSurveyFragment parent; any other parent makes the cast throw.
        parentSurveys = ((SettingSurveyFragment)getParentFragment()).getSelectedSurveys();
        selectedId = 0;
        // Restore the previous answer whose parent id belongs to this question
        for (int i = 0; i < parentSurveys.size(); i++) {
            String[] ids = parentSurveys.get(i).getId().split("\\.");
            String tempId = "";
            for (int j = 0; j < ids.length - 1; j++) {
                tempId += ids[j] + ".";
            }
            tempId = tempId.substring(0, tempId.length() - 1);
            // Only four-segment ids under these three parents are accepted; if several match, the
            // last one wins.
            if (ids.length == 4 && (tempId.equals("1.3.1") || tempId.equals("1.3.2") || tempId.equals("1.3.3"))) {
                selectedId = Integer.parseInt(ids[ids.length - 1]);
            }
        }

        // Drops old buttons before rebuilding so they are not duplicated.
        flowLayout.removeAllViews();
        Collections.sort(surveyItems, new Comparator<Survey>() {
            @Override
            public int compare(Survey survey, Survey s1) {
                String[] ids1 = survey.getId().split("\\.");
                int id1 = Integer.parseInt(ids1[ids1.length - 1]);
                String[] ids2 = s1.getId().split("\\.");
                int id2 = Integer.parseInt(ids2[ids2.length - 1]);
                return id1 < id2 ? -1 : id1 > id2 ? 1 : 0;
            }
        });

        for (int i = 0; i < surveyItems.size(); i++) {
            Button button = createSurveyButton(surveyItems.get(i));
            flowLayout.addView(button);
        }

        // Step 0 means no earlier answer was restored; 1 means one was.
        if (selectedId == 0) {
            listener.onStepChanged(0);
        }  else {
            listener.onStepChanged(1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the parent fragment implements SurveyListener.
        if(!(getParentFragment() instanceof SurveyListener)) {
            throw new RuntimeException(context.toString() + " must implement OnSurveyInteractionListener");
        }
        this.listener = (SurveyListener)getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_setting_survey_page, container, false);
        ButterKnife.bind(this, rootView);
        // Because populated is cleared here, the check below reduces to userVisible, and every new
        // view of a visible page is built, even if setUserVisibleHint built an earlier view.
        populated = false;

        if (getArguments() != null) {
            textViewQuestion.setText(getArguments().getString("question"));
            // With no arguments, surveyItems stays empty and no buttons appear.
            surveyItems = getArguments().getParcelableArrayList("surveyList");
        }

        if (userVisible && !populated) {
            populateButtons(getActivity());
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the parent reference after detachment.
        this.listener = null;
    }
}
