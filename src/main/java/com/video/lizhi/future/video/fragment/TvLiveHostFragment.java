/*
 * Empty BaseFragment subclass that adds no fields or behaviour of its own.
 */
package com.video.lizhi.future.video.fragment;

import com.aldano.library.base.BaseFragment;

public class TvLiveHostFragment extends BaseFragment {
}
