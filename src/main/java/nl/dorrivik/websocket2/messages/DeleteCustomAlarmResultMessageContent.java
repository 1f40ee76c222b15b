/*
 * Content of a custom alarm delete reply that nests two levels: a Result string beside Data, whose
 * own Data holds the Id. Both constructors create the nested objects up front, so the path
 * mData.mData.mCustomAlarmId does not hit null when the reply omits those keys.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCustomAlarmResultMessageContent extends UpdateconfigMessageContent{

    @Expose
    public String Result;

    @Expose
    @SerializedName(value = "Data")
    public final Data mData;

    public DeleteCustomAlarmResultMessageContent() {
        super();
        mData = new Data();
    }

    public static class Data extends UpdateconfigMessageContent {

        public Data() {
            super();
            mData = new CustomAlarmId();
        }

        @SerializedName(value = "Data")
        public final CustomAlarmId mData;

        public static class CustomAlarmId{
            public CustomAlarmId(){
                super();
            }

            @SerializedName(value = "Id")
            public String mCustomAlarmId;
        }
    }
}
