/*
 * Feature toggle whose isEnabled reports false whatever the state.
 */
package nl.dorrivik.dorrivik;

public final class NonTabletConfig extends FeatureToggle {
    @Override
    public final boolean isEnabled() {
        return false;
    }
}
