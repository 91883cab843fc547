/*
 * Displays a survey question with its answer items as toggle buttons in a flow layout, allowing
 * several selections. newInstance passes the question text and item list as arguments,
 * onCreateView reads them, and populateFlowLayout builds the buttons there or from
 * setUserVisibleHint when the page becomes visible with a view in place. The build collects the
 * parent's stored answers in group "6", sorts the items numerically, preselects the stored ones
 * and reports their count through onStepChanged. Unlike the other pages, loaded is reset in
 * onDestroyView instead of onCreateView. Clicks toggle a button and forward its item to the
 * parent.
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

import androidx.annotation.Nullable;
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

/**
 * 설문조사15Fragment 설문조사 Fragment에서 load되어 가져온 응답항목을 사용자에게 Button형태로 보여줍니다.
 */
public class SettingSurvey15Fragment extends Fragment {

    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.question_textView)
    TextView textViewQuestion;

    View rootView;
    ArrayList<Survey> parentSurveys = new ArrayList<>();
    ArrayList<Survey> surveyList = new ArrayList<>();
    /**
     * Numbers of the stored answers in group "6", taken from the parent on each build. Clicks do
     * not change it.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();

    //interface
    private SurveyListener interactionListener;

    /**
     * Most recent visibility hint, consulted by onCreateView when the view is created after the
     * hint.
     */
    private boolean userVisible = false;
    /**
     * True while the current view was filled by setUserVisibleHint; cleared in onDestroyView.
     */
    private boolean loaded = false;

    static {
        new Gson();
    }

    /**
     * 설문조사 응답항목 Parcelable에서 응답항목 Button를 만드는 메소드
     *
     * @param survey : 설문조사 응답항목 Parcelable
     */
    private Button createButton(Survey survey) {
        Button button = new Button(getActivity());
        button.setText(survey.getContent());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTypeface(Typeface.DEFAULT);
        button.setPadding((int) getResources().getDimension(R.dimen.survey_item_padding), 0,
            (int) getResources().getDimension(R.dimen.survey_item_padding), 0);
        button.setBackgroundResource(R.drawable.setting_survey_item_background);

        button.setTextColor(
            getResources().getColorStateList(R.color.setting_survey_item_text,
                getActivity().getTheme()));

        button.setGravity(Gravity.CENTER);

        button.setStateListAnimator(null);

        //로딩한 설문조사 응답항목의 Parcelable id에서 해당 Button의 id 변경히기
        String[] newSurveyIdSplit = survey.getId().split("\\.");
        // The button id is the item number from the last segment: "6.5" gives 5, comparable with
        // selectedIds.
        button.setId(Integer.parseInt(newSurveyIdSplit[newSurveyIdSplit.length - 1]));

        //존재하는 설문조사 응답값의 경우 버튼 표시
        if (selectedIds.contains(button.getId())) {
            // Preselects answers the parent has already stored.
            button.setSelected(true);
        }

        //버튼 클릭시 해당 버튼을 선할할 수 있도록 설정
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only the clicked button. The parent is notified the same way for a pick
                // and an un-pick.
                if (button.isSelected()) {
                    button.setSelected(false);
                } else {
                    button.setSelected(true);
                }

                // 클릭한 응답항목을 부모 Fragment에 알림
                interactionListener.onSurveyPicked(survey);
            }
        });

        return button;
    }

    /**
     * 부모 Fragment에서 선택된 설문조사 응답값을 읽고, 응답항목을 Button UI로 만들어 화면에 출력
     */
    private void populateFlowLayout(Activity activity) {
        // No build happens outside SettingSurveyActivity. Inside it, the parent fragment must be a
        // SettingSurveyFragment, or the cast throws ClassCastException.
        if (getActivity() != null && getActivity() instanceof SettingSurveyActivity) {

            //설문조사 응답값 리스트에서 자신과 매칭되는(id의 앞부분이 6인) 설문조사 응답값 읽어오기
            parentSurveys = ((SettingSurveyFragment) getParentFragment()).getSelectedSurveys();
            // Emptied so that each build reflects the parent's current list.
            selectedIds.clear();
            for (int i = 0; i < parentSurveys.size(); i++) {
                // The key is all segments except the last: "6.1" gives "6" with item 1, and
                // "6.1.3" gives "6.1", which is skipped. An id lacking a dot leaves the key empty,
                // and substring(0, -1) then throws.
                String[] surveyIdSplits = parentSurveys.get(i).getId().split("\\.");
                String id = "";
                for (int j = 0; j < surveyIdSplits.length - 1; j++) {
                    id += surveyIdSplits[j] + ".";
                }
                id = id.substring(0, id.length() - 1);

                if (id.equals("6")) {
                    // An id listed twice by the parent is added twice.
                    selectedIds.add(Integer.parseInt(surveyIdSplits[surveyIdSplits.length - 1]));
                }
            }

            // Clears existing buttons so that a rebuild does not duplicate them.
            flowLayout.removeAllViews();
            // Integer comparison of the last segment places "6.10" after "6.9".
            Collections.sort(surveyList, new Comparator<Survey>() {
                @Override
                public int compare(Survey o1, Survey o2) {
                    String[] surveyIdSplits1 = o1.getId().split("\\.");
                    int itemNumber1 = Integer
                        .parseInt(surveyIdSplits1[surveyIdSplits1.length - 1]);
                    String[] surveyIdSplits2 = o2.getId().split("\\.");
                    int itemNumber2 = Integer
                        .parseInt(surveyIdSplits2[surveyIdSplits2.length - 1]);

                    if (itemNumber1 < itemNumber2) {
                        return -1;
                    } else if (itemNumber1 > itemNumber2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (int i = 0; i < surveyList.size(); i++) {
                Button button = createButton(surveyList.get(i));
                flowLayout.addView(button);
            }

            // The step equals the stored count: four answers under "6" give 4.
            interactionListener.onStepChanged(selectedIds.size());
        }
    }

    /**
     * Writes the question's content text and the item list under the keys that onCreateView reads
     * back.
     */
    public static SettingSurvey15Fragment newInstance(Survey survey,
        ArrayList<Survey> surveyList) {
        Bundle bundle = new Bundle();
        bundle.putString("question", survey.getContent());
        bundle.putParcelableArrayList("surveyList", surveyList);
        SettingSurvey15Fragment fragment = new SettingSurvey15Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept before the view check, so onCreateView can react to an early hint.
        userVisible = isVisibleToUser;
        // When the hint arrives before the view exists, nothing is built here, loaded stays false,
        // and onCreateView does the work instead.
        if (isVisibleToUser && getActivity() != null && getView() != null) {
            loaded = true;
            populateFlowLayout(getActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment has to implement SurveyListener, or a RuntimeException is thrown.
        if (getParentFragment() instanceof SurveyListener) {
            interactionListener = (SurveyListener) getParentFragment();
        } else {
            throw new RuntimeException(
                context.toString() + " must implement OnSurveyInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // loaded is not touched here; onDestroyView already cleared it for any previous view, so a
        // visible page gets its buttons here.
        rootView = inflater.inflate(R.layout.fragment_setting_survey_page, container, false);
        ButterKnife.bind(this, rootView);

        // Without arguments, the inflated question text and the earlier surveyList remain.
        if (getArguments() != null) {
            textViewQuestion.setText(getArguments().getString("question"));
            surveyList = getArguments().getParcelableArrayList("surveyList");
        }

        // 화면에 보이는 상태인데 아직 load하지 않은 경우
        if (userVisible && !loaded) {
            populateFlowLayout(getActivity());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this when the view goes lets the next onCreateView build the buttons again if
        // the page is still marked visible.
        loaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the reference to the parent; onAttach restores it.
        interactionListener = null;
    }
}
