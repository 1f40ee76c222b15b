/*
 * Lightweight device definition read with Gson: key, type, enabled flag, template type, reference,
 * text-role references and a MinimalClient rights block. Name and manufacturer are found by
 * looking up the role's reference key and passing it to the application's data component to
 * translate, which needs a context whose application is Dorrivik. Unlike HardwareDefinition,
 * getters return fields unchanged, including a null template type or clients block, and setContext
 * lets the context be attached or swapped after construction.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import nl.dorrivik.dorrivik.Dorrivik;

public class MinimalDefinition
{

    //region Identifiers

    private static final String TEXT_REF_NAME = "name";
    private static final String TEXT_REF_MANUFACTURER = "manufacturer";
    //endregion
    //region ## Privates

    @Expose
    @SerializedName("key")
    private String mKey;
    @Expose
    @SerializedName("type")
    private String mType;
    @Expose
    @SerializedName("enabled")
    private boolean mEnabled;
    @Expose
    @SerializedName("templateType")
    private String mTemplateType;
    @Expose
    @SerializedName("textReferences")
    private HashMap<String, String> mTextsReferences = new HashMap();
    /**
     * Carries no Gson annotations; set by the constructor or setContext.
     */
    private Context mContext;
    @Expose
    @SerializedName("clients")
    private MinimalClient mClients;
    @Expose
    @SerializedName("reference")
    private String mReference;


    //endregion

    public MinimalDefinition(Context context)
    {
        mContext = context;
    }

    private Context getContext()
    {
        return mContext;
    }

    public String getName()
    {
        return getText(TEXT_REF_NAME);
    }

    public String getManufacturer()
    {
        return getText(TEXT_REF_MANUFACTURER);
    }

    /**
     * Returns "" when the role has no reference or no context is set; otherwise the application
     * context must be a Dorrivik instance, and the stored reference for the role, not the role
     * name, is what gets translated.
     */
    private String getText(String textRef)
    {
        if (!mTextsReferences.containsKey(textRef))
            return "";
        if (getContext() == null)
            return "";

        return ((Dorrivik) getContext().getApplicationContext()).getDataComponent().translate(mTextsReferences.get(textRef));
    }

    public void setContext(Context context)
    {
        mContext = context;
    }

    public String getKey()
    {
        return mKey;
    }

    public void setKey(String key)
    {
        mKey = key;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        mType = type;
    }

    public HashMap<String, String> getTextsReferences()
    {
        return mTextsReferences;
    }

    public void setTextsReferences(HashMap<String, String> textsReferences)
    {
        mTextsReferences = textsReferences;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        mEnabled = enabled;
    }

    public String getTemplateType()
    {
        return mTemplateType;
    }

    public void setTemplateType(String templateType)
    {
        mTemplateType = templateType;
    }

    public MinimalClient getClients()
    {
        // Null when the JSON has no "clients" block; no empty substitute is built here, unlike
        // HardwareDefinition.getClients.
        return mClients;
    }

    public void setClients(MinimalClient clients)
    {
        mClients = clients;
    }

    public String getReference()
    {
        return mReference;
    }
}
