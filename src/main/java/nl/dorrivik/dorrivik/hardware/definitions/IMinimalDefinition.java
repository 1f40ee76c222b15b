/*
 * Declares getters and setters for a device definition's key, type, enabled flag, template type
 * and text references, plus read-only reference, translated name and manufacturer, and a context
 * setter.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import java.util.HashMap;

public interface IMinimalDefinition
{
    //region ## Public methods
    void setContext(Context context);

    String getName();

    String getManufacturer();

    String getKey();

    void setKey(String key);

    String getType();

    void setType(String type);

    HashMap<String, String> getTextsReferences();

    void setTextsReferences(HashMap<String, String> textsReferences);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    String getTemplateType();

    void setTemplateType(String templateType);

    public String getReference();
    //endregion
}
