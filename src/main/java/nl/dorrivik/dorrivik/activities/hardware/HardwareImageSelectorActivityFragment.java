/*
 * Shows a three-column grid of selectable images and returns the chosen one to the caller. The
 * adapter calls the selection listener, which puts the resource name into a result intent, sets
 * RESULT_OK and finishes the host activity.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.malert.mobile.R;

public class HardwareImageSelectorActivityFragment extends Fragment {

    public HardwareImageSelectorActivityFragment() {

    }

    /**
     * The result key is the one the calling activity has to read in its result callback.
     */
    private final ImageSelectorAdapter.ImageSelectedListener selectionListener = new ImageSelectorAdapter.ImageSelectedListener() {
        @Override
        public void onImageSelected(String resource) {
            // return the selected resource name to the calling activity
            Intent data = new Intent();
            data.putExtra("nl.dorrivik.dorrivik.activities.hardware.image.RESOURCE_NAME", resource);
            // The result is set before finish so that it reaches the caller.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView recyclerView = (RecyclerView)inflater.inflate(R.layout.fragment_hardware_image_selector, container, false);
        // Three images per row.
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(grid);

        ImageSelectorAdapter adapter = new ImageSelectorAdapter(getActivity());
        adapter.listener = selectionListener;
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }
}
