/*
 * Abstract data binding for a scene list row, with a primary and a secondary ImageView, a label
 * and the SceneItem variable. inflate builds it from list_item_scene without attaching it to the
 * parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter.SceneItem;
import nl.malert.mobile.R;

public abstract class SceneItemBinding extends android.databinding.ViewDataBinding {

    /**
     * primaryIcon may arrive as null, and SceneItemBindingSimpleImpl passes null for it.
     */
    protected SceneItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageView primaryIcon
        , android.widget.ImageView secondaryIcon, android.widget.TextView label
    ) {
        // One observer slot, and subclasses register the scene item in slot 0.
        super(bindingComponent, root, 1);
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.label = label;
    }
// views
    public final android.widget.ImageView primaryIcon;
    public final android.widget.ImageView secondaryIcon;
    public final android.widget.TextView label;
// variables
    protected SceneItem item;

    public static SceneItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return (SceneItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_scene, parent, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
