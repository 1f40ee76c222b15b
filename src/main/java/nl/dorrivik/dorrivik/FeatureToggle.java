/*
 * Base for feature toggles whose enabled flag starts true and is never changed here.
 */
package nl.dorrivik.dorrivik;

public abstract class FeatureToggle {

    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
}
