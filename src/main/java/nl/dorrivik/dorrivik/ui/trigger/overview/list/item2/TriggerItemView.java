package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Interface to handle updates of the {@link android.view.View}.
 */
interface TriggerItemView extends BaseView {
}
