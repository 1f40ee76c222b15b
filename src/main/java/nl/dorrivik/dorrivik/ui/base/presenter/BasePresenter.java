/*
 * Supplies the default presenter behaviour that screens extend: holding the attached view,
 * optional state restore, and lifecycle hooks that do nothing unless overridden. attach must come
 * before any code that uses view, and detach clears it again. The static tinting helper recolours
 * a text view's compound drawables and differs by platform level.
 */
package nl.dorrivik.dorrivik.ui.base.presenter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Base Presenter.
 *
 * @param <V> the View type for this Presenter.
 */
public abstract class BasePresenter<V extends BaseView> extends android.databinding.BaseObservable implements Presenter {
    /**
     * Null before attach and after detach, so subclasses must check it when called outside that
     * window.
     */
    protected V view;


    @Override
    public void attach(BaseView view, Bundle savedInstanceState) {
        // Unchecked cast: a view of the wrong type fails only when a subclass uses it as V.
        this.view = (V) view;

        // State is restored only on recreation, so onRestoreState never receives a null bundle.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Restore state.
     * @param savedInstanceState bundle
     */
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Save state.
     * @param outState bundle
     */
    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onStart() {
        //do nothing by default
    }

    @Override
    public void onStop() {
        //do nothing by default
    }

    @Override
    public void onDestroy() {
        //do nothing by default
    }


    /**
     * Tints all the drawables of the given view.
     *
     * @param view      view to tint
     * @param textColor textcolor
     */
    public static void tintCompoundDrawables(AppCompatTextView view, ColorStateList textColor) {
        // On Lollipop and later a tint list is applied, which follows the view's state as it
        // changes. The older branch instead bakes in a single colour chosen at call time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The array holds start, top, end and bottom, and null slots are kept so the
            // write-back below leaves missing sides empty.
            Drawable[] drawables = view.getCompoundDrawablesRelative();
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    Drawable compoundDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                    // Copies the original bounds, because without them the wrapped drawable could
                    // draw at size zero.
                    compoundDrawable.setBounds(drawable.getBounds());
                    android.support.v4.graphics.drawable.DrawableCompat.setTintList(compoundDrawable, textColor);
                    // Stores the wrapper back into the array, since only the values written back
                    // are set on the view.
                    drawables[i] = compoundDrawable;
                }
            }
            view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            //tint the drawable
            for (Drawable drawable : view.getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    Drawable compoundDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                    // A selected view uses the colour for the selected state. If the list defines
                    // none, getColorForState falls back to the default colour.
                    if (view.isSelected()) {
                        // mutate gives the drawable its own state so the filter does not spread to
                        // other users of the same resource, and SRC_IN replaces the colour while
                        // keeping its shape and alpha.
                        compoundDrawable.mutate().setColorFilter(textColor.getColorForState(new int[]{android.R.attr.state_selected}, textColor.getDefaultColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        compoundDrawable.mutate().setColorFilter(textColor.getDefaultColor(), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
    }


}
