/*
 * Shows the second exam guide page and greys one stretch of text in each of two guide strings.
 * onCreateView inflates the layout and binds three text views. It then picks character ranges by
 * the language TokenStore reports, because the ranges differ between "ko" and other languages. The
 * styled text goes into the second and third views.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TokenStore;

public class ExamGuide02Fragment extends Fragment {
    private View rootView;

    @BindView(R.id.textview_examguide_guide01)
    TextView guide01TextView;

    @BindView(R.id.textview_examguide_guide02)
    TextView guide02TextView;

    @BindView(R.id.textview_examguide_guide03)
    TextView guide03TextView;

    /**
     * Gives the fragment an empty arguments Bundle; ExamGuideFragment's pager calls this for
     * position 1.
     */
    public static ExamGuide02Fragment newInstance() {
        Bundle args = new Bundle();

        ExamGuide02Fragment fragment = new ExamGuide02Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exam_guide_02, container, false);
        ButterKnife.bind(this, rootView);

        getArguments();

        // The builders copy the resource text so spans can be added without touching the string
        // resources.
        SpannableStringBuilder colorSpanText02 = new SpannableStringBuilder(getString(R.string.exam_guide_02));
        SpannableStringBuilder colorSpanText03 = new SpannableStringBuilder(getString(R.string.exam_guide_03));

        // ko 일 때
        if ("ko".equals(TokenStore.getInstance().getLanguage())) {
            // Offsets are start-inclusive and end-exclusive, so 43 to 51 colours eight characters.
            // If the localized string is shorter than the end offset, setSpan throws
            // IndexOutOfBoundsException, so these numbers must change whenever the string does.
            colorSpanText02.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_gray, getContext().getTheme())), 43, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorSpanText03.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_gray, getContext().getTheme())), 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 그 외 언어일 때
        else {
            // Applies to every language other than "ko", including a null language, because the
            // check is written as "ko".equals(...).
            colorSpanText02.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_gray, getContext().getTheme())), 54, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorSpanText03.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.opicup_gray, getContext().getTheme())), 14, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        guide02TextView.setText(colorSpanText02);
        guide03TextView.setText(colorSpanText03);

        return rootView;
    }
}
