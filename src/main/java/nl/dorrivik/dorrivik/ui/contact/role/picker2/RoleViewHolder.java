/*
 * Row holder for the contact role picker. create() inflates the list item binding, makes its
 * description scroll inside the list, binds a view model and stores the listener that
 * RolePresenterImpl.notifyRoleClicked calls. createViewModel() builds that RolePresenterImpl from
 * the row's context and the application's permission manager.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ListItemContactRoleBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.ContactRole;

public final class RoleViewHolder extends MvvmViewHolder implements RoleView
{
    OnRoleClickListener listener;
    private final Context context;

    private RoleViewHolder(ListItemContactRoleBinding binding)
    {
        super(binding);
        // Cached from the inflated root so createViewModel() can build the presenter and reach the
        // application object.
        this.context = binding.getRoot().getContext();
    }

    static RoleViewHolder create(LayoutInflater inflater, ViewGroup parent, OnRoleClickListener listener)
    {
        ListItemContactRoleBinding binding = ListItemContactRoleBinding.inflate(inflater, parent);

        // Let the description scroll inside the list instead of the list taking the touch.
        binding.description.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the TextView still receives it
                // and the ScrollingMovementMethod can scroll the text.
                return false;
            }
        });
        binding.description.setMovementMethod(new ScrollingMovementMethod());

        RoleViewHolder holder = new RoleViewHolder(binding);
        holder.bindViewModel();
        // Stored after binding; notifyRoleClicked reads it at click time and skips the call when
        // it is null.
        holder.listener = listener;
        return holder;
    }

    @Override
    public Presenter createViewModel()
    {
        // Assumes the application object is a Dorrivik; any other application class fails
        // the cast.
        return new RolePresenterImpl(context, ((Dorrivik) context.getApplicationContext()).getPermissionManager());
    }

    public interface OnRoleClickListener
    {
        void onRoleClicked(ContactRole contactRole);
    }
}
