/*
 * Binds a swipeable, reorderable list for editing lifestyle reports. Each row shows the hardware
 * name, the definition and property titles, and a toggle icon coloured by the report's visibility.
 * Pressing the icon goes through EditToggleListener, which flips the visibility and asks for the
 * row to be redrawn. Dragging a row swaps the stored index values of two reports in a transaction.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.dorrivik.views.swipe.SwipeListAdapter;
import eu.dorrivik.views.swipe.SwipeViewHolder;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.LifestyleReport;
import nl.malert.mobile.R;

public final class LifestyleReportEditAdapter extends SwipeListAdapter {
	HardwareManager hardwareManager;

	/**
	 * Both bind entry points go through bindEditHolder, so the list and the swipe base class bind
	 * rows the same way.
	 */
	@Override public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		bindEditHolder((EditReportHolder) holder, position);
	}

	@Override public final void bindViewHolder(final SwipeViewHolder holder, final int position) {
		bindEditHolder((EditReportHolder) holder, position);
	}

	/**
	 * Each row gets a listener tied to this adapter, so its toggle writes through this adapter's
	 * realm.
	 */
	@Override public final SwipeViewHolder createViewHolder(final ViewGroup parent) {
		return new EditReportHolder(parent, new EditToggleListener(this));
	}

	@Override public final View createBackgroundView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.list_item_lifestyle_report_edit, null, false);
	}

	public LifestyleReportEditAdapter(final Context context, final Realm realm, final OrderedRealmCollection<LifestyleReport> data) {
		super(realm, data);
		hardwareManager = ((Dorrivik) context.getApplicationContext()).getHardware();
	}

	/**
	 * Lets the base class bind first, then fills in text and icon only when the report, hardware,
	 * definition and property all resolve; otherwise these views are left unchanged.
	 */
	private void bindEditHolder(final EditReportHolder holder, final int position) {
		super.bindViewHolder(holder, position);

		final LifestyleReport report = (LifestyleReport) getItem(position);
		if (report == null || report.getHardware() == null) {
			return;
		}

		final HardwareDefinition definition = hardwareManager.getDefinition(report.getHardware().getDefinition());
		if (definition == null) {
			return;
		}
		final Property property = definition.getClients().getProperties().get(report.getPropertyId());
		if (property == null) {
			return;
		}

		holder.title.setText(report.getHardware().getName());
		holder.propTitle.setText(String.format("%s | %s", definition.getName(), property.getTitle()));

		// Dark blue marks a visible report and medium gray a hidden one.
		holder.enableImage.setImageResource(R.drawable.ic_state);
		holder.enableImage.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(),
			report.isVisible() ? R.color.comfortabiliy_dark_blue : R.color.comfortabiliy_medium_gray));
	}

	/**
	 * Each call swaps only the two reports' index values, e.g. indexes 3 and 5 become 5 and 3;
	 * both positions must hold a report.
	 */
	@Override public final void onItemMoved(final int fromPosition, final int toPosition) {
		final LifestyleReport firstReport = (LifestyleReport) getItem(fromPosition);
		final LifestyleReport secondReport = (LifestyleReport) getItem(toPosition);
		final int firstIndex = firstReport.getIndex();
		final int secondIndex = secondReport.getIndex();

		final Realm realm = Dorrivik.getRealm();
		realm.beginTransaction();
		firstReport.setIndex(secondIndex);
		secondReport.setIndex(firstIndex);
		notifyItemMoved(fromPosition, toPosition);
		realm.commitTransaction();
		realm.close();
	}

	static final class EditReportHolder extends SwipeViewHolder {
		final ImageView enableImage;
		final TextView propTitle;
		final TextView title;
		final UndoListener clickListener;

		public EditReportHolder(final View itemView, final UndoListener clickListener) {
			super(itemView);

			enableImage = (ImageView) itemView.findViewById(R.id.lifestyle_enable_image_view);
			propTitle = (TextView) itemView.findViewById(R.id.lifestyle_prop_title_text_view);
			title = (TextView) itemView.findViewById(R.id.lifestyle_title_text_view);
			enableImage.setOnClickListener(this);
			this.clickListener = clickListener;
		}

		/**
		 * A click while the row has no adapter position is ignored; otherwise the position goes to
		 * the listener, which flips the report's visibility.
		 */
		@Override public final void onClick(final View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			clickListener.onUndo(getAdapterPosition());
		}
	}

}
