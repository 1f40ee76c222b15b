/*
 * An abstract RecyclerView adapter over a Realm ordered collection. It wraps each row's
 * subclass-supplied content view in a container that has a left and a right row of icon buttons.
 * Buttons registered with addButton are turned into views only inside onCreateViewHolder, so a
 * button added later shows up only in holders created after that. Binding tags both button rows
 * with the adapter position, and each holder reports clicks back to onButtonClick, which forwards
 * the position to listener.
 */
package eu.quatelor.extendedrecyclerview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmItemAdapter<D extends RealmModel, VH extends ExtendedRecyclerView.ExtendedViewHolder> extends RealmBaseAdapter implements ExtendedRecyclerView.ExtendedViewHolder.OnButtonClickListener, BackgroundColorListener {

    private static final String TAG = "g";

    /**
     * Receives item positions from onButtonClick; while it is null, button clicks only reach the
     * debug log. It is protected and has no setter here, so subclasses assign it.
     */
    protected ItemClickListener listener;

    /**
     * Last color passed to onBackgroundChanged, or null before any call. It is read only when a
     * holder is created, so a later change does not recolor rows that already exist.
     */
    private ColorDrawable backgroundDrawable;

    /**
     * Configs are kept in the order they were added, and that order becomes the order of the
     * button views in each row.
     */
    private final ArrayList<ExtendedRecyclerView.ButtonConfig> leftButtons = new ArrayList<>();
    private final ArrayList<ExtendedRecyclerView.ButtonConfig> rightButtons = new ArrayList<>();

    public RealmItemAdapter(OrderedRealmCollection<D> data) {
        super(data);
    }

    public abstract void bindContentViewHolder(VH holder, int position);

    public abstract View createContentView(LayoutInflater inflater, ViewGroup parent);

    public abstract VH createViewHolder(View item);

    /**
     * Any side value other than ButtonSide.LEFT, including unknown ints, goes to the right list.
     * Adding a config twice creates two buttons with the same id in every new row.
     */
    public final void addButton(ExtendedRecyclerView.ButtonConfig button, int side) {
        if (side == ButtonSide.LEFT) {
            leftButtons.add(button);
        } else {
            rightButtons.add(button);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast relies on the holder coming from onCreateViewHolder, which always
        // returns the VH built by createViewHolder.
        VH viewHolder = (VH) holder;
        // Tag the button containers with the position so button clicks can be mapped back to the item
        viewHolder.leftButtons.setTag(position);
        viewHolder.rightButtons.setTag(position);
        bindContentViewHolder(viewHolder, position);
    }

    /**
     * The tags are refreshed on partial rebinds as well, so after an item moves its buttons still
     * report its current position; content rebinding is left to the superclass.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        VH viewHolder = (VH) holder;
        viewHolder.leftButtons.setTag(position);
        viewHolder.rightButtons.setTag(position);
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public final void onBackgroundChanged(ColorDrawable c) {
        backgroundDrawable = c;
    }

    @Override
    public final void onButtonClick(View button, int itemPosition) {
        // A config matches by view id alone and calls the same onItemClick for either side. An id
        // that appears in both lists, or twice in one list, notifies the listener once for each
        // match.
        for (ExtendedRecyclerView.ButtonConfig config : rightButtons) {
            if (config.viewId == button.getId() && listener != null) {
                listener.onItemClick(itemPosition);
            }
        }
        for (ExtendedRecyclerView.ButtonConfig config : leftButtons) {
            if (config.viewId == button.getId() && listener != null) {
                listener.onItemClick(itemPosition);
            }
        }
        Log.d(TAG, "Clicked");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup layout = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.extended_recyclerview_container, parent, false);
        ViewGroup content = (ViewGroup) layout.findViewById(ResourceIds.ViewIds.list_item_content);
        View view = createContentView(inflater, content);
        
        // A color equal to Color.TRANSPARENT, which is 0, counts as unset, so the content area
        // falls back to white instead of staying see-through.
        if (backgroundDrawable == null || backgroundDrawable.getColor() == Color.TRANSPARENT) {
            content.setBackgroundColor(Color.WHITE);
        } else {
            content.setBackgroundColor(backgroundDrawable.getColor());
        }

        content.addView(view);

        LinearLayout leftButtonsContainer = (LinearLayout) layout.findViewById(ResourceIds.ViewIds.left_buttons);
        for (ExtendedRecyclerView.ButtonConfig config : leftButtons) {
            // Each holder gets its own button views, while config.viewId repeats across rows. The
            // id tells which button was pressed, and the container tag tells which row.
            ItemButton button = new ItemButton(layout.getContext());
            button.setImageResource(config.iconRes);
            button.setBackgroundColor(config.backgroundColor);
            button.setId(config.viewId);
            // Width wraps the icon, and height matches the button row, so every button fills the
            // row's full height.
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            leftButtonsContainer.addView(button);
        }

        LinearLayout rightButtonsContainer = (LinearLayout) layout.findViewById(ResourceIds.ViewIds.right_buttons);
        for (ExtendedRecyclerView.ButtonConfig config : rightButtons) {
            ItemButton button = new ItemButton(layout.getContext());
            button.setImageResource(config.iconRes);
            button.setBackgroundColor(config.backgroundColor);
            button.setId(config.viewId);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            rightButtonsContainer.addView(button);
        }

        // The whole container, not just the content view, is passed in, so the holder can reach
        // its leftButtons and rightButtons rows.
        VH l = createViewHolder(layout);
        // Without this assignment, the holder has no adapter to report clicks to, and
        // onButtonClick never runs for its buttons.
        l.buttonListener = this;

        return l;
    }

    /**
     * Int constants for the side argument of addButton. Because the class is final and the
     * constructor protected, it can only be instantiated from within this package.
     */
    public static final class ButtonSide {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;

        protected ButtonSide() { }
    }

    public interface ItemClickListener {
        void onItemClick(int itemPosition);
    }
}
