/*
 * Lists the friends invited by the logged-in user, topped by four totals, with pull-to-refresh and
 * automatic load-more. The first load, refresh and load-more all pass the page field to the same
 * callback. That callback uses the field to decide whether rows replace or extend the list. Every
 * request reads the uid from UserManager's login user, so a logged-in user is required.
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
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.FriendContributionAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.FriendListInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

public class FriendContributionActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {


    private WrapRecyclerView wrl_users_list;
    private LoadMoreRecycleViewContainer load_more;
    private PtrClassicFrameLayout refresh_layout;
    private FriendContributionAdapter welffareListAdapter;
    /**
     * Row list shared with FriendContributionAdapter and changed in place; the callback calls
     * notifyDataSetChanged after each change.
     */
    private ArrayList<FriendListInfo.List> dates = new ArrayList<>();
    private View data_null;

    private TextView tv_jilei;
    private TextView tv_huoyue;
    private TextView tv_yuji;
    private TextView tv_shiji;

    @Override
    protected int getLayoutId() {
        return R.layout.friend_contribution_list;
    }


    @Override
    public void initData() {
        super.initData();
        // The first load requests page 1, matching the initial value of page.
        API_User.ins().getInvitefriendsList("FriendContributionActivity", UserManager.ins().getLoginUser().getUid(), 1, stringResponseCallback);
    }


    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this, true);
        findViewById(R.id.his_back).setOnClickListener(this);

        tv_jilei = findViewById(R.id.tv_jilei);
        tv_huoyue = findViewById(R.id.tv_huoyue);
        tv_yuji = findViewById(R.id.tv_yuji);
        tv_shiji = findViewById(R.id.tv_shiji);

        load_more = findViewById(R.id.load_more);
        // 8 is the value of View.GONE, so the footer starts hidden.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);
        data_null = findViewById(R.id.data_null);
        wrl_users_list = findViewById(R.id.wrl_users_list);
        wrl_users_list.setLayoutManager(new LinearLayoutManager(this));
        welffareListAdapter = new FriendContributionAdapter(this, dates);
        wrl_users_list.setAdapter(welffareListAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back:
                Utils.finish(this);
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreEvent container) {

        // The page number moves forward before the request, and the callback reads it to know this
        // result should be appended.
        page++;
        API_User.ins().getInvitefriendsList("FriendContributionActivity", UserManager.ins().getLoginUser().getUid(), page, stringResponseCallback);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 makes the callback clear the old rows before adding the new ones.
        page = 1;
        API_User.ins().getInvitefriendsList("FriendContributionActivity", UserManager.ins().getLoginUser().getUid(), page, stringResponseCallback);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library helper with the list as the content view, so the pull test is
        // based on the list's scroll state.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, wrl_users_list, header);
    }


    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int errorNo, final String message, int totalPages, boolean fromCache) {

            // Called first on every response, success or not, so a running refresh always stops
            // its animation.
            refresh_layout.refreshComplete();
            if (!TextUtils.isEmpty(result)) {
                FriendListInfo friendListInfo = new Gson().fromJson(result, FriendListInfo.class);

                ArrayList<FriendListInfo.List> list = friendListInfo.getList();

                FriendListInfo.Title title = friendListInfo.getTitle();
                // The four totals are overwritten from every page's response, not only page 1.
                tv_jilei.setText(title.getCumulative());
                tv_huoyue.setText(title.getActive());
                tv_yuji.setText(title.getExpect());
                tv_shiji.setText(title.getActual());

                // This check runs before the page-1 clear, so on page 1 the old rows still
                // listed are not counted.
                if (list.size() == 0 && (page == 1 || dates.size() == 0)) {
                    // Example: a refresh returns 0 rows while 12 old rows are listed. Page is 1,
                    // so the placeholder shows, and then the clear below empties the list.
                    data_null.setVisibility(View.VISIBLE);
                    load_more.loadMoreFinish(false, false);
                } else {
                    data_null.setVisibility(View.GONE);
                }
                // Page 1 replaces the rows; any later page appends to them.
                if (page == 1)
                    dates.clear();

                dates.addAll(list);
                // At least 6 rows keeps load-more enabled. For example, 6 rows means more may
                // follow, while 5 rows marks the end.
                if (list.size() < 6) {
                    load_more.loadMoreFinish(false, false);
                } else {
                    load_more.loadMoreFinish(true, true);
                }
                welffareListAdapter.notifyDataSetChanged();
            } else {
                // An empty body stops load-more. The placeholder then depends only on whether
                // earlier rows are still listed.
                load_more.loadMoreFinish(false, false);
                if (dates.size() == 0) {
                    data_null.setVisibility(View.VISIBLE);
                } else {
                    data_null.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * Current page, shared by initData's follow-ups, refresh, load-more and the callback; it
     * starts at 1.
     */
    int page = 1;
}
