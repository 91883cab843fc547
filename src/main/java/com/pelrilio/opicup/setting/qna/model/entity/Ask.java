/*
 * Holds one question with its category, text, state, answer and creation time, and can travel
 * inside a Bundle or Intent as a Parcelable. writeToParcel and readFromParcel must handle the
 * fields in the same order: five strings, then one long. The creation time is carried as whole
 * seconds only.
 */
package com.pelrilio.opicup.setting.qna.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

public class Ask  implements Parcelable {
	private String ask_id;
	private String category;
	private String content;
	private String state;
	private String answer;
	/**
	 * Firebase Timestamp; only its seconds part survives parcelling.
	 */
	private Timestamp cdt;
	
	public Ask ( String ask_id, String category, String content, String state, String answer, Timestamp cdt ) {
		this.ask_id = ask_id;
		this.category = category;
		this.content = content;
		this.state = state;
		this.answer = answer;
		this.cdt = cdt;
	}
	
	public Ask ( Parcel parcel ) {
		readFromParcel( parcel);
	}
	
	private void readFromParcel ( Parcel parcel ) {
		this.ask_id = parcel. readString( );
		this.category = parcel. readString( );
		this.content = parcel. readString( );
		this.state = parcel. readString( );
		this.answer = parcel. readString( );
		// Rebuilds the time with zero nanoseconds, e.g. 1700 seconds and 500 nanoseconds comes
		// back as 1700 seconds and 0 nanoseconds.
		this.cdt = new Timestamp( parcel. readLong( ), 0);
	}
	
	public String getAnswer ( ) {
		return answer;
	}
	
	public String getAsk_id ( ) {
		return ask_id;
	}
	
	public String getCategory ( ) {
		return category;
	}
	
	public Timestamp getCdt ( ) {
		return cdt;
	}
	
	public String getContent ( ) {
		return content;
	}
	
	public String getState ( ) {
		return state;
	}
	
	public void setAnswer ( String answer ) {
		this .answer = answer;
	}
	
	public void setAsk_id ( String ask_id ) {
		this .ask_id = ask_id;
	}
	
	public void setCategory ( String category ) {
		this .category = category;
	}
	
	public void setCdt ( Timestamp cdt ) {
		this .cdt = cdt;
	}
	
	public void setContent ( String content ) {
		this .content = content;
	}
	
	public void setState ( String state ) {
		this .state = state;
	}
	
	@Override
	public int describeContents ( ) {
		// Zero, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel ( Parcel parcel, int flags ) {
		parcel. writeString( this. ask_id );
		parcel. writeString( this. category );
		parcel. writeString( this. content );
		parcel. writeString( this. state );
		parcel. writeString( this. answer );
		// cdt must be non-null here, since getSeconds is called on it.
		parcel. writeLong( this. cdt. getSeconds( ));
	}
	
	/**
	 * Used by Parcel readers such as getParcelableArrayList to rebuild Ask objects and arrays of
	 * them.
	 */
	public static final Creator CREATOR = new Creator ( ) {
			public Ask createFromParcel ( Parcel parcel ) {
				return new Ask( parcel );
			}
			
			public Ask[] newArray( int size ) {
				return new Ask[ size];
			}
		};
}
