/*
 * Abstract binding base that exposes four views of a detail layout (two frames, an image and a
 * caption), plus a protected viewModel slot for a subclass to fill.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DetailBinding extends android.databinding.ViewDataBinding {
    public final FrameLayout imageFrame;
    public final ImageView image;
    public final FrameLayout overlayFrame;
    public final TextView caption;

    protected nl.dorrivik.dorrivik.ui.scene.detail.edit.DetailFragmentPresenter viewModel;

    protected DetailBinding(android.databinding.DataBindingComponent bindingComponent, View root,
            FrameLayout imageFrame,
            ImageView image,
            FrameLayout overlayFrame,
            TextView caption) {
        // The third argument reserves one observed-field slot for a subclass's registrations.
        super(bindingComponent, root, 1);
        this.imageFrame = imageFrame;
        this.image = image;
        this.overlayFrame = overlayFrame;
        this.caption = caption;
    }
}
