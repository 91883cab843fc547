/*
 * Shows a three-step level indicator as three circle images inflated from a layout, and lets
 * callers light up the first one, two or three circles. The XML constructor builds the child views
 * before it reads the styled attributes, and setLevel depends on initViews having found the three
 * ImageViews.
 */
package com.pelrilio.opicup.study.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.pelrilio.opicup.R;

public class LevelView extends ConstraintLayout {
    private ImageView levelOneView, levelTwoView, levelThreeView;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    private void setTypeArray(TypedArray typedArray) {
        typedArray.getString(R.styleable.LevelView_level);
        // A TypedArray must be recycled once it has been read, and it cannot be used after this
        // call.
        typedArray.recycle();
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.LevelView);
        setTypeArray(styledAttr);
    }

    private void initViews() {
        // Clears any existing children first; the layout is then inflated with attachToRoot false
        // and added by addView, and the lookups below search that new subtree.
        removeAllViews();
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.customlayout_levelview, this, false);
        addView(view);
        levelOneView = findViewById(R.id.level_one);
        levelTwoView = findViewById(R.id.level_two);
        levelThreeView = findViewById(R.id.level_three);
    }

    /**
     * Level "2", for example, sets circles one and two active and circle three inactive. Any other
     * string, including "0" or "4", leaves the images as they were, and a null level throws
     * NullPointerException from the switch.
     */
    public void setLevel(String level) {
        switch (level) {
            case "1":
                levelOneView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                levelTwoView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_inactive));
                levelThreeView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_inactive));
                break;
            case "2":
                levelOneView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                levelTwoView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                levelThreeView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_inactive));
                break;
            case "3":
                levelOneView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                levelTwoView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                levelThreeView.setImageDrawable(getContext().getDrawable(R.drawable.level_circle_bg_active));
                break;
            default:
        }
    }
}
