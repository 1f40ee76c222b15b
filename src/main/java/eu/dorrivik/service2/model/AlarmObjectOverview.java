/*
 * Holds one overview record that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that Android can pass between components as a Parcelable. Most members get or
 * set a single field. Three getters hand the stored long times to Utilities.convertTimeToCalendar.
 * A Parcel carries no field names, so writeToParcel and the Parcel constructor must write and read
 * the fields in exactly the same order and with the same types. CREATOR links the two when Android
 * rebuilds the object.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Model der Kernobjekt uebersicht
 */
public class AlarmObjectOverview implements Parcelable {
	/**
	 * Gson maps each JSON key given in an annotation onto the field below it, so renaming a field
	 * leaves parsing unchanged, but changing an annotation string does not.
	 */
	@SerializedName("Id")
	private String mId;
	@SerializedName("SurveillanceCount")
	private int mSurveillanceCount;
	@SerializedName("SurveillanceState")
	private String mSurveillanceState;
	@SerializedName("TestState")
	private String mTestState;
	@SerializedName("TestStateNum")
	private int mTestStateNum;
	@SerializedName("AlarmCount")
	private int mAlarmCount;
	@SerializedName("ExtraAlert")
	private String mExtraAlert;
	@SerializedName("ObjectState")
	private String mObjectState;
	@SerializedName("SectionState")
	private String mSectionState;
	@SerializedName("SectionStateNum")
	private int mSectionStateNum;
	@SerializedName("ScheduleCount")
	private int mScheduleCount;
	/**
	 * The three time fields keep the long exactly as received. Callers that need a Calendar go
	 * through the matching get...Calendar method.
	 */
	@SerializedName("ExtraAlertTime")
	private long mExtraAlertTime;
	@SerializedName("ObjectStateTime")
	private long mObjectStateTime;
	@SerializedName("SectionStateTime")
	private long mSectionStateTime;
	@SerializedName("Schedule")
	private Schedule mSchedule;
	@SerializedName("Alarms")
	private List<AlarmObjectAlarms> mAlarms = new ArrayList<>();
	@SerializedName("TestStartDate")
	private String mTestStartDate;
	@SerializedName("TestStartEnd")
	private String mTestStartEnd;
	@SerializedName("Memo")
	private String mMemo;
	@SerializedName("Options")
	private List<Option> mOptions = new ArrayList<>();

	/**
	 * Gson uses this constructor when it creates instances from JSON, which lets the list
	 * initializers above run. The Parcel constructor further down is used only when unparcelling.
	 */
	public AlarmObjectOverview() {
	}

	public int getAlarmCount() {
		return mAlarmCount;
	}

	public
	void setAlarmCount(int _alarmCount) {
		mAlarmCount = _alarmCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * object and in what writeToParcel writes.
	 */
	public
	List<AlarmObjectAlarms> getAlarms() {
		return mAlarms;
	}

	public
	void setAlarms(List<AlarmObjectAlarms> _alarms) {
		mAlarms = _alarms;
	}

	public
	String getExtraAlert() {
		return mExtraAlert;
	}

	public
	void setExtraAlert(String _extraAlert) {
		mExtraAlert = _extraAlert;
	}

	public
	long getExtraAlertTime() {
		return mExtraAlertTime;
	}

	public
	void setExtraAlertTime(long _extraAlertTime) {
		mExtraAlertTime = _extraAlertTime;
	}

	/**
	 * Konvertiert die im Model gespeicherte Extra Alert Time in ein Calendar Objekt
	 *
	 * @return Das zu mExtraAlertTime entsprechende Calendar Objekt
	 */
	public
	Calendar getExtraAlertTimeCalendar() {
		// This model only supplies the stored long; how it becomes a Calendar is decided inside
		// Utilities.convertTimeToCalendar, which the other two Calendar getters share.
		return Utilities.convertTimeToCalendar(mExtraAlertTime);
	}

	public
	String getId() {
		return mId;
	}

	public
	void setId(String _id) {
		mId = _id;
	}

	public
	String getMemo() {
		return mMemo;
	}

	public
	void setMemo(String _memo) {
		mMemo = _memo;
	}

	public
	String getObjectState() {
		return mObjectState;
	}

	public
	void setObjectState(String _objectState) {
		mObjectState = _objectState;
	}

	public
	long getObjectStateTime() {
		return mObjectStateTime;
	}

	/**
	 * Konvertiert mObjectStateTime in ein Calendar-Objekt
	 *
	 * @return Calendar-Objekt, welches der integer-zeit entspricht
	 */
	public
	Calendar getObjectStateTimeCalendar() {
		return Utilities.convertTimeToCalendar(mObjectStateTime);
	}

	public
	void setObjectStateTime(long _objectStateTime) {
		mObjectStateTime = _objectStateTime;
	}

	public
	List<Option> getOptions() {
		return mOptions;
	}

	public
	void setOptions(List<Option> _options) {
		mOptions = _options;
	}

	public
	Schedule getSchedule() {
		return mSchedule;
	}

	public
	void setSchedule(Schedule _schedule) {
		mSchedule = _schedule;
	}

	public
	int getScheduleCount() {
		return mScheduleCount;
	}

	public
	void setScheduleCount(int _scheduleCount) {
		mScheduleCount = _scheduleCount;
	}

	public
	String getSectionState() {
		return mSectionState;
	}

	public
	void setSectionState(String _sectionState) {
		mSectionState = _sectionState;
	}

	public
	int getSectionStateNum() {
		return mSectionStateNum;
	}

	public
	void setSectionStateNum(int _sectionStateNum) {
		mSectionStateNum = _sectionStateNum;
	}

	public
	long getSectionStateTime() {
		return mSectionStateTime;
	}

	/**
	 * Konvertiert mSectionStateTime in ein Calendar-Objekt
	 *
	 * @return Calendar-Objekt, welches der integer-zeit entspricht
	 */
	public
	Calendar getSectionStateTimeCalendar() {
		return Utilities.convertTimeToCalendar(mSectionStateTime);
	}

	public
	void setSectionStateTime(long _sectionStateTime) {
		mSectionStateTime = _sectionStateTime;
	}

	public
	int getSurveillanceCount() {
		return mSurveillanceCount;
	}

	public
	void setSurveillanceCount(int _surveillanceCount) {
		mSurveillanceCount = _surveillanceCount;
	}

	public
	String getSurveillanceState() {
		return mSurveillanceState;
	}

	public
	void setSurveillanceState(String _surveillanceState) {
		mSurveillanceState = _surveillanceState;
	}

	public
	String getTestStartDate() {
		return mTestStartDate;
	}

	public
	void setTestStartDate(String _testStartDate) {
		mTestStartDate = _testStartDate;
	}

	public
	String getTestStartEnd() {
		return mTestStartEnd;
	}

	public
	void setTestStartEnd(String _testStartEnd) {
		mTestStartEnd = _testStartEnd;
	}

	public
	String getTestState() {
		return mTestState;
	}

	public
	void setTestState(String _testState) {
		mTestState = _testState;
	}

	public
	int getTestStateNum() {
		return mTestStateNum;
	}

	public
	void setTestStateNum(int _testStateNum) {
		mTestStateNum = _testStateNum;
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public
	int describeContents() {
		return 0;
	}

	@Override
	public
	void writeToParcel(Parcel _dest, int _flags) {
		// The write order is the contract with the Parcel constructor. For example, swapping the
		// writeInt calls for mTestStateNum and mAlarmCount would swap their values on read without
		// any error.
		_dest.writeString(mId);
		_dest.writeInt(mSurveillanceCount);
		_dest.writeString(mSurveillanceState);
		_dest.writeString(mTestState);
		_dest.writeInt(mTestStateNum);
		_dest.writeInt(mAlarmCount);
		_dest.writeString(mExtraAlert);
		_dest.writeString(mObjectState);
		_dest.writeString(mSectionState);
		_dest.writeInt(mSectionStateNum);
		_dest.writeInt(mScheduleCount);
		_dest.writeLong(mExtraAlertTime);
		_dest.writeLong(mObjectStateTime);
		_dest.writeLong(mSectionStateTime);
		// writeParcelable stores the concrete class name together with the Schedule data, which is
		// why the reader passes Schedule's class loader to find that class again.
		_dest.writeParcelable(mSchedule, _flags);
		// writeTypedList writes the element count and then each AlarmObjectAlarms without its
		// class name, so the reader must supply AlarmObjectAlarms.CREATOR to rebuild them.
		_dest.writeTypedList(mAlarms);
		_dest.writeString(mTestStartDate);
		_dest.writeString(mTestStartEnd);
		_dest.writeString(mMemo);
		_dest.writeTypedList(mOptions);
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild instances from a Parcel. newArray
	 * only allocates an array of null slots.
	 */
	public static final Creator<AlarmObjectOverview> CREATOR = new Creator<AlarmObjectOverview>() {
		@Override
		public AlarmObjectOverview createFromParcel(Parcel _source) {
			return new AlarmObjectOverview(_source);
		}

		@Override
		public AlarmObjectOverview[] newArray(int _size) {
			return new AlarmObjectOverview[_size];
		}
	};

	/**
	 * Reads the fields in the exact order writeToParcel writes them. A field added on one side
	 * must be added on the other at the same position.
	 */
	protected AlarmObjectOverview(Parcel _parcel) {
		this.mId = _parcel.readString();
		this.mSurveillanceCount = _parcel.readInt();
		this.mSurveillanceState = _parcel.readString();
		this.mTestState = _parcel.readString();
		this.mTestStateNum = _parcel.readInt();
		this.mAlarmCount = _parcel.readInt();
		this.mExtraAlert = _parcel.readString();
		this.mObjectState = _parcel.readString();
		this.mSectionState = _parcel.readString();
		this.mSectionStateNum = _parcel.readInt();
		this.mScheduleCount = _parcel.readInt();
		this.mExtraAlertTime = _parcel.readLong();
		this.mObjectStateTime = _parcel.readLong();
		this.mSectionStateTime = _parcel.readLong();
		this.mSchedule = _parcel.readParcelable(Schedule.class.getClassLoader());
		// readTypedList fills a list that already exists, so a fresh one is created here right
		// before reading into it.
		this.mAlarms = new ArrayList<>();
		_parcel.readTypedList(mAlarms, AlarmObjectAlarms.CREATOR);
		this.mTestStartDate = _parcel.readString();
		this.mTestStartEnd = _parcel.readString();
		this.mMemo = _parcel.readString();
		// Same pattern as the alarm list, using Option.CREATOR because writeTypedList stored the
		// options without class names.
		this.mOptions = new ArrayList<>();
		_parcel.readTypedList(mOptions, Option.CREATOR);
	}
}
