/*
 * Wires the category dialog's five buttons to clickCategory01 through clickCategory05 on the
 * target. Each button is looked up by id in the inflated layout and gets a debounced click
 * listener. Each button is kept in its own field, and any missing id makes the constructor throw
 * with the quoted method name in the message.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class QnaCategoryDialog_ViewBinding implements Unbinder {
	/**
	 * One field per wired button, in the same order as the handlers they call.
	 */
	private View category01View;
	private View category02View;
	private View category03View;
	private View category04View;
	private View category05View;

	public QnaCategoryDialog_ViewBinding(final QnaCategoryDialog target, View source) {
		// The single local is reused for each lookup, but every listener captures target, not
		// view, so reuse does not change which method a button calls.
		View view;
		view = Utils.findRequiredView(source, R.id.button_settingqna_01, "method 'clickCategory01'");
		category01View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCategory01();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_settingqna_02, "method 'clickCategory02'");
		category02View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCategory02();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_settingqna_03, "method 'clickCategory03'");
		category03View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCategory03();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_settingqna_04, "method 'clickCategory04'");
		category04View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCategory04();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_settingqna_05, "method 'clickCategory05'");
		category05View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCategory05();
			}
		});
	}

	public void unbind() {

	}
}
