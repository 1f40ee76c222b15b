/*
 * Realm transaction that writes the active flag of one already-loaded Services object.
 * DeveloperPresenterImpl.setServiceActive runs it through executeTransaction, so the change
 * happens inside a Realm write transaction.
 */
package nl.dorrivik.dorrivik.ui.developer.fragment;

import io.realm.Realm;

import nl.dorrivik.data.models.Services;

final class ActivateServiceTransaction implements Realm.Transaction
{
    private final Services service;
    private final boolean active;

    ActivateServiceTransaction(Services service, boolean active)
    {
        this.service = service;
        this.active = active;
    }

    @Override
    public void execute(Realm realm)
    {
        service.setActive(!active);
    }
}
