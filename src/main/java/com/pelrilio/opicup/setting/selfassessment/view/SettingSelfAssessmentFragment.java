/*
 * Shows the self-assessment levels as a single-column list with one selectable row and submits the
 * chosen level through a SelfAssessmentPresenter. The presenter has to be set before onCreateView;
 * then loadLevels is called, otherwise a restart broadcast goes out. setLevels installs the
 * adapter and reveals the confirm button. Confirm disables the button and passes selectedLevel to
 * setExamLevel. proceedToGrade then either opens the grade screen with case 1 or shows a toast and
 * closes the activity, and in both cases re-enables the button.
 */
package com.pelrilio.opicup.setting.selfassessment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.setting.grade.view.SettingGradeActivity;
import com.pelrilio.opicup.setting.selfassessment.model.entity.Level;
import app.setting.selfassessment.presenter.SelfAssessmentPresenter;

import java.util.List;

public class SettingSelfAssessmentFragment extends Fragment {

    private View rootView;
    private SelfAssessmentPresenter presenter;
    /**
     * Level number counted from 1; 0 means nothing is selected, so no row matches position
     * selectedLevel-1, which is -1.
     */
    private int selectedLevel = 0;
    private SelfAssessmentAdapter adapter;

    @BindView(R.id.button_settingselfassessment_confirm)
    Button confirmButton;
    @BindView(R.id.recyclerview_settingselfassessment)
    RecyclerView settingSelfAssessmentRecyclerView;

    /**
     * Uses the bound views, so it has to be called after onCreateView has run ButterKnife.bind.
     */
    public void setLevels(int level, List<Level> levels) {
        selectedLevel = level;
        adapter = new SelfAssessmentAdapter(getContext(), levels, R.layout.fragment_setting_selfassessment_cardview);
        settingSelfAssessmentRecyclerView.setAdapter(adapter);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setPresenter(SelfAssessmentPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void proceedToGrade() {
        // A missing "case" extra gives 0, which takes the toast-and-finish branch.
        int caseNum = getActivity().getIntent().getIntExtra("case", 0);
        if (caseNum == 1) {
            Intent gradeIntent = new Intent(getContext(), SettingGradeActivity.class);
            gradeIntent.putExtra("case", 1);
            startActivity(gradeIntent);
        } else {
            Toast.makeText(getActivity(), getContext().getString(R.string.setting_self_assessment_fragment_01), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        confirmButton.setEnabled(true);
    }

    @OnClick(R.id.button_settingselfassessment_confirm)
    public void onClickConfirm() {
        // Disabled to block repeated submissions until proceedToGrade turns it back on.
        confirmButton.setEnabled(false);
        presenter.setExamLevel(selectedLevel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_selfassessment, container, false);
        ButterKnife.bind(this, rootView);
        // Without a presenter the screen cannot load anything, so it logs the fact and sends the
        // restart action that the activity's receiver handles.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingSelfAssessmentPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        else
            presenter.loadLevels();
        // Stays hidden until setLevels makes it visible.
        confirmButton.setVisibility(View.INVISIBLE);
        settingSelfAssessmentRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingSelfAssessmentRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        settingSelfAssessmentRecyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged redraws rows at once and the selection switches
        // without a crossfade.
        settingSelfAssessmentRecyclerView.setItemAnimator(null);
        return rootView;
    }

    class SelfAssessmentAdapter extends RecyclerView.Adapter<SelfAssessmentAdapter.SelfAssessmentViewHolder> {

        List<Level> levels;

        public SelfAssessmentAdapter(Context context, List<Level> levels, int layoutId) {
            this.levels = levels;
        }

        @Override
        public SelfAssessmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_selfassessment_cardview, parent, false);
            SelfAssessmentViewHolder selfAssessmentViewHolder = new SelfAssessmentViewHolder(view);
            return selfAssessmentViewHolder;
        }

        @Override
        public void onBindViewHolder(SelfAssessmentViewHolder holder, int position) {
            Level level = levels.get(position);
            holder.contentText.setText(level.getContent());

            // The number badge is chosen by position; only positions 0 to 5 have an image, and any
            // later row keeps whatever image its recycled view last showed.
            switch (position){
                case 0:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_01);
                    break;
                case 1:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_02);
                    break;
                case 2:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_03);
                    break;
                case 3:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_04);
                    break;
                case 4:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_05);
                    break;
                case 5:
                    holder.numberImage.setImageResource(R.drawable.fug_assessment_num_06);
                    break;
            }

            // Example: selectedLevel 3 highlights position 2, and every other row is explicitly
            // cleared, because recycled views may still carry the selected state.
            if (position == selectedLevel-1)
                holder.itemLayout.setSelected(true);
            else
                holder.itemLayout.setSelected(false);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with selectedLevel 2 and a tap at position 4, lastSelected becomes
                    // 1 and selectedLevel becomes 5; rows 1 and 4 are rebound, so only their
                    // highlight changes.
                    int lastSelected = selectedLevel-1;
                    selectedLevel = position + 1;
                    notifyItemChanged(lastSelected);
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        /**
         * Caches the number image, the text and the clickable row layout of one card.
         */
        public class SelfAssessmentViewHolder extends RecyclerView.ViewHolder {
            ImageView numberImage;
            TextView contentText;
            RelativeLayout itemLayout;
            public SelfAssessmentViewHolder(View itemView) {
                super(itemView);
                numberImage = itemView.findViewById(R.id.imageview_settingselfassessmentcardview_number);
                contentText = itemView.findViewById(R.id.textview_settingselfassessmentcardview_content);
                itemLayout = itemView.findViewById(R.id.relativelayout_settingselfassessment);
            }
        }
    }
}
