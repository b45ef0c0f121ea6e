package com.aldevo.bdvsdk.repackage;

/**
 * A pull-to-refresh view: it tells its listener when the user pulls it, and shows the refreshing
 * state while the feed reloads.
 */
public interface AdvertLoadEvent {
    void setOnRefreshListener(AdvertLoadListener listener);

    void startRefreshing();

    void stopRefreshing();

    void resetRefreshing();

    void setAdImg(String text);

    void setRefreshText(String text);

    interface AdvertLoadListener {
        void onRefresh(AdvertLoadEvent view);
    }
}
