/*
 * Adds no members to Presenter; ProfilePresenter implements it.
 */
package nl.dorrivik.dorrivik.ui.profile;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface ProfilePresenterApi extends Presenter {

}
