/*
 * Shows the logged-in user's earnings records in two tabs: gold (bill type "1") and money (bill
 * type "2"). Each tab has its own list, adapter, pull-to-refresh layout, load-more container and
 * page counter. initView binds the views and picks the starting tab from the "type" intent extra.
 * initData then wires the refresh and load-more handlers and requests page one of both tabs, so it
 * relies on the views initView assigned. Responses go to goldCallback or moneyCallback, which
 * update the shared balance texts, replace or extend their tab's list and set the load-more state.
 * showType holds the visible tab and decides which callback may change the shared empty view
 * data_null.
 */
package com.video.lizhi.future.user.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.video.lizhi.adapter2.WelfareEarningsAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.WelfareEarningsInfo;
import com.video.lizhi.server.entry.WelfareEarningsListInfo;
import com.video.lizhi.usercenter.activity.BindPhoneActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two tabs share one empty-state view and three balance texts, while every list, adapter,
 * container and page counter exists once per tab.
 */
public class WelfareEarningsListActivity extends BaseActivity {

    private WrapRecyclerView wrlGoldLst;
    private View data_null;
    private View tv_yaoqing;
    private TextView gold_title;
    private View gold_line;
    private TextView money_title;
    private View money_line;
    /**
     * Written by initView and the tab clicks, and read by both callbacks so that only the visible
     * tab's result shows or hides data_null, and by onRestart to choose which tab to reload.
     */
    private int showType = 1;// 1 为金币 2为现金
    private TextView tv_gold;
    private TextView tv_money;
    private TextView tv_huilv;

    /**
     * Handed to the adapters in initView; the callbacks clear and fill these same instances and
     * then call notifyDataSetChanged, so they must be changed in place and never reassigned.
     */
    private ArrayList<WelfareEarningsInfo> goldList = new ArrayList<>();
    private ArrayList<WelfareEarningsInfo> moneyList = new ArrayList<>();
    private PtrClassicFrameLayout refresh_layout_gold;
    private LoadMoreRecycleViewContainer load_more_gold;

    private WelfareEarningsAdapter goldAdapter;
    private WelfareEarningsAdapter moneyAdapter;
    private WrapRecyclerView wrlMoneyLst;
    private LoadMoreRecycleViewContainer load_more_money;
    private PtrClassicFrameLayout refresh_layout_money;

    /**
     * One-based page numbers: load-more increments them before requesting, while pull-to-refresh
     * and onRestart reset them to 1, and a callback clears its list only when the counter is 1.
     */
    private int goldPager = 1;
    private int moneyPager = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_record;
    }

    @Override
    public void initData() {
        super.initData();
        // The counter is incremented before the request, so the callback sees the new page; for
        // example, after the first page goldPager becomes 2 and the response is appended rather
        // than replacing the list.
        load_more_gold.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                goldPager++;
                API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"1", goldPager, goldCallback);
            }
        });
        load_more_money.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                moneyPager++;
                API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"2", moneyPager, moneyCallback);
            }
        });

        refresh_layout_gold.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Tests the gold list itself rather than the content argument, so a pull starts a
                // refresh only when wrlGoldLst is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, wrlGoldLst, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting to 1 makes goldCallback clear goldList before adding, so the refreshed
                // first page replaces the old rows instead of being appended.
                goldPager = 1;
                API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"1", goldPager, goldCallback);
            }
        });

        refresh_layout_money.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Same check as the gold tab, against the money list.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, wrlMoneyLst, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting to 1 makes moneyCallback replace moneyList with the fresh first page.
                moneyPager = 1;
                API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"2", moneyPager, moneyCallback);
            }
        });

        // Both tabs load at once with page 1, which matches the initial counters, so switching
        // tabs later shows data without waiting for a new request.
        API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"1", 1, goldCallback);
        API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"2", 1, moneyCallback);
    }

    @Override
    public void initView() {
        super.initView();
        UMUpLog.upLog(this, "GOTO_WELFARE_INCOME");
        StatusBarUtil.setStatusBarMode(this, true);
        findViewById(R.id.his_back).setOnClickListener(this);
        wrlGoldLst = (WrapRecyclerView) findViewById(R.id.wrl_gold_lst);
        wrlGoldLst.setLayoutManager(new LinearLayoutManager(WelfareEarningsListActivity.this));
        wrlMoneyLst = (WrapRecyclerView) findViewById(R.id.wrl_money_lst);
        wrlMoneyLst.setLayoutManager(new LinearLayoutManager(WelfareEarningsListActivity.this));
        data_null = findViewById(R.id.data_null);
        tv_yaoqing = findViewById(R.id.tv_yaoqing);
        tv_yaoqing.setOnClickListener(this);
        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_huilv = (TextView) findViewById(R.id.tv_huilv);
        // The balances are first seeded from the cached login user; every successful response from
        // either callback overwrites them with the server's values.
        tv_gold.setText(UserManager.ins().getLoginUser().getGold());
        tv_money.setText(UserManager.ins().getLoginUser().getMoney());
        findViewById(R.id.tv_withdraw_deposit).setOnClickListener(this);
        findViewById(R.id.ll_welfare).setOnClickListener(this);
        findViewById(R.id.ll_cash).setOnClickListener(this);
        gold_title = (TextView) findViewById(R.id.gold_title);
        gold_line = findViewById(R.id.gold_line);
        money_title = (TextView) findViewById(R.id.money_title);
        money_line = findViewById(R.id.money_line);


        // Both containers share one background colour, and horizontal swipes are kept from
        // starting a pull-to-refresh.
        refresh_layout_gold = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout_gold);
        refresh_layout_gold.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout_gold.disableWhenHorizontalMove(true);

        load_more_gold = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more_gold);
        load_more_gold.setFooterVisibility(View.GONE);
        load_more_gold.setAutoLoadMore(true);
        load_more_gold.setBackgroundColor(getResources().getColor(R.color.f6));
        // Called with the same arguments the callbacks use after a full page, so load-more is
        // ready before the first response arrives.
        load_more_gold.loadMoreFinish(true, true);


        // The money tab's refresh and load-more views use the ids with the "_money" suffix.
        refresh_layout_money = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout_gold_money);
        refresh_layout_money.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout_money.disableWhenHorizontalMove(true);

        load_more_money = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more_gold_money);
        load_more_money.setFooterVisibility(View.GONE);
        load_more_money.setAutoLoadMore(true);
        load_more_money.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more_money.loadMoreFinish(true, true);

        // Each adapter keeps a reference to its list, which is how the callbacks' changes reach
        // the screen.
        goldAdapter = new WelfareEarningsAdapter(this, goldList);
        wrlGoldLst.setAdapter(goldAdapter);

        moneyAdapter = new WelfareEarningsAdapter(this, moneyList);
        wrlMoneyLst.setAdapter(moneyAdapter);

        // A missing or empty "type" extra opens the gold tab, and any non-empty value opens the
        // money tab. The same visibility block is repeated in the ll_welfare and ll_cash clicks,
        // so a change to one copy must be made in all three. data_null shows unless a response has
        // already filled the chosen list.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            gold_title.setTextColor(Color.parseColor("#000000"));
            gold_line.setVisibility(View.VISIBLE);
            wrlGoldLst.setVisibility(View.VISIBLE);
            showType = 1;
            money_title.setTextColor(Color.parseColor("#666666"));
            money_line.setVisibility(View.INVISIBLE);
            wrlMoneyLst.setVisibility(View.INVISIBLE);
            if (goldList.size() == 0) {
                data_null.setVisibility(View.VISIBLE);
            } else {
                data_null.setVisibility(View.GONE);
            }
            load_more_gold.setVisibility(View.VISIBLE);
            refresh_layout_gold.setVisibility(View.VISIBLE);
            load_more_money.setVisibility(View.INVISIBLE);
            refresh_layout_money.setVisibility(View.INVISIBLE);
        } else {
            gold_title.setTextColor(Color.parseColor("#666666"));
            gold_line.setVisibility(View.INVISIBLE);
            wrlGoldLst.setVisibility(View.INVISIBLE);
            showType = 2;
            money_title.setTextColor(Color.parseColor("#000000"));
            money_line.setVisibility(View.VISIBLE);
            wrlMoneyLst.setVisibility(View.VISIBLE);
            if (moneyList.size() == 0) {
                data_null.setVisibility(View.VISIBLE);
            } else {
                data_null.setVisibility(View.GONE);
            }
            load_more_gold.setVisibility(View.INVISIBLE);
            refresh_layout_gold.setVisibility(View.INVISIBLE);
            load_more_money.setVisibility(View.VISIBLE);
            refresh_layout_money.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_withdraw_deposit:
                // Withdrawing requires a bound mobile number: with one, the event is logged with
                // type "shouyijilu" and the withdrawal screen opens; without one, a toast asks the
                // user to bind a phone first and the bind-phone screen opens.
                if (!TextUtils.isEmpty(UserManager.ins().getLoginUser().getMobile())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "shouyijilu");
                    UMUpLog.upLog(this, "GOTO_WELFARE_DEPOSIT", params);
                    startActivity(new Intent(this, WithdrawDispositActivity.class));
                } else {
                    ToastUtil.showBottomToast("请先绑定手机号");
                    BindPhoneActivity.start(WelfareEarningsListActivity.this, false);
                }
                break;
            case R.id.his_back:
                Utils.finish(this);
                break;

            // Switches to the gold tab without a new request; data_null follows goldList's current
            // size, which the callback may already have filled in the background.
            case R.id.ll_welfare:

                gold_title.setTextColor(Color.parseColor("#000000"));
                gold_line.setVisibility(View.VISIBLE);
                wrlGoldLst.setVisibility(View.VISIBLE);
                showType = 1;
                money_title.setTextColor(Color.parseColor("#666666"));
                money_line.setVisibility(View.INVISIBLE);
                wrlMoneyLst.setVisibility(View.INVISIBLE);
                if (goldList.size() == 0) {
                    data_null.setVisibility(View.VISIBLE);
                } else {
                    data_null.setVisibility(View.GONE);
                }
                load_more_gold.setVisibility(View.VISIBLE);
                refresh_layout_gold.setVisibility(View.VISIBLE);
                load_more_money.setVisibility(View.INVISIBLE);
                refresh_layout_money.setVisibility(View.INVISIBLE);
                break;
            // Switches to the money tab; the same rule applies, with data_null taken from
            // moneyList's size.
            case R.id.ll_cash:

                gold_title.setTextColor(Color.parseColor("#666666"));
                gold_line.setVisibility(View.INVISIBLE);
                wrlGoldLst.setVisibility(View.INVISIBLE);
                showType = 2;
                money_title.setTextColor(Color.parseColor("#000000"));
                money_line.setVisibility(View.VISIBLE);
                wrlMoneyLst.setVisibility(View.VISIBLE);
                if (moneyList.size() == 0) {
                    data_null.setVisibility(View.VISIBLE);
                } else {
                    data_null.setVisibility(View.GONE);
                }
                load_more_gold.setVisibility(View.INVISIBLE);
                refresh_layout_gold.setVisibility(View.INVISIBLE);
                load_more_money.setVisibility(View.VISIBLE);
                refresh_layout_money.setVisibility(View.VISIBLE);
                break;
            // Opens the invite screen and logs the entry with the source "earnings_record".
            case R.id.tv_yaoqing:
                startActivity(new Intent(this, InviteActivity.class));
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "earnings_record");
                UMUpLog.upLog(this, "enter_invitefriends", params);
                break;
        }
    }


    /**
     * Handles every gold-bill response, whether from first load, refresh, load-more or onRestart;
     * which case it is comes only from goldPager's current value.
     */
    StringResponseCallback goldCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int errno, String msg, int records, boolean isCache) {
            // Stops the refresh indicator first, so it ends even when the request fails or returns
            // nothing.
            refresh_layout_gold.refreshComplete();
            if (!TextUtils.isEmpty(result) && errno == 200) {
                WelfareEarningsListInfo info = new Gson().fromJson(result, WelfareEarningsListInfo.class);
                ArrayList<WelfareEarningsInfo> list = info.getList();
                // The rate, money and gold texts are shared with the money tab, so whichever
                // response arrives last sets them.
                tv_huilv.setText(info.getExchange_rate());
                tv_money.setText(info.getMoney());
                tv_gold.setText(info.getGold());
                // Because && binds tighter than ||, this branch runs when the page has rows or
                // goldList already holds rows. Example: load-more page 3 returns empty while
                // goldList has 12 rows, so nothing is cleared or added and load-more stops.
                if (list != null && list.size() != 0 || goldList.size() != 0) {
                    if (showType == 1) {
                        data_null.setVisibility(View.GONE);
                    }
                    // Clearing inside this branch lets a refresh that returns no rows empty an
                    // existing list; the check further down then shows data_null.
                    if (goldPager == 1) {
                        goldList.clear();
                    }
                    if (list != null) {
                        goldList.addAll(list);
                    }
                    // A page with fewer than 6 rows, or none, is taken as the last one, and
                    // load-more stops; for example, 5 rows end paging, while 6 or more keep it on.
                    if (list == null || list.size() < 6) {
                        load_more_gold.loadMoreFinish(false, false);
                    } else {
                        load_more_gold.loadMoreFinish(true, true);
                    }
                    goldAdapter.notifyDataSetChanged();
                    // Catches the case where a page-1 response cleared the list and added nothing.
                    if (showType == 1 && goldList.size() == 0) {
                        data_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached when there is no existing data and the page is empty, so the empty
                    // view shows if the gold tab is visible.
                    if (showType == 1) {
                        data_null.setVisibility(View.VISIBLE);
                    }
                    load_more_gold.loadMoreFinish(false, false);
                }
            } else {
                // On an error or empty body the rows already loaded stay on screen, and data_null
                // shows only if there is nothing to display.
                load_more_gold.loadMoreFinish(false, false);
                if (goldList.size() == 0 && showType == 1) {
                    data_null.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    };

    /**
     * Mirrors goldCallback for the money tab, using moneyList, moneyPager, load_more_money and
     * showType 2, with the same 6-row last-page rule and the same branch conditions.
     */
    StringResponseCallback moneyCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int errno, String msg, int records, boolean isCache) {
            // Ends the money tab's refresh indicator for every outcome.
            refresh_layout_money.refreshComplete();
            if (!TextUtils.isEmpty(result) && errno == 200) {
                WelfareEarningsListInfo info = new Gson().fromJson(result, WelfareEarningsListInfo.class);
                ArrayList<WelfareEarningsInfo> list = info.getList();
                tv_huilv.setText(info.getExchange_rate());
                tv_money.setText(info.getMoney());
                tv_gold.setText(info.getGold());
                // Runs when this page has rows or moneyList already holds rows; an empty page with
                // no existing data goes to the else branch instead.
                if (list != null && list.size() != 0 || moneyList.size() != 0) {
                    if (showType == 2) {
                        data_null.setVisibility(View.GONE);
                    }
                    // Only a page-1 response replaces the money list; load-more pages are
                    // appended.
                    if (moneyPager == 1) {
                        moneyList.clear();
                    }
                    if (list != null) {
                        moneyList.addAll(list);
                    }
                    // Fewer than 6 rows marks the last page and stops load-more on the money tab.
                    if (list == null || list.size() < 6) {
                        load_more_money.loadMoreFinish(false, false);
                    } else {
                        load_more_money.loadMoreFinish(true, true);
                    }
                    moneyAdapter.notifyDataSetChanged();
                    if (showType == 2 && moneyList.size() == 0) {
                        data_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (showType == 2) {
                        data_null.setVisibility(View.VISIBLE);
                    }
                    load_more_money.loadMoreFinish(false, false);
                }
            } else {
                load_more_money.loadMoreFinish(false, false);
                if (moneyList.size() == 0 && showType == 2) {
                    data_null.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    };

    /**
     * On return to this screen only the visible tab is reloaded from page 1. Its callback replaces
     * that list and refreshes the shared balances, while the hidden tab keeps its old rows until
     * it is pulled to refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (showType == 1) {
            goldPager = 1;
            API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"1", goldPager, goldCallback);
        } else {
            moneyPager = 1;
            API_User.ins().getUserBill("WelfareEarningsListActivity", UserManager.ins().getUid(),"2", moneyPager, moneyCallback);
        }

    }
}
