/*
 * Shows a list of Assess entries as cards in a RecyclerView, each with a topic icon, topic text,
 * question type, weak type, score and a role-play marker. onCreateViewHolder inflates the card
 * layout, and AssessViewHolder looks up the card's child views once. onBindViewHolder then fills
 * those views from the entry at the given position. Tapping a card plays one shared shrink
 * animation and, when it ends, opens ExamResultActivity with that entry's aid. The list is stored
 * as passed in, so its size at the time of the call sets getItemCount.
 */
package com.pelrilio.opicup.exam.detail.view;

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

class ExamDetailRecyclerAdapter extends RecyclerView.Adapter<ExamDetailRecyclerAdapter.AssessViewHolder> {

    Context context;
    List<Assess> assessList;
    /**
     * Built once in the constructor and reused by every card, so each click replaces its listener;
     * the listener set by the latest click decides which aid is opened.
     */
    Animation animation;

    public ExamDetailRecyclerAdapter(Context context, List<Assess> assessList, int layoutResId) {
        this.context = context;
        this.assessList = assessList;

        // 애니메이션
        animation = new ScaleAnimation(
                1f, 0.95f, // Start and end values for the X axis scaling
                1f, 0.95f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        // Shrinks the card to 95% around its centre over 100 ms; without fill-after, the card
        // returns to full size when the animation ends.
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }


    @Override
    public AssessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_exam_detail_cardview, parent, false);
        AssessViewHolder viewHolder = new AssessViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AssessViewHolder holder, final int position) {
        final Assess assess = assessList.get(position);

        // 아이콘 설정
        String tttid = assess.getTtid();
        // A ttid of "1.2" gives "icon_1_2_3_b"; dots become underscores because resource names
        // cannot contain them.
        String iconId= "icon_"+tttid.replace(".","_") + "_3_b";
        // Looks the drawable up by name at run time; getIdentifier returns 0 when no drawable has
        // that name.
        int resID = context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
        holder.iconView.setImageResource(resID);

        // 텍스트 설정
        holder.topicView.setText(assess.getTtcontent());
        holder.categoryView.setText(assess.getQuestion_type());
        holder.categoryView.setSelected(true);
        holder.weakView.setText(assess.getWeak_type());
        // Shows the score with one decimal in the default locale, so 3.46 becomes "3.5".
        holder.scoreView.setText(String.format("%.1f", assess.getScore()));

        // 롤플레이
        if(assess.isIs_roleplay()){
            holder.roleplayView.setVisibility(View.VISIBLE);
        } else {
            holder.roleplayView.setVisibility(View.INVISIBLE);
        }


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cardView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 애니메이션이 끝나면 결과 화면으로 이동
                        Intent intent = new Intent(context, ExamResultActivity.class);
                        intent.putExtra("aid", assess.getAid());
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        return assessList.size();
    }

    @OnClick(R.id.relativelayout_examdetail_guide)
    public void onClickGuide(){

    }

    /**
     * Finds each child view once per inflated card, so binding a recycled card does not search the
     * view tree again.
     */
    public class AssessViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView roleplayView;
        TextView topicView;
        TextView categoryView;
        TextView weakView;
        TextView scoreView;
        CardView cardView;

        public AssessViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.imageview_examdetailcardview_topic);
            roleplayView = itemView.findViewById(R.id.imageview_examdetailcardview_roleplay);
            topicView = itemView.findViewById(R.id.textview_examdetailcardview_topic);
            categoryView = itemView.findViewById(R.id.textview_examdetailcardview_category);
            weakView = itemView.findViewById(R.id.textview_examdetailcardview_weak);
            scoreView = itemView.findViewById(R.id.textview_examdetailcardview_score);
            cardView = itemView.findViewById(R.id.cardview_examdetail);
        }
    }
}
