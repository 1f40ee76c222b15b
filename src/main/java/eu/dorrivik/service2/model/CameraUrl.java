package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model-Klasse, welche den Kamerastream repräsentiert
 */
public class CameraUrl implements Parcelable {
	/* Name der Kamera */
	@SerializedName("Name")
	private String mName;
	/* Uebergebener Token fuer den Zugriff auf die Kameras */
	@SerializedName("Token")
	private CameraToken mToken;
	/* Uebergebene URL fuer den Kamerastream */
	@SerializedName("Url")
	private String mUrl;

	/**
	 * @return Den Namen der Kamera
	 */
	public
	String getName() {
		return mName;
	}

	/**
	 * Setzt den Namen der Kamera
	 *
	 * @param _name Der Name der Kamera
	 */
	public
	void setName(String _name) {
		mName = _name;
	}

	/**
	 * @return Das Objekt des Kameratokens
	 */
	public
	CameraToken getToken() {
		return mToken;
	}

	/**
	 * Setzt das Token-Objekt, welches für die Verbindung der Kamera notwendig ist
	 *
	 * @param _token Das Token-Objekt zur Verbindung mit der Kamera
	 */
	public
	void setToken(CameraToken _token) {
		mToken = _token;
	}

	/**
	 * @return Die URL, um das Kamerabild abzurufen
	 */
	public
	String getUrl() {
		return mUrl;
	}

	/**
	 * Setzt die URL für den Kamerastream
	 *
	 * @param _url Adresse für den Kamerastream
	 */
	public
	void setUrl(String _url) {
		mUrl = _url;
	}

	@Override
	public
	int describeContents() {
		return 0;
	}

	@Override
	public
	void writeToParcel(Parcel _dest, int _flags) {
		_dest.writeString(this.mName);
		// The token is nested as a Parcelable and may be null. writeParcelable records its class
		// name, so the reader can find CameraToken's CREATOR.
		_dest.writeParcelable(this.mToken, _flags);
		_dest.writeString(this.mUrl);
	}

	public CameraUrl() {
	}

	protected CameraUrl(Parcel _parcel) {
		this.mName = _parcel.readString();
		// The read order of name, token and url must match writeToParcel. The CameraToken class
		// loader is passed so the token class can be resolved.
		this.mToken = _parcel.readParcelable(CameraToken.class.getClassLoader());
		this.mUrl = _parcel.readString();
	}

	/**
	 * The Android framework uses this to recreate instances from a parcel.
	 */
	public static final Parcelable.Creator<CameraUrl> CREATOR = new Parcelable.Creator<CameraUrl>() {
		@Override
		public CameraUrl createFromParcel(Parcel _source) {
			return new CameraUrl(_source);
		}

		@Override
		public CameraUrl[] newArray(int _size) {
			return new CameraUrl[_size];
		}
	};
}
