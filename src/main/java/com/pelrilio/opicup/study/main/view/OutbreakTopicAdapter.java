/*
 * Binds outbreak topics into rectangular cards that show an icon, a title and a progress star, and
 * opens StudyDetailActiviy for a tapped card. The constructor builds a template scale animation.
 * On each tap, onClick makes a new ScaleAnimation with the template's duration and interpolator
 * and plays it on that card. Only the new animation's end callback starts the detail screen,
 * passing the topic's title and "ttid".
 */
package com.pelrilio.opicup.study.main.view;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;
import com.pelrilio.opicup.study.main.model.entity.Topic;

import java.util.List;

class OutbreakTopicAdapter extends RecyclerView.Adapter<OutbreakTopicAdapter.OutbreakViewHolder> {
  Context context;
  Animation animation;
  List<Topic> topics;

  public OutbreakTopicAdapter(Context context, List<Topic> topics,int layout) {
    this.context = context;
    this.topics=topics;

    // Shrinks to 90% around the card's centre (pivots 0.5 relative to itself) over 100 ms. Each
    // tap plays its own copy with these settings.
    animation=new ScaleAnimation(1.f,0.9f,1.f,0.9f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
    animation.setDuration(100L);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());

  }

  public class OutbreakViewHolder extends RecyclerView.ViewHolder {
    ImageView topicImageView;
    ImageView starImageView;
    TextView titleTextView;
    CardView cardView;


    public OutbreakViewHolder(View itemView) {
      super(itemView);
      this.topicImageView = (ImageView) itemView.findViewById(R.id.imageview_studymaincardview_topic);
      this.starImageView=(ImageView)itemView.findViewById(R.id.imageview_studymaincardview_star);
      this.titleTextView = (TextView)itemView.findViewById(R.id.textview_studymaincardview_topic);
      this.cardView=(CardView)itemView.findViewById(R.id.cardview_studymaincardview_rectangle);
    }
  }
  @NonNull
  @Override
  public OutbreakViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // Inflating against the parent with attachToRoot false gives the card layout params from the
    // RecyclerView, which adds the view itself later.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_study_main_cardview_rectangle, viewGroup, false);
    OutbreakViewHolder outbreakViewHolder = new OutbreakViewHolder(view);
    return outbreakViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull OutbreakViewHolder holder, int position) {
    Topic topic = topics.get(position);
    holder.topicImageView.setImageResource(topic.getImage());
    // A progress of 0 hides the star; above 0 up to 0.33 gives one star, above 0.33 up to 0.66
    // two, and above 0.66 three; e.g. 0.7 shows badge_star_3.
    if (topic.getProgress()==0){
      holder.starImageView.setVisibility(View.INVISIBLE);
    }else{
      holder.starImageView.setVisibility(View.VISIBLE);
      if(topic.getProgress()>0.f&&topic.getProgress()<=0.33){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_1));
      }else if(topic.getProgress()>0.33&&topic.getProgress()<=0.66){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_2));
      }else if(topic.getProgress()>0.66){
        holder.starImageView.setImageDrawable(context.getDrawable(R.drawable.badge_star_3));
      }
    }
    holder.titleTextView.setText(topic.getTtcontent());
    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A fresh animation per tap gives each card its own listener, so taps on two cards in
        // quick succession each open their own topic.
        Animation cardAnimation=new ScaleAnimation(1.f,0.9f,1.f,0.9f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        cardAnimation.setDuration(animation.getDuration());
        cardAnimation.setInterpolator(animation.getInterpolator());
        holder.cardView.startAnimation(cardAnimation);
        cardAnimation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }
          @Override
          public void onAnimationEnd(Animation animation) {
              // The card's own context starts the activity, so the launch does not use the context
              // the adapter was built with.
              Intent intent=new Intent(holder.cardView.getContext(), StudyDetailActiviy.class);
              intent.putExtra("title",topic.getTtcontent());
              intent.putExtra("ttid",topic.getTtid());
              holder.cardView.getContext().startActivity(intent);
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
    // The row count follows the list as given; this adapter has no refresh method, so changes to
    // the list need one of RecyclerView.Adapter's notify calls to be redrawn.
    return topics.size();
  }
}
