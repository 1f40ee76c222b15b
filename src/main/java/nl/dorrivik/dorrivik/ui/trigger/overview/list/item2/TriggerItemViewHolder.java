/*
 * ViewHolder for one trigger row. create inflates the item binding, builds the holder with the
 * shared Realm, binds its view model, and then stores the selection listener that
 * TriggerItemPresenter.notifyAlarmClicked reads. createViewModel returns a TriggerItemPresenter
 * made from the row view's context and this Realm. The adapter casts viewModel to that type on
 * every bind, so the two must match.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.AbstractTriggerOverviewItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.CustomAlarm;

/**
 * {@link RecyclerView.ViewHolder} for the trigger item widget.
 */
public final class TriggerItemViewHolder
        extends MvvmViewHolder
        implements TriggerItemView {

    /**
     * Package-private so TriggerItemPresenter can read it; it stays null until create assigns it.
     */
    AlarmSelectionListener alarmListener;
    private final Context context;
    private final Realm realm;

    private TriggerItemViewHolder(final Realm realm, final AbstractTriggerOverviewItemBinding binding) {
        super(binding);

        // The context is taken from the inflated row view rather than passed in, so the presenter
        // gets the context of the view it serves.
        context = binding.getRoot().getContext();
        this.realm = realm;
    }

    /**
     * Creates an {@link TriggerItemViewHolder} instance.
     *
     * @param layoutInflater {@link LayoutInflater} instance.
     * @param parent         Item's parent {@link ViewGroup}.
     * @return new {@link TriggerItemViewHolder} object.
     */
    static TriggerItemViewHolder create(final Realm realm,
                                        final LayoutInflater layoutInflater,
                                        final ViewGroup parent,
                                        final AlarmSelectionListener selectionListener) {

        final AbstractTriggerOverviewItemBinding binding = AbstractTriggerOverviewItemBinding.inflate(layoutInflater, parent);
        final TriggerItemViewHolder holder = new TriggerItemViewHolder(realm, binding);



        holder.bindViewModel();
        // Set after bindViewModel; a click is forwarded only once this is non-null.
        holder.alarmListener = selectionListener;
        return holder;
    }

    @Override
    public final Presenter createViewModel() {
        return new TriggerItemPresenter(context, realm);
    }

    /**
     * Responds to click actions on the trigger (sub)items.
     */
    public interface AlarmSelectionListener {
        void onAlarmClicked(final CustomAlarm alarm);
    }
}
