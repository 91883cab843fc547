/*
 * Presents a dialog that lists coupons and purchases in two vertical lists and lets the user pick
 * one item, then reports the pick through SelectionListener. onCreate inflates the layout, binds
 * the views and builds one adapter per list. updateItems then supplies the data and preselects the
 * first coupon. Both adapters read and write the dialog's selectedType and selectedUcid, and a tap
 * in either list refreshes both. The right button reports the current selection and the left one
 * cancels; both dismiss the dialog.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectPurchaseCouponDialog extends Dialog {
	public interface SelectionListener {
		void onRightClick(String type, String itemUcid);

		void onLeftClick();
	}
	private CouponPurchaseAdapter couponAdapter;
	private CouponPurchaseAdapter purchaseAdapter;
	private Context context;
	/**
	 * The current selection, shared by both adapters; it stays empty until updateItems preselects
	 * a coupon or the user taps an item.
	 */
	private String selectedType = "";
	private String selectedUcid = "";

	@BindView(R.id.textview_coupon)
	TextView couponTextView;

	@BindView(R.id.textview_purchase)
	TextView purchaseTextView;

	@BindView(R.id.recyclerview_dialog_select_coupon)
	RecyclerView couponRecyclerView;

	@BindView(R.id.recyclerview_dialog_select_purchase)
	RecyclerView purchaseRecyclerView;

	public SelectionListener selectionListener;
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	private List<Purchase> purchases = new ArrayList<>();
	private List<Coupon> coupons = new ArrayList<>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

	public SelectPurchaseCouponDialog(Context context) {
		super(context);
		this.context = context;
		this.selectedType = "";
		this.selectedUcid = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_purchase_coupon);
		ButterKnife.bind(this);

		// set up recycler view
		int mRecyclerViewItemSpace = this.context.getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
		couponAdapter = new CouponPurchaseAdapter(getContext(), coupons, true);
		couponRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
		couponRecyclerView.addItemDecoration(new SpaceItemDecoration(mRecyclerViewItemSpace));
		couponRecyclerView.setHasFixedSize(true);
		couponRecyclerView.setAdapter(couponAdapter);
		purchaseAdapter = new CouponPurchaseAdapter(getContext(), purchases);
		purchaseRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
		purchaseRecyclerView.addItemDecoration(new SpaceItemDecoration(mRecyclerViewItemSpace));
		purchaseRecyclerView.setHasFixedSize(true);
		purchaseRecyclerView.setAdapter(purchaseAdapter);
	}

	@OnClick(R.id.button_dialog_select_right)
	public void rightButtonAction() {
		// The listener is called without a check, so it must be set before the dialog is shown.
		this.selectionListener.onRightClick(this.selectedType, this.selectedUcid);
		dismiss();
	}

	@OnClick(R.id.button_dialog_select_left)
	public void leftButtonAction() {
		this.selectionListener.onLeftClick();
		dismiss();
	}

	/**
	 * Must run after onCreate, since it uses the adapters and views created there. When coupons
	 * exist, the first one becomes the default, so a right click with no tap reports that coupon.
	 * With no coupons, the selection keeps its earlier value.
	 */
	public void updateItems(List<Purchase> purchases, List<Coupon> coupons) {

		// Updates Purchase(이용권)
		this.purchases = purchases;
		this.coupons = coupons;

		// Update Coupons
		if (coupons.size() > 0) {
			couponTextView.setVisibility(View.VISIBLE);
			selectedType = "coupon";
			selectedUcid = coupons.get(0).getUcid();
			couponAdapter.setCoupons(coupons);
			couponAdapter.notifyDataSetChanged();
		} else {
			couponTextView.setVisibility(View.GONE);
			couponRecyclerView.setVisibility(View.GONE);
		}
		if (purchases.size() > 0) {
			purchaseTextView.setVisibility(View.VISIBLE);
			purchaseAdapter.setPurchases(purchases);
			purchaseAdapter.notifyDataSetChanged();
		} else {
			purchaseTextView.setVisibility(View.GONE);
			purchaseRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * RecyclerView Adapter
	 */
	class CouponPurchaseAdapter extends RecyclerView.Adapter<CouponPurchaseAdapter.ItemViewHolder> {
		List<Coupon> coupons;
		boolean couponMode;
		List<Purchase> purchases;
		public class ItemViewHolder extends RecyclerView.ViewHolder {
			TextView titleTextView;
			TextView dueDateTextView;
			TextView examCountTextView;
			ImageButton checkButton;

			public ItemViewHolder(View view) {
				super(view);
				this.titleTextView = view.findViewById(R.id.textview_selectpurchasecoupon_title);
				this.dueDateTextView = view.findViewById(R.id.textview_selectpurchasecoupon_duedt);
				this.examCountTextView = view.findViewById(R.id.textview_selectpurchasecoupon_examcount);
				this.checkButton = view.findViewById(R.id.imagebutton_selectpurchasecoupon);
			}
		}

		/**
		 * Purchase mode sets only the purchases list, so counting and binding read that list
		 * alone.
		 */
		public CouponPurchaseAdapter(Context context, List<Purchase> list) {
			this.purchases = list;
			this.couponMode = false;
		}

		public CouponPurchaseAdapter(Context context, List<Coupon> list, boolean isCoupon) {
			this.coupons = list;
			this.couponMode = true;
		}

		@Override
		public CouponPurchaseAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_select_purchase_coupon_cardview, viewGroup, false);
			return new CouponPurchaseAdapter.ItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(CouponPurchaseAdapter.ItemViewHolder viewHolder, int i) {
			String itemUcid;
			String itemTitle;
			String itemState;
			String itemDueDate = "";
			int itemExamCount;
			String itemStartDt = "";
			String itemExpireDt = "";

			// Update All Date Variables
			if (couponMode) {
				Coupon coupon = coupons.get(i);
				itemUcid = coupon.getUcid();
				itemTitle = coupon.getTitle();
				itemState = coupon.getState();
				itemExamCount = coupon.getRemain_exam_cnt();
				// Timestamps hold seconds; multiplying by 1000L gives the milliseconds Date
				// expects, in long arithmetic. For example, 86400 becomes 86,400,000 ms, one day
				// after the epoch. A null or non-positive timestamp leaves the date text empty.
				if (coupon.getStart_dt() != null && coupon.getStart_dt().getSeconds() > 0) {
					itemStartDt = dateFormat.format(new Date(coupon.getStart_dt().getSeconds() * 1000L));
				}
				if (coupon.getExpire_dt() != null && coupon.getExpire_dt().getSeconds() > 0) {
					itemExpireDt = dateFormat.format(new Date(coupon.getExpire_dt().getSeconds() * 1000L));
				}
			} else {
				Purchase purchase = purchases.get(i);
				itemUcid = purchase.getUpid();
				itemTitle = purchase.getTitle();
				itemState = purchase.getState();
				itemExamCount = purchase.getRemain_exam_cnt();
				if (purchase.getStart_dt() != null && purchase.getStart_dt().getSeconds() > 0) {
					itemStartDt = dateFormat.format(new Date(purchase.getStart_dt().getSeconds() * 1000L));
				}
				if (purchase.getExpire_dt() != null && purchase.getExpire_dt().getSeconds() > 0) {
					itemExpireDt = dateFormat.format(new Date(purchase.getExpire_dt().getSeconds() * 1000L));
				}
			}

			// Set up images
			if (SelectPurchaseCouponDialog.this.selectedUcid.equals(itemUcid)) {
				viewHolder.checkButton.setImageResource(R.drawable.radio_on);
			} else {
				viewHolder.checkButton.setImageResource(R.drawable.radio_off);
			}

			// Set up due dates
			switch (itemState) {
				case "in_use":
					itemDueDate = itemStartDt + " ~ " + itemExpireDt;
					break;
				case "finish_use":
					itemDueDate = " ~ " + itemExpireDt;
					break;
				default:
					itemDueDate = " - ";
					break;
			}

			// Set up texts
			viewHolder.titleTextView.setText(itemTitle);
			viewHolder.dueDateTextView.setText(itemDueDate);
			// Appending "" makes the count text, because setText(int) would treat the number as a
			// string resource id.
			viewHolder.examCountTextView.setText(itemExamCount + "");

			// Set up click action
			final String itemUcidValue = itemUcid;

			viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.checkButton.setImageResource(R.drawable.radio_on);
					// The selection is stored on the dialog and both adapters refresh, so a radio
					// checked in the other list turns off.
					selectedType = couponMode? "coupon": "purchase";
					selectedUcid = itemUcidValue;
					couponAdapter.notifyDataSetChanged();
					purchaseAdapter.notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			// Only the list that matches the mode is counted; the other list stays null in this
			// adapter.
			return couponMode ? coupons.size() : purchases.size();
		}

		public void setCoupons(List<Coupon> updates) {
			this.coupons = updates;
		}

		public void setPurchases(List<Purchase> updates) { this.purchases = updates; }
	}
}
