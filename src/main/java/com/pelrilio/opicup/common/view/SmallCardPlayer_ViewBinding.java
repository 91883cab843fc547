/*
 * Binds the player layout's views to SmallCardPlayer's fields, checking each id and type and
 * naming the field in the failure message. The five buttons get debounced click listeners that
 * call the matching handler, and their views are kept so unbind can detach those listeners later.
 */
package com.pelrilio.opicup.common.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SmallCardPlayer_ViewBinding implements Unbinder {

    /**
     * source must be the view tree inflated from the player layout; a missing id or a wrong view
     * type fails here with an error naming the field from the description string.
     */
    public SmallCardPlayer_ViewBinding(final SmallCardPlayer target, View source) {

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_player_title, "field 'titleTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textview_player_time, "field 'timeTextView'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_player, "field 'seekBar'", SeekBar.class);

        // Each button is first found as a plain View, so one reference can be cast into the target
        // field and also kept for unbind.
        View listButton = Utils.findRequiredView(source, R.id.button_player_list, "field 'listButton' and method 'onListButtonClick'");
        target.listButton = Utils.castView(listButton, R.id.button_player_list, "field 'listButton'", ImageButton.class);

        listButtonView = listButton;

        // The debouncing listener ignores clicks that arrive right after one is handled, so a
        // quick double tap calls onListButtonClick once.
        listButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListButtonClick();
            }
        });

        View prevButton = Utils.findRequiredView(source, R.id.button_player_prev, "field 'prevButton' and method 'onPrevButtonClick'");
        target.prevButton = Utils.castView(prevButton, R.id.button_player_prev, "field 'prevButton'", ImageButton.class);

        prevButtonView = prevButton;

        prevButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevButtonClick();
            }
        });

        View playButton = Utils.findRequiredView(source, R.id.button_player_play, "field 'playButton' and method 'onPlayButtonClick'");
        target.playButton = Utils.castView(playButton, R.id.button_player_play, "field 'playButton'", ImageButton.class);

        playButtonView = playButton;

        playButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayButtonClick();
            }
        });

        View nextButton = Utils.findRequiredView(source, R.id.button_player_next, "field 'nextButton' and method 'onNextButtonClick'");
        target.nextButton = Utils.castView(nextButton, R.id.button_player_next, "field 'nextButton'", ImageButton.class);

        nextButtonView = nextButton;

        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick();
            }
        });

        View modeButton = Utils.findRequiredView(source, R.id.button_player_mode, "field 'modeButton' and method 'onModeButtonClick'");
        target.modeButton = Utils.castView(modeButton, R.id.button_player_mode, "field 'modeButton'", ImageButton.class);

        modeButtonView = modeButton;

        modeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModeButtonClick();
            }
        });

        // These three views get no click handlers, so no reference to them is kept.
        target.topicIcon = Utils.findRequiredViewAsType(source, R.id.imageview_player_topic_icon, "field 'topicIcon'", ImageView.class);
        target.playingView = Utils.findRequiredViewAsType(source, R.id.constraintlayout_player_playingview, "field 'playingView'", ConstraintLayout.class);
        target.tagTextView = Utils.findRequiredViewAsType(source, R.id.textview_player_tag, "field 'tagTextView'", TextView.class);

    }

    // Detaches the click listeners set up by the constructor.
    @Override
    public void unbind() {
        listButtonView.setOnClickListener(null);
        listButtonView = null;
        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        modeButtonView.setOnClickListener(null);
        modeButtonView = null;
    }

    /**
     * Held only so unbind can remove the listeners; each is null after unbind.
     */
    private View listButtonView;
    private View prevButtonView;
    private View playButtonView;
    private View nextButtonView;
    private View modeButtonView;

}
