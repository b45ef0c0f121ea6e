/*
 * Handles casting the playing video to devices found on the local network. A device search runs
 * only when both storage and coarse-location permissions are granted; otherwise showProjection
 * asks for them. The device list fills either a popup (play mode 1) or an inline panel. Picking a
 * device makes it the active device, and later page, title, volume and position calls go to it
 * until release stops it.
 */
package com.video.lizhi.detail.support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.stub.cast.CastDevice;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.popup.TVProjectionScreen;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.HashMap;
import java.util.List;

public class DetailPlayerController {
    private Activity activity;
    private View screenPanel;
    private View loadingView;
    private View contentView;
    private TVProjectionScreen projectionScreen;
    private WrapRecyclerView recyclerView;
    private View anchorView;
    private WrapRecyclerView projectionList;
    private MySuperPlayerView playerView;
    private String screenTag;
    private List<CastDevice> devices;
    private CastDevice device;
    /**
     * Static, so the most recent constructor or updateParams call sets the value for all
     * instances.
     */
    public static HashMap<String, String> upLogParams;

    /**
     * panel must contain pd_loding and a TextView with id tv_content, which is cast to TextView
     * later.
     */
    public DetailPlayerController(Activity activity, View anchorView, MySuperPlayerView playerView, View panel, String tag, HashMap<String,String>params) {
        upLogParams=params;
        this.screenTag=tag;
        this.activity = activity;
        this.anchorView = anchorView;
        this.playerView = playerView;
        this.screenPanel = panel;
        this.loadingView = panel.findViewById(R.id.pd_loding);
        this.contentView = panel.findViewById(R.id.tv_content);

        // At this point projectionScreen is still null, so a granted search here only fills
        // devices and does not update the panel.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initPermissions();
        }

        projectionScreen = new TVProjectionScreen(this.activity);
        projectionList = this.projectionScreen.getWrlView();
    }

    /**
     * Play mode 1 uses the popup; every other mode uses the inline panel.
     */
    public void hideProjection() {
        if (playerView.getPlayMode() == 1) {
            projectionScreen.dismiss();
        } else {
            screenPanel.setVisibility(View.GONE);
        }
    }

    public void updateParams(String tag,HashMap<String,String>params){
        this.screenTag=tag;
        upLogParams=params;
    }

    /**
     * Clearing device makes the forwarding methods below do nothing until another connect.
     */
    public void release() {
        if (device != null) {
            device.stop();
            device = null;
        }
    }

    public void showProjection() {
        UMUpLog.upLog(this.activity, "click_project_screen");

        if (playerView.getPlayMode() == 1) {
            projectionScreen.show(this.anchorView);
        } else {
            screenPanel.setVisibility(View.VISIBLE);
            // A tap on the panel makes it INVISIBLE, while hideProjection uses GONE.
            screenPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenPanel.setVisibility(View.INVISIBLE);
                }
            });

            // Fills the panel from the last search result; a null or empty result shows the
            // no-device state.
            onPanelShown();
        }
        // After showing, a granted check searches again and refreshes the panel; otherwise the
        // panel is hidden and both permissions are requested with request code 1.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initPermissions();
        } else {
            hideProjection();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    public void onPageSelected(int position) {
        if (device != null) {
            device.seek(position);
        }
    }

    public void onTitleChanged(String title) {
        if (device != null) {
            device.play(title);
        }
    }

    /**
     * CastDevice.search() returns its list straight away; the panel is refreshed only when the
     * popup already exists.
     */
    private void initPermissions() {
        //搜索局域网内的投屏设备
        devices = CastDevice.search();
        if (projectionScreen != null) {
            onPanelShown();
        }
    }

    private void onPanelShown() {
        if (devices == null || devices.size() == 0) {
            onTimeout();
            return;
        }
        projectionScreen.delectCover();
        loadingView.setVisibility(View.GONE);
        ((TextView) contentView).setText(devices.get(0).name);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect(devices.get(0));
            }
        });
        // A new adapter is set each time; items read the devices field at bind time.
        projectionList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setPadding(40, 30, 40, 30);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(devices.get(position).name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connect(devices.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return devices.size();
            }
        });
    }

    /**
     * Hides the loading view and shows the cover and the no-device text.
     */
    private void onTimeout() {
        projectionScreen.setCover();
        loadingView.setVisibility(View.GONE);
        ((TextView) contentView).setText("没有设备");
    }

    /**
     * 在选中的设备上播放当前地址，67585 通知页面投屏开始
     */
    private void connect(CastDevice castDevice) {
        device = castDevice;
        device.play(screenTag);
        // The device's play call uses the tag as it is at connect time; later updateParams calls
        // do not replay it.
        EventManager.getInstance().sendEvent(67585, 0, 0, device.name);
    }

    static int pendingCode;

    /**
     * Bound to the Looper of the thread that builds this controller; a message with what 1001
     * switches to the no-device state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                onTimeout();
            }
        }
    };

    /**
     * Passes index to the active device's setVolume; does nothing without one.
     */
    public void setPlayMode(int index) {
        if (device != null) {
            device.setVolume(index);
        }
    }

    /**
     * Returns 0 when no device is active, otherwise the device's position field.
     */
    public long getCurrentPosition() {
        return device == null ? 0 : device.position;
    }
}
