/*
 * Shows two exam guide paragraphs with parts coloured, plus one confirm button. onCreate inflates
 * the layout, reads the stored language from TokenStore and picks fixed character ranges to colour
 * in each string. The confirm handler calls the listener and then dismisses.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TokenStore;

public class ExamGuideDialog extends Dialog {

    private Context context;
    /**
     * Must be set before the button is tapped, because buttonAction uses it without a null check.
     */
    public ExamGuideListener listener;
    public interface ExamGuideListener {
        void onConfirm();
    }

    @BindView(R.id.textview_examguide_01)
    TextView guide01TextView;
    @BindView(R.id.textview_examguide_02)
    TextView guide02TextView;
    public ExamGuideDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(ExamGuideListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.button_examguide)
    public void buttonAction() {
        listener.onConfirm();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_guide);
        ButterKnife.bind(this);

        // Anything other than exactly "ko", including null, picks the second set of ranges, since
        // equals is called on the literal.
        String language = TokenStore.getInstance().getLanguage();

        SpannableStringBuilder guide01 = new SpannableStringBuilder(context.getString(R.string.exam_guide_dialog_01));
        SpannableStringBuilder guide02 = new SpannableStringBuilder(context.getString(R.string.exam_guide_dialog_02));

        // Highlight ranges depend on the language of the guide strings.
        if ("ko".equals(language)) {
            // Each span colours the indices from start up to end minus one, e.g. 22 to 30 covers
            // the 8 characters at 22 through 29; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge uncoloured. The resource string must be at least as long as the end index, or
            // setSpan throws.
            guide01.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 22, 30,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide01.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 34, 39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide02.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 19, 28,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide02.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 59, 72,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            // In this branch guide01 needs at least 154 characters and guide02 at least 160, their
            // largest end indices, or setSpan throws IndexOutOfBoundsException.
            guide01.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 80, 87,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide01.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 103, 121,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide01.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 148, 154,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide02.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 55, 89,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guide02.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.opicup_blue, getContext().getTheme())), 120, 160,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // The builders carry their spans into the TextViews, so the colouring shows when they are
        // set as text.
        guide01TextView.setText(guide01);
        guide02TextView.setText(guide02);
    }
}
