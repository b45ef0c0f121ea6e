/*
 * Hosts a VolcanoVideoRelativeLayout as the fragment's view. The layout is created on the first
 * onCreateView that has a container and reused afterwards. A channel id set through
 * setPendingChannelId before then is handed to the layout's loadChannel when it is created. On
 * resume it reports to StatReporter and, if a layout exists, calls restoreScrollPosition and then
 * refreshIfEmpty; on pause it reports the pause.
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
import com.aldevo.libbdvsdk.widget.VolcanoVideoRelativeLayout;

public class VolcanoVideoFragment extends Fragment {

    private static final String TAG = VolcanoVideoFragment.class.getSimpleName();
    protected VolcanoVideoRelativeLayout layout;
    /**
     * Pending channel for the layout; -1 only marks that no id was set.
     */
    private boolean hasPendingChannel = false;
    private int pendingChannelId = -1;

    /**
     * Later calls are ignored, and a call made after the layout exists has no effect on it.
     */
    public void setPendingChannelId(int channelId) {
        if (!hasPendingChannel) {
            this.pendingChannelId = channelId;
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
        // The layout is still null if onCreateView returned early for a missing container.
        if (layout != null) {
            layout.restoreScrollPosition();
            layout.refreshIfEmpty();
        }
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
        if (container == null) {
            return null;
        }
        // Created once; later view creations return the same layout with its state.
        if (layout == null) {
            layout = VolcanoVideoRelativeLayout.newInstance(getActivity().getBaseContext());
            layout.setActivity(getActivity());
            if (hasPendingChannel) {
                layout.loadChannel(pendingChannelId);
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
        // Pairs with the StatReporter.onResume call in onResume.
        StatReporter.onPause(getActivity());
    }
}
