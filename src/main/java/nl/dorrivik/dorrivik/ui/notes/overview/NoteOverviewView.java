/*
 * Marker view type for the overview activity; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.notes.overview;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface NoteOverviewView extends BaseView
{
}
