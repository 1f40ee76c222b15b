/*
 * Gson-bound pair of manufacturer and product type identifiers from a definition's JSON, exposed
 * through two getters as plain strings without conversion.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Matches
{
    //region ## Privates

    @Expose
    @SerializedName("manufacturerId")
    private String mManufacturerId;
    @Expose
    @SerializedName("productTypeId")
    private String mProductTypeId;

    //endregion

    public String getManufacturerId()
    {
        return mManufacturerId;
    }

    public String getProductTypeId()
    {
        return mProductTypeId;
    }
}
