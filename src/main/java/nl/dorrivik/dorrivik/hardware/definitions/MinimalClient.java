/*
 * Lightweight clients block that carries only the rights tags and answers service and pairing
 * visibility from them.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MinimalClient
{
    //region Identifiers

    private static final String VISIBLE_IN_SERVICE = "VisibleInService_%s";
    private static final String VISIBLE_IN_PAIRING = "HideInPairing";
    //endregion
    //region ## Privates
    @Expose
    @SerializedName("rights")
    private List<String> mRights = new ArrayList<String>();
    //endregion

    //region ## Rights checks

    public boolean visibleInService(String service)
    {
        // For service "x" the check is mRights.contains("VisibleInService_x"); a null rights list
        // gives false.
        return mRights != null && mRights.contains(String.format(VISIBLE_IN_SERVICE, service));
    }

    public boolean visibleInPairing()
    {
        // Visible unless the "HideInPairing" tag is present; a null rights list gives false here
        // as well.
        return mRights != null && !mRights.contains(VISIBLE_IN_PAIRING);
    }
    //endregion
}
