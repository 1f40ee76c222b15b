/*
 * Base for the empty-state binding. It exposes title, icon, action button and container views and
 * keeps an EmptyStatePresenter in item. setItem is left abstract, so the concrete subclass decides
 * how a new presenter is registered and marked for rebinding.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

public abstract class NoTriggersBinding extends android.databinding.ViewDataBinding {

    public final Button actionButton;
    public final RelativeLayout container;
    public final ImageView icon;
    public final TextView title;
    protected EmptyStatePresenter item;

    protected NoTriggersBinding(DataBindingComponent bindingComponent, View root, TextView title, ImageView icon, Button actionButton, RelativeLayout container) {
        super(bindingComponent, root, 1);
        this.title = title;
        this.icon = icon;
        this.actionButton = actionButton;
        this.container = container;
    }

    /**
     * TriggerOverviewBinding2 calls this with its own presenter, which can be null, whenever its
     * presenter or full-rebind bit is set.
     */
    public abstract void setItem(EmptyStatePresenter emptyStatePresenter);
}
