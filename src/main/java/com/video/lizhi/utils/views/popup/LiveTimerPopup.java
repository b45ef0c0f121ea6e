package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.DateTabAdapter;
import com.video.lizhi.adapter3.LiveLineAdapter;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.TvLiveBean;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.LiveMakeUtils;

import java.util.ArrayList;

/**
 * 节目单弹窗：按天切换，点回看/直播的节目播放，点未开播的节目预约
 */
public class LiveTimerPopup extends PopupWindow {

    private Context mContext;
    private TvLiveBean liveBean;
    private String selectDay;
    private int selectIndex;
    private PopupSelectCall call;
    private WrapRecyclerView wrl_list;
    private LiveLineAdapter lineAdapter;
    private int dayPosition;

    public interface PopupSelectCall {
        //当天的节目
        void selectVideo(int index);

        //其他天的节目，list 为那天的节目单
        void selectVideoList(String day, ArrayList<TvListBean> list, int index);
    }

    public LiveTimerPopup(Context context, TvLiveBean liveBean, String day, int index, PopupSelectCall call) {
        super();
        this.mContext = context;
        this.liveBean = liveBean;
        this.selectDay = day;
        this.selectIndex = index;
        this.call = call;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_timer, null);
        WrapRecyclerView wrl_day = rootView.findViewById(R.id.wrl_day);
        wrl_list = rootView.findViewById(R.id.wrl_list);
        wrl_day.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        wrl_list.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<String> days = new ArrayList<>();
        for (TvLiveBean.DayBean dayBean : liveBean.getDay_list()) {
            days.add(dayBean.getDay());
        }
        wrl_day.setAdapter(new DateTabAdapter(context, days, new DateTabAdapter.DateSelectListener() {
            @Override
            public void clickItem(int position) {
                showDay(position);
            }

            @Override
            public void selectItem(int position) {
                dayPosition = position;
            }
        }, day));
        showDay(dayPosition);
        setWidth(AppHelper.getScreenWidth());
        setHeight(DeviceUtil.dipToPixel(360, context));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
    }

    private void showDay(int position) {
        final TvLiveBean.DayBean dayBean = liveBean.getDay_list().get(position);
        final boolean sameDay = TextUtils.equals(dayBean.getDay(), selectDay);
        lineAdapter = new LiveLineAdapter(mContext, dayBean.getList(), sameDay ? selectIndex : -1, new LiveLineAdapter.LiveLineClickListener() {
            @Override
            public void click(int index) {
                TvListBean bean = dayBean.getList().get(index);
                //未开播的节目：预约或取消预约
                if (TextUtils.equals(bean.getNow(), "2")) {
                    new LiveMakeUtils().setLiveMake(mContext, bean, new LiveMakeUtils.LiveMackCall() {
                        @Override
                        public void succeed() {
                            lineAdapter.reloadMakeLiveList();
                        }
                    });
                    return;
                }
                dismiss();
                if (sameDay) {
                    call.selectVideo(index);
                } else {
                    call.selectVideoList(dayBean.getDay(), dayBean.getList(), index);
                }
            }
        });
        wrl_list.setAdapter(lineAdapter);
        wrl_list.scrollToPosition(sameDay ? selectIndex : 0);
    }

    public void show(View view) {
        setAnimationStyle(R.style.popwin_anim_style);
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
