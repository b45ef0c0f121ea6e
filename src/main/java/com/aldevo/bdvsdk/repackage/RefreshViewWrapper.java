/*
 * Adapts an AdvertLoadEvent to the ListRefresher interface by forwarding each refresh, text and
 * image call unchanged to the wrapped view.
 */
package com.aldevo.bdvsdk.repackage;

public class RefreshViewWrapper implements ListRefresher {

	private AdvertLoadEvent view;

	public RefreshViewWrapper(AdvertLoadEvent view) {
		this.view = view;
	}

	@Override
	public void startRefreshing() {
		view.startRefreshing();
	}

	@Override
	public void stopRefreshing() {
		view.stopRefreshing();
	}

	@Override
	public void resetRefreshing() {
		view.resetRefreshing();
	}

	@Override
	public void setAdImg(String text) {
		view.setAdImg(text);
	}

	@Override
	public void setRefreshText(String text) {
		view.setRefreshText(text);
	}

	@Override
	public void setOnRefreshListener(final LoadCallback callback) {

		// Bridges the two listener types: the view argument passed to onRefresh is dropped, and
		// the callback is invoked with no arguments.
		this.view.setOnRefreshListener(new AdvertLoadEvent.AdvertLoadListener() {
			@Override
			public void onRefresh(AdvertLoadEvent view) {
				callback.onRefresh();

			}

		});
	}
}
