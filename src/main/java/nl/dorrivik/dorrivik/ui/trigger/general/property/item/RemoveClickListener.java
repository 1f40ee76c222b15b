/*
 * Click listener that forwards a view click to the package-private remove method of its
 * TriggerItem, which then notifies observers.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.property.item;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {

    private final TriggerItem item;

    RemoveClickListener(final TriggerItem item) {

        this.item = item;
    }

    @Override
    public void onClick(final View view) {

        item.remove();
    }
}
