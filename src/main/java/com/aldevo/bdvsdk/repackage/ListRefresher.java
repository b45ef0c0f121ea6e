package com.aldevo.bdvsdk.repackage;

/**
 * A list's pull-to-refresh header as the staggered feed drives it.
 */
public interface ListRefresher {
    void startRefreshing();

    void stopRefreshing();

    void resetRefreshing();

    void setAdImg(String text);

    void setRefreshText(String text);

    void setOnRefreshListener(LoadCallback callback);

    interface LoadCallback {
        void onRefresh();
    }
}
