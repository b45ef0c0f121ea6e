/*
 * Shows a paged list of records fetched through API_User.getOrderlist, with a header text,
 * pull-to-refresh and automatic load-more. pager tracks the page: the first load and every refresh
 * use 1, and load-more increments it. All requests share stringResponseCallback, which parses the
 * response with Gson into WelfareRecordInfo and puts its info text in tv_title_money. It then
 * replaces or appends the rows and shows data_null whenever no rows are listed.
 */
package com.video.lizhi.future.user.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.WelfareRecordAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.WelfareRecordInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;

public class DispositRecordActivity extends BaseActivity {

    private WrapRecyclerView wrl_record_list;
    private PtrClassicFrameLayout refresh_layout;
    private View data_null;
    private WelfareRecordAdapter withdrawDepositAdapter;
    /**
     * Page to request, reset to 1 by refresh and incremented before each load-more request.
     */
    private int pager = 1;
    private ArrayList<WelfareRecordInfo.List> datas = new ArrayList<>();
    private LoadMoreRecycleViewContainer load_more;
    private TextView tv_title_money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_record;
    }

    @Override
    public void initData() {
        super.initData();
        API_User.ins().getOrderlist("", pager, stringResponseCallback);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarMode(this, true);
        wrl_record_list = findViewById(R.id.wrl_record_list);
        wrl_record_list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.his_back).setOnClickListener(this);
        tv_title_money = findViewById(R.id.tv_title_money);
        data_null = findViewById(R.id.data_null);
        load_more = findViewById(R.id.load_more);
        // 8 is the value of View.GONE, so the load-more footer is hidden.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, true);
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout.disableWhenHorizontalMove(true);
        load_more.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                pager++;
                API_User.ins().getOrderlist("", pager, stringResponseCallback);
            }
        });
        refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, wrl_record_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 1, so the callback replaces the list instead of
                // appending.
                pager = 1;
                API_User.ins().getOrderlist("", pager, stringResponseCallback);
            }
        });

        withdrawDepositAdapter = new WelfareRecordAdapter(this, datas);
        wrl_record_list.setAdapter(withdrawDepositAdapter);
    }

    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int page, String errInfo, int type, boolean isEncrypt) {
            // Ended first, so the refresh header is released on success and failure alike.
            refresh_layout.refreshComplete();
            if (!TextUtils.isEmpty(result) && page == 200) {
                // This local datas shadows the field, which is why the field is reached through
                // DispositRecordActivity.this below.
                WelfareRecordInfo datas = new Gson().fromJson(result, WelfareRecordInfo.class);
                String info = datas.getInfo();
                ArrayList<WelfareRecordInfo.List> lists = datas.getList();
                tv_title_money.setText(info);
                // Page 1 replaces the rows and later pages append to them.
                if (DispositRecordActivity.this.pager == 1) DispositRecordActivity.this.datas.clear();
                DispositRecordActivity.this.datas.addAll(lists);
                if (DispositRecordActivity.this.datas.size() > 0) {
                    data_null.setVisibility(View.GONE);
                } else {
                    data_null.setVisibility(View.VISIBLE);
                }
                // Decided by this page alone: fewer than 10 rows marks the last page, so 7 rows
                // ends load-more while exactly 10 keeps it on.
                if (lists.size() < 10) {
                    load_more.loadMoreFinish(false, false);
                } else {
                    load_more.loadMoreFinish(true, true);
                }
                withdrawDepositAdapter.notifyDataSetChanged();
            } else {
                // A failed load ends load-more and leaves rows already listed in place; data_null
                // appears only when nothing is listed.
                load_more.loadMoreFinish(false, false);
                if (DispositRecordActivity.this.datas.size() == 0) {
                    data_null.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back:
                Utils.finish(this);
                break;
        }
    }

}
