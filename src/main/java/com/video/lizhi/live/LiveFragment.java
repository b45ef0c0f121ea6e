/*
 * Shows a fixed layout: the view is inflated once and cached in rootView, and every onCreateView
 * call reapplies the status-bar setup and light mode before returning it.
 */
package com.video.lizhi.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.util.StatusBarUtil;
import com.video.lizhi.R;

public class LiveFragment extends BaseFragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live,null);
        }

        StatusBarUtil.initStatusBar(getActivity());

        StatusBarUtil.setStatusBarLightMode(getActivity(), true);
        return rootView;
    }
}
