/*
 * Hosts the trigger overview: a pager of service tabs, an add menu item and a detail pane driven
 * by TriggerOverviewPresenter. The fragment obtains a Realm in onCreate, hands it to the presenter
 * in createViewModel, and closes it in onDestroy. onCreateView registers the presenter as the
 * pager's page-change listener. It also gives the pager an adapter that is built once per
 * presenter and reused on later view rebuilds. The presenter calls back through
 * TriggerOverviewTabsView to highlight a tab and move the pager, and the add item either starts
 * the wizard activity or puts the wizard in the detail pane.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewBaseBinding;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager.ServicePagerAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.TriggerWizardActivity;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

public class TriggerOverviewActivityFragment extends TransitionFragment implements TitleProvider, TriggerOverviewTabsView {

    private Realm realm;

    public TriggerOverviewActivityFragment() {
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The realm is obtained before super.onCreate and closed in onDestroy() after super.onDestroy().
        this.realm = Dorrivik.getRealm();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TriggerOverviewBaseBinding)this.binding).viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)this.viewModel);
        CAViewPager viewPager = ((TriggerOverviewBaseBinding)this.binding).viewPager;
        TriggerOverviewPresenter presenter = (TriggerOverviewPresenter) this.viewModel;
        // The adapter lives on the presenter, not the view. When the view is rebuilt while the
        // presenter survives, the new pager gets the same adapter rather than a fresh one.
        if (presenter.tabsAdapter == null) {
            presenter.tabsAdapter = new ServicePagerAdapter(presenter.realm, presenter.router.getFragmentManager());
            // The presenter is wired as the adapter's overview listener only once, when the
            // adapter is created.
            presenter.tabsAdapter.overviewListener = presenter;
        }
        viewPager.setAdapter(presenter.tabsAdapter);
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.realm.close();
    }

    /**
     * Comfort selection is shown on the next button and the page title text. The colour is light
     * blue when selected and the primary text colour otherwise.
     */
    @Override
    public final void setComfortTabSelected(boolean selected) {
        ((TriggerOverviewBaseBinding)this.binding).nextButton.setSelected(selected);
        ((TriggerOverviewBaseBinding)this.binding).pageTitleText.setTextColor(ContextCompat.getColor(this.getActivity(), selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
    }

    /**
     * Secure selection is shown on the previous button and the step text, using the same colour
     * rule as the comfort tab.
     */
    @Override
    public final void setSecureTabSelected(boolean selected) {
        ((TriggerOverviewBaseBinding)this.binding).previousButton.setSelected(selected);
        ((TriggerOverviewBaseBinding)this.binding).stepText.setTextColor(ContextCompat.getColor(this.getActivity(),  selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
    }

    /**
     * Care selection is shown on the back button and the title text, using the same colour rule.
     */
    @Override
    public final void setCareTabSelected(boolean selected) {
        ((TriggerOverviewBaseBinding)this.binding).backButton.setSelected(selected);
        ((TriggerOverviewBaseBinding)this.binding).titleText.setTextColor(ContextCompat.getColor(this.getActivity(), selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
    }

    /**
     * The presenter passes 0 for comfort, 1 for secure and 2 for care.
     */
    @Override
    public final void setCurrentTab(int index) {
        ((TriggerOverviewBaseBinding)this.binding).viewPager.setCurrentItem(index);
    }
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        TriggerOverviewPresenter.inflateAddMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        TriggerOverviewPresenter presenter = (TriggerOverviewPresenter) this.viewModel;
        final int itemId = item.getItemId();
        if (itemId == R.id.action_add_new) {
            // On devices that are not large tablets, the wizard runs as its own activity, seeded
            // with the selected tag. Otherwise it replaces the detail pane in place.
            if (presenter.navigator.isNotLargeTablet) {
                presenter.router.startActivity(TriggerWizardActivity.createIntent(presenter.context, presenter.selectedTag));
            } else {
                presenter.openWizard();
            }
        }

        // False is returned in every case, including after handling the add item.
        return false;
    }

    @Override
    protected final Presenter createViewModel() {
        // The sync manager is passed as the presenter's TabletConfig, and its isNotLargeTablet
        // flag decides between activity and detail-pane navigation.
        return new TriggerOverviewPresenter(this.getActivity(), Dorrivik.getSyncManager(), new FragmentNavigator(this), this.realm);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_overview2;
    }

    @Override
    public final String getTitle() {
        // The TitleProvider title here is a tutorial HTML file name, not display text.
        return "tutorial_mytriggers.html";
    }
}
