package com.pelrilio.opicup.script.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.SmallCardPlayer;

/**
 * Looks up the fragment's views by id, stores them in its fields, and routes clicks on five views
 * to the fragment's handler methods.
 */
public class EvmeTroFragment_ViewBinding implements Unbinder {
    private View bannerView;
    private View addButtonView;
    private View outbreakMoreView;
    private View surveyMoreView;
    /**
     * The views that had click listeners attached, kept as fields here.
     */
    private View surveyNoneButtonView;

    public EvmeTroFragment_ViewBinding(final EvmeTroFragment target, View view) {
        target.headerImageView = c.c(view, R.id.imageview_header, "field 'headerImageView'", ImageView.class);
        target.welcomeTextView = c.c(view, R.id.textview_evmetro_welcome, "field 'welcomeTextView'", TextView.class);

        // The add button is both a field and a click target, so it is looked up once and the same
        // view is used for both.
        View v = c.b(view, R.id.button_evmetro_add, "field 'addButton' and method 'onClickAdd'");
        target.addButton = c.a(v, R.id.button_evmetro_add, "field 'addButton'", Button.class);
        addButtonView = v;
        v.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClickAdd();
            }
        });

        target.surveyRecyclerView = c.c(view, R.id.recyclerview_evmetro_survey, "field 'surveyRecyclerView'", RecyclerView.class);
        target.outbreakRecyclerView = c.c(view, R.id.recyclerview_evmetro_outbreak, "field 'outbreakRecyclerView'", RecyclerView.class);
        target.scrollView = c.c(view, R.id.scrollview_evmetro, "field 'scrollView'", NestedScrollView.class);
        target.surveyNoneLayout = c.c(view, R.id.constraintlayout_evmetro_surveynone, "field 'surveyNoneLayout'", ConstraintLayout.class);
        target.playerCard = c.c(view, R.id.smallcard_evmetro_player, "field 'playerCard'", SmallCardPlayer.class);
        target.maincontent = c.c(view, R.id.relativelayout_evmetro_maincontent, "field 'maincontent'", RelativeLayout.class);

        // The survey "more" row toggles expansion through onClickSurveyMore. Its icon and text are
        // bound separately just below.
        v = c.b(view, R.id.linearlayout_scriptmainsurvey_more, "field 'surveyMore' and method 'onClickSurveyMore'");
        target.surveyMore = c.a(v, R.id.linearlayout_scriptmainsurvey_more, "field 'surveyMore'", LinearLayout.class);
        surveyMoreView = v;
        v.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClickSurveyMore();
            }
        });

        target.surveyMoreImageView = c.c(view, R.id.imageview_scriptmainsurvey_more, "field 'surveyMoreImageView'", ImageView.class);
        target.surveyMoreTextView = c.c(view, R.id.textview_scriptmainsurvey_more, "field 'surveyMoreTextView'", TextView.class);

        v = c.b(view, R.id.linearlayout_scriptmainoutbreak_more, "field 'outbreakMore' and method 'onClickOutbreakMore'");
        target.outbreakMore = c.a(v, R.id.linearlayout_scriptmainoutbreak_more, "field 'outbreakMore'", LinearLayout.class);
        outbreakMoreView = v;
        v.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClickOutbreakMore();
            }
        });

        target.outbreakMoreImageView = c.c(view, R.id.imageview_scriptmainoutbreak_more, "field 'outbreakMoreImageView'", ImageView.class);
        target.outbreakMoreTextView = c.c(view, R.id.textview_scriptmainoutbreak_more, "field 'outbreakMoreTextView'", TextView.class);

        // The banner image is the click target for onClickBanner, which needs setBanner to have
        // run first.
        v = c.b(view, R.id.imageview_evmetro_banner, "field 'bannerImageView' and method 'onClickBanner'");
        target.bannerImageView = c.a(v, R.id.imageview_evmetro_banner, "field 'bannerImageView'", ImageView.class);
        bannerView = v;
        v.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClickBanner();
            }
        });

        // This button has no field in the fragment; only its click is wired, to goToSurvey.
        v = c.b(view, R.id.button_evmetro_surveynone, "method 'goToSurvey'");
        surveyNoneButtonView = v;
        v.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.goToSurvey();
            }
        });
    }
}
