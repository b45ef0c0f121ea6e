/*
 * Loading overlay that shows an animation and a text line built from a caching percentage and a
 * speed, using two format strings read once from resources. show and hide switch the animator and
 * text and keep their own shown flag, which isShown returns.
 */
package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.video.ui.widget.loadview.LoadingAnimatorView;
import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.libbdvsdk.R;

public class LoadingView extends LinearLayout {
	private LoadingAnimatorView loadingAnimatorView = null;
	private TextView cacheHintText = null;
	private String cachingFormat;
	private String speedFormat;
	private boolean shown = false;
	
	public LoadingView(Context context) {
		super(context);
		initViews();
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.player_loading_view, this, true);
		loadingAnimatorView = (LoadingAnimatorView)findViewById(R.id.showprepare);
		cacheHintText = (TextView)findViewById(R.id.cachehint);
		cachingFormat = getContext().getString(R.string.player_caching);
		speedFormat = getContext().getString(R.string.player_speed);
	}
	
	public void updateProgress(int percent, int speed) {
		setCacheText(percent, speed);
	}
	
	public void show() {
		// The hint text is hidden and its text reset to the zero-percent form.
		if (loadingAnimatorView.getVisibility() != VISIBLE) {
			loadingAnimatorView.setVisibility(VISIBLE);
		}
		if (cacheHintText.getVisibility() != GONE) {
			cacheHintText.setVisibility(GONE);
		}
		updateProgress(0, 0);
		shown = true;
	}
	
	public void hide() {
		if (loadingAnimatorView.getVisibility() != GONE) {
			loadingAnimatorView.setVisibility(GONE);
		}
		if (cacheHintText.getVisibility() != GONE) {
			cacheHintText.setVisibility(GONE);
		}
		shown = false;
	}
	
	private void setHint(int hint) {
		cacheHintText.setText(String.format(cachingFormat, hint));
	}
	
	/**
	 * A zero percent shows only the formatted speed. Otherwise it shows the caching format with
	 * the percent, a space, then the speed format around the formatted speed. For example, 40
	 * gives the caching text for 40 followed by the speed text.
	 */
	private void setCacheText(int hint, int speed) {
		if (hint == 0) {
			cacheHintText.setText(CacheValidator.formatSpeed(speed));
		} else {
			String msgHint = String.format(cachingFormat, hint) + " " + String.format(speedFormat, CacheValidator.formatSpeed(speed));
			cacheHintText.setText(msgHint);
		}
	}
	
	/**
	 * Returns the flag set by show and hide instead of the View's own check of its own and its
	 * parents' visibility.
	 */
	@Override
	public boolean isShown() {
		return shown;
	}
}
