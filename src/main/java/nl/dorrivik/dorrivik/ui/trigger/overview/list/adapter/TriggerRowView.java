/*
 * Marks the row holder as a BaseView; it adds no methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerRowView extends BaseView {
}
