/*
 * A bottom-anchored popup for picking an episode: a vertical list titled as past issues when pichs
 * is non-empty, otherwise a five-column grid. The constructor inflates the layout, picks the
 * layout manager and title, then calls setHorizonList. That method builds the VarietyAdapter, and
 * when there are more than 50 episodes and no pichs, it also builds a horizontal row of 50-episode
 * groups. Tapping a group pushes its index into the grid adapter. show sizes the window from an
 * anchor view, then displays it at the bottom; the back button dismisses it.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.ReboundRecyclerView;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.popup.adapter.EpisodeGroupAdapter;
import com.video.lizhi.popup.adapter.VarietyAdapter;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.OffsetLinearLayoutManager;

import java.util.ArrayList;

public class TVSelectVideoPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private WrapRecyclerView mHorizontalScrollView,wrcl_root;
    private TextView tv_title;
    private int maxnuber;
    private VarietyAdapter.OnVarietySelectListener mSelectVideoAdapterCallBack;
    public VarietyAdapter selectVideoAdapter;
    /**
     * selectPosition is the episode index to highlight and scroll to on open.
     */
    private int vip_count, selectPosition;
    /**
     * Stays -1 unless the group row is built; otherwise it holds the index of the active
     * 50-episode group.
     */
    private int selectItems = -1;
    private PaySwitchPop.IPaySelectListener iPaySelectListener;
    private ArrayList<PichVariethBean> pichs;
    public TVSelectVideoPopup(Context context, int maxnuber, int selcetposition, VarietyAdapter.OnVarietySelectListener mSelectVideoAdapterCallBack, int vip_count, ArrayList<PichVariethBean> pichs) {
        this.mSelectVideoAdapterCallBack=mSelectVideoAdapterCallBack;
        this.maxnuber = maxnuber;
        this.mContext = context;
        this.vip_count = vip_count;
        this.selectPosition = selcetposition;
        this.pichs = pichs;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_select_video, null);
        mHorizontalScrollView =  rootView.findViewById(R.id.hs_slelct);
        wrcl_root = ((ReboundRecyclerView) rootView.findViewById(R.id.wrcl_root)).getRecyclerView();
        tv_title = rootView.findViewById(R.id.tv_title);

        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        // setHorizonList repeats this pichs test, so the title and layout manager always match the
        // adapter mode chosen there.
        if (pichs!=null&&pichs.size()!=0){
            wrcl_root.setLayoutManager(new LinearLayoutManager(context));
            tv_title.setText("往期列表");
        }else {
            wrcl_root.setLayoutManager(new GridLayoutManager(context,5));
            tv_title.setText("选集");
        }
        setHorizonList();
        setWidth(AppHelper.getScreenWidth());

        setFocusable(false);
        // With a non-focusable window, outside touches plus a background drawable let a tap
        // outside close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
    }

    private void setHorizonList() {
        EpisodeGroupAdapter groupAdapter;
        // The group row is only built for more than 50 episodes in grid mode; otherwise
        // selectItems stays -1.
        if (maxnuber > 50&&(pichs==null||pichs.size()==0)) {
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager=new OffsetLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mHorizontalScrollView.setLayoutManager(linearLayoutManager);
            groupAdapter = new EpisodeGroupAdapter(mContext, maxnuber, selectPosition,true);
            mHorizontalScrollView.setAdapter(groupAdapter);
            groupAdapter.setOnSelectListener(new EpisodeGroupAdapter.OnGroupSelectListener() {
                @Override
                public void select(int position) {
                    selectItems=position;
                    selectVideoAdapter.setSelectNumber(selectItems);
                    selectVideoAdapter.notifyDataSetChanged();
                }
            });
            // The group holding the current episode, e.g. 120/50 = 2. For groups past 1, the row
            // scrolls one group earlier so the previous group stays visible.
            selectItems=selectPosition/50;
            if (selectItems>1){
                mHorizontalScrollView.scrollToPosition(selectItems-1);
            }else {
                mHorizontalScrollView.scrollToPosition(selectItems);
            }
        }
        selectVideoAdapter = new VarietyAdapter(mContext, maxnuber, selectPosition, mSelectVideoAdapterCallBack, this, vip_count,pichs,selectItems);
        wrcl_root.setAdapter(selectVideoAdapter);
        // With no groups, the target is pulled back so earlier items stay on screen. In list mode
        // that is two entries, e.g. 7 scrolls to 5. In grid mode it is two rows of five, once past
        // 25.
        if (selectItems==-1){
            if (pichs!=null&&pichs.size()!=0){
                if (selectPosition>=3){
                    wrcl_root.scrollToPosition(selectPosition-2);
                }
            }else {
                if (selectPosition>25){
                    wrcl_root.scrollToPosition(selectPosition-10);
                }
            }
        }else {
            // Within a group, the grid scrolls to the offset inside that group, e.g. 120 % 50 =
            // 20.
            Logger.d("打印跳转游标"+selectPosition%50);
            wrcl_root.scrollToPosition(selectPosition%50);
        }
    }

    /**
     * Called with 0.5 on show and 1 on dismiss.
     */
    public void backgroundAlpha(float v1) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    public void show(View showView) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The height is recomputed on every call, using the anchor's current height plus 40dp
        // converted to pixels.
        setHeight(showView.getHeight()+ DeviceUtil.dipToPixel(40,mContext));
        // The guard keeps a second call from showing the window again while it is visible.
        if (!this.isShowing()) {
            showAtLocation(showView, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);
    }
}
