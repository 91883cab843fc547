/*
 * Shows a list of Exam records as cards in a RecyclerView and sends taps to the next screen. Each
 * bind joins the exam's topic strings, sets the category icon, then branches on grade. An exam
 * with a grade is drawn as finished, with its level and done date. One without a grade is drawn as
 * unfinished, with its start date and a continue button. Every tap first plays one shared
 * scale-down animation, and navigation starts from its end callback, so the screen change waits
 * for the 100 ms press effect. Unfinished exams reopen through startActivityForResult with request
 * code 100, which requires the context to be a MainActivity.
 */
package com.pelrilio.opicup.exam.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.exam.detail.view.ExamDetailActivity;
import com.pelrilio.opicup.exam.main.model.entity.Exam;

import java.text.SimpleDateFormat;
import java.util.List;

public class ExamMainCardAdapter extends RecyclerView.Adapter<ExamMainCardAdapter.CardViewHolder> {

    /**
     * Used for string lookups and to start activities. The unfinished branch casts it to
     * MainActivity.
     */
    Context context;
    /**
     * Held by reference: getItemCount and every bind read this list directly, and it must not be
     * null.
     */
    List<Exam> exams;
    /**
     * One Animation instance is shared by every card. Each click replaces its listener with one
     * for the tapped card.
     */
    Animation animation;

    public ExamMainCardAdapter(Context context, List<Exam> exams, int layout) {
        this.context = context;
        this.exams = exams;
        // Short press-down scale effect played before navigating
        animation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Runs for 100 ms, accelerating then decelerating. fillAfter is left at its default, so
        // the card returns to full size when the animation ends.
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView =
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.
                                fragment_exam_main_cardview, null);

        return new CardViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {

        final Exam exam = exams.get(position);
        // Pattern is four-digit year, two-digit month and two-digit day separated by dots. It is
        // built on each bind and uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

        // Joins topics with " | " between entries and none after the last: {"A","B","C"} gives "A
        // | B | C" and {"A"} gives "A". An empty array shows the fallback string instead.
        // getTtcontent_list must not return null.
        if (exam.getTtcontent_list().length > 0) {
            String topic = "";
            for (int i = 0; i < exam.getTtcontent_list().length; i++) {
                topic = topic + exam.getTtcontent_list()[i];
                if (i != exam.getTtcontent_list().length - 1) {
                    topic = topic + " | ";
                }
            }
            holder.topicText.setText(topic);
        } else {
            holder.topicText.setText(context.getString(R.string.exam_main_recycler_adapter_01));
        }

        // Only whether a category is present is checked; the category text is never shown.
        if (exam.getCategory() != null) {
            holder.classImage.setVisibility(View.VISIBLE);
        } else {
            holder.classImage.setVisibility(View.GONE);
        }

        // Grade presence is the only test for finished versus unfinished. Score and the question
        // counters are not consulted.
        if (exam.getGrade() != null) {
            // Finished exam: topic text ends where the level label starts
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the live layout keeps every other constraint, so only the topic's end anchor
            // moves. Holders are recycled, so each branch must set this anchor again.
            constraintSet.clone(holder.rootLayout);
            // The topic's end is attached to the level label's start.
            constraintSet.connect(R.id.textview_exammaincardview_topic, ConstraintSet.END, R.id.textview_exammaincardview_level, ConstraintSet.START);
            constraintSet.applyTo(holder.rootLayout);
            holder.levelText.setText(exam.getGrade());
            // With no done date, the date text keeps whatever an earlier bind of this recycled
            // holder set.
            if (exam.getDone_date() != null) {
                holder.dateText.setText(sdf.format(exam.getDone_date().toDate()));
            }
            // Each branch sets visibility both ways because a recycled holder may have last shown
            // the other kind of exam.
            holder.continueButton.setVisibility(View.GONE);
            holder.levelText.setVisibility(View.VISIBLE);

            holder.cardView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The listener is set after startAnimation, which still works because the end
                    // callback fires only after the 100 ms run.
                    holder.cardView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Intent intent = new Intent(context, ExamDetailActivity.class);
                            // The detail screen receives only the exam id, under key "eid".
                            intent.putExtra("eid", exam.getEid());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            });

        } else {
            // Unfinished exam: topic text ends where the continue button starts
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.rootLayout);
            constraintSet.connect(R.id.textview_exammaincardview_topic, ConstraintSet.END, R.id.button_exammaincardview_continue, ConstraintSet.START);
            constraintSet.applyTo(holder.rootLayout);
            // Mirrors the finished branch: the button shows and the level label hides.
            holder.continueButton.setVisibility(View.VISIBLE);
            holder.levelText.setVisibility(View.GONE);
            if (exam.getStart_date() != null) {
                holder.dateText.setText(sdf.format(exam.getStart_date().toDate()));
            }

            // The button and the card carry the same resume action with identical extras, so
            // tapping either one continues the exam.
            holder.continueButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    holder.cardView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Extras are the exam id, the undone id array, both question counters
                            // and a fixed 5 under "case". The result returns to MainActivity with
                            // request code 100.
                            Intent intent = new Intent(context, StartActivity.class);
                            intent.putExtra("eid", exam.getEid());
                            intent.putExtra("undone", exam.getUndone_cid_list());
                            intent.putExtra("total_q_no", exam.getTotal_q_no());
                            intent.putExtra("current_q_no", exam.getCurrent_q_no());
                            intent.putExtra("case", 5);
                            ((MainActivity) context).startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            });

            // This listener also replaces any detail-screen listener that an earlier bind of a
            // finished exam left on this card.
            holder.cardView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    holder.cardView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Intent intent = new Intent(context, StartActivity.class);
                            intent.putExtra("eid", exam.getEid());
                            intent.putExtra("undone", exam.getUndone_cid_list());
                            intent.putExtra("total_q_no", exam.getTotal_q_no());
                            intent.putExtra("current_q_no", exam.getCurrent_q_no());
                            intent.putExtra("case", 5);
                            ((MainActivity) context).startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts the list given at construction.
        return exams.size();
    }

    /**
     * Looks up each card's views once per holder so binds avoid repeated findViewById calls.
     * rootLayout must be the ConstraintLayout that holds the topic, level and continue views, or
     * the constraint edits in onBindViewHolder have nothing to act on.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        TextView topicText;
        TextView dateText;
        TextView levelText;
        Button continueButton;
        ImageView classImage;
        CardView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.constraintlayout_exammaincardview);
            topicText = itemView.findViewById(R.id.textview_exammaincardview_topic);
            dateText = itemView.findViewById(R.id.textview_exammaincardview_date);
            levelText = itemView.findViewById(R.id.textview_exammaincardview_level);
            continueButton = itemView.findViewById(R.id.button_exammaincardview_continue);
            classImage = itemView.findViewById(R.id.imageview_class);
            cardView = itemView.findViewById(R.id.cardview_exammain);
        }
    }

}
