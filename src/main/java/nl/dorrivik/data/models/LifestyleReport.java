/*
 * Stores one report line for a device property in Realm: the property's id and title, its
 * hardware, a list of changed values, and display flags for order, visibility and hiding when
 * empty. The COLUMN_ constants hold the Java field names, so Realm queries can name fields through
 * them, and renaming a field means updating its constant. Unlike the other models here, no field
 * carries an @Expose mark.
 */
package nl.dorrivik.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LifestyleReport extends RealmObject {
    public static final String COLUMN_ID = "mId";
    public static final String COLUMN_DEVICE_ID = "mDeviceId";
    /**
     * The name constant points at the mPropertyId field and the title constant at mPropertyName,
     * so queries by property id use COLUMN_PROPERTY_NAME.
     */
    public static final String COLUMN_PROPERTY_NAME = "mPropertyId";
    public static final String COLUMN_PROPERTY_TITLE = "mPropertyName";
    public static final String COLUMN_HARDWARE = "mHardware";
    public static final String COLUMN_VISIBLE = "mVisible";
    public static final String COLUMN_HIDE_WHEN_EMPTY = "mHideWhenEmpty";
    public static final String COLUMN_HAS_VALUE = "mHasValue";
    public static final String COLUMN_INDEX = "mIndex";

    private RealmList<ChangedValue> mValues;
    /**
     * Primary key, so it must be unique among stored reports.
     */
    @PrimaryKey
    private String mId;
    private String mDeviceId;
    private Hardware mHardware;
    private String mPropertyId;
    private int mIndex;
    private boolean mVisible;
    private String mPropertyName;
    private boolean mHideWhenEmpty;
    private boolean mHasValue;

    /**
     * Defaults are shown, not hidden when empty, and index -1 until a position is set. The value
     * list starts empty, so a fresh report's getValues returns an empty list rather than null, and
     * mHasValue stays false.
     */
    public LifestyleReport() {
        mHideWhenEmpty = false;
        mIndex = -1;
        mVisible = true;
        mValues = new RealmList<>();
    }

    public RealmList<ChangedValue> getValues() {
        return mValues;
    }

    public void setValues(RealmList<ChangedValue> data) {
        mValues = data;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public Hardware getHardware() {
        return mHardware;
    }

    public void setHardware(Hardware hardware) {
        mHardware = hardware;
    }

    public String getPropertyId() {
        return mPropertyId;
    }

    public void setPropertyId(String propertyId) {
        mPropertyId = propertyId;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public String getPropertyName() {
        return mPropertyName;
    }

    public void setPropertyName(String propertyName) {
        mPropertyName = propertyName;
    }

    public boolean isHideWhenEmpty() {
        return mHideWhenEmpty;
    }

    public void setHideWhenEmpty(boolean hideWhenEmpty) {
        mHideWhenEmpty = hideWhenEmpty;
    }

    public boolean isHasValue() {
        return mHasValue;
    }

    public void setHasValue(boolean hasValue) {
        mHasValue = hasValue;
    }
}
