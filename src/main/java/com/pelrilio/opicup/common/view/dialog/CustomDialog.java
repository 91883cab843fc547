/*
 * Builds a plain dialog with an optional title, optional content, and either one button or a
 * left/right pair, choosing the form by which constructor was used. onCreate inflates the layout,
 * binds the views through ButterKnife and applies the texts. Each button handler calls the
 * matching listener method and then dismisses the dialog, so setListener must be called before any
 * button is tapped.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

public class CustomDialog extends Dialog {

    private String title;
    private String content;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Set only by the one-button constructor; whether it is non-null is what picks the one-button
     * row in onCreate.
     */
    private String singleButtonText;
    private Context context;
    public CustomDialogListener listener;

    @BindView(R.id.textview_customdialog_title)
    TextView titleTextView;
    @BindView(R.id.textview_customdialog_content)
    TextView contentTextView;
    @BindView(R.id.button_customdialog_left)
    Button leftButton;
    @BindView(R.id.button_customdialog_right)
    Button rightButton;
    @BindView(R.id.button_customdialog)
    Button button;
    @BindView(R.id.linearlayout_customdialog_one)
    LinearLayout linearLayoutOne;
    @BindView(R.id.linearlayout_customdialog_two)
    LinearLayout linearLayoutTwo;

    public CustomDialog(Context context, String title, String content, String singleButtonText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.singleButtonText = singleButtonText;
    }

    public CustomDialog(Context context, String title, String content, String leftButtonText, String rightButtonText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    /**
     * All three callbacks must be implemented, even though a given dialog shows either the single
     * button or the left/right pair.
     */
    public interface CustomDialogListener {
        void onRightClick();
        void onButtonClick();
        void onLeftClick();
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs before dismiss, so it can still read dialog state; with no listener set,
     * this line throws NullPointerException.
     */
    @OnClick(R.id.button_customdialog_right)
    public void rightButtonAction() {
        listener.onRightClick();
        dismiss();
    }

    @OnClick(R.id.button_customdialog)
    public void buttonAction() {
        listener.onButtonClick();
        dismiss();
    }

    @OnClick(R.id.button_customdialog_left)
    public void leftButtonAction() {
        listener.onLeftClick();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        ButterKnife.bind(this);

        // Without a title the content is centred with extra margins.
        if ("".equals(title)) {
            titleTextView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams p = (ConstraintLayout.LayoutParams) contentTextView.getLayoutParams();
            p.topMargin = context.getResources().getDimensionPixelSize(R.dimen.custom_dialog_content_top_margin);
            p.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.custom_dialog_content_bottom_margin);
            contentTextView.setLayoutParams(p);
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        // Empty content hides the text view entirely, after any margin change above has already
        // been applied.
        if ("".equals(content)){
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
        }
        // The unused row is made INVISIBLE rather than GONE, so it keeps its space; in the
        // two-button form the left and right texts go to setText as given, even if null.
        if (singleButtonText != null) {
            linearLayoutOne.setVisibility(View.VISIBLE);
            linearLayoutTwo.setVisibility(View.INVISIBLE);
            button.setText(singleButtonText);
        } else {
            linearLayoutOne.setVisibility(View.INVISIBLE);
            linearLayoutTwo.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            rightButton.setText(rightButtonText);
        }
    }
}
