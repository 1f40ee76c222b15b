/*
 * Extends Phone with a Contants.ACTION_SHORT action read from the JSON key "Action". The parcel
 * layout is the Phone fields followed by one int for the action. That is why writeToParcel and the
 * Parcel constructor call super first.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class PhoneAction extends Phone{

	@SerializedName("Action")
	private Contants.ACTION_SHORT mAction;

	public Contants.ACTION_SHORT getAction() {
		return mAction;
	}

	public void setAction(Contants.ACTION_SHORT mAction) {
		this.mAction = mAction;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Uses the same ordinal scheme as Phone, with -1 for a null action.
		dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
	}

	public PhoneAction() {
	}

	protected PhoneAction(Parcel in) {
		super(in);
		int tmpMAction = in.readInt();
		this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
	}

	/**
	 * This CREATOR builds a PhoneAction through the constructor above. Phone.CREATOR would build a
	 * plain Phone and would not read the trailing action int.
	 */
	public static final Parcelable.Creator<PhoneAction> CREATOR = new Parcelable.Creator<PhoneAction>() {
		@Override
		public PhoneAction createFromParcel(Parcel source) {
			return new PhoneAction(source);
		}

		@Override
		public PhoneAction[] newArray(int size) {
			return new PhoneAction[size];
		}
	};
}
