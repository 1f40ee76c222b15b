/*
 * Adds no members to BaseView; attach casts its view to it.
 */
package nl.dorrivik.dorrivik.ui.profile;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ProfileView extends BaseView {

}
