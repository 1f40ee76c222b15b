package eu.dorrivik.views;

/** The resource ids this library names in annotations and constants (same values as R). */
public final class R2 {

    public static final class layout {
        public static final int swipe_delete_list_item = R.layout.swipe_delete_list_item;
    }

    public static final class id {
        public static final int content = R.id.content;
        public static final int undo_button = R.id.undo_button;
    }

    public static final class drawable {
        public static final int ic_delete = R.drawable.ic_delete;
    }

    public static final class dimen {
        public static final int ic_clear_margin = R.dimen.ic_clear_margin;
    }
}
