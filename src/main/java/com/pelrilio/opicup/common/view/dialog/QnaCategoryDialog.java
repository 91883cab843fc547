/*
 * Shows a fixed-width dialog of five category buttons. Tapping one passes that category's
 * localized label to the registered CategoryListener and closes the dialog. Instances come from
 * newInstance, and onCreateView inflates the layout and binds its buttons. setCategoryListener
 * must be called before any button can be tapped, because each click handler calls the listener
 * directly.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

public class QnaCategoryDialog extends androidx.fragment.app.DialogFragment {
	@Override
	public void onResume() {
		super.onResume();

		// fixed dialog width, height wraps the content
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		lp.width = getResources().getDimensionPixelSize(R.dimen.bigcard_dialog_width);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(lp);
	}

	public interface CategoryListener {
		void onCategorySelected(String category);
	}

	public CategoryListener categoryListener;
	public void setCategoryListener(CategoryListener categoryListener) {
		this.categoryListener = categoryListener;
	}

	@OnClick(R.id.button_settingqna_01)
	public void clickCategory01() {
		// The listener receives the resource text, not its id, so the value follows the device
		// language.
		categoryListener.onCategorySelected(getContext().getString(R.string.common_error));
		dismiss();
	}

	@OnClick(R.id.button_settingqna_02)
	public void clickCategory02() {
		categoryListener.onCategorySelected(getContext().getString(R.string.common_ticket_coupon));
		dismiss();
	}

	@OnClick(R.id.button_settingqna_03)
	public void clickCategory03() {
		categoryListener.onCategorySelected(getContext().getString(R.string.common_member_info));
		dismiss();
	}

	@OnClick(R.id.button_settingqna_04)
	public void clickCategory04() {
		categoryListener.onCategorySelected(getContext().getString(R.string.common_service_using));
		dismiss();
	}

	@OnClick(R.id.button_settingqna_05)
	public void clickCategory05() {
		categoryListener.onCategorySelected(getContext().getString(R.string.common_etc));
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding connects the five buttons to the clickCategory methods; without it no tap
		// reaches this class.
		rootView = inflater.inflate(R.layout.layout_qnacategory_dialog, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	public static QnaCategoryDialog newInstance() {
		Bundle args = new Bundle();
		QnaCategoryDialog fragment = new QnaCategoryDialog();
		fragment.setArguments(args);
		return fragment;
	}
}
