/*
 * Provides the form for asking a question: the user picks a category from a dialog, types text and
 * taps add, which sends the category label and the trimmed text to the presenter. While a send is
 * pending, the field and button are disabled until the host calls resetForm, which re-enables and
 * clears them. Tapping the background or sending hides the keyboard. A presenter must be set
 * before add is tapped.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.common.view.dialog.QnaCategoryDialog;

import com.google.common.base.Preconditions;
import app.setting.qna.presenter.QnaPresenter;

public class SettingQuestionFragment extends Fragment {
    private View rootView;
    private QnaCategoryDialog categoryDialog;
    private QnaPresenter presenter;
    @BindView(R.id.scrollview_settingquestion) NestedScrollView scrollView;
    @BindView(R.id.button_settingquestion_add) Button addButton;
    @BindView(R.id.textview_settingqna_category) TextView categoryTextView;
    /**
     * Left package-visible so SettingQnaFragment can read this field's window token when hiding
     * the keyboard.
     */
    @BindView(R.id.edittext_settingqna_question) EditText questionEditText;

    public static SettingQuestionFragment newInstance() {
        return new SettingQuestionFragment();
    }

    /**
     * Needs the bound views; it puts the category label back to the same initial text that
     * onCreateView sets.
     */
    public void resetForm() {
        addButton.setEnabled(true);
        categoryTextView.setText(getString(R.string.common_error));
        questionEditText.setText("");
        questionEditText.setEnabled(true);
    }

    public void setPresenter(QnaPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }


    @OnClick(R.id.constraintlayout_question)
    public void onClickOther(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(questionEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.relativelayout_settingqna_category)
    void openCategory() {
        // categoryDialog is created in onCreateView, so this only works once the view exists.
        categoryDialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @OnClick(R.id.button_settingquestion_add)
    void sendQuestion() {
        // Whitespace-only input counts as empty: "   " trims to length 0 and shows the notice
        // dialog instead of sending.
        if(questionEditText.getText().toString().trim().length()>0) {
            // The field and button stay disabled until resetForm, so one submit sends one
            // question.
            questionEditText.setEnabled(false);
            String question = questionEditText.getText().toString().trim();
            // The category sent is whatever the label currently shows, including its initial text
            // if no category was chosen.
            presenter.submitQuestion(categoryTextView.getText().toString(), question);
            addButton.setEnabled(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(questionEditText.getWindowToken(), 0);
        } else {
            CustomDialog dialog = new CustomDialog(getActivity(), "", getString(R.string.setting_question_fragment_01),
                getString(R.string.common_confirm));
            // Every callback is empty, so the dialog only informs the user and changes nothing.
            dialog.setListener(new CustomDialog.CustomDialogListener() {
                @Override
                public void onRightClick() {
                }

                @Override
                public void onButtonClick() {
                }

                @Override
                public void onLeftClick() {
                }
            });

            // Removing the default window background leaves only the dialog's own layout drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_question, container, false);
        ButterKnife.bind(this, rootView);

        categoryTextView.setText(getString(R.string.common_error));

        // A new dialog is made for each view creation; its listener writes the chosen category
        // into the label that sendQuestion reads.
        categoryDialog = QnaCategoryDialog.newInstance();
        categoryDialog.setCategoryListener(new QnaCategoryDialog.CategoryListener() {
            @Override
            public void onCategorySelected(String category) {
                categoryTextView.setText(category);
            }
        });
        // Initial focus goes to the scroll view rather than to the text field.
        scrollView.requestFocus();

        return rootView;
    }
}
