/*
 * Holds a device's Gson-exposed id, name and hardware list, which Realm stores under a separate
 * refId primary key.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Device extends RealmObject
{
	@Expose
	private String Id;

	@Expose
	private String Name;

	@Expose
	private RealmList<Hardware> HardwareList;

	/**
	 * Kept out of JSON in both directions, so refId must be set locally before Realm can store the
	 * device under it.
	 */
	@Expose(deserialize = false, serialize = false)
	@PrimaryKey
	private String refId;

	/**
	 * Gives a fresh device an empty, non-null hardware list.
	 */
	public Device()
	{
		HardwareList = new RealmList<>();
	}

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

	public RealmList<Hardware> getHardwareList()
	{
		return HardwareList;
	}

	public void setHardwareList(RealmList<Hardware> hardwareList)
	{
		HardwareList = hardwareList;
	}

	public String getRefId()
	{
		return refId;
	}

	public void setRefId(String refId)
	{
		this.refId = refId;
	}
}
