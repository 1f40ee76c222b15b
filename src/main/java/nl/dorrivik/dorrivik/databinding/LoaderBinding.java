/*
 * Abstract base for the loader layout binding. It exposes the glow image, the icon wrapper and the
 * status text view, and holds a LoginPresenter model that subclasses set through setModel. The
 * super call passes 1 observed field, which is the slot the subclass uses for the model.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.loader.LoginPresenter;

public abstract class LoaderBinding extends android.databinding.ViewDataBinding {

 public final ImageView centerImageGlow;
 public final RelativeLayout iconWrapper;
 public final TextView loaderText;

 protected LoginPresenter model;
 protected LoaderBinding(android.databinding.DataBindingComponent bindingComponent, View root_, ImageView centerImageGlow, RelativeLayout iconWrapper, TextView loaderText) {
 super(bindingComponent, root_, 1 );
 this.centerImageGlow = centerImageGlow;
 this.iconWrapper = iconWrapper;
 this.loaderText = loaderText;
 }

 public abstract void setModel( LoginPresenter model);
}
