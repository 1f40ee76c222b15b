/*
 * Holds one actor setting of a hardware item: its name, value, display text and the value to apply
 * after a timer. Realm stores these under refId, while the delay and timer settings are left out
 * of Realm. Gson and parcels still carry the delay and timer settings, so they survive JSON and
 * passing between components but come back as false and 0 from Realm. getName and getValue give
 * the HardwareProperty view, and getDisplayValue falls back to the raw value.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

public class HardwareActorProperty extends RealmObject implements Parcelable, HardwareProperty
{
	/**
	 * Realm primary key that is never read from or written to JSON, so it is assigned locally.
	 */
	@Expose(deserialize = false, serialize = false)
	@PrimaryKey
	private String refId;

	@Expose
	private String Name;

	@Expose
	private String Value;

	@Expose
	private String DisplayValue;

	@Expose
	private String ValueAfterTimer;

	/**
	 * Carried in JSON and parcels but not stored by Realm, so after a round trip through Realm it
	 * reads as false.
	 */
	@Ignore
	@Expose
	private boolean UseDelay;

	/**
	 * Also skipped by Realm, so a stored property reads back with a delay of 0.
	 */
	@Ignore
	@Expose
	private long Delay;

	@Ignore
	@Expose
	private boolean UseTimer;

	@Ignore
	@Expose
	private long Timer;

	public HardwareActorProperty()
	{
	}

	public String getRefId()
	{
		return refId;
	}

	public void setRefId(String refId)
	{
		this.refId = refId;
	}

	@Override
	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	@Override
	public String getValue()
	{
		return Value;
	}

	public void setValue(String value)
	{
		Value = value;
	}

	public String getValueAfterTimer()
	{
		return ValueAfterTimer;
	}

	public void setValueAfterTimer(String valueAfterTimer)
	{
		ValueAfterTimer = valueAfterTimer;
	}

	public boolean isUseDelay()
	{
		return UseDelay;
	}

	public void setUseDelay(boolean useDelay)
	{
		UseDelay = useDelay;
	}

	public long getDelay()
	{
		return Delay;
	}

	public void setDelay(long delay)
	{
		Delay = delay;
	}

	public boolean isUseTimer()
	{
		return UseTimer;
	}

	public void setUseTimer(boolean useTimer)
	{
		UseTimer = useTimer;
	}

	public long getTimer()
	{
		return Timer;
	}

	public void setTimer(long timer)
	{
		Timer = timer;
	}

	/**
	 * Falls back to the raw value when no display text is set; for example, Value "on" with no
	 * DisplayValue shows "on".
	 */
	public String getDisplayValue()
	{
		if (null == DisplayValue)
		{
			return Value;
		}

		return DisplayValue;
	}

	public void setDisplayValue(String displayValue)
	{
		DisplayValue = displayValue;
	}

	/**
	 * The write order must stay in step with the Parcel constructor; each boolean is sent as one
	 * byte followed by its long.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(refId);
		dest.writeString(Name);
		dest.writeString(Value);
		dest.writeString(DisplayValue);
		dest.writeString(ValueAfterTimer);
		dest.writeByte((byte) (UseDelay ? 1 : 0));
		dest.writeLong(Delay);
		dest.writeByte((byte) (UseTimer ? 1 : 0));
		dest.writeLong(Timer);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<HardwareActorProperty> CREATOR = new Creator<HardwareActorProperty>()
	{
		@Override
		public HardwareActorProperty createFromParcel(Parcel in)
		{
			return new HardwareActorProperty(in);
		}

		@Override
		public HardwareActorProperty[] newArray(int size)
		{
			return new HardwareActorProperty[size];
		}
	};

	/**
	 * Used by CREATOR; it fills every field, including the Realm-ignored delay and timer settings,
	 * straight from the parcel.
	 */
	HardwareActorProperty(Parcel in)
	{
		refId = in.readString();
		Name = in.readString();
		Value = in.readString();
		DisplayValue = in.readString();
		ValueAfterTimer = in.readString();
		UseDelay = in.readByte() != 0;
		Delay = in.readLong();
		UseTimer = in.readByte() != 0;
		Timer = in.readLong();
	}
}
