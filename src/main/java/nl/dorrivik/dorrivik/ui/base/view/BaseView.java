package nl.dorrivik.dorrivik.ui.base.view;

/**
 * Base View interface.
 */
public interface BaseView {
}
