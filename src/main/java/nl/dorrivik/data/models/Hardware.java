/*
 * Describes a hardware item that Realm stores under refId, that Gson fills from name, icon, id and
 * definition, and that Android can pass as a Parcelable. Customer id, hardware name, refId and the
 * property values are local only, because their Expose annotation turns JSON off in both
 * directions. The two mutation flags are left out of Realm but travel in parcels, so they survive
 * passing between components and are lost on storage. Definition starts as "" and getDefinition
 * maps null back to "", so readers never see null there.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

public class Hardware extends RealmObject implements Parcelable
{
	@Ignore
	@Expose(deserialize = false, serialize = false)
	private boolean mNameMutated;

	@Ignore
	@Expose(deserialize = false, serialize = false)
	private boolean mResourceMutated;

	/**
	 * Each constant spells a field name exactly; renaming a field means updating its constant too.
	 */
	public static final String COLUMN_CUSTOMER_ID = "CustomerId";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_REF_ID = "refId";
	public static final String COLUMN_ID = "Id";
	public static final String COLUMN_DEFINITION = "Definition";
	public static final String COLUMN_VALUES = "Values";
	public static final String COLUMN_HARDWARE_NAME = "HardwareName";

	@Expose(deserialize = false, serialize = false)
	private String CustomerId;

	@Expose
	private String Name;

	/**
	 * In JSON this field appears under the key "CustomIcon", not "Resource".
	 */
	@Expose
	@SerializedName("CustomIcon")
	private String Resource;

	@Expose(deserialize = false, serialize = false)
	@PrimaryKey
	private String refId;

	@Expose(deserialize = false, serialize = false)
	private String HardwareName;

	@Expose
	private String Id;

	@Expose
	private String Definition;

	/**
	 * Not read from JSON, so the values list is only filled by local code.
	 */
	@Expose(deserialize = false, serialize = false)
	private RealmList<HardwarePropertyValue> Values;

	public Hardware()
	{
		Definition = "";
		Values = new RealmList<>();
	}

	/**
	 * Read order must match writeToParcel: Name, name flag, Resource, resource flag, refId,
	 * CustomerId, HardwareName, Id, Definition, Values.
	 */
	protected Hardware(Parcel in)
	{
		Definition = "";
		Values = new RealmList<>();

		Name = in.readString();
		mNameMutated = in.readByte() != 0;
		Resource = in.readString();
		mResourceMutated = in.readByte() != 0;
		refId = in.readString();
		CustomerId = in.readString();
		HardwareName = in.readString();
		Id = in.readString();
		// A null written for Definition comes back as null and overwrites the "" default, which
		// getDefinition then maps back to "".
		Definition = in.readString();

		// A fresh list is needed because readList appends into the list it is given.
		Values = new RealmList<>();
		in.readList(Values, HardwarePropertyValue.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Name);
		dest.writeByte((byte) (mNameMutated ? 1 : 0));
		dest.writeString(Resource);
		dest.writeByte((byte) (mResourceMutated ? 1 : 0));
		dest.writeString(refId);
		dest.writeString(CustomerId);
		dest.writeString(HardwareName);
		dest.writeString(Id);
		dest.writeString(Definition);
		dest.writeList(Values);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<Hardware> CREATOR = new Creator<Hardware>()
	{
		@Override
		public Hardware createFromParcel(Parcel in)
		{
			return new Hardware(in);
		}

		@Override
		public Hardware[] newArray(int size)
		{
			return new Hardware[size];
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

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	/**
	 * Returns "" instead of null, for example after setDefinition(null), so callers can use string
	 * methods without a null check.
	 */
	public String getDefinition()
	{
		if (null == Definition)
		{
			return "";
		}

		return Definition;
	}

	public void setDefinition(String definition)
	{
		Definition = definition;
	}

	public RealmList<HardwarePropertyValue> getValues()
	{
		return Values;
	}

	public void setValues(RealmList<HardwarePropertyValue> values)
	{
		Values = values;
	}

	public String getRefId()
	{
		return refId;
	}

	public void setRefId(String refId)
	{
		this.refId = refId;
	}

	public String getCustomerId()
	{
		return CustomerId;
	}

	public void setCustomerId(String customerId)
	{
		CustomerId = customerId;
	}

	public String getResource()
	{
		return Resource;
	}

	public void setResource(String resource)
	{
		Resource = resource;
	}

	/**
	 * Only the setters below change this flag, and Realm does not keep it.
	 */
	public boolean isNameMutated()
	{
		return mNameMutated;
	}

	public void setNameMutated(boolean nameMutated)
	{
		mNameMutated = nameMutated;
	}

	public boolean isResourceMutated()
	{
		return mResourceMutated;
	}

	public void setResourceMutated(boolean resourceMutated)
	{
		mResourceMutated = resourceMutated;
	}

	public String getHardwareName()
	{
		return HardwareName;
	}

	public void setHardwareName(String hardwareName)
	{
		HardwareName = hardwareName;
	}

}
