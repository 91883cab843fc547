/*
 * Connects the practice dialog fragment to its inflated layout. The constructor looks up each
 * required view by id in the source view, casts it to the declared widget type and stores it in
 * the matching field of the target fragment. Two views also get click handlers: the listen button
 * calls listenButtonClick and the close image calls onClickClosed. The fragment's fields are
 * usable only after this constructor has run against the fragment's root view.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.pelrilio.opicup.R;

public class PracticeDialogFragment_ViewBinding implements Unbinder {
	/**
	 * Hold the two views that received listeners, so the binding keeps a reference to each of
	 * them.
	 */
	private View listenButtonView;
	private View closeView;

	public PracticeDialogFragment_ViewBinding(final PracticeDialogFragment target, View source) {
		View view;
		// Each lookup throws if the id is absent or the view has another type, and the quoted text
		// names the field in that error.
		target.meaningTextView = Utils.findRequiredViewAsType(source, R.id.textview_practicedialog_meaning, "field 'meaningTextView'", TextView.class);
		target.bookmarkButton = Utils.findRequiredViewAsType(source, R.id.button_practicedialog_bookmark, "field 'bookmarkButton'", ImageButton.class);
		// The listen button is looked up once as a plain View and then cast for the field, so the
		// same instance gets both the field and the listener.
		view = Utils.findRequiredView(source, R.id.button_practicedialog_listen, "field 'listenButton' and method 'listenButtonClick'");
		target.listenButton = Utils.castView(view, R.id.button_practicedialog_listen, "field 'listenButton'", Button.class);
		listenButtonView = view;
		// The debounced listener drops a tap that follows the previous one too closely, so a quick
		// double tap calls listenButtonClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.listenButtonClick();
			}
		});
		target.contentTextView = Utils.findRequiredViewAsType(source, R.id.textview_practicedialog_content, "field 'contentTextView'", TextView.class);
		target.graphRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_practicedialog_graph, "field 'graphRelativeLayout'", RelativeLayout.class);
		target.progressView = Utils.findRequiredViewAsType(source, R.id.progressview_practicedialog_voicestate, "field 'progressView'", RecognitionProgressView.class);
		target.resultRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_practicedialog_result, "field 'resultRelativeLayout'", RelativeLayout.class);
		target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart_practicedialog_result, "field 'lineChart'", LineChart.class);
		target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.textview_practicedialog_score, "field 'scoreTextView'", TextView.class);
		target.noResultTextView = Utils.findRequiredViewAsType(source, R.id.textview_practicedialog_noresult, "field 'noResultTextView'", TextView.class);
		target.challengeButton = Utils.findRequiredViewAsType(source, R.id.button_practicedialog_challenge, "field 'challengeButton'", Button.class);

		// The close image is only wired to onClickClosed; no fragment field receives it.
		view = Utils.findRequiredView(source, R.id.imageview_practicedialog_close, "method 'onClickClosed'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickClosed();
			}
		});
	}

	public void unbind() {

	}
}
