/*
 * Lists surveys in a RecyclerView, one row per survey showing its content text in a view inflated
 * from layout_survey_history. The adapter keeps the list reference it was given, so the caller's
 * later changes to that list are what getItemCount and onBindViewHolder read.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.survey.model.entity.Survey;

import java.util.List;

class SurveyHistoryAdapter extends RecyclerView.Adapter<SurveyHistoryAdapter.HistoryViewHolder> {

    private Context context;
    /**
     * Stored as given and never copied, so it must not be null, because getItemCount calls size on
     * it.
     */
    private List<Survey> surveys;

    public SurveyHistoryAdapter(Context context, List<Survey> surveys) {
        this.context = context;
        this.surveys = surveys;

    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView contentTextView;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            contentTextView = itemView.findViewById(R.id.textview_settingsurvey_history);

        }
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

        Survey survey = surveys.get(position);
        // Only the content text is shown; each survey's id is not displayed.
        holder.contentTextView.setText(survey.getContent());

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_survey_history, parent, false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }
}
