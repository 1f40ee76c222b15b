/*
 * Defines an alarm record that Realm stores, Gson reads and writes through its exposed fields, and
 * Android passes between components as a Parcelable. Both constructors start with fresh Settings
 * and an empty condition list. The Parcel constructor then overwrites them in the same order
 * writeToParcel writes them: id, name, settings, active flag, conditions. As a trigger, it reports
 * its stored conditions as its conditions, while newAction and newCondition build instances that
 * are not attached to anything.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import nl.dorrivik.data.models.customalarm.Settings;

public class CustomAlarm extends RealmObject implements Parcelable, BaseTrigger<AlarmAction, AlarmCondition>
{
	/**
	 * Realm primary key, so Realm keeps at most one stored alarm per Id.
	 */
	@Expose
	@PrimaryKey
	private String Id;

	@Expose
	private String Name;

	@Expose
	private Settings Settings;

	@Expose
	private boolean IsActive;

	@Expose
	private RealmList<AlarmCondition> AlarmConditions;

	/**
	 * Starts with non-null Settings and conditions, so the getters work on a freshly built alarm.
	 */
	public CustomAlarm()
	{
		Settings = new Settings();
		AlarmConditions = new RealmList<>();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value.
	 */
	protected CustomAlarm(Parcel in)
	{
		Settings = new Settings();
		AlarmConditions = new RealmList<>();

		Id = in.readString();
		Name = in.readString();
		// Replaces the default Settings, and can yield null if null was written.
		Settings = in.readParcelable(Settings.class.getClassLoader());
		// The flag travels as one byte, where any nonzero value reads as true.
		IsActive = in.readByte() != 0;
		// A fresh list is needed because readList appends into the list it is given.
		AlarmConditions = new RealmList<>();
		in.readList(AlarmConditions, AlarmCondition.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(Id);
		dest.writeString(Name);
		dest.writeParcelable(Settings, flags);
		dest.writeByte((byte) (IsActive ? 1 : 0));
		dest.writeList(AlarmConditions);
	}

	@Override
	public int describeContents()
	{
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Android uses this to rebuild alarms, including arrays of them, from a Parcel.
	 */
	public static final Creator<CustomAlarm> CREATOR = new Creator<CustomAlarm>()
	{
		@Override
		public CustomAlarm createFromParcel(Parcel in)
		{
			return new CustomAlarm(in);
		}

		@Override
		public CustomAlarm[] newArray(int size)
		{
			return new CustomAlarm[size];
		}
	};

	public RealmList<AlarmCondition> getAlarmConditions()
	{
		return AlarmConditions;
	}

	public void setAlarmConditions(RealmList<AlarmCondition> alarmConditions)
	{
		AlarmConditions = alarmConditions;
	}

	// region BaseTrigger Interface implementation methods
	@Override
	public RealmList<AlarmAction> getActions()
	{
		// Builds a new empty list on each call, so anything added to the returned list is not kept
		// on the alarm.
		return new RealmList<>();
	}

	@Override
	public RealmList<AlarmCondition> getConditions()
	{
		// Returns the same list as getAlarmConditions, so changes made through either one are
		// shared.
		return AlarmConditions;
	}

	@Override
	public AlarmAction newAction()
	{
		return new AlarmAction();
	}

	@Override
	public AlarmCondition newCondition()
	{
		return new AlarmCondition();
	}
	// endregion

	// region properties (get/set)
	@Override
	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	@Override
	public String getName()
	{
		return Name;
	}

	@Override
	public void setName(String name)
	{
		Name = name;
	}

	public Settings getSettings()
	{
		return Settings;
	}

	public boolean isActive()
	{
		return IsActive;
	}

	public void setActive(boolean active)
	{
		IsActive = active;
	}

	public void setSettings(Settings settings)
	{
		Settings = settings;
	}
	// endregion
}
