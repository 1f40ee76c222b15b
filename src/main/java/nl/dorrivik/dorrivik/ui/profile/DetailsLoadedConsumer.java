package nl.dorrivik.dorrivik.ui.profile;

final class DetailsLoadedConsumer implements io.reactivex.functions.Consumer {

    private final ProfilePresenter presenter;

    DetailsLoadedConsumer(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void accept(Object obj) {
        // The result is ignored; the view re-reads stored data.
        presenter.notifyDataChanged();
    }
}
