/*
 * Sends every click on its view to the ItemBinder's onItemSelected, which reports the bound row.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import android.view.View;

final class BinderClickListener implements View.OnClickListener {

    private final ItemBinder binder;

    BinderClickListener(ItemBinder binder) {
        this.binder = binder;
    }

    @Override public void onClick(View view) {
        binder.onItemSelected();
    }

}
