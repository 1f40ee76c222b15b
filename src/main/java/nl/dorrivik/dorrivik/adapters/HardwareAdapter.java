/*
 * Lists hardware records from Realm, showing each record's name, the translated name of its
 * hardware definition, a type icon and a status icon, and tracks one selected row. The constructor
 * takes a translator and a definition registry from the application object. onBindViewHolder uses
 * them to look up each record's definition; a null definition hides both images. Tapping a row
 * moves selectedPosition, asks the RecyclerView to rebind the old and new rows, then informs the
 * optional listener. Replacing the data through updateData sets the selection to -1.
 */
package nl.dorrivik.dorrivik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public final class HardwareAdapter extends RealmRecyclerViewAdapter {

	public HardwareListener listener;
	/**
	 * Index of the highlighted row. It starts at the first row and becomes -1 after updateData,
	 * which matches no row.
	 */
	public int selectedPosition = 0;
	private HardwareManager definitionRegistry;
	private Translator translator;
	/**
	 * Reassigned from the parent each time a holder is created.
	 */
	private Context context;

	@Override
	public final void updateData(OrderedRealmCollection data) {
		// Reset before the base class receives the new data, so a stale index does not highlight a
		// row in the new list.
		selectedPosition = -1;
		super.updateData(data);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(context)
										.inflate(R.layout.list_item_hardware, parent, false);
		return new HardwareViewHolder(itemView, new HardwareViewHolder.HardwareItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// The old index is saved first so both the deselected row and the newly selected
				// row are redrawn; moving from row 2 to row 5 rebinds rows 2 and 5.
				int oldSelectedPosition = selectedPosition;
				selectedPosition = position;
				notifyItemChanged(oldSelectedPosition);
				notifyItemChanged(selectedPosition);

				if (listener != null) {
					listener.onItemSelected((Hardware) getItem(position), position);
				}
			}
		});
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		HardwareViewHolder viewHolder = (HardwareViewHolder) holder;

		// While the sync manager's hideSelection flag is set, the selected state is left alone
		// here, so the view keeps whatever state it already had.
		if (!Dorrivik.getSyncManager().hideSelection) {
			viewHolder.itemView.setSelected(selectedPosition == position);
		}
		// Both images are made visible before the checks below, because a recycled holder may have
		// had them hidden by an earlier bind.
		viewHolder.statusImage.setVisibility(View.VISIBLE);
		viewHolder.itemImage.setVisibility(View.VISIBLE);

		Hardware hardware = (Hardware) getItem(position);
		HardwareDefinition definition = definitionRegistry.getDefinition(hardware.getDefinition());

		viewHolder.hardwareText.setText(definition != null ? translator.translate(definition.getName()) : null);
		viewHolder.itemText.setText(hardware.getName());

		// With no definition, the hardware text was already set to null above; the early return
		// also skips the Secure lookup and the icon.
		if (definition == null) {
			viewHolder.statusImage.setVisibility(View.GONE);
			viewHolder.itemImage.setVisibility(View.GONE);
			return;
		}

		// The status icon is only shown for hardware marked as secure
		HardwarePropertyValue value = hardware.getValues()
				.where().equalTo("Name", "Secure").findFirst();

		// Only the exact string "YES" counts. Any other value, or a missing "Secure" property,
		// hides the icon.
		if (value != null && value.getValue().equals("YES")) {
			viewHolder.statusImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.statusImage.setVisibility(View.GONE);
		}

		IconHelper.setHardwareIcon(viewHolder.itemView.getContext(), hardware, viewHolder.itemImage);
	}

	public HardwareAdapter(Context context, OrderedRealmCollection<Hardware> devices) {
		super(devices, true);
		// The application context must be the Dorrivik application, which supplies the
		// translator and the definition registry.
		Dorrivik c = (Dorrivik)context.getApplicationContext();
		translator = c.getDataComponent();
		definitionRegistry = c.getHardware();
	}

	public interface HardwareListener {
		void onItemSelected(Hardware hardware, int position);
	}

	static final class HardwareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView itemText;
		final ImageView itemImage;
		final ImageView statusImage;
		final TextView hardwareText;
		private final HardwareItemClickListener clickListener;

		HardwareViewHolder(View itemView, HardwareItemClickListener clickListener) {
			super(itemView);
			itemText = (TextView) itemView.findViewById(R.id.list_item_text_view);
			itemImage = (ImageView) itemView.findViewById(R.id.list_item_image_view);
			statusImage = (ImageView) itemView.findViewById(R.id.list_item_status_image_view);
			hardwareText = (TextView) itemView.findViewById(R.id.list_item_hardware_text_view);
			this.clickListener = clickListener;
			itemView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// NO_POSITION is filtered here, so the adapter callback always gets a real row index.
			int position = getAdapterPosition();
			if (position != RecyclerView.NO_POSITION) {
				clickListener.onItemClick(position);
			}
		}

		interface HardwareItemClickListener {
			void onItemClick(int position);
		}
	}
}
