/*
 * Runs a branching, multi-page survey inside one fragment, with every answer a Survey whose dotted
 * id gives its place in the tree. restoreSelection seeds the selection from saved ids and calls
 * classifySurveys, which sorts all surveys into sixteen page buckets, hands them to a
 * SettingSurveyPagerAdapter through a Bundle and opens page 0. Picks come back through
 * onSurveyPicked, which edits selectedSurveys by id prefix. goToNext reads the same list to choose
 * the next page and pushes it onto pageHistory, and goToBack pops it. On the last page,
 * computeProgress must reach 100 with twelve picks in sections 4 to 7 before the distinct ids go
 * to presenter.submitAnswers, and finishSurvey then leaves according to caseType.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SurveyListener;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentActivity;
import com.pelrilio.opicup.setting.survey.model.entity.Survey;

import app.setting.survey.presenter.SurveyPresenter;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds all survey state in its own fields rather than in the child pages: the pager only displays
 * pages, while page order, the current selection and the completion rule live here. setPresenter
 * has to be called before the view is created, and the pages exist only after classifySurveys has
 * set the adapter.
 */
public class SettingSurveyFragment extends Fragment implements SurveyListener {

    /**
     * Page container for the sixteen survey pages. Swiping is turned off in onCreateView, so the
     * visible page changes only through goToPage, which keeps currentPage and pageHistory in step
     * with what is shown.
     */
    @BindView(R.id.viewpager_setting_survey)
    SwipeViewPager viewPager;
    @BindView(R.id.button_back)
    Button backButton;
    @BindView(R.id.button_next)
    Button nextButton;

    /**
     * Seven step indicators, one for each top-level section 1 to 7. updateNavigation marks them
     * active from the left as the user moves into later sections.
     */
    @BindView(R.id.survey_nav_1)
    View survey_nav_1;
    @BindView(R.id.survey_nav_2)
    View survey_nav_2;
    @BindView(R.id.survey_nav_3)
    View survey_nav_3;
    @BindView(R.id.survey_nav_4)
    View survey_nav_4;
    @BindView(R.id.survey_nav_5)
    View survey_nav_5;
    @BindView(R.id.survey_nav_6)
    View survey_nav_6;
    @BindView(R.id.survey_nav_7)
    View survey_nav_7;

    /**
     * Shows selectedCount, the number of picks in sections 4 to 7, followed by a label string. It
     * is refreshed after every pick in onSurveyPicked and whenever updateNavigation enters section
     * 4 or later.
     */
    @BindView(R.id.textview_count)
    TextView countTextView;
    @BindView(R.id.textview_count_guide)
    TextView countGuideTextView;

    /**
     * Horizontal strip that echoes the answers already given in section 1 or section 2 while those
     * pages are open. From page 11 on it is hidden.
     */
    @BindView(R.id.recyclerview_setting_survey)
    RecyclerView settingSurveyRecyclerView;

    /**
     * Question entries for the sixteen pages, filled by classifySurveys. survey1Question holds the
     * question of the page 0 id group, and each later field holds the next page's question, in the
     * same order as the Bundle keys survey_1_q to survey_16_q. A page whose question is absent
     * from the data keeps null here.
     */
    private Survey survey1Question, survey2Question, survey3Question, survey4Question, survey5Question, survey6Question, survey7Question, survey8Question;
    private Survey survey9Question, survey10Question, survey11Question;
    private Survey survey12Question;
    private Survey survey13Question;
    private Survey survey14Question;
    private Survey survey15Question;
    private Survey survey16Question;

    /**
     * Index of the page shown, 0 to 15. onSurveyPicked and goToNext branch on it.
     */
    private int currentPage = 0;
    /**
     * Every current answer, held as Survey objects. Their dotted ids place them in the tree: for
     * example, 1.3.2 is an option under question 1.3. The list is filled from saved ids in
     * classifySurveys, edited in onSurveyPicked, and read by goToNext, computeProgress and the
     * answer strips. Order matters, because goToNext and computeProgress both let a later entry
     * win.
     */
    private ArrayList<Survey> selectedSurveys = new ArrayList<>();
    /**
     * Stack of visited page indexes whose last element is the page on screen. goToNext pushes
     * before moving, goToBack pops, and onCreateView and classifySurveys reset it to a single 0.
     */
    private ArrayList<Integer> pageHistory = new ArrayList<>();

    /**
     * Replaced on every classifySurveys call by a new adapter built from that call's Bundle.
     */
    private SettingSurveyPagerAdapter pagerAdapter;
    private View rootView;
    /**
     * Set through setPresenter. It loads the survey in onCreateView, receives the submitted ids in
     * goToNext, and owns the dialog that classifySurveys dismisses.
     */
    private SurveyPresenter presenter;

    private ArrayList<Survey> section1Items = new ArrayList<>();
    private ArrayList<Survey> section12Items = new ArrayList<>();
    private ArrayList<Survey> section121Items = new ArrayList<>();
    private ArrayList<Survey> section1121Items = new ArrayList<>();
    private ArrayList<Survey> section13Items = new ArrayList<>();
    private ArrayList<Survey> section131Items = new ArrayList<>();
    private ArrayList<Survey> section1311Items = new ArrayList<>();
    private ArrayList<Survey> section13113Items = new ArrayList<>();

    /**
     * Option buckets for section 2: options whose parent is 2, 2.1 or 2.2. Each feeds one of pages
     * 8 to 10.
     */
    private ArrayList<Survey> section2Items = new ArrayList<>();
    private ArrayList<Survey> section21Items = new ArrayList<>();
    private ArrayList<Survey> section22Items = new ArrayList<>();

    /**
     * One option bucket for each top-level section 3 to 7, holding the options whose parent id is
     * the bare section number. They feed pages 11 to 15 in turn.
     */
    private ArrayList<Survey> section3Items = new ArrayList<>();
    private ArrayList<Survey> section4Items = new ArrayList<>();
    private ArrayList<Survey> section5Items = new ArrayList<>();
    private ArrayList<Survey> section6Items = new ArrayList<>();
    private ArrayList<Survey> section7Items = new ArrayList<>();

    /**
     * Working copies behind the answer strip, cleared and rebuilt by showSection1 and showSection2
     * each time a page of that section opens.
     */
    private List<Survey> section1Surveys = new ArrayList<>();
    private SurveyHistoryAdapter section1Adapter;

    private List<Survey> section2Surveys = new ArrayList<>();
    private SurveyHistoryAdapter section2Adapter;

    /**
     * Read from the host activity's intent extra named case, with 1 as the default. finishSurvey
     * continues to the self assessment screen when it is 1 and returns to the main screen
     * otherwise.
     */
    private int caseType;
    /**
     * Lets the page 12 warning appear at most once for this fragment instance, even if the user
     * leaves page 12 and returns.
     */
    private boolean showWarningDialog = true;
    /**
     * Number of selected ids that start with 4., 5., 6. or 7. Every computeProgress call recounts
     * it from zero. goToNext needs at least 12 of these before it submits.
     */
    private int selectedCount = 0;

    static {
        new Gson();
    }

    /**
     * Set to 1 when restoreSelection received no saved ids and to 0 otherwise. Only a fresh start
     * shows the page 12 warning.
     */
    private int freshStart;
    /**
     * Ids saved from an earlier run. classifySurveys matches them against the full survey list to
     * rebuild selectedSurveys.
     */
    ArrayList<String> savedIds = new ArrayList<>();
    /**
     * Created in goToNext right after the answers are submitted, and dismissed by finishSurvey.
     */
    LoadingView loadingDialog;

    private int computeProgress() {
        int length = 0;
        int progressLevel = 0;

        // Longest section 1 id by character count. It is used only when no terminal leaf matched,
        // and it starts empty so that a missing section 1 adds nothing.
        String longestLevel1ID = "";
        // Last selected section 1 leaf in list order, which is not necessarily the deepest one.
        String lastLeafId = "";
        // Reset here because the loop below counts every matching id again.
        selectedCount = 0;

        for (int i=0; i<selectedSurveys.size(); i++) {
            String id = selectedSurveys.get(i).getId();

            if (id.startsWith("1.")) {
                // A later leaf overwrites an earlier one, so the order of selectedSurveys decides
                // which leaf is judged.
                if (selectedSurveys.get(i).isIs_leaf()) {
                    lastLeafId = id;
                }

                if (id.length() > longestLevel1ID.length()) {
                    longestLevel1ID = id;
                }
            }

            // Each pick outside section 1 adds to the first part of the score, whatever its depth.
            // For example, 2.1 and an option under it both count.
            if (id.startsWith("2.") ||
                    id.startsWith("3.") ||
                    id.startsWith("4.") ||
                    id.startsWith("5.") ||
                    id.startsWith("6.") ||
                    id.startsWith("7.")) {
                // Steps of 5 from 0 stop at exactly 75, so this share never goes past 75 however
                // many picks there are. Fifteen picks reach the cap.
                if (progressLevel < 75) {
                    progressLevel += 5;
                }

                // Only sections 4 to 7 feed selectedCount. Picks in sections 2 and 3 add progress
                // points but do not count toward the twelve picks needed to submit.
                if (id.startsWith("4.") ||
                        id.startsWith("5.") ||
                        id.startsWith("6.") ||
                        id.startsWith("7.")) {
                    selectedCount++;
                }
            }
        }

        // Terminal leaves of the section 1 tree. Ending on one of them gives section 1 its full 25
        // points.
        if (lastLeafId.equals("1.4") || lastLeafId.equals("1.5") ||
                lastLeafId.equals("1.1.2") || lastLeafId.equals("1.2.2") ||
                lastLeafId.equals("1.1.1.1") || lastLeafId.equals("1.2.1.1") ||
                lastLeafId.equals("1.1.1.2.1") || lastLeafId.equals("1.1.1.2.2") ||
                lastLeafId.equals("1.2.1.2.1") || lastLeafId.equals("1.2.1.2.2") ||
                lastLeafId.equals("1.1.1.3.1") || lastLeafId.equals("1.1.1.3.2") ||
                lastLeafId.equals("1.2.1.3.1") || lastLeafId.equals("1.2.1.3.2") ||
                lastLeafId.equals("1.3.1.2") || lastLeafId.equals("1.3.2.2") ||
                lastLeafId.equals("1.3.3.2") || lastLeafId.equals("1.3.1.1.1") ||
                lastLeafId.equals("1.3.2.1.1") || lastLeafId.equals("1.3.3.1.1") ||
                lastLeafId.equals("1.3.1.1.2") || lastLeafId.equals("1.3.2.1.2") ||
                lastLeafId.equals("1.3.3.1.2") || lastLeafId.equals("1.3.1.1.3.1") ||
                lastLeafId.equals("1.3.1.1.3.2") || lastLeafId.equals("1.3.2.1.3.1") ||
                lastLeafId.equals("1.3.2.1.3.2") || lastLeafId.equals("1.3.3.1.3.1") ||
                lastLeafId.equals("1.3.3.1.3.2")) {
            progressLevel += 25;
        } else {
            // Fallback for an unfinished section 1: its depth comes from the longest id. For 1.3.1
            // the split gives three parts, so length is 2 and 10 points are added. An empty id
            // splits into one empty part and adds 0.
            String[] components = longestLevel1ID.split("\\.");
            length = components.length - 1;
            progressLevel += (length * 5);
        }

        return progressLevel;
    }

    /**
     * Returns the field itself, not a copy, so callers see later edits and any change they make
     * reaches this fragment.
     */
    public ArrayList<Survey> getSelectedSurveys() {
        return selectedSurveys;
    }

    /**
     * Entry point for loaded data. It clears any earlier selection, records the saved ids, and
     * passes the full survey list to classifySurveys, which selects the matching surveys again and
     * builds the pages. Passing an empty savedValues marks a fresh start.
     */
    public void restoreSelection(List<String> savedValues, List<Survey> allSurvey) {
        selectedSurveys.clear();
        savedIds.clear();

        // The saved ids are copied into savedIds, and freshStart records whether any existed.
        // onPageSelected later checks freshStart before showing the page 12 warning.
        if (savedValues.size() > 0) {
            for (String value: savedValues) {
                savedIds.add(value);
            }
            freshStart = 0;
        } else freshStart = 1;

        classifySurveys(allSurvey);
    }

    /**
     * Makes one pass over surveyList. Each survey whose id is in savedIds is selected again. Each
     * question goes into the field for its page, chosen by its own id, and each option goes into
     * the bucket for its page, chosen by its parent id. An id that matches no case can still be
     * selected but is never placed on a page. Afterwards the method packs the pages into a Bundle,
     * builds the pager, recounts selectedCount, dismisses the presenter's dialog and opens page 0
     * with a fresh history.
     */
    public void classifySurveys(List<Survey> surveyList) {
        for (int i = 0; i < surveyList.size(); i++) {
            Survey survey = surveyList.get(i);
            String id = survey.getId();

            // The survey is added once for each equal saved id, so a saved id listed twice selects
            // the same survey twice.
            if (!savedIds.isEmpty()) {
                for (int j = 0; j < savedIds.size(); j++) {
                    if (savedIds.get(j).equals(id)) {
                        selectedSurveys.add(survey);
                    }
                }
            }

            // The parent id is the id without its last part: 1.3.2 gives 1.3, and 1.1.1.2.1 gives
            // 1.1.1.2. A single-part id is its own parent.
            String parentId;
            String[] splitParts = id.split("\\.");
            if (splitParts.length > 1) {
                String newId = "";
                for (int j = 0; j < splitParts.length - 1; j++) {
                    newId += splitParts[j] + ".";
                }
                // Drops the trailing dot left by the loop, so 1.3. becomes 1.3.
                parentId = newId.substring(0, newId.length() - 1);
            } else parentId = id;

            Iterator<Survey> iterator;
            // Questions are routed by their own id and options by their parent id. That way
            // question 1.3 and its options 1.3.1 to 1.3.3 end up on the same page.
            if (survey.isIs_question()) {
                switch (id) {
                    case "1":
                        // Before a question is stored, any option in the page's bucket with the
                        // same content as the question is removed.
                        iterator = section1Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey1Question = survey;
                        break;
                    // Questions 1.1 and 1.2 share one page, so whichever comes later in surveyList
                    // is the one kept in survey2Question.
                    case "1.1":
                    case "1.2":
                        iterator = section12Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey2Question = survey;
                        break;
                    case "1.1.1":
                    case "1.2.1":
                        iterator = section121Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey3Question = survey;
                        break;
                    // Four question ids share page 3, and the last of them in surveyList wins.
                    case "1.1.1.2":
                    case "1.1.1.3":
                    case "1.2.1.2":
                    case "1.2.1.3":
                        iterator = section1121Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey4Question = survey;
                        break;
                    case "1.3":
                        iterator = section13Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey5Question = survey;
                        break;
                    // Questions 1.3.1, 1.3.2 and 1.3.3 share page 5, and the last one read wins.
                    // The two cases below pool their branches in the same way.
                    case "1.3.1":
                    case "1.3.2":
                    case "1.3.3":
                        iterator = section131Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey6Question = survey;
                        break;
                    case "1.3.1.1":
                    case "1.3.2.1":
                    case "1.3.3.1":
                        iterator = section1311Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey7Question = survey;
                        break;
                    case "1.3.1.1.3":
                    case "1.3.2.1.3":
                    case "1.3.3.1.3":
                        iterator = section13113Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey8Question = survey;
                        break;
                    // Section 2 is spread over three pages: question 2 on page 8, and questions
                    // 2.1 and 2.2 on a page each.
                    case "2":
                        iterator = section2Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey9Question = survey;
                        break;
                    case "2.1":
                        iterator = section21Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey10Question = survey;
                        break;
                    case "2.2":
                        iterator = section22Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey11Question = survey;
                        break;
                    // Sections 3 to 7 each have one question and one page, pages 11 to 15 in
                    // order.
                    case "3":
                        iterator = section3Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey12Question = survey;
                        break;
                    case "4":
                        iterator = section4Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey13Question = survey;
                        break;
                    case "5":
                        iterator = section5Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey14Question = survey;
                        break;
                    case "6":
                        iterator = section6Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey15Question = survey;
                        break;
                    case "7":
                        iterator = section7Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        survey16Question = survey;
                        break;
                }

            } else {
                // Options are grouped by the same id sets as the questions above, so each bucket
                // ends up on its question's page.
                switch (parentId) {
                    case "1":
                        iterator = section1Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        // The old entry is removed first and the new one added after it. As a
                        // result, an option whose content repeats an earlier one replaces it and
                        // moves to the end, and a repeated call with the same data does not grow
                        // the bucket.
                        section1Items.add(survey);
                        break;
                    case "1.1":
                    case "1.2":
                        iterator = section12Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section12Items.add(survey);
                        break;
                    case "1.1.1":
                    case "1.2.1":
                        iterator = section121Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section121Items.add(survey);
                        break;
                    case "1.1.1.2":
                    case "1.1.1.3":
                    case "1.2.1.2":
                    case "1.2.1.3":
                        iterator = section1121Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section1121Items.add(survey);
                        break;
                    case "1.3":
                        iterator = section13Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section13Items.add(survey);
                        break;
                    case "1.3.1":
                    case "1.3.2":
                    case "1.3.3":
                        iterator = section131Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section131Items.add(survey);
                        break;
                    case "1.3.1.1":
                    case "1.3.2.1":
                    case "1.3.3.1":
                        iterator = section1311Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section1311Items.add(survey);
                        break;
                    case "1.3.1.1.3":
                    case "1.3.2.1.3":
                    case "1.3.3.1.3":
                        iterator = section13113Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section13113Items.add(survey);
                        break;
                    case "2":
                        iterator = section2Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section2Items.add(survey);
                        break;
                    case "2.1":
                        iterator = section21Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section21Items.add(survey);
                        break;
                    case "2.2":
                        iterator = section22Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section22Items.add(survey);
                        break;
                    case "3":
                        iterator = section3Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section3Items.add(survey);
                        break;
                    case "4":
                        iterator = section4Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section4Items.add(survey);
                        break;
                    case "5":
                        iterator = section5Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section5Items.add(survey);
                        break;
                    case "6":
                        iterator = section6Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section6Items.add(survey);
                        break;
                    case "7":
                        iterator = section7Items.iterator();
                        while (iterator.hasNext()) {
                            Survey item = iterator.next();
                            if (survey.getContent().equals(item.getContent())) {
                                iterator.remove();
                            }
                        }
                        section7Items.add(survey);
                        break;
                }
            }
        }

        // ViewPager Mapping
        Bundle bundle = new Bundle();

        // Keys survey_N_q carry the questions, and keys survey_N carry the option lists. Both are
        // numbered 1 to 16 in the page order that onSurveyPicked uses, with N belonging to page
        // N-1.
        bundle.putParcelable("survey_1_q", survey1Question);
        bundle.putParcelable("survey_2_q", survey2Question);
        bundle.putParcelable("survey_3_q", survey3Question);
        bundle.putParcelable("survey_4_q", survey4Question);
        bundle.putParcelable("survey_5_q", survey5Question);
        bundle.putParcelable("survey_6_q", survey6Question);
        bundle.putParcelable("survey_7_q", survey7Question);
        bundle.putParcelable("survey_8_q", survey8Question);
        bundle.putParcelable("survey_9_q", survey9Question);
        bundle.putParcelable("survey_10_q", survey10Question);
        bundle.putParcelable("survey_11_q", survey11Question);
        bundle.putParcelable("survey_12_q", survey12Question);
        bundle.putParcelable("survey_13_q", survey13Question);
        bundle.putParcelable("survey_14_q", survey14Question);
        bundle.putParcelable("survey_15_q", survey15Question);
        bundle.putParcelable("survey_16_q", survey16Question);

        bundle.putParcelableArrayList("survey_1", section1Items);
        bundle.putParcelableArrayList("survey_2", section12Items);
        bundle.putParcelableArrayList("survey_3", section121Items);
        bundle.putParcelableArrayList("survey_4", section1121Items);
        bundle.putParcelableArrayList("survey_5", section13Items);
        bundle.putParcelableArrayList("survey_6", section131Items);
        bundle.putParcelableArrayList("survey_7", section1311Items);
        bundle.putParcelableArrayList("survey_8", section13113Items);
        bundle.putParcelableArrayList("survey_9", section2Items);
        bundle.putParcelableArrayList("survey_10", section21Items);
        bundle.putParcelableArrayList("survey_11", section22Items);
        bundle.putParcelableArrayList("survey_12", section3Items);
        bundle.putParcelableArrayList("survey_13", section4Items);
        bundle.putParcelableArrayList("survey_14", section5Items);
        bundle.putParcelableArrayList("survey_15", section6Items);
        bundle.putParcelableArrayList("survey_16", section7Items);

        // A new adapter is built on each call. It is created with the child fragment manager, so
        // its page fragments belong to this fragment.
        pagerAdapter = new SettingSurveyPagerAdapter(getActivity(), getChildFragmentManager(), bundle);
        viewPager.setAdapter(pagerAdapter);

        // Only the side effect is needed here: it makes selectedCount reflect the restored picks
        // before any count is shown.
        computeProgress();

        // Closes the presenter's dialog once the pages exist. This dereferences the presenter, so
        // setPresenter must have run first.
        presenter.dialog.dismiss();

        // Restoring always restarts at page 0 with a one-entry history, even when the saved
        // answers reach deeper pages.
        pageHistory.clear();
        pageHistory.add(0);
        goToPage(0);
    }

    /**
     * Rejects null at once through Guava's checkNotNull, which throws NullPointerException.
     * onCreateView reads the presenter, so this must be called before the view is created.
     */
    public void setPresenter(SurveyPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Ends the flow after submission. It relies on loadingDialog having been created by goToNext.
     * With caseType 1 it continues to the self assessment screen and passes case 1 on. Otherwise
     * it shows a toast, opens the main screen, and finishes this activity together with those
     * below it that share its affinity.
     */
    public void finishSurvey() {
        loadingDialog.dismiss();

        if (caseType == 1) {
            Intent intent = new Intent(getContext(), SettingSelfAssessmentActivity.class);
            intent.putExtra("case", 1);
            startActivity(intent);

        } else {
            Toast.makeText(getActivity(), getContext().getString(R.string.setting_survey_fragment_05), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finishAffinity();
        }
    }

    /**
     * Callback from the pages with the tapped option. The current page, not the survey id, decides
     * how the selection is edited. Pages 0 to 11 are single choice: earlier picks under the page's
     * prefixes are removed, the new one is added, and next is enabled. Pages 12 to 15 toggle
     * multiple picks, and next stays enabled only while the section has at least one. Progress and
     * the count label are refreshed afterwards.
     */
    @Override
    public void onSurveyPicked(Survey survey) {
        switch (currentPage) {
            case 0: // 1 액션
                // Prefix 1. clears every section 1 answer, deeper ones included. Changing the
                // first answer therefore discards the whole branch chosen under the old one.
                Iterator<Survey> surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.")) {
                        surveyIterator.remove();
                    }
                }
                // Appending keeps the newest pick last, and goToNext and computeProgress both let
                // later entries win.
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 1: // 1.1, 1.2 액션
                // Clears answers under both 1.1 and 1.2, because page 1 serves both branches and
                // either can have been taken before.
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.1.") ||
                            item.getId().startsWith("1.2.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 2: // 1.1.1, 1.2.1 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.1.1.") ||
                            item.getId().startsWith("1.2.1.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 3: // 1.1.1.2, 1.1.1.3, 1.2.1.2, 1.2.1.3 액션
                // Clears depth-five answers under all four parents that share page 3, so switching
                // branch on page 2 leaves no stale answer here.
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.1.1.2.") ||
                            item.getId().startsWith("1.1.1.3.") ||
                            item.getId().startsWith("1.2.1.2.") ||
                            item.getId().startsWith("1.2.1.3.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 4: // 1.3 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.3.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 5: // 1.3.1, 1.3.2, 1.3.3 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    // Removes earlier picks under each of the three parents that share page 5,
                    // together with everything deeper under them.
                    if (item.getId().startsWith("1.3.1.") ||
                            item.getId().startsWith("1.3.2.") ||
                            item.getId().startsWith("1.3.3.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 6: // 1.3.1.1, 1.3.2.1, 1.3.3.1 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.3.1.1.") ||
                            item.getId().startsWith("1.3.2.1.") ||
                            item.getId().startsWith("1.3.3.1.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 7: // 1.3.1.1.3, 1.3.2.1.3, 1.3.3.1.3 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("1.3.1.1.3.") ||
                            item.getId().startsWith("1.3.2.1.3.") ||
                            item.getId().startsWith("1.3.3.1.3.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 8: // 2 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    // Prefix 2. clears the whole of section 2, including answers given on pages 9
                    // and 10.
                    if (item.getId().startsWith("2.")) {
                        surveyIterator.remove();
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 9: // 2.1 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("2.1.")) {
                        surveyIterator.remove();
                        // This break leaves the while loop only, so at most one earlier pick in
                        // the group is removed per tap; pages 10 and 11 do the same.
                        break;
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 10: // 2.2 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("2.2.")) {
                        surveyIterator.remove();
                        break;
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 11: // 3 액션
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().startsWith("3.")) {
                        surveyIterator.remove();
                        break;
                    }
                }
                selectedSurveys.add(survey);
                nextButton.setEnabled(true);
                break;
            case 12: // 4 액션
                // Tapping a selected option again unselects it by removing every entry with that
                // id. Otherwise the option is added below.
                boolean exists = false;
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().equals(survey.getId())) {
                        surveyIterator.remove();
                        exists = true;
                    }
                }
                // Add the survey if it was not in the selected list
                if (!exists) {
                    selectedSurveys.add(survey);
                }

                // Counts the section's picks after the toggle, so removing the last one turns next
                // off.
                int cnt = 0;
                for (Survey item: selectedSurveys) {
                    if (item.getId().startsWith("4.")) {
                        cnt++;
                    }
                }
                if (cnt > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
            case 13: // 5 액션
                exists = false;
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().equals(survey.getId())) {
                        surveyIterator.remove();
                        exists = true;
                    }
                }
                // Add the survey if it was not in the selected list
                if (!exists) {
                    selectedSurveys.add(survey);
                }

                cnt = 0;
                for (Survey item: selectedSurveys) {
                    if (item.getId().startsWith("5.")) {
                        cnt++;
                    }
                }
                if (cnt > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
            case 14: // 6 액션
                exists = false;
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().equals(survey.getId())) {
                        surveyIterator.remove();
                        exists = true;
                    }
                }
                // Add the survey if it was not in the selected list
                if (!exists) {
                    selectedSurveys.add(survey);
                }

                cnt = 0;
                for (Survey item: selectedSurveys) {
                    if (item.getId().startsWith("6.")) {
                        cnt++;
                    }
                }
                if (cnt > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
            case 15: // 7 액션
                exists = false;
                surveyIterator = selectedSurveys.iterator();
                while (surveyIterator.hasNext()) {
                    Survey item = surveyIterator.next();
                    if (item.getId().equals(survey.getId())) {
                        surveyIterator.remove();
                        exists = true;
                    }
                }
                // Add the survey if it was not in the selected list
                if (!exists) {
                    selectedSurveys.add(survey);
                }

                cnt = 0;
                for (Survey item: selectedSurveys) {
                    if (item.getId().startsWith("7.")) {
                        cnt++;
                    }
                }
                if (cnt > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
        }
        // Recounts selectedCount so that the label below shows the count after this tap.
        computeProgress();
        countTextView.setText(selectedCount + " " + getContext().getString(R.string.setting_survey_fragment_06));
    }

    /**
     * On page 0 it closes the host activity. Elsewhere it drops the current page from pageHistory
     * and shows the page now on top, without pushing it again. Back therefore walks the exact path
     * taken: for example, history 0, 4, 5 goes back to 4 and then to 0.
     */
    @OnClick(R.id.button_back)
    public void goToBack() {
        if (currentPage == 0) {
            // ViewPager 첫 화면에선 기존 액티비티를 종료하고 이전 페이지로
            getActivity().finish();
        } else {
            // Relies on the top of pageHistory being currentPage, which goToNext keeps true by
            // pushing before each goToPage.
            pageHistory.remove(pageHistory.size()-1);
            goToPage(pageHistory.get(pageHistory.size()-1));
        }
    }

    /**
     * For the current page, it looks in selectedSurveys for an answer at that page's depth and
     * parent, then pushes and shows the page that answer leads to. If there is no such answer the
     * tap does nothing. Section 1 branches across pages 0 to 7 and joins page 8. Section 2
     * branches across pages 8 to 10 and joins page 11. Pages 11 to 15 run in order; page 12 needs
     * two picks and page 15 submits.
     */
    @OnClick(R.id.button_next)
    public void goToNext() {
        switch (currentPage) {
            case 0:
                boolean exist = false;
                String pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    // Splits an id into its parts and rebuilds the parent with a trailing dot. For
                    // example, 1.3.2 gives the parts 1, 3, 2 and the output 1.3., so parts.length
                    // is the depth and output is the parent.
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    // Depth 2 under 1 selects the answer to question 1; deeper section 1 answers
                    // in the list are skipped.
                    if (output.equals("1.") && parts.length == 2) {
                        exist = true;
                        // If several answers match, the last one in the list wins.
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        case "1.1":
                        case "1.2":
                            pageHistory.add(1);
                            goToPage(1);
                            break;
                        case "1.3":
                            pageHistory.add(4);
                            goToPage(4);
                            break;
                        // Any other first answer, such as a leaf like 1.4, skips the rest of
                        // section 1 and goes to page 8.
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 1:
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    // Page 1 serves both the 1.1 and the 1.2 branch, so either parent matches.
                    if (parts.length == 3 && (output.equals("1.1.") || output.equals("1.2."))) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        // Only the first option under either branch has a follow-up on page 2. Any
                        // other answer ends section 1.
                        case "1.1.1":
                        case "1.2.1":
                            pageHistory.add(2);
                            goToPage(2);
                            break;
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 2:
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 4 && (output.equals("1.1.1.") || output.equals("1.2.1."))) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        case "1.1.1.2": case "1.1.1.3":
                        case "1.2.1.2": case "1.2.1.3":
                            pageHistory.add(3);
                            goToPage(3);
                            break;
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 3:
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    // Page 3 is the deepest level of this branch, so any answer there leads to
                    // page 8.
                    if (parts.length == 5 &&
                            (output.equals("1.1.1.2.") ||
                            output.equals("1.1.1.3.") || output.equals("1.2.1.2.") ||
                            output.equals("1.2.1.3."))) {
                        exist = true;
                    }
                }

                if (exist) {
                    pageHistory.add(8);
                    goToPage(8);
                }
                break;
            case 4: // 1.3 액션
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 3 && output.equals("1.3.")) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        // Each of the three answers to question 1.3 listed here continues on page
                        // 5. Any other answer goes on to section 2.
                        case "1.3.1":
                        case "1.3.2":
                        case "1.3.3":
                            pageHistory.add(5);
                            goToPage(5);
                            break;
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 5: // 1.3.1, 1.3.2, 1.3.3 액션
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 4 &&
                            (output.equals("1.3.1.") || output.equals("1.3.2.") ||
                                    output.equals("1.3.3."))) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        case "1.3.1.1":
                        case "1.3.2.1":
                        case "1.3.3.1":
                            pageHistory.add(6);
                            goToPage(6);
                            break;
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 6: // 1.3.1.1, 1.3.2.1, 1.3.3.1 액션
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 5 &&
                            (output.equals("1.3.1.1.") || output.equals("1.3.2.1.") ||
                                    output.equals("1.3.3.1."))) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    switch (pickedId) {
                        // The third option here opens the last follow-up on page 7. The others go
                        // straight to page 8.
                        case "1.3.1.1.3":
                        case "1.3.2.1.3":
                        case "1.3.3.1.3":
                            pageHistory.add(7);
                            goToPage(7);
                            break;
                        default:
                            pageHistory.add(8);
                            goToPage(8);
                            break;
                    }
                }
                break;
            case 7: // 1.3.1.1.3, 1.3.2.1.3, 1.3.3.1.3 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    // Page 7 is the deepest level of the 1.3 branch, so any answer there leads to
                    // page 8.
                    if (parts.length == 6 &&
                            (output.equals("1.3.1.1.3.") || output.equals("1.3.2.1.3.") ||
                                    output.equals("1.3.3.1.3."))) {
                        exist = true;
                    }
                }

                if (exist) {
                    pageHistory.add(8);
                    goToPage(8);
                }
                break;
            case 8: // 2 액션
                exist = false;
                pickedId = "";
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("2.")) {
                        exist = true;
                        pickedId = selectedSurveys.get(i).getId();
                    }
                }

                if (exist) {
                    // Section 2 branches once: 2.1 and 2.2 each have a follow-up page, and any
                    // other answer goes straight to page 11.
                    switch (pickedId) {
                        case "2.1":
                            pageHistory.add(9);
                            goToPage(9);
                            break;
                        case "2.2":
                            pageHistory.add(10);
                            goToPage(10);
                            break;
                        default:
                            pageHistory.add(11);
                            goToPage(11);
                            break;
                    }
                }
                break;
            case 9: // 2.1 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    // Pages 9 and 10 both join page 11 once their question has an answer.
                    if (parts.length == 3 && output.equals("2.1.")) {
                        exist = true;
                    }
                }

                if (exist) {
                    pageHistory.add(11);
                    goToPage(11);
                }
                break;
            case 10: // 2.2 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 3 && output.equals("2.2.")) {
                        exist = true;
                    }
                }

                if (exist) {
                    pageHistory.add(11);
                    goToPage(11);
                }
                break;
            case 11: // 3 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("3.")) {
                        exist = true;
                    }
                }

                // Section 3 has no branches, so any answer leads to page 12.
                if (exist) {
                    pageHistory.add(12);
                    goToPage(12);
                }
                break;
            case 12: // 4 액션
                exist = false;
                // Counts the depth-two picks under 4. A single pick is not enough, and a dialog is
                // shown instead of moving on.
                int cnt = 0;

                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("4.")) {
                        cnt++;
                        exist = true;
                    }
                }

                if (exist) {
                    // At least two section 4 picks are needed to reach page 13.
                    if (cnt > 1) {
                        pageHistory.add(13);
                        goToPage(13);

                    } else {
                        // The dialog only shows a message. Its listener handles no button, and the
                        // page does not change.
                        final CustomDialog dialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.setting_survey_fragment_02), getContext().getString(R.string.common_confirm));
                        dialog.setListener(new CustomDialog.CustomDialogListener() {

                            @Override
                            public void onButtonClick() {

                            }

                            @Override
                            public void onRightClick() {
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        // A transparent window background means only the dialog's own layout is
                        // drawn, without the default window frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                }
                break;
            case 13: // 5 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("5.")) {
                        exist = true;
                    }
                }

                // Sections 5 and 6 need just one pick each to move on; section 7 needs one to
                // reach this check.
                if (exist) {
                    pageHistory.add(14);
                    goToPage(14);
                }
                break;
            case 14: // 6 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("6.")) {
                        exist = true;
                    }
                }

                if (exist) {
                    pageHistory.add(15);
                    goToPage(15);
                }
                break;
            case 15: // 7 액션
                exist = false;
                for (int i=0; i<selectedSurveys.size(); i++) {
                    String[] parts = selectedSurveys.get(i).getId().split("\\.");

                    String output = "";
                    for (int j=0; j<parts.length-1; j++) {
                        output += parts[j] + ".";
                    }

                    if (parts.length == 2 && output.equals("7.")) {
                        exist = true;
                    }
                }

                if (exist) {
                    // Reaching 100 needs a terminal section 1 leaf and fifteen picks in sections 2
                    // to 7. On top of that, selectedCount must be at least twelve, counting only
                    // picks in sections 4 to 7.
                    int progress = computeProgress();
                    if (progress == 100 && selectedCount >= 12) {
                        // Ids are copied in selection order without repeats, so an id selected
                        // twice is sent once.
                        List<String> surveyIds = new ArrayList<>();
                        for (int i=0; i<selectedSurveys.size(); i++) {
                            if (!surveyIds.contains(selectedSurveys.get(i).getId())) {
                                surveyIds.add(selectedSurveys.get(i).getId());
                            }
                        }
                        // Next is disabled before the call, so a further tap on it cannot submit
                        // again.
                        nextButton.setEnabled(false);
                        presenter.submitAnswers(surveyIds);
                        // Stored in loadingDialog so that finishSurvey can dismiss it.
                        loadingDialog = new LoadingView(getContext());
                        Toast.makeText(getActivity(), getContext().getString(R.string.setting_survey_fragment_03), Toast.LENGTH_LONG).show();

                    } else {
                        // Otherwise a message-only dialog is shown, nothing is sent, and the user
                        // stays on page 15.
                        final CustomDialog dialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.setting_survey_fragment_04), getContext().getString(R.string.common_confirm));
                        dialog.setListener(new CustomDialog.CustomDialogListener() {

                            @Override
                            public void onButtonClick() {

                            }

                            @Override
                            public void onRightClick() {
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Second SurveyListener callback. A step of 0 disables next and any other step enables it,
     * overriding whatever onSurveyPicked last set.
     */
    @Override
    public void onStepChanged(int currentStep) {
        if (currentStep == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Shows a page and updates the views around it. Pages 0 to 7 make up section 1 and pages 8 to
     * 10 section 2, both with the answer strip. Pages 11 to 15 map one to one onto sections 3 to
     * 7, without the strip. It never touches pageHistory, so callers push or pop before calling
     * it.
     */
    private void goToPage(int pageNum) {
        switch (pageNum) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // The strip is rebuilt from selectedSurveys on every visit, so it reflects answers
                // changed on earlier pages.
                settingSurveyRecyclerView.setVisibility(View.VISIBLE);
                showSection1();
                updateNavigation(1);
                break;
            case 8:
            case 9:
            case 10:
                settingSurveyRecyclerView.setVisibility(View.VISIBLE);
                showSection2();
                updateNavigation(2);
                break;
            case 11:
                settingSurveyRecyclerView.setVisibility(View.GONE);
                updateNavigation(3);
                break;
            case 12:
                settingSurveyRecyclerView.setVisibility(View.GONE);
                updateNavigation(4);
                break;
            case 13:
                settingSurveyRecyclerView.setVisibility(View.GONE);
                updateNavigation(5);
                break;
            case 14:
                settingSurveyRecyclerView.setVisibility(View.GONE);
                updateNavigation(6);
                break;
            case 15:
                settingSurveyRecyclerView.setVisibility(View.GONE);
                updateNavigation(7);
                break;
        }
        // currentPage is set only after the chrome updates, and onSurveyPicked and goToNext read
        // it to decide how to handle the next tap.
        currentPage = pageNum;
        // Jumps without animation. Changing the item fires onPageSelected, where page 12 may show
        // the warning.
        viewPager.setCurrentItem(pageNum, false);
    }

    /**
     * Marks indicators 1 to section as active and the rest as inactive. From section 4 on, it also
     * shows the selection count. On section 7, the next button reads as the completion label.
     */
    private void updateNavigation(int section) {
        // Each case sets all seven indicators and both labels, so nothing from the previous
        // section carries over.
        switch (section) {
            case 1:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.INVISIBLE);
                countGuideTextView.setVisibility(View.INVISIBLE);
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 2:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.INVISIBLE);
                countGuideTextView.setVisibility(View.INVISIBLE);
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 3:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.INVISIBLE);
                countGuideTextView.setVisibility(View.INVISIBLE);
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 4:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.VISIBLE);
                countGuideTextView.setVisibility(View.VISIBLE);
                // Uses the selectedCount last computed by computeProgress.
                countTextView.setText(selectedCount + " " + getContext().getString(R.string.setting_survey_fragment_06));
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 5:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.VISIBLE);
                countGuideTextView.setVisibility(View.VISIBLE);
                countTextView.setText(selectedCount + " " + getContext().getString(R.string.setting_survey_fragment_06));
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 6:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_inactive));
                countTextView.setVisibility(View.VISIBLE);
                countGuideTextView.setVisibility(View.VISIBLE);
                countTextView.setText(selectedCount + " " + getContext().getString(R.string.setting_survey_fragment_06));
                nextButton.setText(getContext().getString(R.string.common_next));
                break;
            case 7:
                survey_nav_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                survey_nav_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.setting_survey_active));
                countTextView.setVisibility(View.VISIBLE);
                countGuideTextView.setVisibility(View.VISIBLE);
                countTextView.setText(selectedCount + " " + getContext().getString(R.string.setting_survey_fragment_06));
                // Only the label changes; a click still runs goToNext, which submits from page 15.
                nextButton.setText(getContext().getString(R.string.common_completed));
                break;
        }
    }

    /**
     * Binds the views, starts loading through the presenter, and sets up the pager and the answer
     * strip. classifySurveys uses the views bound here, so it must run after this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_survey, container, false);
        // Butter Knife fills the @BindView fields and connects the @OnClick methods to the back
        // and next buttons.
        ButterKnife.bind(this, rootView);

        // Without a presenter nothing is loaded. The event is logged to Crashlytics and a
        // broadcast with the restart action is sent instead.
        if (presenter == null) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("settingSurveyPresenter null");

            Intent restartIntent = new Intent("com.pelrilio.opicup.Restart");
            getActivity().sendBroadcast(restartIntent);

        } else {
            presenter.loadSurvey();
        }

        // Falls back to 1 when the intent has no case extra, which leads finishSurvey to the self
        // assessment screen.
        caseType = getActivity().getIntent().getIntExtra("case", 1);

        pageHistory.clear();
        pageHistory.add(0);
        // With swiping off, the page changes only through goToPage, which also updates currentPage
        // and the indicators.
        viewPager.setSwipeEnabled(false);

        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 12 is the first page of section 4.
                if (position == 12) {
                    // Only a user with no saved answers sees this message, and only the first time
                    // page 12 opens.
                    if (freshStart == 1 && showWarningDialog) {
                        final CustomDialog dialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.setting_survey_fragment_01), getContext().getString(R.string.common_confirm));
                        dialog.setListener(new CustomDialog.CustomDialogListener()

                        {
                            @Override
                            public void onButtonClick() {
                            }
                            @Override
                            public void onRightClick() {
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();

                        // Clearing the flag stops the warning from appearing again when the user
                        // comes back to page 12.
                        showWarningDialog = false;
                    }
                }
            }
        });

        // A fixed size lets RecyclerView skip measuring itself again when the adapter's content
        // changes.
        settingSurveyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager section1LayoutManager = new LinearLayoutManager(getContext());
        section1LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Lays the strip out horizontally. showSection1 and showSection2 swap adapters on it but
        // keep this layout manager.
        settingSurveyRecyclerView.setLayoutManager(section1LayoutManager);

        return rootView;
    }

    /**
     * Builds the answer strip for section 1 from the selected options under 1., leaving questions
     * out. It then sets a new adapter on the shared RecyclerView.
     */
    private void showSection1() {
        section1Surveys.clear();
        for (int i = 0; i < selectedSurveys.size(); i++) {
            if (selectedSurveys.get(i).getId().startsWith("1.") &&
                    !selectedSurveys.get(i).isIs_question()) {
                section1Surveys.add(selectedSurveys.get(i));
            }
        }

        // Sorting by id length puts shallower answers first, for example 1.3 before 1.3.2 before
        // 1.3.2.1. Ids of equal length keep their selection order, because Collections.sort is
        // stable.
        Collections.sort(section1Surveys, new Comparator<Survey>() {
            @Override
            public int compare(Survey o1, Survey o2) {
                int len1 = o1.getId().length();
                int len2 = o2.getId().length();
                return Integer.compare(len1, len2);
            }
        });

        section1Adapter = new SurveyHistoryAdapter(getActivity(), section1Surveys);
        settingSurveyRecyclerView.setAdapter(section1Adapter);
    }

    /**
     * Works like showSection1, but for the selected options under 2.; for example, 2.1 is listed
     * before 2.1.3.
     */
    private void showSection2() {
        section2Surveys.clear();
        for (int i = 0; i < selectedSurveys.size(); i++) {
            if (selectedSurveys.get(i).getId().startsWith("2.") &&
                    !selectedSurveys.get(i).isIs_question()) {
                section2Surveys.add(selectedSurveys.get(i));
            }
        }

        Collections.sort(section2Surveys, new Comparator<Survey>() {
            @Override
            public int compare(Survey o1, Survey o2) {
                int len1 = o1.getId().length();
                int len2 = o2.getId().length();
                return Integer.compare(len1, len2);
            }
        });

        section2Adapter = new SurveyHistoryAdapter(getActivity(), section2Surveys);
        settingSurveyRecyclerView.setAdapter(section2Adapter);
    }

    /**
     * Adds no behaviour beyond the superclass's own onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
