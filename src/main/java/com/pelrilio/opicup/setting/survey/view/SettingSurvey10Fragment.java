/*
 * Shows one survey question with its answers as selectable buttons in a FlowLayout and sends picks
 * to the parent fragment. newInstance puts the question text and answer list in the arguments, and
 * onCreateView reads them back after inflating and binding the page. populateButtons searches the
 * parent's selected surveys for an earlier three-segment answer under 2.1. It rebuilds the buttons
 * in numeric order with that answer preselected, then reports 0 or 1 through onStepChanged. It
 * runs from setUserVisibleHint when visible with a view, or from onCreateView when the visible
 * hint arrived first.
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

public class SettingSurvey10Fragment extends Fragment {
  private static Gson gson = new Gson();
  /**
   * Last id segment of the earlier answer, or 0 when none; createSurveyButton preselects the
   * button whose id equals it.
   */
  private int selectedId = 0;
  /**
   * visible holds the last flag passed to setUserVisibleHint. populated stops onCreateView from populating again
   * once setUserVisibleHint has done it.
   */
  private boolean visible = false, populated = false;

  private SurveyListener listener;

  @BindView(R.id.question_textView) TextView textViewQuestion;
  @BindView(R.id.flowLayout) FlowLayout flowLayout;

  ArrayList<Survey> parentSurveys = new ArrayList<>(),
      surveys = new ArrayList<>();
  View rootView;

  private Button createSurveyButton(Survey survey){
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

    // The button id is the last segment of the survey id
    String[] arr = survey.getId().split("\\.");
    // For example, id 2.1.3 gives button id 3; parseInt throws NumberFormatException on a
    // non-numeric last segment.
    button.setId(Integer.parseInt(arr[arr.length - 1]));

    if(selectedId == button.getId()) button.setSelected(true);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (int j = 0; j < surveys.size(); j++) {
          // Deselects views with ids 1 to surveys.size(). This covers every button only when the
          // last segments run from 1 to n, and each of those ids must resolve to a view.
          getView().findViewById(j + 1).setSelected(false);
        }
        button.setSelected(true);

        listener.onSurveyPicked(survey);
      }
    });

    return button;
  }

  private void populateButtons(Activity activity) {
    if (getActivity() != null && getActivity() instanceof SettingSurveyActivity) {
      // Reached only inside SettingSurveyActivity, where the parent fragment must be a
      // SettingSurveyFragment or this cast throws.
      parentSurveys = ((SettingSurveyFragment) getParentFragment()).getSelectedSurveys();
      // Cleared before the scan so that a match from an earlier populate cannot linger.
      selectedId = 0;
      // Preselect the answer already chosen under this question's parent id
      for (int i = 0; i < parentSurveys.size(); i++) {

        String[] arr = parentSurveys.get(i).getId().split("\\.");

        String parent = "";
        for (int j = 0; j < arr.length - 1; j++)
          parent += arr[j] + ".";

        // Drops the trailing dot; a dotless id leaves parent empty and substring(0, -1) throws.
        parent = parent.substring(0, parent.length() - 1);

        // Only three-segment ids under 2.1 count: 2.1.3 gives selectedId 3, while 2.13 has parent
        // 2 and is skipped. The last match in the list wins.
        if (arr.length == 3 && parent.equals("2.1"))
          selectedId = Integer.parseInt(arr[arr.length - 1]);
      }

      flowLayout.removeAllViews();
      // Numeric order on the last segment, so 2.1.10 follows 2.1.9 rather than preceding it as
      // strings would.
      Collections.sort(surveys, new Comparator<Survey>() {
        @Override
        public int compare(Survey o1, Survey o2) {
          String[] arr1 = o1.getId().split("\\.");
          int id1 = Integer.parseInt(arr1[arr1.length - 1]);
          String[] arr2 = o2.getId().split("\\.");
          int id2 = Integer.parseInt(arr2[arr2.length - 1]);

          if (id1 < id2) return -1;
          else if (id1 > id2) return 1;
          else return 0;
        }
      });
      for(int i = 0; i < surveys.size(); i++) {
        Button button = createSurveyButton(surveys.get(i));
        flowLayout.addView(button);
      }

      // Reports 1 when selectedId is nonzero, 0 otherwise.
      if(selectedId == 0) listener.onStepChanged(0);
      else listener.onStepChanged(1);
    }
  }

  public static SettingSurvey10Fragment newInstance(Survey inputSurvey,
                                                    ArrayList<Survey> inputSurveys) {
    SettingSurvey10Fragment f = new SettingSurvey10Fragment();

    Bundle b = new Bundle();
    b.putString("question", inputSurvey.getContent());
    b.putParcelableArrayList("surveyList", inputSurveys);

    f.setArguments(b);

    return f;
  }

  @Override
  public void setUserVisibleHint(boolean isFragmentVisible) {
    super.setUserVisibleHint(isFragmentVisible);
    visible = isFragmentVisible;
    // Populates now only when both an activity and a view exist; otherwise onCreateView catches up
    // using visible.
    if (visible && getActivity() != null && getView() != null) {
      populated = true;
      populateButtons(getActivity());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching throws unless getParentFragment() returns a SurveyListener.
    if (getParentFragment() instanceof SurveyListener) {
      listener = (SurveyListener) getParentFragment();
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnSurveyInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_setting_survey_page, container, false);
    // A fresh view has no buttons, so the flag is reset and a visible fragment is populated again
    // below.
    populated = false;
    // Binding must come before the steps below, which use textViewQuestion and flowLayout.
    ButterKnife.bind(this, rootView);

    if (getArguments() != null) {
      textViewQuestion.setText(getArguments().getString("question"));
      surveys = getArguments().getParcelableArrayList("surveyList");
    }

    // Covers a visible flag that arrived while no activity or view was attached, when
    // setUserVisibleHint could not populate.
    if (visible && !populated) populateButtons(getActivity());
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }
}
