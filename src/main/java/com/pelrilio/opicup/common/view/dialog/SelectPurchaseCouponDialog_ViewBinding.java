/*
 * Binds the coupon/purchase selection dialog. The constructor finds the two header texts and the
 * two lists by id in the source view, casts them and stores them in the dialog's fields. It then
 * wires the left and right buttons to leftButtonAction and rightButtonAction through debounced
 * click listeners. A missing or mistyped view makes the constructor throw, naming the field or
 * method in the message.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SelectPurchaseCouponDialog_ViewBinding implements Unbinder {
	/**
	 * References to the two buttons that received listeners.
	 */
	private View leftButtonView;
	private View rightButtonView;

	public SelectPurchaseCouponDialog_ViewBinding(final SelectPurchaseCouponDialog target, View source) {
		View view;
		target.couponTextView = Utils.findRequiredViewAsType(source, R.id.textview_coupon, "field 'couponTextView'", TextView.class);
		target.purchaseTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase, "field 'purchaseTextView'", TextView.class);
		target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_dialog_select_coupon, "field 'couponRecyclerView'", RecyclerView.class);
		target.purchaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_dialog_select_purchase, "field 'purchaseRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.button_dialog_select_left, "method 'leftButtonAction'");
		leftButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.leftButtonAction();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_dialog_select_right, "method 'rightButtonAction'");
		rightButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.rightButtonAction();
			}
		});
	}

	public void unbind() {

	}
}
