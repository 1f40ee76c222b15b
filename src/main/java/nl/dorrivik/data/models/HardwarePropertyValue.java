/*
 * Holds one reported property value of a hardware item: its name, value and last update time come
 * from JSON. The invalidated flag, the customer, device and hardware ids, and the refId primary
 * key are local only, because their Expose annotation turns JSON off in both directions. Android
 * can pass the value as a Parcelable. The parcel sends the date as epoch milliseconds, with -1
 * standing for a missing date, and the constructor and writeToParcel must keep the same field
 * order.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class HardwarePropertyValue extends RealmObject implements Parcelable
{
	@Expose
	private String Name;

	@Expose
	private String Value;

	@Expose
	private Date LastUpdateDateTime;

	/**
	 * Never read from JSON, so an instance built by Gson starts with this flag false.
	 */
	@Expose(deserialize = false, serialize = false)
	private boolean Invalidated;

	@Expose(deserialize = false, serialize = false)
	private String customerId;

	@Expose(deserialize = false, serialize = false)
	private String deviceId;

	@Expose(deserialize = false, serialize = false)
	private String hardwareId;

	/**
	 * Realm primary key, assigned locally because JSON never supplies it.
	 */
	@Expose(deserialize = false, serialize = false)
	@PrimaryKey
	private String refId;

	public String getRefId()
	{
		return refId;
	}

	public void setRefId(String refId)
	{
		this.refId = refId;
	}

	public String getHardwareId()
	{
		return hardwareId;
	}

	public void setHardwareId(String hardwareId)
	{
		this.hardwareId = hardwareId;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	/**
	 * Realm and Gson both build instances through this no-argument constructor.
	 */
	public HardwarePropertyValue()
	{
	}

	/**
	 * Reads refId, the hardware, device and customer ids, name, value, date and flag, matching the
	 * order writeToParcel uses.
	 */
	protected HardwarePropertyValue(Parcel in)
	{
		refId = in.readString();
		hardwareId = in.readString();
		deviceId = in.readString();
		customerId = in.readString();
		Name = in.readString();
		Value = in.readString();
		long tmpLastUpdateDateTime = in.readLong();
		// The -1 marker turns back into a null date; for example, 1000 becomes new Date(1000).
		LastUpdateDateTime = tmpLastUpdateDateTime == -1 ? null : new Date(tmpLastUpdateDateTime);
		Invalidated = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(refId);
		dest.writeString(hardwareId);
		dest.writeString(deviceId);
		dest.writeString(customerId);
		dest.writeString(Name);
		dest.writeString(Value);
		// A null date is written as -1 so that the reader can tell it apart from a real time in
		// milliseconds.
		dest.writeLong(LastUpdateDateTime != null ? LastUpdateDateTime.getTime() : -1);
		dest.writeByte((byte) (Invalidated ? 1 : 0));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<HardwarePropertyValue> CREATOR = new Creator<HardwarePropertyValue>()
	{
		@Override
		public HardwarePropertyValue createFromParcel(Parcel in)
		{
			return new HardwarePropertyValue(in);
		}

		@Override
		public HardwarePropertyValue[] newArray(int size)
		{
			return new HardwarePropertyValue[size];
		}
	};

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public String getValue()
	{
		return Value;
	}

	public void setValue(String value)
	{
		Value = value;
	}

	public Date getLastUpdateDateTime()
	{
		return LastUpdateDateTime;
	}

	public void setLastUpdateDateTime(Date lastUpdateDateTime)
	{
		LastUpdateDateTime = lastUpdateDateTime;
	}

	public boolean isInvalidated()
	{
		return Invalidated;
	}

	public void setInvalidated(boolean invalidated)
	{
		Invalidated = invalidated;
	}
}
