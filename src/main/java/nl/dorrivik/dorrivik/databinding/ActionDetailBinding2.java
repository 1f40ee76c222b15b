package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import nl.dorrivik.dorrivik.ui.trigger.action.detail.presenter.ActionDetailPresenter;
import nl.malert.mobile.R;

public final class ActionDetailBinding2 extends ActionDetailBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // R.id.control_container fills slot 1, which becomes the FrameLayout container. Slot 0 is
        // the LinearLayout root. The 2 passed in the constructor must exceed the highest index.
        viewIds.put(R.id.control_container, 1);
    }

    private final LinearLayout controlContainer;

    private long dirtyFlags = -1L;

    public ActionDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, viewIds));
    }

    private ActionDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view,
                (FrameLayout) bindings[1]);
        controlContainer = (LinearLayout) bindings[0];
        controlContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the presenter and returns true without setting a dirty bit. An argument of any other
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object o) {
        ActionDetailPresenter presenter = (ActionDetailPresenter)o;
        viewModel = presenter;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int id) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(id);
        }
        return false;
    }

    private boolean onChangeViewModel(int id) {
        // Only id 0 sets bit 0x1; other ids set nothing and return false.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {

        // Only the flags are cleared; no view reads from the presenter.
        synchronized (this) {
            dirtyFlags = 0;
        }

    }
}
