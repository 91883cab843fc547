package com.pelrilio.opicup.common.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

/**
 * Dialog listing five question categories. A tap hands that category's text to categoryListener
 * and then closes the dialog.
 */
public class QnaCategoryDialog extends androidx.fragment.app.c {
	@Override
	public void L0() {
		super.L0();

		// fixed dialog width, height wraps the content
		WindowManager.LayoutParams lp = P1().getWindow().getAttributes();
		// Width comes from a dimension resource so the dialog keeps a fixed size across content.
		lp.width = M().getDimensionPixelSize(R.dimen.bigcard_dialog_width);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		P1().getWindow().setAttributes(lp);
	}

	public interface CategoryListener {
		void onCategorySelected(String category);
	}

	/**
	 * Must be set before a category button is tapped, since each handler calls it directly.
	 */
	public CategoryListener categoryListener;
	public void setCategoryListener(CategoryListener categoryListener) {
		this.categoryListener = categoryListener;
	}

	@OnClick
	public void clickCategory01() {
		// The listener receives the localized display text, not a key, so the value it gets
		// depends on the device language.
		categoryListener.onCategorySelected(y().getString(R.string.common_error));
		M1();
	}

	@OnClick
	public void clickCategory02() {
		categoryListener.onCategorySelected(y().getString(R.string.common_ticket_coupon));
		M1();
	}

	@OnClick
	public void clickCategory03() {
		categoryListener.onCategorySelected(y().getString(R.string.common_member_info));
		M1();
	}

	@OnClick
	public void clickCategory04() {
		categoryListener.onCategorySelected(y().getString(R.string.common_service_using));
		M1();
	}

	@OnClick
	public void clickCategory05() {
		categoryListener.onCategorySelected(y().getString(R.string.common_etc));
		M1();
	}

	@Override
	public void q0(Bundle savedInstanceState) {
		super.q0(savedInstanceState);
		w();
	}

	private View rootView;
	@Override
	public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_qnacategory_dialog, container, false);
		ButterKnife.c(this, rootView);
		return rootView;
	}

	public static QnaCategoryDialog newInstance() {
		// The argument bundle is empty; nothing here reads from it.
		Bundle args = new Bundle();
		QnaCategoryDialog fragment = new QnaCategoryDialog();
		fragment.v1(args);
		return fragment;
	}
}
