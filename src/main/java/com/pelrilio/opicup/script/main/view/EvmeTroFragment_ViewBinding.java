/*
 * Connects EvmeTroFragment's @BindView fields and @OnClick methods to the views of the layout
 * passed to ButterKnife.bind. The constructor looks up each required view by id, stores it in the
 * fragment's field, and gives each of the five clickable views a debouncing listener that calls
 * the matching fragment method. It keeps its own reference to each clickable view so that unbind
 * can detach the listener later. unbind nulls everything it set and works only once.
 */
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.SmallCardPlayer;

public class EvmeTroFragment_ViewBinding implements Unbinder {
    private EvmeTroFragment target;

    private View bannerView;
    private View addButtonView;
    private View outbreakMoreView;
    private View surveyMoreView;
    private View surveyNoneButtonView;

    /**
     * Utils throws if an id is missing or has the wrong type, and puts the description string in
     * the message. A layout change therefore fails here rather than on first use.
     */
    public EvmeTroFragment_ViewBinding(final EvmeTroFragment target, View view) {
        this.target = target;

        target.headerImageView = Utils.findRequiredViewAsType(view, R.id.imageview_header, "field 'headerImageView'", ImageView.class);
        target.welcomeTextView = Utils.findRequiredViewAsType(view, R.id.textview_evmetro_welcome, "field 'welcomeTextView'", TextView.class);

        View v = Utils.findRequiredView(view, R.id.button_evmetro_add, "field 'addButton' and method 'onClickAdd'");
        target.addButton = Utils.castView(v, R.id.button_evmetro_add, "field 'addButton'", Button.class);
        addButtonView = v;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap calls onClickAdd once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });

        target.surveyRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_evmetro_survey, "field 'surveyRecyclerView'", RecyclerView.class);
        target.outbreakRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_evmetro_outbreak, "field 'outbreakRecyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollview_evmetro, "field 'scrollView'", NestedScrollView.class);
        target.surveyNoneLayout = Utils.findRequiredViewAsType(view, R.id.constraintlayout_evmetro_surveynone, "field 'surveyNoneLayout'", ConstraintLayout.class);
        target.playerCard = Utils.findRequiredViewAsType(view, R.id.smallcard_evmetro_player, "field 'playerCard'", SmallCardPlayer.class);
        target.maincontent = Utils.findRequiredViewAsType(view, R.id.relativelayout_evmetro_maincontent, "field 'maincontent'", RelativeLayout.class);

        v = Utils.findRequiredView(view, R.id.linearlayout_scriptmainsurvey_more, "field 'surveyMore' and method 'onClickSurveyMore'");
        target.surveyMore = Utils.castView(v, R.id.linearlayout_scriptmainsurvey_more, "field 'surveyMore'", LinearLayout.class);
        surveyMoreView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSurveyMore();
            }
        });

        target.surveyMoreImageView = Utils.findRequiredViewAsType(view, R.id.imageview_scriptmainsurvey_more, "field 'surveyMoreImageView'", ImageView.class);
        target.surveyMoreTextView = Utils.findRequiredViewAsType(view, R.id.textview_scriptmainsurvey_more, "field 'surveyMoreTextView'", TextView.class);

        v = Utils.findRequiredView(view, R.id.linearlayout_scriptmainoutbreak_more, "field 'outbreakMore' and method 'onClickOutbreakMore'");
        target.outbreakMore = Utils.castView(v, R.id.linearlayout_scriptmainoutbreak_more, "field 'outbreakMore'", LinearLayout.class);
        outbreakMoreView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOutbreakMore();
            }
        });

        target.outbreakMoreImageView = Utils.findRequiredViewAsType(view, R.id.imageview_scriptmainoutbreak_more, "field 'outbreakMoreImageView'", ImageView.class);
        target.outbreakMoreTextView = Utils.findRequiredViewAsType(view, R.id.textview_scriptmainoutbreak_more, "field 'outbreakMoreTextView'", TextView.class);

        v = Utils.findRequiredView(view, R.id.imageview_evmetro_banner, "field 'bannerImageView' and method 'onClickBanner'");
        target.bannerImageView = Utils.castView(v, R.id.imageview_evmetro_banner, "field 'bannerImageView'", ImageView.class);
        bannerView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBanner();
            }
        });

        // The survey-none button has no field. Only its listener is installed, and the view is
        // kept so that unbind can remove the listener.
        v = Utils.findRequiredView(view, R.id.button_evmetro_surveynone, "method 'goToSurvey'");
        surveyNoneButtonView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToSurvey();
            }
        });
    }

    @Override
    public void unbind() {
        EvmeTroFragment target = this.target;
        // A second unbind throws here, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field of the fragment is null, which the fragment's null checks
        // on playerCard and scrollView rely on.
        target.headerImageView = null;
        target.welcomeTextView = null;
        target.addButton = null;
        target.surveyRecyclerView = null;
        target.outbreakRecyclerView = null;
        target.scrollView = null;
        target.surveyNoneLayout = null;
        target.playerCard = null;
        target.maincontent = null;
        target.surveyMore = null;
        target.surveyMoreImageView = null;
        target.surveyMoreTextView = null;
        target.outbreakMore = null;
        target.outbreakMoreImageView = null;
        target.outbreakMoreTextView = null;
        target.bannerImageView = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listener classes.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        surveyMoreView.setOnClickListener(null);
        surveyMoreView = null;
        outbreakMoreView.setOnClickListener(null);
        outbreakMoreView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        surveyNoneButtonView.setOnClickListener(null);
        surveyNoneButtonView = null;
    }
}
