/*
 * Connects IntroTutorialActivity's view fields to its layout: the constructor finds each id inside
 * the source view and writes the ViewPager and five indicator dots straight into the target's
 * fields, which works because those fields are package-private.
 */
package com.pelrilio.opicup.intro.tutorial.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class IntroTutorialActivity_ViewBinding implements Unbinder {
  public IntroTutorialActivity_ViewBinding(IntroTutorialActivity target, View source) {
    // The string names the field in the error raised when the id is missing from the layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_introtutorial, "field 'viewPager'", ViewPager.class);
    target.indicator1 = Utils.findRequiredView(source, R.id.view_pageindicator_1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.view_pageindicator_2, "field 'indicator2'");
    target.indicator3 = Utils.findRequiredView(source, R.id.view_pageindicator_3, "field 'indicator3'");
    target.indicator4 = Utils.findRequiredView(source, R.id.view_pageindicator_4, "field 'indicator4'");
    target.indicator5 = Utils.findRequiredView(source, R.id.view_pageindicator_5, "field 'indicator5'");
  }

  @Override
  public void unbind() {
  }
}
