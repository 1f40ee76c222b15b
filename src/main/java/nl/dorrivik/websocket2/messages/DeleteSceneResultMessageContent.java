/*
 * Scene delete reply content with a Result string and a Data object whose own Data holds the Id.
 * Here only the inner Data extends UpdateconfigMessageContent. Both levels are created up front,
 * so mData.mData.mSceneId is reachable when keys are absent.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteSceneResultMessageContent {

    @Expose
    public String Result;

    @Expose
    @SerializedName(value = "Data")
    public final Data mData;

    public DeleteSceneResultMessageContent() {
        super();
        mData = new Data();
    }
    public static class Data extends UpdateconfigMessageContent {

        public Data() {
            super();
            mData = new SceneId();
        }

        @SerializedName(value = "Data")
        public final SceneId mData;

        public static class SceneId {
            public SceneId(){
                super();
            }

            @SerializedName(value = "Id")
            public String mSceneId;
        }
    }
}
