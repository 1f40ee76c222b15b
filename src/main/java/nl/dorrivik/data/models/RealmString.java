/*
 * Wraps a single String as a Realm object so strings can be held in a RealmList, as Note does for
 * VisibleTo, and parcelled inside such lists. The parcel holds only the name, written by
 * writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class RealmString extends RealmObject implements Parcelable {
    @Expose
    private String name;

    /**
     * No-argument constructor for Realm and Gson to create instances.
     */
    public RealmString() {
    }

    public RealmString(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected RealmString(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<RealmString> CREATOR = new Parcelable.Creator<RealmString>() {
        @Override
        public RealmString createFromParcel(Parcel source) {
            return new RealmString(source);
        }

        @Override
        public RealmString[] newArray(int size) {
            return new RealmString[size];
        }
    };
}
