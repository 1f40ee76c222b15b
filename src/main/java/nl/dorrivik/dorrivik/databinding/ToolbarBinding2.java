/*
 * Abstract binding holder that exposes a layout's Toolbar view to callers; it observes no fields
 * and binds no variables of its own.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

public abstract class ToolbarBinding2 extends android.databinding.ViewDataBinding {
    public final android.support.v7.widget.Toolbar toolbar;

    protected ToolbarBinding2(android.databinding.DataBindingComponent bindingComponent, View root, android.support.v7.widget.Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
    }


}
