package nl.dorrivik.dorrivik.ui.trigger.overview.empty;

import android.graphics.drawable.Drawable;
import android.view.View;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Base presenter to handle the visibility of a list and its empty text placeholder.
 */
public abstract class EmptyStatePresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Gets the text visibility. Must be a part of the {@link View} visibility's apis.
     *
     * @return {@link View}'s visibility.
     */
    public int getEmptyVisibility() {
        // By default both the empty text and the list are visible. Subclasses should override both
        // methods together so that only one of them shows.
        return View.VISIBLE;
    }

    /**
     * Gets the list visibility.
     *
     * @return list's visibility.
     */
    public int getListVisibility() {
        return View.VISIBLE;
    }

    /**
     * Gets the empty title text.
     *
     * @return empty title text.
     */
    public String getEmptyTitle() {
        // This and the other null defaults below mean no empty text, action or icon is supplied.
        // Subclasses that show an empty state override them.
        return null;
    }

    /**
     * Gets the text message.
     *
     * @return text message.
     */
    public String getEmptyMessage() {
        return null;
    }

    /**
     * Gets its respective action {@link View.OnClickListener}.
     *
     * @return Action {@link View.OnClickListener}
     */
    public View.OnClickListener getActionClickListener() {
        return null;
    }

    /**
     * Gets the button's text.
     *
     * @return The text.
     */
    public String getActionText() {
        return null;
    }

    /**
     * Gets the icon to display when the list is empty.
     *
     * @return {@link Drawable} to show.
     */
    public Drawable getEmptyIcon() {
        return null;
    }
}
