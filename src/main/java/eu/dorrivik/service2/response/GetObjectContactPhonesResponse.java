package eu.dorrivik.service2.response;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.ContactPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get object contact phones response.
 */
public class GetObjectContactPhonesResponse {

    /**
     * Gson maps the "Type" value onto a Contants.PHONE_TYPE constant. A value that matches no
     * constant leaves this null.
     */
    @SerializedName("Type")
    private Contants.PHONE_TYPE mType;

    @SerializedName("Phones")
    private List<ContactPhone> mPhones;

    /**
     * Instantiates a new Get object contact phones response.
     */
    public GetObjectContactPhonesResponse() {
        // Starts empty so getPhones is non-null when the JSON has no "Phones" key.
        mPhones = new ArrayList<>();
    }

    /**
     * Gets phones.
     *
     * @return the phones
     */
    public List<ContactPhone> getPhones() {
        return mPhones;
    }

    /**
     * Sets phones.
     *
     * @param phones the phones
     */
    public void setPhones(List<ContactPhone> phones) {
        mPhones = phones;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public Contants.PHONE_TYPE getType() {
        return mType;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(Contants.PHONE_TYPE type) {
        mType = type;
    }

}
