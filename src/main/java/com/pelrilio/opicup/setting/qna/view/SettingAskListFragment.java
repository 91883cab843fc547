/*
 * Lists the user's submitted questions as expandable cards, or an empty layout when there are
 * none. The list is handed in through setAsks before the view is created, and onCreateView uses
 * its size to choose between the recycler view and the empty layout. The inner adapter fills each
 * card with the category, a state label chosen from the state string, the creation date and the
 * question. A tap on the indicator expands the card to show the full question and its answer.
 * Whether a card is expanded is read from the question view's max line count, not from a separate
 * flag.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.qna.model.entity.Ask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingAskListFragment extends Fragment {
	@BindView(R.id.recyclerview_settingqna) 		RecyclerView settingAskRecyclerView;
	@BindView(R.id.linearlayout_settingqna_empty) 	LinearLayout settingQnaLinearLayout;

	private View 				rootView;
	private AskAdapter 		adapter;
	/**
	 * Starts empty, so the empty layout shows if setAsks was never called.
	 */
	private List<Ask> asks = new ArrayList<>();
	
	public static SettingAskListFragment newInstance() {
		return new SettingAskListFragment ( );
	}
	
	/**
	 * Must be called before onCreateView to take effect. The list is kept only in this field, not
	 * in the arguments, so a fragment rebuilt by the framework starts with the empty list.
	 */
	public void setAsks( List<Ask> asks) {
		this. asks = asks;
	}
	
	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		getArguments ( );
	}

	@Override
	public View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		this.rootView = inflater.inflate ( R.layout.fragment_setting_asklist, container, false );
		ButterKnife.bind ( this, this.rootView );
		
		this.settingAskRecyclerView.setLayoutManager(  new WrapContentGridLayoutManager ( getContext(), 1, RecyclerView.VERTICAL , false ) );
		int spacing = getResources ( ).getDimensionPixelSize ( R.dimen.cardview_space_6dp );
		this.settingAskRecyclerView.addItemDecoration ( new SpaceItemDecoration ( spacing ) );
		// Tells the RecyclerView that adapter changes do not change its own size.
		this.settingAskRecyclerView.setHasFixedSize( true);
		
		// Exactly one of the list and the empty layout is visible; INVISIBLE keeps the hidden
		// one's space.
		if ( asks.size( ) > 0 ) {
			this.settingAskRecyclerView.setVisibility ( View.VISIBLE );
			this.settingQnaLinearLayout. setVisibility( View. INVISIBLE);
			this.adapter = new AskAdapter ( getContext( ), this. asks, R.layout.fragment_setting_ask_cardview );
			this.settingAskRecyclerView.setAdapter ( this.adapter );
		} else {
			this.settingAskRecyclerView.setVisibility ( View.INVISIBLE );
			this.settingQnaLinearLayout. setVisibility( View. VISIBLE);
		}

		return this.rootView;
	}
	
	/**
	 * Reads the same list object the fragment holds.
	 */
	class AskAdapter extends RecyclerView.Adapter<AskAdapter.AskViewHolder> {
		List<Ask> asks;
		
		public AskAdapter ( Context context, List<Ask> asks, int layoutId ) {
			this.asks = asks;
		}
		
		@NonNull
		@Override
		public AskViewHolder onCreateViewHolder ( @NonNull ViewGroup viewGroup, int viewType ) {
			// Inflated with a null parent, so the layout parameters on the card's root element are
			// not applied.
			View view = LayoutInflater.from ( viewGroup.getContext ( ) ).inflate ( R.layout.fragment_setting_ask_cardview, null );
			return new AskViewHolder ( view );
		}
		
		@Override
		public void onBindViewHolder ( @NonNull AskViewHolder holder, int position ) {
			Ask ask = asks.get ( position );
			
			holder.categoryView. setText( ask. getCategory( ));
			
			// Placeholder text, replaced just below by the localized label for either state.
			holder.stateView. setText( ask. getState( ));
			
			// Only the exact string WAIT gets the waiting label and qna_state_wait. Any other
			// value, null included, gets setting_ask_list_fragment_02 with white text on
			// qna_state.
			if ( "WAIT".equals ( ask. getState( )))  {
				holder.stateView. setText( getContext( ). getString( R.string.setting_ask_list_fragment_01));
				holder.stateView. setTextColor ( ContextCompat.getColor( getContext( ), R.color.opicup_dark_gray ));
				holder. stateView. setBackgroundResource( R.drawable.qna_state_wait);
			} else {
				holder. stateView. setText( getContext( ). getString( R.string.setting_ask_list_fragment_02));
				holder.stateView. setTextColor ( ContextCompat.getColor( getContext( ), R.color.opicup_white ));
				holder. stateView. setBackgroundResource( R.drawable.qna_state);
			}
			
			SimpleDateFormat simpleDate = new SimpleDateFormat ( "yyyy.MM.dd" );
			// cdt holds seconds; times 1000L gives the milliseconds that format accepts as a
			// Number, e.g. 86 seconds becomes 86,000. cdt must be non-null.
			holder. dateView. setText( simpleDate. format( ask. getCdt( ). getSeconds( )* 1000L));
			
			holder.questionView. setText ( ask. getContent( ));
			// Every bind resets the card to collapsed because holders are reused; without this, a
			// recycled holder would keep the previous row's expanded state.
			holder.questionView .setMaxLines( 1);
			holder.indicatorView .setRotation( 0);
			holder.answerView .setVisibility( View. GONE);
			
			if ( ask. getAnswer( ) != null ) {
				// Turns each literal backslash-n pair in the stored answer into a real line break.
				// The regex matches a backslash followed by n, and the escaped replacement inserts
				// a newline, so the text a\nb shows as a and b on two lines.
				String answer = ask. getAnswer( ). replaceAll ( "\\\\n", "\\\n" );
				holder.answerView. setText( answer );
			} else {
				// Clears any answer text left from the holder's previous row.
				holder.answerView. setText( null );
			}
			
			// Toggles between the collapsed question and the expanded question with its answer
			holder.indicatorView .setOnClickListener ( new View.OnClickListener ( ) {
				@Override
				public void onClick ( View v ) {
					// A max line count of 1 marks the collapsed state, matching the reset done at
					// bind time; expanding lifts the limit and turns the indicator 180 degrees.
					if ( holder.questionView.getMaxLines() == 1 ) {
						holder.indicatorView .setRotation( 180);
						holder.questionView .setMaxLines( Integer. MAX_VALUE);
						// Without an answer only the question expands, and the answer view stays
						// gone.
						if ( ask. getAnswer( ) != null ) {
							holder.answerView .setVisibility( View. VISIBLE);
						}
					} else {
						holder.questionView .setMaxLines ( 1 );
						holder.indicatorView .setRotation( 0);
						holder.answerView .setVisibility( View. GONE);
					}
				}
			} );
			
		}

		@Override
		public int getItemCount ( ) {
			return asks.size ( );
		}
		
		/**
		 * Caches the card's views. The indicator is found by
		 * imageview_settingnoticecardview_indicator, so the card layout must use that id.
		 */
		public class AskViewHolder extends RecyclerView.ViewHolder {
			TextView categoryView;
			TextView stateView;
			TextView dateView;
			TextView questionView;
			TextView answerView;
			ImageView indicatorView;
			
			public AskViewHolder ( @NonNull View itemView ) {
				super ( itemView );
				categoryView = itemView.findViewById( R.id.textview_settingqnacardview_category);
				stateView = itemView.findViewById( R.id.textview_settingqnacardview_state);
				dateView = itemView.findViewById( R.id.textview_settingqnacardview_date);
				questionView = itemView.findViewById( R.id.textview_settingqnacardview_question);
				answerView = itemView.findViewById( R.id.textview_settingqnacardview_answer);
				indicatorView = itemView.findViewById( R.id.imageview_settingnoticecardview_indicator);
			}
		}
	}
}
