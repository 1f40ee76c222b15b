package eu.dorrivik.service2.response;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.Function;
import eu.dorrivik.service2.model.Relation;
import eu.dorrivik.service2.model.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get object contact texts response.
 */
public class GetObjectContactTextsResponse {

    /**
     * The short keys "Fns" and "Rls" must match what the service sends. This class exposes no
     * accessors for these lists.
     */
    @SerializedName("Fns")
    private List<Function> mFunctions;
    @SerializedName("Rls")
    private List<Relation> mRelations;
    @SerializedName("Roles")
    private List<Role> mRoles;

    /**
     * Instantiates a new Get object contact texts response.
     */
    public GetObjectContactTextsResponse() {
        mFunctions = new ArrayList<>();
        mRelations = new ArrayList<>();
        mRoles = new ArrayList<>();
    }
}
