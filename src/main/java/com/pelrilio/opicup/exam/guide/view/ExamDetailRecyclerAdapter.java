/*
 * Fills each assessment card from one Assess item and, on tap, plays a short shrink animation
 * before opening ExamResultActivity for that item's aid. onCreateViewHolder inflates a card, and
 * ExamDetailViewHolder looks up the card's child views once. onBindViewHolder then writes the
 * icon, texts, score and role-play marker into those views. Every card shares the one Animation
 * built in the constructor.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.exam.detail.model.entity.Assess;
import com.pelrilio.opicup.exam.result.view.ExamResultActivity;

import java.util.List;

class ExamDetailRecyclerAdapter extends RecyclerView.Adapter<ExamDetailRecyclerAdapter.ExamDetailViewHolder> {
    Context context;
    Animation animation;
    List<Assess> assessList;

    public ExamDetailRecyclerAdapter(Context context, List<Assess> assessList, int cardSource) {
        this.context = context;
        this.assessList = assessList;

        // Scales from full size to 95% on both axes around the view's centre (0.5 of its own width
        // and height); at 100 ms it gives a brief press effect.
        animation = new ScaleAnimation(1f, 0.95f, 1f, .95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void onBindViewHolder(final ExamDetailViewHolder holder, final int position) {
        final Assess assess = assessList.get(position);

        // Builds a drawable name from ttid with dots turned into underscores; a ttid of "1.2"
        // gives "icon_1_2_3_b".
        String s = "icon_" + assess.getTtid().replace(".", "_") + "_3_b";
        // The name is resolved at run time; getIdentifier returns 0 when no drawable of that name
        // exists.
        int resId = context.getResources().getIdentifier(s, "drawable", context.getPackageName());
        holder.topicImageView.setImageResource(resId);

        holder.topicTextView.setText(assess.getTtcontent());
        holder.categoryTextView.setText(assess.getQuestion_type());
        holder.weakTextView.setText(assess.getWeak_type());

        // One decimal in the default locale, so 3.25 shows as "3.3" and the separator may be a
        // comma.
        String scoreStr = String.format("%.1f", assess.getScore());
        holder.scoreTextView.setText(scoreStr);

        // Both branches are needed because holders are reused: a card that showed the icon must
        // hide it again for the next item. INVISIBLE keeps the icon's space so the text does not
        // shift.
        if (assess.isIs_roleplay()) {
            holder.roleplayImageView.setVisibility(View.VISIBLE);
        }
        else {
            holder.roleplayImageView.setVisibility(View.INVISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation object is shared and the listener below is replaced on every
                // click, so the most recent click decides which aid is opened when the animation
                // ends.
                holder.cardView.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The result screen starts only after the shrink finishes, so the press
                        // effect is seen first.
                        Intent intent = new Intent(context, ExamResultActivity.class);
                        intent.putExtra("aid", assess.getAid());
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    @Override
    public ExamDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_exam_detail_cardview, parent, false);
        ExamDetailViewHolder examDetailViewHolder = new ExamDetailViewHolder(cardView);
        return examDetailViewHolder;
    }

    @Override
    public int getItemCount() {
        return assessList.size();
    }

    /**
     * Finds each child view once when the card is created, so binding a recycled card does not
     * search the view tree again.
     */
    public class ExamDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView topicImageView;
        ImageView roleplayImageView;
        TextView topicTextView;
        TextView categoryTextView;
        TextView weakTextView;
        TextView scoreTextView;
        CardView cardView;

        public ExamDetailViewHolder(View view) {
            super(view);
            topicImageView = (ImageView) view.findViewById(R.id.imageview_examdetailcardview_topic);
            roleplayImageView = (ImageView) view.findViewById(R.id.imageview_examdetailcardview_roleplay);
            topicTextView = (TextView) view.findViewById(R.id.textview_examdetailcardview_topic);
            categoryTextView = (TextView) view.findViewById(R.id.textview_examdetailcardview_category);
            weakTextView = (TextView) view.findViewById(R.id.textview_examdetailcardview_weak);
            scoreTextView = (TextView) view.findViewById(R.id.textview_examdetailcardview_score);
            cardView = (CardView) view.findViewById(R.id.cardview_examdetail);
        }
    }

    @OnClick(R.id.relativelayout_examdetail_guide)
    public void onClickGuide() {
    }
}
