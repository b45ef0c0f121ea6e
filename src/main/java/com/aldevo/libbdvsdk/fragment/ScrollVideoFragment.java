/*
 * Hosts a ScrollVideoRelativeLayout as the fragment's view. The layout is built on the first
 * onCreateView that has a container, and the same instance is returned afterwards. A channel id
 * given earlier through setPendingChannelId is passed to the layout's initChannel when the layout
 * is built. On resume it reports to StatReporter and asks the layout to load if its list is empty;
 * on pause it reports the pause.
 */
package com.aldevo.libbdvsdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevo.bdvsdk.repackage.StatReporter;
import com.aldevo.libbdvsdk.widget.ScrollVideoRelativeLayout;

public class ScrollVideoFragment extends Fragment {

    private static final String TAG = ScrollVideoFragment.class.getSimpleName();
    protected ScrollVideoRelativeLayout layout;

    /**
     * Holds the first channel id until the layout exists; -1 only marks that none was set yet.
     */
    private boolean hasPendingChannel = false;
    private int pendingChannelId = -1;

    /**
     * Only the first call counts, and it only reaches the layout if made before onCreateView
     * builds it.
     */
    public void setPendingChannelId(int channelId) {
        if (!hasPendingChannel) {
            pendingChannelId = channelId;
            hasPendingChannel = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {

        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Nullable
    @Override
    public View getView() {

        return super.getView();
    }

    @Override
    public void onResume() {

        super.onResume();
        StatReporter.onResume(getActivity());
        // loadIfEmpty posts a delayed load only when the layout holds no rows, so coming back to a
        // filled list does not reload it.
        layout.loadIfEmpty();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is attached, no view is made, and layout stays null.
        if (container == null) {
            return null;
        }
        // Built once and kept across view recreation, so rows already loaded survive.
        if (layout == null) {
            layout = ScrollVideoRelativeLayout.create(getActivity().getBaseContext());
            // Lets the layout start the player screen from the activity rather than from the base
            // context.
            layout.setActivity(getActivity());
            if (hasPendingChannel) {
                layout.initChannel(pendingChannelId);
            }
        }
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatReporter.onPause(getActivity());
    }

}
