/*
 * Supplies sixteen survey pages to a view pager from one Bundle. The constructor reads, for each
 * index N from 1 to 16, an answer list under "survey_N" and a question under "survey_N_q". getItem
 * maps pager position p to the page for index p + 1 and builds it through that page's newInstance
 * with the matching question and list. getCount is fixed at 16. getItemPosition always returns
 * POSITION_NONE.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrilio.opicup.setting.survey.model.entity.Survey;

import java.util.ArrayList;

class SettingSurveyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These starting empty lists are replaced in the constructor, and a key missing from the
     * Bundle leaves its field null.
     */
    ArrayList<Survey> survey1List = new ArrayList<>();
    ArrayList<Survey> survey2List = new ArrayList<>();
    ArrayList<Survey> survey3List = new ArrayList<>();
    ArrayList<Survey> survey4List = new ArrayList<>();
    ArrayList<Survey> survey5List = new ArrayList<>();
    ArrayList<Survey> survey6List = new ArrayList<>();
    ArrayList<Survey> survey7List = new ArrayList<>();
    ArrayList<Survey> survey8List = new ArrayList<>();
    ArrayList<Survey> survey9List = new ArrayList<>();
    ArrayList<Survey> survey10List = new ArrayList<>();
    ArrayList<Survey> survey11List = new ArrayList<>();
    ArrayList<Survey> survey12List = new ArrayList<>();
    ArrayList<Survey> survey13List = new ArrayList<>();
    ArrayList<Survey> survey14List = new ArrayList<>();
    ArrayList<Survey> survey15List = new ArrayList<>();
    ArrayList<Survey> survey16List = new ArrayList<>();

    /**
     * Questions stay null until the constructor reads them; the page for index 16 calls getContent
     * on its question, so "survey_16_q" must be present before position 15 is created.
     */
    Survey survey1Question;
    Survey survey2Question;
    Survey survey3Question;
    Survey survey4Question;
    Survey survey5Question;
    Survey survey6Question;
    Survey survey7Question;
    Survey survey8Question;
    Survey survey9Question;
    Survey survey10Question;
    Survey survey11Question;
    Survey survey12Question;
    Survey survey13Question;
    Survey survey14Question;
    Survey survey15Question;
    Survey survey16Question;

    /**
     * Key example: index 3 reads its list from "survey_3" and its question from "survey_3_q", and
     * both are used at pager position 2.
     */
    public SettingSurveyPagerAdapter(Context context, FragmentManager fm, Bundle args) {

        super(fm);

        survey1List = args.getParcelableArrayList("survey_1");
        survey2List = args.getParcelableArrayList("survey_2");
        survey3List = args.getParcelableArrayList("survey_3");
        survey4List = args.getParcelableArrayList("survey_4");
        survey5List = args.getParcelableArrayList("survey_5");
        survey6List = args.getParcelableArrayList("survey_6");
        survey7List = args.getParcelableArrayList("survey_7");
        survey8List = args.getParcelableArrayList("survey_8");
        survey9List = args.getParcelableArrayList("survey_9");
        survey10List = args.getParcelableArrayList("survey_10");
        survey11List = args.getParcelableArrayList("survey_11");
        survey12List = args.getParcelableArrayList("survey_12");
        survey13List = args.getParcelableArrayList("survey_13");
        survey14List = args.getParcelableArrayList("survey_14");
        survey15List = args.getParcelableArrayList("survey_15");
        survey16List = args.getParcelableArrayList("survey_16");

        survey1Question = args.getParcelable("survey_1_q");
        survey2Question = args.getParcelable("survey_2_q");
        survey3Question = args.getParcelable("survey_3_q");
        survey4Question = args.getParcelable("survey_4_q");
        survey5Question = args.getParcelable("survey_5_q");
        survey6Question = args.getParcelable("survey_6_q");
        survey7Question = args.getParcelable("survey_7_q");
        survey8Question = args.getParcelable("survey_8_q");
        survey9Question = args.getParcelable("survey_9_q");
        survey10Question = args.getParcelable("survey_10_q");
        survey11Question = args.getParcelable("survey_11_q");
        survey12Question = args.getParcelable("survey_12_q");
        survey13Question = args.getParcelable("survey_13_q");
        survey14Question = args.getParcelable("survey_14_q");
        survey15Question = args.getParcelable("survey_15_q");
        survey16Question = args.getParcelable("survey_16_q");

    }

    @Override
    public Fragment getItem(int position) {

        // Position p returns the page for index p + 1: position 0 uses survey1Question and
        // survey1List, and position 15 uses survey16Question and survey16List.
        switch (position) {

            case 0:
                SettingSurvey01Fragment f1 = new SettingSurvey01Fragment();
                f1 = f1.newInstance(survey1Question, survey1List);
                return f1;
            case 1:
                SettingSurvey02Fragment f2 = new SettingSurvey02Fragment();
                f2 = f2.newInstance(survey2Question, survey2List);
                return f2;
            case 2:
                SettingSurvey03Fragment f3 = new SettingSurvey03Fragment();
                f3 = f3.newInstance(survey3Question, survey3List);
                return f3;
            case 3:
                SettingSurvey04Fragment f4 = new SettingSurvey04Fragment();
                f4 = f4.newInstance(survey4Question, survey4List);
                return f4;
            case 4:
                SettingSurvey05Fragment f5 = new SettingSurvey05Fragment();
                f5 = f5.newInstance(survey5Question, survey5List);
                return f5;
            case 5:
                SettingSurvey06Fragment f6 = new SettingSurvey06Fragment();
                f6 = f6.newInstance(survey6Question, survey6List);
                return f6;
            case 6:
                SettingSurvey07Fragment f7 = new SettingSurvey07Fragment();
                f7 = f7.newInstance(survey7Question, survey7List);
                return f7;
            case 7:
                SettingSurvey08Fragment f8 = new SettingSurvey08Fragment();
                f8 = f8.newInstance(survey8Question, survey8List);
                return f8;
            case 8:
                SettingSurvey09Fragment f9 = new SettingSurvey09Fragment();
                f9 = f9.newInstance(survey9Question, survey9List);
                return f9;
            case 9:
                SettingSurvey10Fragment f10 = new SettingSurvey10Fragment();
                f10 = f10.newInstance(survey10Question, survey10List);
                return f10;
            case 10:
                SettingSurvey11Fragment f11 = new SettingSurvey11Fragment();
                f11 = f11.newInstance(survey11Question, survey11List);
                return f11;
            case 11:
                SettingSurvey12Fragment f12 = new SettingSurvey12Fragment();
                f12 = f12.newInstance(survey12Question, survey12List);
                return f12;
            case 12:
                SettingSurvey13Fragment f13 = new SettingSurvey13Fragment();
                f13 = f13.newInstance(survey13Question, survey13List);
                return f13;
            case 13:
                SettingSurvey14Fragment f14 = new SettingSurvey14Fragment();
                f14 = f14.newInstance(survey14Question, survey14List);
                return f14;
            case 14:
                SettingSurvey15Fragment f15 = new SettingSurvey15Fragment();
                f15 = f15.newInstance(survey15Question, survey15List);
                return f15;
            case 15:
                // newInstance is static, so the instance made on the line before is discarded and
                // replaced by the fragment newInstance builds with its arguments.
                SettingSurvey16Fragment f16 = new SettingSurvey16Fragment();
                f16 = f16.newInstance(survey16Question, survey16List);
                return f16;
            // Positions outside 0 to 15 return null; the pager asks only for positions below
            // getCount.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, which is 16 (positions 0 to 15).
        return 16;
    }

    // Makes every page be recreated when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
