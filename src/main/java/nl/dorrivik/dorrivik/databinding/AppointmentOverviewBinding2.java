package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;
import nl.malert.mobile.R;

/**
 * Wraps an included content layout and a toolbar. Its own dirty state is combined with the
 * included binding's in invalidateAll() and hasPendingBindings().
 */
public final class AppointmentOverviewBinding2 extends ToolbarBindingBase {

    /**
     * There are three slots: 0 is the root, 1 is the included content layout and 2 is the toolbar.
     * The 3 passed in the public constructor must match.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes =
            new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewIds;

    static {
        includes.setIncludes(0,
                new String[]
                        {
                                "content_appointment_overview"
                        },
                new int[]{1},
                new int[]{R.layout.content_appointment_overview});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
    }

    private final AppointmentOverviewBinding contentLayout;

    private final CoordinatorLayout coordinatorLayout;

    /**
     * Every bit stays set until invalidateAll() runs at the end of the constructor.
     */
    private long dirtyFlags = -1L;

    public AppointmentOverviewBinding2(android.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, viewIds));
    }

    private AppointmentOverviewBinding2(android.databinding.DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view,
                (Toolbar) bindings[2]);
        contentLayout = (AppointmentOverviewBinding) bindings[1];
        setContainedBinding(contentLayout);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        setRootTag(view);
        // invalidateAll() must run after contentLayout is assigned, because it calls contentLayout.invalidateAll().
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        contentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        AppointmentOverviewPresenter presenter =
                (AppointmentOverviewPresenter)o;
        updateRegistration(0, presenter);
        appointmentsModel = presenter;
        synchronized (this) {
            // Bit 0x1 marks a new presenter so the next executeBindings() forwards it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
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

        long flags;
        // Flags are read and cleared under the lock, so a bit set while executeBindings() runs is kept for the
        // next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        AppointmentOverviewPresenter presenter =
                appointmentsModel;



        // 0x3 covers a new presenter (0x1) and a full reset from invalidateAll() (0x2). The presenter may be
        // null here.
        if ((flags & 0x3L) != 0) {

                contentLayout.setModel(presenter);
        }

        executeBindingsOn(contentLayout);
    }
}
