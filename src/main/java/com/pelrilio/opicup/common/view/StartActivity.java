/*
 * Shows a yes-or-no prompt whose picture, text and actions depend on the integer "case" extra, 0
 * when absent. onCreate fills the views for cases 0 to 5, and onClickYes and onClickNo switch on
 * the same stored value: yes opens the next screen, forwarding incoming extras for cases 3 to 5,
 * and no closes the prompt or moves to another step. A value outside 0 to 5 leaves the layout as
 * inflated and makes both buttons do nothing.
 */
package com.pelrilio.opicup.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.exam.test.view.ExamTestActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.vr.detail.view.SettingVrDetailActivity;
import com.pelrilio.opicup.study.test.view.StudyTestActivity;

public class StartActivity extends AppCompatActivity {

    @BindView(R.id.imageview_commonstart)   ImageView startImageView;
    @BindView(R.id.textview_commonstart)    TextView startTextView;
    @BindView(R.id.button_commonstart_yes)  Button yesButton;

    /**
     * Read once in onCreate and kept for both click handlers.
     */
    private int caseType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The yes path never finishes this prompt, so it stays below the screen it starts and back
     * returns to it.
     */
    @OnClick(R.id.button_commonstart_yes) public void onClickYes() {
        switch (caseType) {
            case 0:
                // Case 0 has no action on yes; only the no path moves on.
                break;
            case 1:
                Intent intent1 = new Intent(this, SettingSurveyActivity.class);
                intent1.putExtra("case", 1);
                startActivity(intent1);

                break;
            case 2:
                // Concatenation gives the fixed type "room1".
                String room = "room" + 1;
                Intent intent2 = new Intent(this, SettingVrDetailActivity.class);
                intent2.putExtra("type", room);
                startActivity(intent2);

                break;
            case 3:
                Intent intent3 = new Intent(this, StudyTestActivity.class);
                // Each extra is copied from the incoming intent unchanged; a missing string extra
                // becomes null, and a missing tts_speed becomes 1.
                intent3.putExtra("ttid", getIntent().getStringExtra("ttid"));
                intent3.putExtra("title", getIntent().getStringExtra("title"));
                intent3.putExtra("type", getIntent().getStringExtra("type"));
                intent3.putExtra("bqid", getIntent().getStringExtra("bqid"));
                intent3.putExtra("content", getIntent().getStringExtra("content"));
                intent3.putExtra("tts_speed", getIntent().getFloatExtra("tts_speed", 1));
                intent3.putExtra("tts_url", getIntent().getStringExtra("tts_url"));
                startActivity(intent3);

                break;
            case 4:

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A network that is still connecting counts as connected; with no active network
                // getActiveNetworkInfo returns null and the dialog below is shown.
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

                if(isConnected) {
                    Intent intent4 = new Intent(this, ExamTestActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT hands this prompt's result target to the exam
                    // screen, so its result goes to whoever started this prompt.
                    intent4.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent4.putExtra("item_type", getIntent().getStringExtra("item_type"));
                    intent4.putExtra("item_id", getIntent().getStringExtra("item_id"));
                    startActivity(intent4);
                } else {
                    CustomDialog dialog = new CustomDialog(this, "", getApplicationContext().getString(R.string.start_activity_07), getApplicationContext().getString(R.string.common_confirm));
                    // Every handler is empty, so the dialog only informs and the prompt stays open
                    // for another try.
                    dialog.setListener(new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onButtonClick() {

                        }

                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }

                break;
            case 5:
                Intent intent5 = new Intent(this, ExamTestActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent5.putExtra("eid", getIntent().getStringExtra("eid"));
                intent5.putExtra("undone", getIntent().getStringArrayExtra("undone"));
                // A missing total_q_no or current_q_no becomes 0.
                intent5.putExtra("total_q_no", getIntent().getIntExtra("total_q_no", 0));
                intent5.putExtra("current_q_no", getIntent().getIntExtra("current_q_no", 0));
                startActivity(intent5);

                break;
        }
    }

    @OnClick(R.id.textview_commonstart_no) public void onClickNo() {
        switch (caseType) {
            case 0:
                // Declining the sample opens a new case 1 prompt without finishing this one, so
                // back returns here.
                Intent intent0 = new Intent(this, StartActivity.class);
                intent0.putExtra("case", 1);
                startActivity(intent0);
                break;
            case 1:
                Intent mainActivity = new Intent(this, MainActivity.class);
                startActivity(mainActivity);
                // Closes this prompt and the activities below it in the task, leaving the newly
                // started main screen.
                finishAffinity();
                break;
            case 2:
                finish();
                break;
            case 3:
                finish();
                break;
            case 4:
                finish();
                break;
            case 5:
                finish();
                break;
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        // Defaults to 0, the sample prompt, when no extra is given.
        caseType = getIntent().getIntExtra("case", 0);

        // Only the picture and text differ between cases; the yes label is the same in all six,
        // and cases 4 and 5 share the exam icon.
        switch (caseType) {
            case 0:
                startImageView.setImageResource(R.drawable.test_info_ic_sample);
                startTextView.setText(getString(R.string.start_activity_01));
                yesButton.setText(getString(R.string.common_yes));
                break;
            case 1:
                startImageView.setImageResource(R.drawable.test_info_ic_survey);
                startTextView.setText(getString(R.string.start_activity_02));
                yesButton.setText(getString(R.string.common_yes));
                break;
            case 2:
                startImageView.setImageResource(R.drawable.test_info_ic_vr);
                startTextView.setText(getString(R.string.start_activity_03));
                yesButton.setText(getString(R.string.common_yes));
                break;
            case 3:
                startImageView.setImageResource(R.drawable.test_info_ic_trainig);
                startTextView.setText(getString(R.string.start_activity_04));
                yesButton.setText(getString(R.string.common_yes));
                break;
            case 4:
                startImageView.setImageResource(R.drawable.test_info_ic_exam);
                startTextView.setText(getString(R.string.start_activity_05));
                yesButton.setText(getString(R.string.common_yes));
                break;
            case 5:
                startImageView.setImageResource(R.drawable.test_info_ic_exam);
                startTextView.setText(getString(R.string.start_activity_06));
                yesButton.setText(getString(R.string.common_yes));
                break;
        }
    }
}
