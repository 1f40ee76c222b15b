/*
 * A RecyclerView that attaches a ButtonItemTouchHelper in every constructor, so rows built on
 * ExtendedViewHolder can be swiped to reveal button strips. The holder looks up its content frame
 * and its left and right button layouts by ResourceIds. It wires each button and the row itself to
 * one click handler, which tells item clicks from button clicks by view id. ButtonConfig describes
 * a button and gives it a freshly generated view id.
 */
package eu.quatelor.extendedrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExtendedRecyclerView extends RecyclerView {
    ButtonItemTouchHelper swipeHelper;

    public ExtendedRecyclerView(Context context) {
        super(context);
        init();
    }

    public ExtendedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ExtendedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Every instance gets the default helper at once, so swiping works without any setup.
     */
    private void init() {
        this.swipeHelper = new ButtonItemTouchHelper(new ButtonItemTouchHelper.ButtonItemTouchCallback());
        swipeHelper.attachToRecyclerView(this);
    }

    /**
     * Detaches the current helper before attaching the new one, so only one helper handles
     * touches.
     */
    public void setItemTouchHelper(ButtonItemTouchHelper touchHelper) {
        swipeHelper.attachToRecyclerView(null);
        touchHelper.attachToRecyclerView(this);
        this.swipeHelper = touchHelper;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Informs a listening adapter only when a background is set; the cast expects the
        // background to be a ColorDrawable.
        if (adapter instanceof BackgroundColorListener && this.getBackground() != null) {
            ((BackgroundColorListener)adapter).onBackgroundChanged((ColorDrawable) this.getBackground());
        }
    }

    public static final class ButtonConfig {
        private String label;

        public int backgroundColor = Color.RED;

        int iconRes;

        int viewId;

        private int type = 0;

        public ButtonConfig(String label){

            this.type = 1;
            // Every config starts with the white delete icon and a red background.
            iconRes = nl.malert.mobile.R.drawable.ic_menu_delete_white;
            this.label = label;

            // View.generateViewId exists only from API 17 (Jelly Bean MR1); older versions use
            // IdGenerator.nextId instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewId = IdGenerator.nextId();
            } else {
                viewId = View.generateViewId();
            }
        }
    }

    public static class ExtendedViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        final FrameLayout content;
        final LinearLayout leftButtons;
        final LinearLayout rightButtons;
        /**
         * Package-visible so it can be set after construction; button clicks are ignored while it
         * is null.
         */
        OnButtonClickListener buttonListener;
        private final OnItemClickListener itemClickListener;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public interface OnButtonClickListener {
            void onButtonClick(View view, int position);
        }

        /**
         * Buttons start disabled and are enabled through ButtonItemTouchCallback.enableButtons;
         * clearView disables them again.
         */
        public ExtendedViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            content = (FrameLayout) itemView
                    .findViewById(ResourceIds.ViewIds.list_item_content);

            leftButtons = (LinearLayout) itemView.findViewById(ResourceIds.ViewIds.left_buttons);
            for(int i = 0; i < leftButtons.getChildCount(); i++){
                leftButtons.getChildAt(i).setOnClickListener(this);
                leftButtons.getChildAt(i).setEnabled(false);
            }

            rightButtons = (LinearLayout) itemView.findViewById(ResourceIds.ViewIds.right_buttons);
            for(int i = 0; i < rightButtons.getChildCount(); i++){
                rightButtons.getChildAt(i).setOnClickListener(this);

                rightButtons.getChildAt(i).setEnabled(false);
            }

            // The row itself shares the same handler as its buttons.
            itemView.setOnClickListener(this);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after the holder has lost its adapter position, e.g. while the
            // row is being removed, are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A click on a view with the row's id counts as an item click; a click on any other
            // view counts as a button click.
            if(v.getId() == itemView.getId()){
                if (itemClickListener != null)
                    itemClickListener.onItemClick(getAdapterPosition());
            } else {
                if(buttonListener != null){
                    buttonListener.onButtonClick(v, getAdapterPosition());
                }
            }
        }


    }
}
