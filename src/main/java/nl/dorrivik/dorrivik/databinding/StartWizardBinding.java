/*
 * Binds a TriggerWizardOptionsPresenter to the first wizard screen. It shows the comfort, secure
 * and care category tiles only for services the presenter reports as active, opens option panels
 * from the presenter's selection flags, tags each clickable view and wires it to one of three
 * listeners, and tints four alarm-type labels. Bit 0x1 and the full-rebind bit drive every view,
 * while property 67 alone only reapplies the tint. executeBindings() takes and clears the dirty
 * bits under the binding's lock, computes every value first, then writes views group by group.
 * Most mapped slots go to the base class, and seven views are kept here.
 */
package nl.dorrivik.dorrivik.databinding;

import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.base.binding.BindingAdapters;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsPresenter;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

/**
 * Binds a TriggerWizardOptionsPresenter to the start wizard layout. Dirty bits: 0x1 means the
 * presenter was set or all of its properties changed, 0x2 means property 67 changed, and 0x4 means
 * a full rebind requested by invalidateAll().
 */
public final class StartWizardBinding extends AbstractWizardStartBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 16 to 28 hold views without bound expressions, found by id. With the
        // expression-bound views in slots 0 to 15 that gives the 29 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trigger_wizard_title, 16);
        sViewsWithIds.put(R.id.trigger_wizard_icons, 17);
        sViewsWithIds.put(R.id.comfort_imageview, 18);
        sViewsWithIds.put(R.id.comfort_textview, 19);
        sViewsWithIds.put(R.id.secure_imageview, 20);
        sViewsWithIds.put(R.id.secure_textview, 21);
        sViewsWithIds.put(R.id.care_imageview, 22);
        sViewsWithIds.put(R.id.care_textview, 23);
        sViewsWithIds.put(R.id.textView2, 24);
        sViewsWithIds.put(R.id.secure_burglar_item_textview2, 25);
        sViewsWithIds.put(R.id.secure_custom_item_textview2, 26);
        sViewsWithIds.put(R.id.secure_smoke_item_textview2, 27);
        sViewsWithIds.put(R.id.secure_flood_item_textview2, 28);
    }
    // views
    private final RelativeLayout rootLayout;
    private final LinearLayout comfortLayout2;
    private final LinearLayout floodLayout;
    private final Button actionButton;
    private final LinearLayout secureLayout2;
    private final LinearLayout careLayout;
    private final LinearLayout customLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first pass.
     */
    private long mDirtyFlags = -1L;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This overwrites rather than ORs. Bit 0x4 lies inside both the 0x5 and 0x7 masks in
            // executeBindings(), so every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public StartWizardBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private StartWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base class takes 22 slots in its constructor's order. The seven views kept here are
        // slots 0, 1, 2, 3, 8, 12 and 15.
        super(bindingComponent, root, (LinearLayout) bindings[14], (AppCompatImageButton) bindings[22],
                (TextView) bindings[23], (LinearLayout) bindings[4], (AppCompatImageButton) bindings[18],
                (TextView) bindings[19], (LinearLayout) bindings[6], (AppCompatTextView) bindings[7],
                (TextView) bindings[25], (AppCompatTextView) bindings[9], (TextView) bindings[26],
                (LinearLayout) bindings[5], (AppCompatTextView) bindings[13], (TextView) bindings[28],
                (AppCompatImageButton) bindings[20], (LinearLayout) bindings[10], (AppCompatTextView) bindings[11],
                (TextView) bindings[27], (TextView) bindings[21], (TextView) bindings[24],
                (LinearLayout) bindings[17], (TextView) bindings[16]
                );
        // Tags are cleared on every view this binding writes to. Several of them later receive
        // string tags in executeBindings().
        this.finishLayout.setTag(null);
        this.secureOptionsLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.comfortLayout2 = (LinearLayout) bindings[1];
        this.comfortLayout2.setTag(null);
        this.floodLayout = (LinearLayout) bindings[12];
        this.floodLayout.setTag(null);
        this.actionButton = (Button) bindings[15];
        this.actionButton.setTag(null);
        this.secureLayout2 = (LinearLayout) bindings[2];
        this.secureLayout2.setTag(null);
        this.careLayout = (LinearLayout) bindings[3];
        this.careLayout.setTag(null);
        this.customLayout = (LinearLayout) bindings[8];
        this.customLayout.setTag(null);
        this.burglarLayout.setTag(null);
        this.burglarTextView.setTag(null);
        this.customTextView.setTag(null);
        this.secureItemsLayout.setTag(null);
        this.floodTextView.setTag(null);
        this.smokeLayout.setTag(null);
        this.smokeTextView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        TriggerWizardOptionsPresenter item = (TriggerWizardOptionsPresenter) variable;
        // The observer moves to the new presenter on local slot 0, the only slot onFieldChange
        // handles. An argument of another type fails the cast before anything changes.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 83 is the generated id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag(fieldId);
        }
        return false;
    }
    // field id 0 means that all properties of the presenter changed
    private boolean setDirtyFlag(int fieldId) {
        // Only property 67 has its own bit. Any other non-zero id returns false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change during this pass sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TriggerWizardOptionsPresenter item = this.item;
        // anyChange is non-zero for any of the three bits. Example: property 67 sets 0x2. 0x2 &
        // 0x7 = 2, so the four labels are re-tinted, but 0x2 & 0x5 = 0, so visibility, tags and
        // listeners stay untouched.
        long anyChange = dirtyFlags & 0x7L;
        String comfortTag;
        View.OnClickListener alarmTypeListener;
        String floodTag;
        int finishVisibility;
        View.OnClickListener categoryListener;
        String careTag;
        int careVisibility;
        View.OnClickListener nextListener;
        int comfortVisibility;
        int secureOptionsVisibility;
        String secureTag;
        int secureVisibility;
        String customTag;
        String burglarTag;
        int secureItemsVisibility;
        String smokeTag;
        ColorStateList tint;
        if (anyChange != 0) {
            if ((dirtyFlags & 0x5L) != 0 && item != null) {
                // Each tile is visible only when getServiceByContactList returns a service and
                // that service isActive(). The result for 2 controls the secure tile, 1 the
                // comfort tile and 3 the care tile.
                Services secureService = item.getServiceByContactList(2);
                secureVisibility = secureService != null && secureService.isActive() ? View.VISIBLE : View.GONE;
                categoryListener = item.iconClickListener;
                // Category tiles get fixed string tags and alarm-type views get AlarmType names.
                // Several views share one listener, and the tag is what differs between them.
                comfortTag = "comfort_icon";
                floodTag = AlarmType.FLOOD.toString();
                burglarTag = AlarmType.BURGLARY.toString();
                secureTag = "secure_icon";
                // As the code stands, comfortSelected controls secureOptionsLayout, secureSelected
                // controls secureItemsLayout, and careSelected controls finishLayout.
                secureOptionsVisibility = item.comfortSelected ? View.VISIBLE : View.GONE;
                customTag = AlarmType.CUSTOM.toString();
                nextListener = item.tileClickListener;
                careTag = "care_icon";
                secureItemsVisibility = item.secureSelected ? View.VISIBLE : View.GONE;
                Services comfortService = item.getServiceByContactList(1);
                if (comfortService != null && comfortService.isActive()) {
                    comfortVisibility = View.VISIBLE;
                } else {
                    comfortVisibility = View.GONE;
                }
                alarmTypeListener = item.typeClickListener;
                Services careService = item.getServiceByContactList(3);
                if (careService != null && careService.isActive()) {
                    careVisibility = View.VISIBLE;
                } else {
                    careVisibility = View.GONE;
                }
                finishVisibility = item.careSelected ? View.VISIBLE : View.GONE;
                smokeTag = AlarmType.SMOKE.toString();
            } else {
                floodTag = null;
                burglarTag = null;
                finishVisibility = 0;
                categoryListener = null;
                nextListener = null;
                comfortVisibility = 0;
                secureOptionsVisibility = 0;
                smokeTag = null;
                secureVisibility = 0;
                comfortTag = null;
                secureItemsVisibility = 0;
                secureTag = null;
                careTag = null;
                customTag = null;
                alarmTypeListener = null;
                careVisibility = 0;
            }
            // The tint is resolved whenever any bit is set and a presenter is bound, outside the
            // 0x5 branch, so property 67 alone still recomputes it from the presenter's context.
            if (item != null) {
                tint = android.support.v4.content.ContextCompat.getColorStateList(item.context, R.color.color_state_list);
            } else {
                tint = null;
            }
        } else {
            comfortTag = null;
            alarmTypeListener = null;
            floodTag = null;
            finishVisibility = 0;
            categoryListener = null;
            careTag = null;
            careVisibility = 0;
            nextListener = null;
            comfortVisibility = 0;
            secureOptionsVisibility = 0;
            secureTag = null;
            secureVisibility = 0;
            customTag = null;
            burglarTag = null;
            secureItemsVisibility = 0;
            smokeTag = null;
            tint = null;
        }
        // categoryListener is shared by the comfort, secure and care tiles, alarmTypeListener by
        // the flood, custom, burglar and smoke views, and nextListener goes to the action button.
        // Without a presenter, listeners and tags are set to null and visibilities to 0 (VISIBLE).
        if ((dirtyFlags & 0x5L) != 0) {
            this.finishLayout.setVisibility(finishVisibility);
            this.secureOptionsLayout.setVisibility(secureOptionsVisibility);
            this.comfortLayout2.setOnClickListener(categoryListener);
            this.comfortLayout2.setTag(comfortTag);
            this.comfortLayout2.setVisibility(comfortVisibility);
            this.floodLayout.setOnClickListener(alarmTypeListener);
            this.floodLayout.setTag(floodTag);
            this.actionButton.setOnClickListener(nextListener);
            this.secureLayout2.setOnClickListener(categoryListener);
            this.secureLayout2.setTag(secureTag);
            this.secureLayout2.setVisibility(secureVisibility);
            this.careLayout.setOnClickListener(categoryListener);
            this.careLayout.setTag(careTag);
            this.careLayout.setVisibility(careVisibility);
            this.customLayout.setOnClickListener(alarmTypeListener);
            this.customLayout.setTag(customTag);
            this.burglarLayout.setOnClickListener(alarmTypeListener);
            this.burglarLayout.setTag(burglarTag);
            this.secureItemsLayout.setVisibility(secureItemsVisibility);
            this.smokeLayout.setOnClickListener(alarmTypeListener);
            this.smokeLayout.setTag(smokeTag);
        }
        // The same tint goes to all four alarm-type labels. With no presenter it is null.
        if (anyChange != 0) {
            BindingAdapters.setColorStateList(this.burglarTextView, tint);
            BindingAdapters.setColorStateList(this.customTextView, tint);
            BindingAdapters.setColorStateList(this.floodTextView, tint);
            BindingAdapters.setColorStateList(this.smokeTextView, tint);
        }
    }
}
