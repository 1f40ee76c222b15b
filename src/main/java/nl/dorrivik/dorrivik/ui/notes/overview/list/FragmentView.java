/*
 * Actions the list presenter asks its fragment view to carry out: starting an add and opening a
 * note by its id.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface FragmentView extends BaseView
{
	void showAddNote();
	void openNote(String id);
}
