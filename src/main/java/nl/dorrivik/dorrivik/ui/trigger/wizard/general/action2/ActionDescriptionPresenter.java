/*
 * Builds the rich-text summary shown for one action in the trigger wizard list and passes save or
 * remove clicks for that action to the owning row's listener. The action arrives through
 * setTrigger, which also clears the hardware lookups cached in TriggerWizardBase. buildDescription
 * then asks the current hardware definition for a label for each property. Text that applies
 * straight away goes in a first block and text that applies after the timer goes in a second
 * block, joined into one builder.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;

import io.realm.Realm;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.base.TriggerWizardBase;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

public final class ActionDescriptionPresenter<A extends Action & Parcelable>
        extends TriggerWizardBase<A, ActionViewHolder> implements ActionPresenter {
    private final Context context;
    /**
     * Kept next to the base class's own private copy; setTrigger writes both, so they always refer
     * to the same action.
     */
    private A trigger;

    public ActionDescriptionPresenter(Context context, Realm realm) {
        super(context, realm);
        this.context = context;
    }

    @Override
    public final void setTrigger(A action) {
        // The super call must come first: it drops the cached hardware and definition so that
        // buildDescription looks them up again for the new action.
        super.setTrigger(action);
        trigger = action;
        notifyChange();
    }

    @Override
    public final SpannableStringBuilder buildDescription() {
        SpannableStringBuilder startPart = new SpannableStringBuilder();
        SpannableStringBuilder endPart = new SpannableStringBuilder();

        // A delay line is shown only for a positive delay. Its first of two leading spaces is
        // replaced by the delay icon (ImageSpan alignment 1 is ALIGN_BASELINE, flags 33 are
        // SPAN_EXCLUSIVE_EXCLUSIVE).
        if (trigger.getDelayTime() > 0) {
            Drawable triggerDrawable = context.getResources().getDrawable(R.drawable.ic_delay);
            triggerDrawable.setBounds(0, 0, triggerDrawable.getIntrinsicWidth(), triggerDrawable.getIntrinsicHeight());
            String description = String
                    .format(context.getString(R.string.trigger_detail_delay), formatDuration(trigger.getDelayTime
                            ()));
            startPart.append("  ");
            startPart.append(description);
            startPart.setSpan(new ImageSpan(triggerDrawable, 1), 0, 1, 33);
            startPart.append("\n");
        }
        // Built the same way as the delay line but into endPart, so the duration line heads the
        // after-timer block.
        if (trigger.getDurationTime() > 0) {
            Drawable image = context.getResources().getDrawable(R.drawable.ic_duration);
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            String description = String.format(context.getString(R.string.trigger_detail_duration), formatDuration(trigger
                    .getDurationTime()));
            endPart.append("  ");
            endPart.append(description);
            endPart.setSpan(new ImageSpan(image, 1), 0, 1, 33);
            endPart.append("\n");
        }

        // Each property can add up to two bullets: one for its value in the first block and one
        // for its after-timer value in the second. Empty or null values are skipped.
        for (HardwareActorProperty property : trigger.getProperties()) {
            Property def = getHardwareDefinition().getClients().getProperty(property.getName());
            if (!TextUtils.isEmpty(property.getValue())) {
                CharSequence label = def.getOptionActorDescriptionLabel(property.getDisplayValue(), getHardware()
                        .getName());
                int startIndex = startPart.length();
                startPart.append(label);
                // The bullet covers only the label; the newline added next stays outside the span,
                // so each label is its own bulleted paragraph.
                startPart.setSpan(new BulletSpan(15), startIndex, startIndex + label.length(), 0);
                startPart.append("\n");
            }
            if (!TextUtils.isEmpty(property.getValueAfterTimer())) {
                CharSequence label = def.getOptionActorDescriptionLabel(property.getValueAfterTimer(), getHardware
                        ().getName());
                int startIndex = endPart.length();
                endPart.append(label);
                endPart.setSpan(new BulletSpan(15), startIndex, startIndex + label.length(), 0);
                endPart.append("\n");
            }
        }
        // The after-timer block is appended only if something went into it, with a blank line
        // between the two blocks.
        if (endPart.length() > 0) {
            startPart.append("\n");
            startPart.append(endPart);
        }
        return startPart;
    }

    /**
     * Splits seconds into non-zero hour, minute and second parts, using plural resources joined by
     * ", ". For example, 3725 gives hours 1, minutes 125/60 = 2 and seconds 5, so three parts.
     * Zero gives an empty string, but the callers above only pass positive values.
     */
    private String formatDuration(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        Resources res = context.getResources();
        ArrayList list = new ArrayList();
        String hoursString = "";
        if (hours > 0) {
            hoursString = res.getQuantityString(R.plurals.hours, (int) hours, hours);
        }
        String minutesString = "";
        if (minutes > 0) {
            minutesString = res.getQuantityString(R.plurals.minutes, (int) minutes, minutes);
        }
        String secondsString = "";
        if (seconds > 0) {
            secondsString = res.getQuantityString(R.plurals.seconds, (int) seconds, seconds);
        }
        if (!TextUtils.isEmpty(hoursString)) {
            list.add(hoursString);
        }
        if (!TextUtils.isEmpty(minutesString)) {
            list.add(minutesString);
        }
        if (!TextUtils.isEmpty(secondsString)) {
            list.add(secondsString);
        }
        return TextUtils.join(", ", list);
    }

    @Override
    public final void onSave() {
        // The view is the bound ActionViewHolder, whose listener is set when the holder is created
        // and forwards to the adapter.
        final ActionViewHolder view = this.view;
        final A trigger = this.trigger;
        if (view.listener != null) {
            view.listener.onEdit(trigger);
        }
    }

    @Override
    public final void onRemove() {
        final ActionViewHolder view = this.view;
        final A trigger = this.trigger;
        if (view.listener != null) {
            view.listener.onDelete(trigger);
        }
    }
}
