/*
 * Shows a third-level survey question and its options as buttons in a flow layout, inside a parent
 * fragment that must implement SurveyListener. newInstance stores the question text and options;
 * onCreateView reads them and builds buttons if the page is visible, otherwise setUserVisibleHint
 * does once the view exists. Building looks through the parent's selections for a four-segment id
 * under "1.1.1" or "1.2.1", preselects that option and reports via onStepChanged whether one was
 * found. A tap selects one button and hands its Survey to onSurveyPicked.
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

public class SettingSurvey03Fragment extends Fragment {
  private static final Gson GSON = new Gson();
  @BindView(R.id.question_textView) TextView textViewQuestion;
  @BindView(R.id.flowLayout) FlowLayout flowLayout;
  View rootView;
  ArrayList<Survey> parentSurveys = new ArrayList<>();
  ArrayList<Survey> surveyList = new ArrayList<>();
  /**
   * Last id segment of the earlier answer at this level, or 0 for none; reset each time buttons
   * are built.
   */
  private int selectedSurveyId = 0;
  private SurveyListener listener;
  /**
   * Latest visibility hint, checked by onCreateView when the page became visible before its view
   * existed.
   */
  private boolean userVisible = false;
  private boolean populated = false;

  public SettingSurvey03Fragment() {
    // Required empty public constructor
  }

  private Button createSurveyButton(Survey survey) {
    final Button button = new Button(getActivity());
    button.setText(survey.getContent());
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    button.setTypeface(Typeface.DEFAULT);
    button.setPadding((int) getResources().getDimension(R.dimen.survey_item_padding), 0,
        (int) getResources().getDimension(R.dimen.survey_item_padding), 0);
    button.setBackgroundResource(R.drawable.setting_survey_item_background);
    button.setTextColor(getResources().getColorStateList(R.color.setting_survey_item_text, getActivity().getTheme()));
    button.setGravity(Gravity.CENTER);

    // Tap돼도 Elevation 변동 없도록
    button.setStateListAnimator(null);

    String[] idParts = survey.getId().split("\\.");
    button.setId(Integer.parseInt(idParts[idParts.length - 1]));

    if (selectedSurveyId == button.getId()) {
      button.setSelected(true);
    }

    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Deselects views with ids 1 through the list size, covering all buttons only when last
        // segments run 1..n.
        for (int i = 0; i < surveyList.size(); i++) {
          SettingSurvey03Fragment.this.getView().findViewById(i + 1).setSelected(false);
        }
        button.setSelected(true);
        listener.onSurveyPicked(survey);
      }
    });

    return button;
  }

  private void populateButtons(Activity activity) {
    // Runs only inside SettingSurveyActivity, reading selections from the parent cast to
    // SettingSurveyFragment.
    if (getActivity() != null && getActivity() instanceof SettingSurveyActivity) {
      parentSurveys = ((SettingSurveyFragment) getParentFragment()).getSelectedSurveys();
      // Starting from 0 keeps a rebuild from preselecting an answer the parent has since dropped.
      selectedSurveyId = 0;
      for (int i = 0; i < parentSurveys.size(); i++) {
        String[] parentIdParts = parentSurveys.get(i).getId().split("\\.");
        String temp = "";
        for (int j = 0; j < parentIdParts.length - 1; j++) {
          temp += parentIdParts[j] + '.';
        }
        temp = temp.substring(0, temp.length() - 1);
        if (parentIdParts.length == 4 && (temp.equals("1.1.1") || temp.equals("1.2.1"))) {
          selectedSurveyId = Integer.parseInt(parentIdParts[parentIdParts.length - 1]);
        }
      }

      // Remove all previously added views
      flowLayout.removeAllViews();

      Collections.sort(surveyList, new Comparator<Survey>() {
        @Override public int compare(Survey obj1, Survey obj2) {
          String[] idParts = obj1.getId().split("\\.");
          int obj1_end = Integer.parseInt(idParts[idParts.length - 1]);
          idParts = obj2.getId().split("\\.");
          int obj2_end = Integer.parseInt(idParts[idParts.length - 1]);

          return (obj1_end < obj2_end) ? -1 : ((obj1_end > obj2_end) ? 1 : 0);
        }
      });

      // Create buttons for each field
      for (int i = 0; i < surveyList.size(); i++) {
        Button button = createSurveyButton(surveyList.get(i));
        flowLayout.addView(button);
      }

      // Reports step 1 when this page already has an answer, otherwise step 0.
      if (selectedSurveyId == 0) {
        listener.onStepChanged(0);
      } else {
        listener.onStepChanged(1);
      }
    }
  }

  /**
   * Stores only the question's content; the option list holds Parcelable Surveys, whose timestamps
   * are lost if the bundle is parceled.
   */
  public static SettingSurvey03Fragment newInstance(Survey question, ArrayList<Survey> surveyList) {
    Bundle args = new Bundle();

    args.putString("question", question.getContent());
    args.putParcelableArrayList("surveyList", surveyList);

    SettingSurvey03Fragment fragment = new SettingSurvey03Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.userVisible = isVisibleToUser;
    // Populates only once the view exists. The populated flag stops onCreateView from building the
    // buttons a second time.
    if (isVisibleToUser && getActivity() != null && getView() != null) {
      populated = true;
      populateButtons(getActivity());
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws at attach for a parent that is not a SurveyListener, since listener is used without
    // null checks.
    if (getParentFragment() instanceof SurveyListener) {
      listener = (SurveyListener) getParentFragment();
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnSurveyInteractionListener");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_setting_survey_page, container, false);
    ButterKnife.bind(this, rootView);
    // The type check leaves listener unchanged instead of failing the cast when the parent is not
    // a SurveyListener.
    if (getParentFragment() instanceof SurveyListener) {
      listener = (SurveyListener) getParentFragment();
    }

    // Arguments are read before populating so surveyList holds the options.
    if (getArguments() != null) {
      textViewQuestion.setText(getArguments().getString("question"));
      surveyList = getArguments().getParcelableArrayList("surveyList");
    }

    if (userVisible && !populated) {
      populateButtons(getActivity());
    }

    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // listener is assigned again in onAttach and onCreateView.
    this.listener = null;
    populated = false;
  }
}
