/*
 * Binds a DetailFragmentPresenter's scene to an edit screen: a name field with its validation
 * error, an icon image or a caption shown in its place, and a clickable overlay. setVariable
 * registers the presenter so its property notifications reach onFieldChange, and invalidateAll
 * queues a first pass that also attaches the text watcher. executeBindings reads and clears the
 * dirty bits, reads the presenter once and writes the views. Text typed into the name field flows
 * back through nameChangedCallback into the scene and then to the presenter's onDone.
 */
package nl.dorrivik.dorrivik.databinding;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.scene.detail.edit.DetailFragmentPresenter;
import nl.malert.mobile.R;

/**
 * Binds a DetailFragmentPresenter to the scene detail layout. Each bit of mDirtyFlags marks one
 * source of change, and executeBindings() touches only the views whose mask has a set bit.
 */
public final class SceneDetailBinding extends DetailBinding {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // condition_overview is found by its id rather than a binding tag and stored at slot 5,
        // which the constructor hands to the superclass as a FrameLayout.
        sViewsWithIds.put(R.id.condition_overview, 5);
    }

    /**
     * Inverse half of the two-way name binding. It runs on text changes in nameEdit once
     * executeBindings has attached it through setTextWatcher.
     */
    private android.databinding.InverseBindingListener nameChangedCallback = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);

            DetailFragmentPresenter data = viewModel;
            boolean dataJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            // With no presenter set, typed text is dropped.
            if (dataJavaLangObjectNull) {

                Boolean dataJavaLangObjectCallbackArg_0EqualsDataSceneGetNameJavaLangObjectNull = false;
                String dataSceneGetName = null;

                dataSceneGetName = data.scene.getName();

                // executeBindings' own setText also fires this listener, and the text it sets
                // equals the scene name. Skipping equal text keeps a programmatic refresh from
                // writing the name back and calling onDone again.
                dataJavaLangObjectCallbackArg_0EqualsDataSceneGetNameJavaLangObjectNull = callbackArg_0.equals(dataSceneGetName);
                if (!dataJavaLangObjectCallbackArg_0EqualsDataSceneGetNameJavaLangObjectNull) {
                    // Only a real edit reaches here, and the name is stored before onDone runs.
                    data.scene.setName(callbackArg_0);
                    data.onDone();
                }
            }
        }
    };
    /**
     * Starts with every bit set. invalidateAll() then narrows it to 0x40, the bit contained in every mask of
     * executeBindings().
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView scrollView;
    private final EditText nameEdit;

    public SceneDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root scroll view, 1 a FrameLayout, 2 a TextView, 3 an ImageView, 4
        // the name EditText and 5 the id-only frame. Slots 1, 2, 3 and 5 go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SceneDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((FrameLayout) bindings[5]), ((ImageView) bindings[3]), ((FrameLayout) bindings[1]), ((TextView) bindings[2])
        );
        this.scrollView = ((NestedScrollView) bindings[0]);
        // Tags that marked views for mapBindings are cleared once each view is captured.
        this.scrollView.setTag(null);
        this.nameEdit = ((EditText) bindings[4]);
        this.nameEdit.setTag(null);
        this.image.setTag(null);
        this.overlayFrame.setTag(null);
        this.caption.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then queues the first full
        // pass and replaces the all-ones initial flags with 0x40.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Requests a full pass. Bit 0x40 matches every mask in executeBindings(), including the one that attaches
     * nameChangedCallback, which no other bit reaches.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not checked: any value is cast to DetailFragmentPresenter, and null is
        // accepted.
        DetailFragmentPresenter viewModel = (DetailFragmentPresenter) variable;
        // Registering at local field 0 routes the presenter's notifications to onFieldChange. Bit
        // 0x1 is in every view mask except the watcher's, so a new presenter refreshes all views
        // without reattaching the watcher.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the presenter registered at slot 0 is observed; anything else reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    private boolean onChangeViewModel(int fieldId) {
        // Id 0 is the library's signal that all properties changed, so it takes the same bit as a
        // new presenter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // Each remaining id sets one bit checked by one view mask: 0x2 caption visibility, 0x4
        // icon drawable, 0x8 image visibility, 0x10 name error and 0x20 name text.
        if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 48) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        // Unknown ids return false, so they schedule no rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Bits are read and cleared together under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DetailFragmentPresenter viewModel = this.viewModel;
        int defaultVisibility = 0;
        String sceneName = null;
        View.OnClickListener iconClickListener;
        String validationError;
        Drawable iconDrawable;
        int captionVisibility;
        int imageVisibility;
        // 0x7f spans all seven bits; when none is set, every value keeps its default.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // A value is read only when its mask is dirty and a presenter exists. Otherwise it is
            // null, and that null clears the listener, error or text when the matching mask is
            // applied.
            iconClickListener = (dirtyFlags & 0x41L) != 0L && viewModel != null ? viewModel.iconClickListener : null;
            validationError = (dirtyFlags & 0x51L) != 0L && viewModel != null ? viewModel.validationError : null;
            if ((dirtyFlags & 0x45L) != 0L && viewModel != null) {
                // A scene with no icon index shows the launcher icon.
                if (viewModel.scene.getImageIcon() == null) {
                    iconDrawable = android.support.v4.content.ContextCompat.getDrawable(viewModel.context, R.mipmap.ic_launcher);
                } else {
                    // Example: with a 4-entry icon array, index 2 resolves through getResourceId.
                    // Index 4 or -1, or an entry that returns -1, falls back to the launcher icon.
                    int iconIndex = viewModel.scene.getImageIcon();
                    TypedArray icons = viewModel.context.getResources().obtainTypedArray(R.array.icon_resource_selector);
                    int resourceId;
                    // fall back to the launcher icon when the index is out of range or unresolved
                    if (icons.length() <= iconIndex || iconIndex < 0
                            || (resourceId = icons.getResourceId(iconIndex, -1)) == -1) {
                        resourceId = R.mipmap.ic_launcher;
                    }
                    // The TypedArray is recycled once the id is read, before the drawable is
                    // loaded.
                    icons.recycle();
                    iconDrawable = android.support.v4.content.ContextCompat.getDrawable(viewModel.context, resourceId);
                }
            } else {
                iconDrawable = null;
            }
            if ((dirtyFlags & 0x61L) != 0L && viewModel != null) {
                sceneName = viewModel.scene.getName();
            }
            // 8 and 0 are View.GONE and View.VISIBLE. With a presenter set and both masks dirty,
            // the image hides when the scene has no icon and the caption hides when it has one, so
            // exactly one shows. With no presenter, both stay visible.
            imageVisibility = (dirtyFlags & 0x49L) != 0L && viewModel != null && viewModel.scene.getImageIcon() == null ? 8 : 0;
            if ((dirtyFlags & 0x43L) != 0L && viewModel != null) {
                captionVisibility = viewModel.scene.getImageIcon() != null ? 8 : defaultVisibility;
            } else {
                captionVisibility = 0;
            }
        } else {
            sceneName = null;
            iconClickListener = null;
            validationError = null;
            iconDrawable = null;
            captionVisibility = 0;
            imageVisibility = 0;
        }
        // Each view is written only when its own mask matches, so one property change touches one
        // view, while bit 0x1 or 0x40 matches them all.
        if ((dirtyFlags & 0x51L) != 0L) {
            nameEdit.setError(validationError);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(nameEdit, sceneName);
        }
        // Only 0x40 from invalidateAll attaches the watcher, so replacing the presenter does not
        // install it again.
        if ((dirtyFlags & 0x40L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(nameEdit, null, null, null, nameChangedCallback);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            image.setImageDrawable(iconDrawable);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            image.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            // A null listener, from a missing presenter, removes click handling from the overlay.
            overlayFrame.setOnClickListener(iconClickListener);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            this.caption.setVisibility(captionVisibility);
        }
    }
}
