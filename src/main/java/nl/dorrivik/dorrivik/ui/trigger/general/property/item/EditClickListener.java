/*
 * Click listener that forwards a view click to the package-private edit method of its TriggerItem.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.property.item;

import android.view.View;

final class EditClickListener implements View.OnClickListener {

    private final TriggerItem item;

    EditClickListener(final TriggerItem item) {

        this.item = item;
    }

    @Override
    public void onClick(final View view) {

        item.edit();
    }
}
