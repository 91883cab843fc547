/*
 * Binds SettingSurveyFragment's views from its inflated layout. These are the swipe pager, seven
 * navigation views, the back and next buttons, two count text views and the history recycler view.
 * Each lookup fails at once if its id is missing or has the wrong type. The back and next buttons
 * get debouncing listeners that call goToBack and goToNext, so quick repeated taps count once.
 * unbind removes only those two click listeners and its own references, and leaves the target's
 * fields as they are.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingSurveyFragment_ViewBinding implements Unbinder {
  private View backButtonView;

  private View nextButtonView;

  public SettingSurveyFragment_ViewBinding(final SettingSurveyFragment target, View source) {
    View view;
    // The pager is bound as SwipeViewPager, so the layout must use that class for this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SwipeViewPager.class);
    // The seven navigation views are bound as plain Views and are not cast to a widget type.
    target.survey_nav_1 = Utils.findRequiredView(source, R.id.survey_nav_1, "field 'survey_nav_1'");
    target.survey_nav_2 = Utils.findRequiredView(source, R.id.survey_nav_2, "field 'survey_nav_2'");
    target.survey_nav_3 = Utils.findRequiredView(source, R.id.survey_nav_3, "field 'survey_nav_3'");
    target.survey_nav_4 = Utils.findRequiredView(source, R.id.survey_nav_4, "field 'survey_nav_4'");
    target.survey_nav_5 = Utils.findRequiredView(source, R.id.survey_nav_5, "field 'survey_nav_5'");
    target.survey_nav_6 = Utils.findRequiredView(source, R.id.survey_nav_6, "field 'survey_nav_6'");
    target.survey_nav_7 = Utils.findRequiredView(source, R.id.survey_nav_7, "field 'survey_nav_7'");
    // One lookup supplies both the backButton field, cast to Button, and the view that gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.button_settingsurvey_back, "field 'backButton' and method 'goToBack'");
    target.backButton = Utils.castView(view, R.id.button_settingsurvey_back, "field 'backButton'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToBack();
      }
    });
    // The next button is bound in the same way, and its clicks call goToNext.
    view = Utils.findRequiredView(source, R.id.button_settingsurvey_next, "field 'nextButton' and method 'goToNext'");
    target.nextButton = Utils.castView(view, R.id.button_settingsurvey_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToNext();
      }
    });
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingsurvey_count, "field 'countTextView'", TextView.class);
    target.countGuideTextView = Utils.findRequiredViewAsType(source, R.id.textview_settingsurvey_countguide, "field 'countGuideTextView'", TextView.class);
    target.settingSurveyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_settingsurvey, "field 'settingSurveyRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Only the listeners are cleared; a second unbind would find these references already null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
