/*
 * When a tapped card's press animation finishes, this stores that card's topic as the fragment's
 * selected topic and passes the topic's ttid to the fragment's presenter. It reaches the fragment,
 * the topic list and the position through the TopicClickListener that created it.
 */
package com.pelrilio.opicup.script.main.view;

import android.view.animation.Animation;

import com.pelrilio.opicup.study.main.model.entity.Topic;

class AnimationEndListener implements Animation.AnimationListener {
    final TopicClickListener clickListener;

    AnimationEndListener(TopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Runs only after the scale-down ends, so the press shows before the topic is selected.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // select 되었을 때
        clickListener.bindListener.fragment.selectedTopic = (Topic) clickListener.bindListener.topics.get(clickListener.position);
        //presenter에게 선택된 주제를 알려줌
        clickListener.bindListener.fragment.presenter.selectTopic(((Topic) clickListener.bindListener.topics.get(clickListener.position)).getTtid());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
