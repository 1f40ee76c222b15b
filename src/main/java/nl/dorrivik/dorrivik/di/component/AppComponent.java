package nl.dorrivik.dorrivik.di.component;

import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;

/**
 * Note: includes all methods from AppGraph.
 */
public interface AppComponent extends AppGraph {
    /**
     * AppComponentImpl answers this from the graph's getNavigator(), same as getNavigator().
     */
    ConnectivityReceiver getUiComponent();
}
