/*
 * Shows the withdrawal screen: it loads the amount options, balance, hint text and saved payout
 * account for the current user, lets the user pick an amount in a three-column grid, and submits a
 * withdrawal. initView builds the views and the adapter, and the list request in initData writes
 * into them, so that callback depends on initView having run. The payout name and phone number
 * live in UserManager rather than in this activity. The list callback, the submit check and
 * onResume all read them from there. A successful submit finishes this screen and opens the
 * withdrawal record screen.
 */
package com.video.lizhi.future.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.WithdrawAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.WithdrawListInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawDispositActivity extends BaseActivity {

    private WrapRecyclerView selectDepositListView;
    /**
     * The adapter is given this same list object in initView, so the list is refilled in place
     * rather than replaced, and the adapter keeps seeing the current data.
     */
    private ArrayList<WithdrawListInfo.List> config_list = new ArrayList<>();
    private WithdrawAdapter withdrawDepositAdapter;
    private TextView tv_pay_phone_num;
    private TextView tv_content;
    private TextView tv_hint;

    @Override
    public void initData() {
        super.initData();

        // The request is keyed by the current user's uid. The callback uses
        // withdrawDepositAdapter, tv_hint, tv_content and tv_pay_phone_num, all of which are
        // assigned in initView.
        API_User.ins().getWithdrawList("WithdrawDispositActivity", UserManager.ins().getUid(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int id, String error, int status, boolean isFormCache) {
               // An empty response only shows a toast. config_list keeps its old contents, which
               // is empty on first load, so a later submit is rejected by the isEmpty check.
               if (!TextUtils.isEmpty(response)) {
                    WithdrawListInfo info = new Gson().fromJson(response, WithdrawListInfo.class);

                    ArrayList<WithdrawListInfo.List> data = info.getConfig_list();
                    // Clearing before addAll makes a repeated load replace the options instead of
                    // appending duplicates.
                    config_list.clear();
                    config_list.addAll(data);
                    withdrawDepositAdapter.notifyDataSetChanged();
                    String desc = info.getDesc();
                    tv_hint.setText(desc);

                    tv_content.setText("可提现余额 " + info.getMoney() + " 元");

                    WithdrawListInfo.Account account = info.getAccount();
                    if (account != null) {
                        // The server account is copied into UserManager only when both the name
                        // and the account are non-empty. Otherwise any values already stored there
                        // stay as they were.
                        if (!TextUtils.isEmpty(account.getAlipay_username()) && !TextUtils.isEmpty(account.getAlipay_account())) {
                            UserManager.ins().setPlayName(account.getAlipay_username());

                            UserManager.ins().setPlayPhoneNumber(account.getAlipay_account());

                            // Only an 11-character number is shown, masked as its first 3 and last
                            // 4 characters. For example, 13812345678 becomes 138****5678. The same
                            // masking runs in onResume.
                            if (!TextUtils.isEmpty(UserManager.ins().getPlayPhoneNumber()) && UserManager.ins().getPlayPhoneNumber().length() == 11) {
                                tv_pay_phone_num.setTextColor(Color.parseColor("#FF9641"));
                                tv_pay_phone_num.setText(UserManager.ins().getPlayPhoneNumber().substring(0, 3) + "****" + UserManager.ins().getPlayPhoneNumber().substring(UserManager.ins().getPlayPhoneNumber().length() - 4, UserManager.ins().getPlayPhoneNumber().length()));
                            }

                        }
                    }

                } else {
                   ToastUtil.showBottomToast("获取数据失败");
               }
                return false;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setStatusBarMode(this, true);

        selectDepositListView = this.findViewById(R.id.select_deposit_list_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        selectDepositListView.setLayoutManager(layoutManager);
        findViewById(R.id.tv_deposit_record).setOnClickListener(this);
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.tv_deposit_btn).setOnClickListener(this);

        tv_pay_phone_num = this.findViewById(R.id.tv_pay_phone_num);

        tv_content = this.findViewById(R.id.tv_content);
        tv_hint = this.findViewById(R.id.tv_hint);

        View add_phone_num = this.findViewById(R.id.add_phone_num);
        add_phone_num.setOnClickListener(this);

        withdrawDepositAdapter = new WithdrawAdapter(this, config_list);

        selectDepositListView.setAdapter(withdrawDepositAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_phone_num:
                startActivity(new Intent(this, AddPhoneNumActivity.class));
                break;
            case R.id.tv_deposit_record:
                UMUpLog.upLog(this, "WITHDRAWAL_RECORD");
                startActivity(new Intent(this, DispositRecordActivity.class));
                break;
            case R.id.his_back:
                Utils.finish(this);
                break;
            case R.id.tv_deposit_btn:
                // The checks run in order: name, then phone, then options. The first failure shows
                // its toast and returns, so nothing is sent to the server.
                if (TextUtils.isEmpty(UserManager.ins().getPlayName())) {
                    ToastUtil.showBottomToast("用户姓名不符合格式，请修改后提交");
                    return;
                }

                if (TextUtils.isEmpty(UserManager.ins().getPlayPhoneNumber()) || UserManager.ins().getPlayPhoneNumber().length() != 11) {
                    ToastUtil.showBottomToast("用户手机不符合格式，请修改后提交");
                    return;
                }

                if (config_list.isEmpty()) {
                    ToastUtil.showBottomToast("获取数据失败");
                    return;
                }

                // The amount comes from the adapter's selected position, which must be a valid
                // index into config_list. The name and phone number sent are the ones currently
                // held in UserManager.
                API_User.ins().withdrawalDeposit("WithdrawDispositActivity", config_list.get(withdrawDepositAdapter.getSelectedPosition()).getRmb(),
                        UserManager.ins().getPlayName(),
                        UserManager.ins().getPlayPhoneNumber(), new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String response, int id, String error, int status, boolean isFormCache) {
                                // Success is judged by id equal to 200. Any other value shows the
                                // returned error text.
                                if (id == 200) {
                                    ToastUtil.showBottomToast("提交成功");
                                    // After finishing this screen, it logs the submitted amount to
                                    // two analytics events and opens the record list. Both events
                                    // read config_list at the selected position again.
                                    Utils.finish(WithdrawDispositActivity.this);

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("money",""+config_list.get(withdrawDepositAdapter.getSelectedPosition()).getRmb());
                                    UMUpLog.upLog(WithdrawDispositActivity.this,"commit_money", map);


                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("money",""+config_list.get(withdrawDepositAdapter.getSelectedPosition()).getRmb());

                                    MobclickAgent.onEventValue(WithdrawDispositActivity.this,"commit_money_cv", hm,1);

                                    startActivity(new Intent(WithdrawDispositActivity.this, DispositRecordActivity.class));


                                } else {
                                    ToastUtil.showBottomToast("提交失败:" + error);
                                }
                                return false;
                            }
                        });


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applying the mask on every resume lets a number stored in UserManager while this
        // screen was hidden appear when the user returns.
        if (!TextUtils.isEmpty(UserManager.ins().getPlayPhoneNumber()) && UserManager.ins().getPlayPhoneNumber().length() == 11) {
            tv_pay_phone_num.setTextColor(Color.parseColor("#FF9641"));
            tv_pay_phone_num.setText(UserManager.ins().getPlayPhoneNumber().substring(0, 3) + "****" + UserManager.ins().getPlayPhoneNumber().substring(UserManager.ins().getPlayPhoneNumber().length() - 4, UserManager.ins().getPlayPhoneNumber().length()));
        }
    }
}
