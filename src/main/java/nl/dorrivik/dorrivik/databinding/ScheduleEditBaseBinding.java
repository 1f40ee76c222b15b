/*
 * Abstract base holding the views of a schedule editor layout and its ScheduleEditorPresenter, for
 * a subclass that fills them in and binds the presenter. Five views are exposed under two field
 * names each. The constructor assigns both names of a pair from the same parameter, so each pair
 * refers to the same view object. The base keeps no binding logic of its own: it only stores the
 * views it is given and reserves one observable slot.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.schedule.fragment.ScheduleEditorPresenter;
import nl.dorrivik.dorrivik.views.ToggleButton;

public abstract class ScheduleEditBaseBinding extends android.databinding.ViewDataBinding {
    protected ScheduleEditorPresenter viewModel;
    public final RelativeLayout header;
    public final RelativeLayout settingsLayout;
    public final ImageButton copyBtn;
    public final TextView headerText;
    public final ImageButton moveBtn;
    public final ImageButton settingsBtn;
    public final ImageButton takeOverBtn;
    public final TextView textEveryDay;
    public final ToggleButton friday;
    public final ToggleButton monday;
    public final ToggleButton saturday;
    public final ToggleButton sunday;
    public final ToggleButton thursday;
    public final ToggleButton tuesday;
    public final ToggleButton wednesday;
    public final RelativeLayout body;
    public final TextView title;
    public final ImageButton copyButton;
    public final ImageButton moveButton;
    public final TextView subtitle;

    protected ScheduleEditBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout header,
                                      RelativeLayout settingsLayout, ImageButton copyBtn, TextView headerText, ImageButton moveBtn,
                                      ImageButton settingsBtn, ImageButton takeOverBtn, TextView textEveryDay, ToggleButton friday,
                                      ToggleButton monday, ToggleButton saturday, ToggleButton sunday, ToggleButton thursday,
                                      ToggleButton tuesday, ToggleButton wednesday) {
        // Reserves one local observable slot.
        super(bindingComponent, root, 1);
        this.header = header;
        this.settingsLayout = settingsLayout;
        this.copyBtn = copyBtn;
        this.headerText = headerText;
        this.moveBtn = moveBtn;
        this.settingsBtn = settingsBtn;
        this.takeOverBtn = takeOverBtn;
        this.textEveryDay = textEveryDay;
        // The seven weekday toggles are the project's own ToggleButton views, each passed in
        // separately.
        this.friday = friday;
        this.monday = monday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        // These are aliases, not copies: body is settingsLayout, title is headerText, copyButton
        // is copyBtn, moveButton is moveBtn and subtitle is textEveryDay. Changing visibility,
        // text or listeners through either name affects the one view.
        this.body = settingsLayout;
        this.title = headerText;
        this.copyButton = copyBtn;
        this.moveButton = moveBtn;
        this.subtitle = textEveryDay;
    }

}
