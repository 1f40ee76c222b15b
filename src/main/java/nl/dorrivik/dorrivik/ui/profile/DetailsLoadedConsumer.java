package nl.dorrivik.dorrivik.ui.profile;

final class DetailsLoadedConsumer implements io.b.d.d_2 {

    private final ProfilePresenter presenter;

    DetailsLoadedConsumer(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void a(Object obj) {
        // The result is ignored; the view re-reads stored data.
        presenter.notifyDataChanged();
    }
}
