/*
 * Holds the visibility type and chosen item ids given to the selector screen, which the activity
 * reads to seed its selection fragment; it adds no behaviour of its own.
 */
package nl.dorrivik.dorrivik.ui.visibility;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class VisibilityPresenter extends BasePresenter<VisibilityViewContract> implements VisibilityPresenterContract {

    final String selectedType;

    final ArrayList<String> selectedItems;

    public VisibilityPresenter(String selectedType, ArrayList<String> selectedItems) {
        super();
        this.selectedType = selectedType;
        this.selectedItems = selectedItems;
    }
}
