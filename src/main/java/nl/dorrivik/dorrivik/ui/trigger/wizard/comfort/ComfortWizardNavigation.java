/*
 * Page navigation that the comfort wizard presenter asks of the hosting screen.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ComfortWizardNavigation extends BaseView {

    void showNextPage();

    void showPreviousPage();

    int getCurrentPage();
}
