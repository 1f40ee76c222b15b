package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Model-Klasse, welche den Token beinhaltet, um die Kameras zu erreichen
 */
public class CameraToken implements Parcelable {
	/* Schlüssel des Tokens */
	@SerializedName("Key")
	private String mKey;
	/* Datum, bis wann der Token gültig ist */
	@SerializedName("ValidUntil")
	private Date mValidUntil;

	/**
	 * @return Den Token-Key für die Kameraabfrage
	 */
	public
	String getKey() {
		return mKey;
	}

	/**
	 * Setzt den Schlüssel für die Kamera
	 *
	 * @param _key Token-Key
	 */
	public
	void setKey(String _key) {
		mKey = _key;
	}

	/**
	 * @return Datum, bis wann der Token gültig ist
	 */
	public
	Date getValidUntil() {
		return mValidUntil;
	}

	/**
	 * Setzt das Datum, bis wann der Token gültig ist
	 *
	 * @param _validUntil Datum, bis wann der Token gültig ist
	 */
	public
	void setValidUntil(Date _validUntil) {
		mValidUntil = _validUntil;
	}

	@Override
	public
	int describeContents() {
		return 0;
	}

	@Override
	public
	void writeToParcel(Parcel _dest, int _flags) {
		_dest.writeString(this.mKey);
		// A null date is stored as -1 ms, and the reader maps -1 back to null. A date exactly 1 ms
		// before the epoch would therefore also come back as null.
		_dest.writeLong(this.mValidUntil != null ? this.mValidUntil.getTime() : -1);
	}

	public CameraToken() {
	}

	/**
	 * This reads the key and then the date, the same order writeToParcel writes them.
	 */
	protected CameraToken(Parcel _parcel) {
		this.mKey = _parcel.readString();
		long tmpMValidUntil = _parcel.readLong();
		this.mValidUntil = tmpMValidUntil == -1 ? null : new Date(tmpMValidUntil);
	}

	public static final Parcelable.Creator<CameraToken> CREATOR = new Parcelable.Creator<CameraToken>() {
		@Override
		public CameraToken createFromParcel(Parcel _source) {
			return new CameraToken(_source);
		}

		@Override
		public CameraToken[] newArray(int _size) {
			return new CameraToken[_size];
		}
	};
}
