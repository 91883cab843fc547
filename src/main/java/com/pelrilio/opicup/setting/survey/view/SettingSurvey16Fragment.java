/*
 * Shows one survey question as a row of toggle buttons, one per answer in the list passed through
 * newInstance, and keeps them in step with the answers already chosen in the parent
 * SettingSurveyFragment. A refresh runs when the page becomes visible (setUserVisibleHint) or when
 * the view is created while the page is already visible. Each refresh rebuilds selectedIds from
 * the parent's selected surveys and sorts the answers by the number after their last dot. It then
 * recreates the buttons and reports the selection count through listener.onStepChanged. onAttach
 * must run first, because button clicks and refreshes both use the SurveyListener that is taken
 * from the parent fragment.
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

public class SettingSurvey16Fragment extends Fragment {

    /**
     * Both views are bound by ButterKnife.bind in onCreateView, so they are null until the view
     * exists; refreshSurveyButtons depends on them.
     */
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.question_textView)
    TextView textViewQuestion;

    /**
     * parentSurveys is replaced by the parent fragment's list on each refresh; surveyList comes
     * from the arguments in onCreateView; selectedIds holds the last id segments of chosen answers
     * whose prefix is "7".
     */
    ArrayList<Survey> parentSurveys = new ArrayList<>();
    ArrayList<Survey> surveyList = new ArrayList<>();
    ArrayList<Integer> selectedIds = new ArrayList<>();

    // Creates an unused Gson instance when the class is loaded.
    static {
        new Gson();
    }

    /**
     * Builds one styled answer button. Its selected state comes from selectedIds, and a click
     * toggles only this button's look and passes the survey on to the listener; selectedIds itself
     * changes only on the next refresh.
     */
    private Button createSurveyButton(final Survey survey) {

        final Button button = new Button(getActivity());

        button.setText(survey.getContent());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTypeface(Typeface.DEFAULT);
        button.setPadding((int)getResources().getDimension(R.dimen.survey_item_padding), 0, (int)getResources().getDimension(R.dimen.survey_item_padding), 0);
        button.setBackgroundResource(R.drawable.setting_survey_item_background);
        button.setTextColor(getResources().getColorStateList(R.color.setting_survey_item_text, getActivity().getTheme()));
        button.setGravity(Gravity.CENTER);

        // Removing the state list animator drops the default Button press and elevation animation,
        // so only the drawable and colour states show selection.
        button.setStateListAnimator(null);

        // The last part of the dotted survey id is used as the view id.
        String[] idArr = survey.getId().split("\\.");
        // Example: id "7.12" splits into ["7", "12"] and gives view id 12, which is also the
        // number matched against selectedIds; a non-numeric last segment makes parseInt throw
        // NumberFormatException.
        button.setId(Integer.parseInt(idArr[idArr.length - 1]));

        if(selectedIds.contains(button.getId()))
            button.setSelected(true);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(button.isSelected()) {
                    button.setSelected(false);
                }
                else {
                    button.setSelected(true);
                }

                listener.onSurveyPicked(survey);

            }
        });


        return button;
    }

    /**
     * Does nothing when the fragment has no activity or the activity is not a
     * SettingSurveyActivity; otherwise it rebuilds the whole button set from the parent's current
     * selection.
     */
    private void refreshSurveyButtons(Activity activity) {


        if(getActivity() == null)
            return;

        if(getActivity() instanceof SettingSurveyActivity) {
            // The cast requires the parent fragment to be a SettingSurveyFragment, otherwise it
            // throws ClassCastException; clearing selectedIds before the loop keeps stale ids from
            // a previous refresh out.
            SettingSurveyFragment fragment = (SettingSurveyFragment) getParentFragment();
            parentSurveys = fragment.getSelectedSurveys();
            selectedIds.clear();
        }
        else {
            return;
        }

        // Collects the selected answers whose id prefix is "7".
        for(int i = 0; i < parentSurveys.size(); i++) {

            // The prefix is every segment but the last, rejoined with dots: "7.4" gives "7" and is
            // kept, while "7.4.2" gives "7.4" and is skipped; each id needs at least one dot so
            // the trailing dot can be cut off.
            String id = "";
            Survey s = parentSurveys.get(i);
            String[] idArr = s.getId().split("\\.");
            for(int j =0; j < idArr.length - 1; j++) {
                id += idArr[j] + ".";
            }
            id = id.substring(0, id.length() - 1);

            if(id.equals("7")) {
                selectedIds.add(Integer.parseInt(idArr[idArr.length - 1]));
            }
        }

        // Old buttons are removed first so that repeated refreshes do not add duplicates.
        flowLayout.removeAllViews();

        // Sorts surveyList in place by the numeric last segment, so "7.9" comes before "7.10",
        // unlike plain string order.
        Collections.sort(surveyList, new Comparator<Survey>() {
            @Override
            public int compare(Survey o1, Survey o2) {

                String[] str1 = o1.getId().split("\\.");
                int first = Integer.parseInt(str1[str1.length - 1]);

                String[] str2 = o2.getId().split("\\.");
                int second = Integer.parseInt(str2[str2.length - 1]);

                int result = 0;

                if(first < second)
                    result = -1;
                else if(first > second)
                    result = 1;
                else
                    result = 0;

                return result;
            }
        });

        for(int i = 0; i < surveyList.size(); i++) {

            Button button = createSurveyButton(surveyList.get(i));
            flowLayout.addView(button);
        }

        // Tells the listener how many prefix-7 answers are selected, after all buttons are
        // rebuilt.
        listener.onStepChanged(selectedIds.size());

    }

    View rootView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * travels only through the arguments Bundle.
     */
    public SettingSurvey16Fragment(){}

    /**
     * Stores only the question's content string and the answer list in the arguments, so the
     * question Survey must not be null.
     */
    public static SettingSurvey16Fragment newInstance(Survey question, ArrayList<Survey> surveyList) {

        Bundle args = new Bundle();
        args.putString("question", question.getContent());
        args.putParcelableArrayList("surveyList", surveyList);

        SettingSurvey16Fragment fragment = new SettingSurvey16Fragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * userVisible keeps the latest visibility hint for onCreateView, which may run after the hint
     * arrives; populated is reset to false whenever a new view is created.
     */
    private boolean userVisible = false;
    private boolean populated = false;

    /**
     * Refreshes each time the page becomes visible while an activity and the view are attached. populated
     * records that this happened, so onCreateView does not refresh again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        if(isVisibleToUser && getActivity() != null && getView() != null) {
            populated = true;
            refreshSurveyButtons(getActivity());
        }

    }

    private SurveyListener listener;

    /**
     * The listener is the parent fragment and not the activity, so this fragment has to be nested
     * inside a fragment that implements SurveyListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof SurveyListener) {
            listener = (SurveyListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSurveyInteractionListener");
        }

    }

    /**
     * Inflates and binds the view and loads the question and answers; if the page was already
     * marked visible, it refreshes here, because setUserVisibleHint found no view to fill at that
     * time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_setting_survey_page, container, false);
        ButterKnife.bind(this, rootView);
        populated = false;

        if(getArguments() != null) {
            textViewQuestion.setText(getArguments().getString("question"));
            surveyList = getArguments().getParcelableArrayList("surveyList");
        }

        if(userVisible && !populated)
            refreshSurveyButtons(getActivity());

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that the fragment no longer holds its parent.
        listener = null;
    }
}
