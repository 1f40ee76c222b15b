/*
 * View model for one schedule row. It holds the bound ScheduleRow and two click listeners that
 * report that row to the owning ItemHolder's listener: one for selecting the row and one for its
 * action.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class ItemBinder extends BasePresenter<ItemHolder> implements ItemBinding {

    public ScheduleRow item;

    public final Context context;
    public final Calendar calendar;

    public final View.OnClickListener clickListener;
    public final View.OnClickListener actionClickListener;

    private final SimpleDateFormat timeFormat;

    public ItemBinder(Context context) {
        // The calendar is fixed to GMT, while timeFormat uses the default locale and the default
        // time zone.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        clickListener = new BinderClickListener(this);
        // The holder and the item are read at click time, so a recycled row reports the row it
        // currently shows. If the holder has no listener, the click is ignored.
        actionClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                ItemHolder view = ItemBinder.this.view;
                ScheduleRow item = ItemBinder.this.item;
                if (null != view.listener) {
                    view.listener.onItemAction(item);
                }
            }
        };

        this.context = context;
    }

    final void onItemSelected() {
        ItemHolder view = this.view;
        ScheduleRow item = this.item;
        if (null != view.listener) {
            view.listener.onItemClick(item);
        }
    }
}
