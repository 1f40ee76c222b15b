/*
 * View holder for one hardware row that serves as the view of its HardwareItemViewModel and relays
 * the model's selections to the adapter's click listener.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.ListItemHardwareBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Hardware;

public final class HardwareViewHolder
    extends MvvmViewHolder
    implements HardwareItemListener {

  static HardwareViewHolder create(LayoutInflater inflater,
                                   ViewGroup parent,
                                   ItemClickListener listener) {
    ListItemHardwareBinding binding =
        ListItemHardwareBinding.inflate(inflater, parent);

    HardwareViewHolder holder = new HardwareViewHolder(binding);
    // The listener is assigned only after binding; onItemSelected checks for null, so an early
    // selection is ignored.
    holder.bindViewModel();
    holder.listener = listener;
    return holder;
  }

  public interface ItemClickListener {
    void onHardwareClick(Hardware item);
  }

  private ItemClickListener listener;

  private HardwareViewHolder(ListItemHardwareBinding binding) {
    super(binding);
  }

  @Override
  public final void onItemSelected(Hardware hardware) {
    if (listener != null) {
      listener.onHardwareClick(hardware);
    }
  }

  @Override
  public final Presenter createViewModel() {
    // The model later calls getApplicationContext on this context to reach the hardware manager.
    return new HardwareItemViewModel(fundamentalView.getContext());
  }
}
