/*
 * Holds one option definition as Gson maps it from JSON: its type, name, whether it is an actor, a
 * sensor or primary, an integer range, a sort order, its selectable OptionValue entries and a
 * default value kept as text. Every member is a plain getter or setter with no checks, so the
 * range can be stored with the minimum above the maximum. The Context is held only when the
 * Context constructor is used; the no-argument constructor, which Gson uses when it is present,
 * leaves it null.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class Option {
    @SerializedName("type")
    public String mType;
    @SerializedName("name")
    private String mName;
    @SerializedName("actor")
    private boolean mIsActor;
    @SerializedName("sensor")
    private boolean mIsSensor;
    @SerializedName("primary")
    private boolean mIsPrimary;
    /**
     * The range bounds are plain ints, so a missing JSON field reads as 0 rather than as absent.
     */
    @SerializedName("minvalue")
    private int mMinValue;
    @SerializedName("maxvalue")
    private int mMaxValue;
    @SerializedName("order")
    private int mOrder;
    @SerializedName("values")
    private List<OptionValue> mValues;
    @SerializedName("default_value")
    private String mDefaultValue;
    private Context mContext;

    public void setMinValue(int minValue) {
        mMinValue = minValue;
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {

        mOrder = order;
    }

    public void setValues(List<OptionValue> values) {
        mValues = values;
    }

    public List<OptionValue> getValues() {
        return mValues;
    }

    public void setOptionName(String name) {
        mName = name;
    }

    public String getOptionName() {
        return mName;
    }

    public void setIsActor(boolean isActor) {
        mIsActor = isActor;
    }

    public boolean isActor() {
        return mIsActor;
    }

    public void setIsSensor(boolean isSensor) {
        mIsSensor = isSensor;
    }

    public boolean isSensor() {
        return mIsSensor;
    }

    public void setIsPrimary(boolean isPrimary) {
        mIsPrimary = isPrimary;
    }

    public boolean isPrimary() {
        return mIsPrimary;
    }

    public void setDefaultValue(String defaultValue) {

        mDefaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public Option(Context context) {
        setContext(context);
    }

    public Context getContext() {
        return mContext;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    /**
     * Leaves mContext null, so getContext returns null on instances built this way.
     */
    public Option() {
    }
}
