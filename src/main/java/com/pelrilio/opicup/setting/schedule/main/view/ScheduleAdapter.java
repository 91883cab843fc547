/*
 * Binds a list of Schedule entries to exam-schedule cards in a RecyclerView, showing the site
 * name, the date as yyyy.MM.dd and a grade badge. The badge's text, colours and font, and the
 * photo's visibility and margin, depend on whether the schedule is certified. An optional bind
 * listener, set from outside through the public field, is told about each bind before the card is
 * filled. Tapping a card opens the detail screen for that schedule's uesid with request code 100,
 * started through the context, which therefore has to be a SettingScheduleMainActivity.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.schedule.detail.view.SettingScheduleDetailActivity;
import com.pelrilio.opicup.setting.schedule.main.model.entity.Schedule;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Used for strings, colours, fonts and dimensions, and cast to SettingScheduleMainActivity
     * when a card is tapped.
     */
    Context context;
    List<Schedule> schedules;
    /**
     * Optional hook; when non-null it is called first in every onBindViewHolder with the holder
     * and position.
     */
    public SettingScheduleMainFragment.ScheduleItemBindListener clickListener;

    public ScheduleAdapter(Context context, List<Schedule> schedules, int layoutID) {
        this.context = context;
        this.schedules = schedules;
    }

    /**
     * Looks up the card's views once per inflated view so that each later bind only sets values.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView gradeText;
        TextView placeText;
        TextView dateText;
        ImageView contentImage;
        CardView cardView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            gradeText = itemView.findViewById(R.id.textview_settingschedulemaincardview_grade);
            placeText = itemView.findViewById(R.id.textview_settingschedulemaincardview_place);
            dateText = itemView.findViewById(R.id.textview_settingschedulemaincardview_date);
            contentImage = itemView.findViewById(R.id.imageview_settingschedulemaincardview_content);
            cardView = itemView.findViewById(R.id.cardview_settingschedulemain);
        }
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        // Read once so that both branches can gate getFont, which Resources offers only from API
        // 26 (O).
        int version = android.os.Build.VERSION.SDK_INT;
        if(clickListener != null)
            clickListener.onBindItem(holder, position);
        Schedule schedule = schedules.get(position);
        holder.placeText.setText(schedule.getExam_site_name());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // The pattern zero-pads month and day to two digits and separates the parts with dots.
        holder.dateText.setText(simpleDateFormat.format(schedule.getExam_date().toDate()));
        // Only certified schedules request a photo; Picasso loads it asynchronously into the image
        // view.
        if (schedule.isIs_certify()){
            Picasso.get().load(schedule.getCertify_photo_url()).into(holder.contentImage);
        }
        holder.contentImage.setVisibility(View.GONE);
        // Uncertified: the badge shows a fixed string in green on a white tint, and the photo is
        // INVISIBLE, so it is hidden but still takes its space in the layout.
        if(!schedule.isIs_certify()) {
            holder.gradeText.setText(context.getString(R.string.setting_schedule_main_fragment_03));
            holder.contentImage.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.contentImage.getLayoutParams();
            layoutParams.bottomMargin = 0;
            holder.gradeText.setTextColor(ContextCompat.getColor(context, R.color.opicup_green));
            // SRC_ATOP paints the colour only over pixels the background drawable already draws,
            // so the badge keeps its shape and only changes colour.
            holder.gradeText.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.opicup_white), PorterDuff.Mode.SRC_ATOP);
            if (version >= Build.VERSION_CODES.O) {
                holder.gradeText.setTypeface(context.getResources().getFont(R.font.notosans_medium));
            }
        } else {
            holder.gradeText.setText(schedule.getGrade());
            holder.contentImage.setVisibility(View.VISIBLE);
            int value = context.getResources().getDimensionPixelSize(R.dimen.schedule_main_bottom);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.contentImage.getLayoutParams();
            layoutParams.bottomMargin = value;
            holder.contentImage.setLayoutParams(layoutParams);
            holder.gradeText.setTextColor(ContextCompat.getColor(context, R.color.opicup_white));
            holder.gradeText.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.opicup_green), PorterDuff.Mode.SRC_ATOP);
            if (version >= Build.VERSION_CODES.O) {
                holder.gradeText.setTypeface(context.getResources().getFont(R.font.ninepx_bold));
            }
        }
        // A fresh listener is set on each bind and captures this position's schedule, so a
        // recycled card opens the entry it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingScheduleDetailActivity.class);
                // The detail activity receives the id under the key "uesid", and its result
                // returns to SettingScheduleMainActivity with request code 100.
                intent.putExtra("uesid",schedule.getUesid());
                ((SettingScheduleMainActivity)context).startActivityForResult(intent,100);
            }
        });
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_schedule_main_cardview, parent, false);
        ScheduleViewHolder scheduleViewHolder = new ScheduleViewHolder(view);
        return scheduleViewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so any change to that list has to be followed by a
        // notify call.
        return schedules.size();
    }
}
