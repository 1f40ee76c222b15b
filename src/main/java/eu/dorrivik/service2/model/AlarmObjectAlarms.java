/*
 * Describes one alarm entry from JSON: string fields such as id, priority and state, a long time
 * value and a parked-call flag, parcelled for Android. The Parcel order differs from the order the
 * fields are declared in: id, priority, prop, time, type, class property, source, problem, state,
 * then the flag. writeToParcel and the Parcel constructor must keep that same sequence between
 * them.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlarmObjectAlarms implements Parcelable {
	
	  @SerializedName("ClassProperty")
	    private String mClassProperty;
	  
	  @SerializedName("Id")
	    private String mId;
	  
	  @SerializedName("Prio")
	    private String mPrio;
	  
	  @SerializedName("Problem")
	    private String mProblem;

	  @SerializedName("Prop")
	    private String mProp;
	  
	  @SerializedName("Source")
	    private String mSource;
	  
	  @SerializedName("State")
	    private String mState;
	  
	  
	  /**
	   * Is false when the JSON key is missing, since a primitive boolean cannot be null.
	   */
	  @SerializedName("ParkedCall")
	    private boolean mParkedCall;
	  
	  /**
	   * Kept exactly as given by the JSON "Time" value. The code applies no unit or time zone to
	   * it.
	   */
	  @SerializedName("Time")
	    private long mTime;

	  @SerializedName("Type")
	  private String mType;
	  

		public String getClassProperty() {
			return mClassProperty;
		}

		public void setClassProperty(String classProperty) {
			mClassProperty = classProperty;
		}

		public String getId() {
			return mId;
		}

		public void setId(String id) {
			mId = id;
		}

		public String getPrio() {
			return mPrio;
		}

		public void setPrio(String prio) {
			mPrio = prio;
		}

		public String getProblem() {
			return mProblem;
		}

		public void setProblem(String problem) {
			mProblem = problem;
		}

		public String getProp() {
			return mProp;
		}

		public void setProp(String prop) {
			mProp = prop;
		}

		public String getSource() {
			return mSource;
		}

		public void setSource(String source) {
			mSource = source;
		}

		public String getState() {
			return mState;
		}

		public void setState(String state) {
			mState = state;
		}

		public boolean getParkedCall() {
			return mParkedCall;
		}

		public void setParkedCall(boolean parkedCall) {
			mParkedCall = parkedCall;
		}

		public long getTime() {
			return mTime;
		}

		public void setTime(long time) {
			mTime = time;
		}

		public String getType() {
			return mType;
		}

		public void setType(String type) {
			mType = type;
		}

	  @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.mId);
	        dest.writeString(this.mPrio);
	        dest.writeString(this.mProp);
	        dest.writeLong(this.mTime);
	        dest.writeString(this.mType);
	        dest.writeString(this.mClassProperty);
	        dest.writeString(this.mSource);
	        dest.writeString(this.mProblem);
	        dest.writeString(this.mState);
	        // The flag goes out as a single byte, 1 for true and 0 for false, and the reader
	        // treats any nonzero byte as true.
	        dest.writeByte(this.mParkedCall ? (byte) 1 : (byte) 0);
	    }

	    public AlarmObjectAlarms() {
	    }

	    /**
	     * Must read the same ten values in the same order as writeToParcel. For example, swapping
	     * the reads of type and class property would silently exchange their values, because both
	     * are strings.
	     */
	    protected AlarmObjectAlarms(Parcel in) {
	        this.mId = in.readString();
	        this.mPrio = in.readString();
	        this.mProp = in.readString();
	        this.mTime = in.readLong();
	        this.mType = in.readString();
	        this.mClassProperty = in.readString();
	        this.mSource = in.readString();
	        this.mProblem = in.readString();
	        this.mState = in.readString();
	        this.mParkedCall = in.readByte() != 0;
	    }

	    /**
	     * The Android framework looks up this exact field name to recreate instances from a
	     * Parcel.
	     */
	    public static final Creator<AlarmObjectAlarms> CREATOR = new Creator<AlarmObjectAlarms>() {
	        @Override
	        public AlarmObjectAlarms createFromParcel(Parcel source) {
	            return new AlarmObjectAlarms(source);
	        }

	        @Override
	        public AlarmObjectAlarms[] newArray(int size) {
	            return new AlarmObjectAlarms[size];
	        }
	    };
	}
