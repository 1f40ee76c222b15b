/*
 * Row view holder that inflates the trigger wizard detail layout and uses an ItemBinder as its
 * view model. create builds the holder, calls bindViewModel and then stores the listener that
 * ItemBinder's click handlers read.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.TriggerWizardDetailBindingBase;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public final class ItemHolder extends MvvmViewHolder implements ItemContract {

    public interface ItemHolderListener {
        void onItemClick(ScheduleRow item);
        void onItemAction(ScheduleRow item);
    }

    private final Context context;
    ItemHolderListener listener;

    private ItemHolder(TriggerWizardDetailBindingBase binding) {
        super(binding);
        // The context is captured in the constructor because createViewModel passes it to
        // ItemBinder.
        context = binding.getRoot().getContext();
    }

    static ItemHolder create(LayoutInflater inflater, ViewGroup parent, ItemHolderListener listener) {
        TriggerWizardDetailBindingBase binding = TriggerWizardDetailBindingBase.inflate(inflater, parent);
        ItemHolder itemHolder = new ItemHolder(binding);
        itemHolder.bindViewModel();
        // The listener is set after the view model is bound; ItemBinder reads it only when a click
        // happens.
        itemHolder.listener = listener;
        return itemHolder;
    }

    @Override 
    public Presenter createViewModel() {
        return new ItemBinder(context);
    }
    
}
