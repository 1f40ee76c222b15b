/*
 * Request holding a security question and its answer, serialized by Gson as "Question" and
 * "Answer". It parcels the question first and then the answer, and the Parcel constructor reads
 * them in that same order; changing one side alone would swap the two strings without any error.
 * Unlike the schedule and test-state requests, it does not extend BaseRequest and so carries no
 * shared fields.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SetSecurityQuestionRequest implements Parcelable {

    @SerializedName("Question")
    private String mQuestion;

    @SerializedName("Answer")
    private String mAnswer;

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public SetSecurityQuestionRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mQuestion);
        dest.writeString(this.mAnswer);
    }

    protected SetSecurityQuestionRequest(Parcel in) {
        this.mQuestion = in.readString();
        this.mAnswer = in.readString();
    }

    /**
     * createFromParcel goes through the protected constructor; newArray supports typed arrays of
     * this class.
     */
    public static final Creator<SetSecurityQuestionRequest> CREATOR = new Creator<SetSecurityQuestionRequest>() {
        @Override
        public SetSecurityQuestionRequest createFromParcel(Parcel source) {
            return new SetSecurityQuestionRequest(source);
        }

        @Override
        public SetSecurityQuestionRequest[] newArray(int size) {
            return new SetSecurityQuestionRequest[size];
        }
    };
}
