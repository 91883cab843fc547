/*
 * Shows a row of fifteen step buttons and marks the current step by disabling its button, with all
 * the others enabled. The constructor first inflates the layout and caches the buttons, then reads
 * the process attribute from XML and applies it. setProcess changes the step later and applies the
 * same rule again. setTotalQuestionNum hides the last three buttons for a twelve-question test.
 */
package com.pelrilio.opicup.exam.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrilio.opicup.R;

public class CustomProgress extends ConstraintLayout {

  private Button processButton1;
  private Button processButton2;
  private Button processButton3;
  private Button processButton4;
  private Button processButton5;
  private Button processButton6;
  private Button processButton7;
  private Button processButton8;
  private Button processButton9;
  private Button processButton10;
  private Button processButton11;
  private Button processButton12;
  private Button processButton13;
  private Button processButton14;
  private Button processButton15;

  /**
   * The current step; values 1 to 15 each disable one button, and any other value leaves every
   * button enabled.
   */
  private int process;

  public CustomProgress(Context context, AttributeSet attrs) {
    super(context, attrs);

    // initViews must run before readAttributes, because applying the attribute calls
    // updateButtonStates, which uses the button fields set in initViews.
    initViews();
    readAttributes(attrs);
  }

  private void setTypeArray(TypedArray typedArray) {
    // Falls back to 1 when the process attribute holds no integer value, so an unset attribute
    // starts on step 1.
    process = typedArray.getInt(R.styleable.CustomProgress_process, 1);

    updateButtonStates();

    // recycle hands the TypedArray back for reuse, so it must come after the last read from it.
    typedArray.recycle();
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomProgress);
    setTypeArray(typedArray);
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated without attaching and then added, so the layout root becomes a child of this view
    // and the findViewById calls below search inside it.
    View v = inflater.inflate(R.layout.layout_custom_progress, this, false);
    addView(v);

    processButton1 = findViewById(R.id.process_button1);
    processButton2 = findViewById(R.id.process_button2);
    processButton3 = findViewById(R.id.process_button3);
    processButton4 = findViewById(R.id.process_button4);
    processButton5 = findViewById(R.id.process_button5);
    processButton6 = findViewById(R.id.process_button6);
    processButton7 = findViewById(R.id.process_button7);
    processButton8 = findViewById(R.id.process_button8);
    processButton9 = findViewById(R.id.process_button9);
    processButton10 = findViewById(R.id.process_button10);
    processButton11 = findViewById(R.id.process_button11);
    processButton12 = findViewById(R.id.process_button12);
    processButton13 = findViewById(R.id.process_button13);
    processButton14 = findViewById(R.id.process_button14);
    processButton15 = findViewById(R.id.process_button15);
  }

  /**
   * Resets every button to enabled before disabling one, so going from step 3 to step 4 re-enables
   * button 3 and leaves only button 4 disabled.
   */
  private void updateButtonStates() {
    processButton1.setEnabled(true);
    processButton2.setEnabled(true);
    processButton3.setEnabled(true);
    processButton4.setEnabled(true);
    processButton5.setEnabled(true);
    processButton6.setEnabled(true);
    processButton7.setEnabled(true);
    processButton8.setEnabled(true);
    processButton9.setEnabled(true);
    processButton10.setEnabled(true);
    processButton11.setEnabled(true);
    processButton12.setEnabled(true);
    processButton13.setEnabled(true);
    processButton14.setEnabled(true);
    processButton15.setEnabled(true);

    // For 16 or for any value outside 1 to 15, no case disables a button, so all fifteen stay
    // enabled.
    switch (process) {
      case 1:
        processButton1.setEnabled(false);
        break;
      case 2:
        processButton2.setEnabled(false);
        break;
      case 3:
        processButton3.setEnabled(false);
        break;
      case 4:
        processButton4.setEnabled(false);
        break;
      case 5:
        processButton5.setEnabled(false);
        break;
      case 6:
        processButton6.setEnabled(false);
        break;
      case 7:
        processButton7.setEnabled(false);
        break;
      case 8:
        processButton8.setEnabled(false);
        break;
      case 9:
        processButton9.setEnabled(false);
        break;
      case 10:
        processButton10.setEnabled(false);
        break;
      case 11:
        processButton11.setEnabled(false);
        break;
      case 12:
        processButton12.setEnabled(false);
        break;
      case 13:
        processButton13.setEnabled(false);
        break;
      case 14:
        processButton14.setEnabled(false);
        break;
      case 15:
        processButton15.setEnabled(false);
        break;
      case 16:
        processButton15.setEnabled(true);
      default:
        break;
    }
  }

  public int getProcess() {
    return process;
  }

  public void setProcess(int process) {
    this.process = process;
    updateButtonStates();
  }

  /**
   * Only a count of exactly 12 hides buttons 13 to 15; any other count, such as 15 or 0, shows
   * them again. The current step is left unchanged.
   */
  public void setTotalQuestionNum(int questionNum) {
    if (questionNum == 12) {
      processButton13.setVisibility(GONE);
      processButton14.setVisibility(GONE);
      processButton15.setVisibility(GONE);
    } else {
      processButton13.setVisibility(VISIBLE);
      processButton14.setVisibility(VISIBLE);
      processButton15.setVisibility(VISIBLE);
    }
  }
}
