/*
 * Fills a RecyclerView with circular topic cards, binding each Topic's icon, title and progress
 * star, plus a background chosen from the topic id. onCreateViewHolder inflates the circle card,
 * and the holder caches its five views. onBindViewHolder fills those views and sets a click
 * listener that plays one shared press animation before opening StudyDetailActiviy with the
 * topic's id and title. The list is held by reference, so callers change it in place and then call
 * refresh to redraw.
 */
package com.pelrilio.opicup.study.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;
import com.pelrilio.opicup.study.main.model.entity.Topic;

import java.util.List;

class CircleTopicAdapter extends RecyclerView.Adapter<CircleTopicAdapter.CircleViewHolder> {
  Context context;
  Animation animation;
  List<Topic> topics;

  public CircleTopicAdapter(Context context, List<Topic> topics,int layout) {
    this.context = context;
    this.topics=topics;

    //Animation
    this.animation=AnimationUtils.loadAnimation(context, R.anim.button_animation);

  }

  public class CircleViewHolder extends RecyclerView.ViewHolder {
    ImageView topicImageView;
    ImageView starImageView;
    TextView titleTextView;
    CardView cardView;
    ConstraintLayout layoutView;

    public CircleViewHolder(View itemView) {
      super(itemView);
      this.topicImageView = (ImageView) itemView.findViewById(R.id.imageview_studymain_topicicon);
      this.starImageView = (ImageView)itemView.findViewById(R.id.imageview_studymain_star);
      this.titleTextView = (TextView)itemView.findViewById(R.id.textview_studymain_topictitle);
      this.cardView=(CardView)itemView.findViewById(R.id.cardview_studymain_circle);
      this.layoutView=(ConstraintLayout)itemView.findViewById(R.id.layout_studymain_cardview);
    }
  }
  @NonNull
  @Override
  public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_study_main_cardview_circle, null);
    CircleViewHolder circleViewHolder = new CircleViewHolder(view);
    return circleViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
    // position indexes straight into topics, so the list must still hold that many entries when a
    // row is bound.
    Topic topic = topics.get(position);
    holder.topicImageView.setImageResource(topic.getImage());
    holder.titleTextView.setText(topic.getTtcontent());
    // Progress picks the badge: exactly 0 hides it, up to 0.33 shows one star, above 0.33 up to
    // 0.66 two, and above 0.66 three; e.g. 0.5 falls in the second band and shows badge_star_2.
    if(topic.getProgress()==0){
      holder.starImageView.setVisibility(View.INVISIBLE);
    }else{
      holder.starImageView.setVisibility(View.VISIBLE);
      if(topic.getProgress()>=0.f&&topic.getProgress()<=0.33){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_1));
      }else if(topic.getProgress()>0.33&&topic.getProgress()<=0.66){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_2));
      }else if(topic.getProgress()>0.66){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_3));
      }
    }
    // The part of ttid before the first dot picks the background: "3.2" gives 3 and bg_03, while
    // "100.1" gives bg_08. Integer.parseInt throws NumberFormatException if that part is not an
    // integer.
    int parentTopic = Integer.parseInt(topic.getTtid().split("\\.")[0]);
    int topicBg;
    switch(parentTopic){
      case 1:
        topicBg = R.drawable.study_main_topic_bg_01;
        break;
      case 2:
        topicBg = R.drawable.study_main_topic_bg_02;
        break;
      case 3:
        topicBg = R.drawable.study_main_topic_bg_03;
        break;
      case 4:
        topicBg = R.drawable.study_main_topic_bg_04;
        break;
      case 5:
        topicBg = R.drawable.study_main_topic_bg_05;
        break;
      case 6:
        topicBg = R.drawable.study_main_topic_bg_06;
        break;
      case 7:
        topicBg = R.drawable.study_main_topic_bg_07;
        break;
      case 100:
        topicBg = R.drawable.study_main_topic_bg_08;
        break;
      // Any other prefix leaves topicBg at 0, and setBackgroundResource(0) removes the background.
      default:
        topicBg = 0;
    }
    holder.layoutView.setBackgroundResource(topicBg);
    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is attached right after the animation starts; the animation runs on later
        // frames, so onAnimationEnd still reaches it.
        holder.cardView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }
          @Override
          public void onAnimationEnd(Animation animation) {
            // The detail screen opens only after the press animation ends, using the adapter's
            // stored context rather than the card's.
            Intent intent=new Intent(context, StudyDetailActiviy.class);
            intent.putExtra("ttid",topic.getTtid());
            intent.putExtra("title",topic.getTtcontent());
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
  public int getItemCount() {
    return topics.size();
  }

  //for refresh
  public void refresh(){
    // Redraws every row from the current list contents; call it after the shared list has been
    // changed in place.
    notifyDataSetChanged();
  }

}
