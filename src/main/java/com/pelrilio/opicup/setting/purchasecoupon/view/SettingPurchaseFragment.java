/*
 * Shows the purchased passes handed to newInstance as a list of cards, or an empty-state message
 * with part of its text enlarged when the list is empty. The list travels through the fragment
 * arguments and is read back in onCreate. After the views are bound, onCreateView shows either the
 * recycler view or the empty layout. The inner adapter turns each Purchase into a card, choosing
 * label, colours and date range from its state string, and a button in the layout opens
 * SettingIxmeZaActivity.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingPurchaseFragment extends Fragment {
	@BindView(R.id.recyclerview_settingpurchase) 		RecyclerView 	settingPurchaseRecyclerView;
	@BindView(R.id.linearlayout_settingpurchase_empty) 	LinearLayout 	settingPurchaseEmptyLinearLayout;
	@BindView(R.id.textview_settingpurchase_empty) 		TextView 		settingPurchaseEmptyTextView;

	private View 					rootView;
	private PurchaseAdapter 		adapter;
	/**
	 * Starts empty, so onCreateView shows the empty state when no arguments were set; onCreate
	 * replaces it with the list from the arguments.
	 */
	private List<Purchase> 	purchases = new ArrayList<>();

	/**
	 * Stores the list under "purchaseList" in the arguments, which the framework keeps when it
	 * recreates the fragment. paramList must be an ArrayList at run time, or the cast throws
	 * ClassCastException.
	 */
	public static SettingPurchaseFragment newInstance(List<Purchase> paramList) {
		Bundle bundle = new Bundle( );
		bundle. putParcelableArrayList( "purchaseList", ( ArrayList<? extends Parcelable> ) paramList);

		SettingPurchaseFragment settingPurchaseFragment = new SettingPurchaseFragment ( );
		settingPurchaseFragment. setArguments( bundle);
		return settingPurchaseFragment;
	}
	
	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		if ( getArguments( ) != null ) {
			// Read in onCreate so the list is in place before onCreateView decides between the
			// list and the empty state.
			this.purchases = getArguments().getParcelableArrayList("purchaseList");
		}
	}

	@Nullable
	@Override
	public View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		this.rootView = inflater.inflate ( R.layout.fragment_setting_purchase, container, false );
		ButterKnife.bind ( this, this.rootView );
		
		// A one-column vertical grid, so each card takes the full width.
		this.settingPurchaseRecyclerView.setLayoutManager(  new WrapContentGridLayoutManager ( getContext(), 1, RecyclerView.VERTICAL , false ) );
		int spacing = getResources ( ).getDimensionPixelSize ( R.dimen.cardview_space_6dp );
		// Passes the 6dp spacing resource, converted to pixels, to SpaceItemDecoration.
		this.settingPurchaseRecyclerView.addItemDecoration ( new SpaceItemDecoration ( spacing ) );
		
		// The two branches keep exactly one of the recycler view and the empty layout visible;
		// INVISIBLE keeps the hidden one's space in the layout.
		if ( purchases.size() > 0 ) {
			this.settingPurchaseRecyclerView.setVisibility( View.VISIBLE);
			settingPurchaseEmptyLinearLayout.setVisibility( View.INVISIBLE);
			this.adapter = new PurchaseAdapter( getContext(), this.purchases, R.layout. fragment_setting_purchase_cardview);
			this.settingPurchaseRecyclerView.setAdapter( this.adapter);
		} else {
			// Enlarge part of the empty-state message; the offsets depend on the language
			if ( "ko".equals( TokenStore. getInstance( ). getLanguage( ) ) ) {
				SpannableStringBuilder builder = new SpannableStringBuilder( getString( R.string.setting_purchase_fragment_01 ));
				// Draws characters 19 to 26 at 1.5 times the size, since the end index 27 is
				// exclusive; the string must be at least 27 characters long or setSpan throws.
				builder.setSpan(new RelativeSizeSpan(1.5f), 19, 27, 0);
				settingPurchaseEmptyTextView.setText( builder);
			}
			else {
				SpannableStringBuilder builder = new SpannableStringBuilder( getString( R.string.setting_purchase_fragment_01 ));
				// Same enlargement for characters 42 to 51, since the end index 52 is exclusive;
				// the string must be at least 52 characters long.
				builder.setSpan(new RelativeSizeSpan(1.5f), 42, 52, 0);
				settingPurchaseEmptyTextView.setText( builder);
			}
			this.settingPurchaseRecyclerView.setVisibility( View.INVISIBLE);
			settingPurchaseEmptyLinearLayout.setVisibility( View.VISIBLE);
		}
		
		return this.rootView;
	}
	
	@OnClick({R.id.button_settingticket_add})
	void goToIxmeZa ( ) {
		Intent intent = new Intent ( getContext( ), SettingIxmeZaActivity.class);
		getContext ( ).startActivity ( intent );
	}
	
	/**
	 * Binds each Purchase to a card, reading the same list object the fragment holds rather than a
	 * copy.
	 */
	class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder> {
		Context context;
		List<Purchase> purchases;
		
		public PurchaseAdapter ( Context context, List<Purchase> purchases, int layoutId ) {
			this.context = context;
			this.purchases = purchases;
		}
		
		@NonNull
		@Override
		public PurchaseViewHolder onCreateViewHolder ( @NonNull ViewGroup viewGroup, int viewType ) {
			// Inflated with a null parent, so the layout parameters on the card's root element are
			// not applied from the RecyclerView.
			View view = LayoutInflater.from ( viewGroup.getContext ( ) ).inflate ( R.layout.fragment_setting_purchase_cardview, null );
			return new PurchaseViewHolder ( view );
		}
		
		@Override
		public void onBindViewHolder ( @NonNull PurchaseViewHolder holder, int position ) {
			Purchase purchase = purchases.get ( position );
			holder.titleView.setText ( purchase.getTitle ( ) );
			SimpleDateFormat simpleDate = new SimpleDateFormat ( "yyyy.MM.dd" );
			// The state string picks label, background and text colour: in_use gets the active
			// style, finish_use and expire_use the inactive one, and any other value sets neither
			// the state nor the date text.
			if ( purchase.getState ( ).equals ( "in_use" ) ) {
				holder.stateView.setText ( getContext( ).getString ( R.string.common_in_use ) );
				holder.stateView.setBackgroundResource ( R.drawable.setting_purchase_cardview_status_active_background );
				holder.stateView.setTextColor ( context.getResources( ).getColor( R.color.opicup_white, context.getTheme ( )) );
				// Start and expire values are seconds; multiplying by 1000L gives the milliseconds
				// Date expects, in long arithmetic. For example 90 becomes 90,000 ms.
				Date startDate = new Date ( purchase.getStartDate ( ) * 1000L );
				Date dueDate = new Date ( purchase.getExpireDate ( ) * 1000L );
				holder.dateView.setText ( simpleDate.format ( startDate ) + " ~ " + simpleDate.format ( dueDate ) );
			}
			else if ( purchase.getState ( ).equals ( "finish_use" ) ) {
				holder.stateView.setText ( getContext( ).getString ( R.string.common_finish_use ) );
				holder.stateView.setBackgroundResource ( R.drawable.setting_purchase_cardview_status_inactive_background );
				holder.stateView.setTextColor ( context.getResources( ).getColor( R.color.opicup_gray, context.getTheme ( )) );
				Date startDate = new Date ( purchase.getStartDate ( ) * 1000L );
				Date dueDate = new Date ( purchase.getExpireDate ( ) * 1000L );
				holder.dateView.setText ( simpleDate.format ( startDate ) + " ~ " + simpleDate.format ( dueDate ) );
			}
			else if ( purchase.getState ( ).equals ( "expire_use" ) ) {
				holder.stateView.setText ( getContext( ).getString ( R.string.common_expire_use ) );
				holder.stateView.setBackgroundResource ( R.drawable.setting_purchase_cardview_status_inactive_background );
				holder.stateView.setTextColor ( context.getResources( ).getColor( R.color.opicup_gray, context.getTheme ( )) );
				Date dueDate = new Date ( purchase.getExpireDate ( ) * 1000L );
				// Expired passes show only the end of the range, as "~ " followed by the expire
				// date.
				holder.dateView.setText ( "~ " + simpleDate.format ( dueDate ) );
			}
			// Remaining exam count followed by the localized times suffix, e.g. a count of 3 shows
			// as 3 then the suffix.
			holder.examCountView. setText( purchase. getRemain_exam_cnt( ) + getContext( ).getString( R.string.common_times) );
			// A positive training_day means unlimited training, so the remaining training count is
			// not shown; zero or less shows that count with the suffix.
			if ( purchase. getTraining_day( ) > 0) {
				holder.trainingCountView. setText( getContext( ). getString( R.string.common_unlimited));
			} else {
				holder.trainingCountView. setText( purchase. getRemain_training_cnt( ) + getContext( ).getString( R.string.common_times) );
			}
		}
		
		@Override
		public int getItemCount ( ) {
			return purchases.size ( );
		}
		
		/**
		 * Looks up the five card text views once per holder, so binding does not search the view
		 * tree again.
		 */
		public class PurchaseViewHolder extends RecyclerView.ViewHolder {
			TextView titleView, stateView, dateView, examCountView, trainingCountView;
			
			public PurchaseViewHolder ( @NonNull View itemView ) {
				super ( itemView );
				titleView = itemView.findViewById ( R.id.textview_settingpurchasecouponcardview_title );
				stateView = itemView.findViewById ( R.id.textview_settingpurchasecouponcardview_state );
				dateView = itemView.findViewById ( R.id.textview_settingpurchasecouponcardview_duedt );
				examCountView = itemView.findViewById ( R.id.textview_settingpurchasecouponcardview_examcount );
				trainingCountView = itemView.findViewById ( R.id.textview_settingpurchasecouponcardview_trainingcount );

			}
		}
	}
}
