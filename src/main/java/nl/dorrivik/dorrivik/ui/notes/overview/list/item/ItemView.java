/*
 * Marker view type for one row of the notes list; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ItemView extends BaseView
{
	
}
