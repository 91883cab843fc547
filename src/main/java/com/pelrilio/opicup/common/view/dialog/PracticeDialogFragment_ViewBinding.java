package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.github.mikephil.charting.charts.LineChart;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.pelrilio.opicup.R;

/**
 * Binds the practice dialog's views to the target's fields and sends the listen and close taps to
 * the target's handlers, captured when bound.
 */
public class PracticeDialogFragment_ViewBinding implements Unbinder {
	private View listenButtonView;
	private View closeView;

	public PracticeDialogFragment_ViewBinding(final PracticeDialogFragment target, View source) {
		View view;
		target.meaningTextView = c.c(source, R.id.textview_practicedialog_meaning, "field 'meaningTextView'", TextView.class);
		target.bookmarkButton = c.c(source, R.id.button_practicedialog_bookmark, "field 'bookmarkButton'", ImageButton.class);
		// The listen button gets both a field and a click handler, so its view is looked up once
		// and used for both.
		view = c.b(source, R.id.button_practicedialog_listen, "field 'listenButton' and method 'listenButtonClick'");
		target.listenButton = c.a(view, R.id.button_practicedialog_listen, "field 'listenButton'", Button.class);
		listenButtonView = view;
		view.setOnClickListener(new b() {
			@Override
			public void a(View v) {
				target.listenButtonClick();
			}
		});
		target.contentTextView = c.c(source, R.id.textview_practicedialog_content, "field 'contentTextView'", TextView.class);
		target.graphRelativeLayout = c.c(source, R.id.relativelayout_practicedialog_graph, "field 'graphRelativeLayout'", RelativeLayout.class);
		target.progressView = c.c(source, R.id.progressview_practicedialog_voicestate, "field 'progressView'", RecognitionProgressView.class);
		target.resultRelativeLayout = c.c(source, R.id.relativelayout_practicedialog_result, "field 'resultRelativeLayout'", RelativeLayout.class);
		target.lineChart = c.c(source, R.id.linechart_practicedialog_result, "field 'lineChart'", LineChart.class);
		target.scoreTextView = c.c(source, R.id.textview_practicedialog_score, "field 'scoreTextView'", TextView.class);
		target.noResultTextView = c.c(source, R.id.textview_practicedialog_noresult, "field 'noResultTextView'", TextView.class);
		target.challengeButton = c.c(source, R.id.button_practicedialog_challenge, "field 'challengeButton'", Button.class);

		// The close view gets only a click handler; no field on the target holds it.
		view = c.b(source, R.id.imageview_practicedialog_close, "method 'onClickClosed'");
		closeView = view;
		view.setOnClickListener(new b() {
			@Override
			public void a(View v) {
				target.onClickClosed();
			}
		});
	}

	public void unbind() {

	}
}
