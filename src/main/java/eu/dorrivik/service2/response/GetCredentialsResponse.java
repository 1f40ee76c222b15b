/*
 * Result that adds a list of credential types, using the model package's CredentialType rather
 * than the response-package class of the same simple name, hence the full names.
 */
package eu.dorrivik.service2.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialsResponse extends AppRestResult {

    @SerializedName("CredentialTypes")
    private List<eu.dorrivik.service2.model.CredentialType> mCredentialTypes = new ArrayList<>();

    public List<eu.dorrivik.service2.model.CredentialType> getCredentialTypes() {
        return mCredentialTypes;
    }

    public void setCredentialTypes(List<eu.dorrivik.service2.model.CredentialType> mCredentialTypes) {
        this.mCredentialTypes = mCredentialTypes;
    }

}
