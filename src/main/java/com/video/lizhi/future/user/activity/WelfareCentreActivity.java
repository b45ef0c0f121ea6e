/*
 * Shows a rewards screen. Each time it resumes, it requests the logged-in user's task list, parses
 * the JSON reply into a GoldHomListInfo held in a field, and loads the banner image and task rows
 * from it. It then reloads the user profile to show gold and money balances. All clicks go through
 * one onClick switch. The QR, rule-dialog, copy-link and rule-page actions read the stored
 * response and do nothing until a successful reply has set it. The adapter's confirm callback
 * sends the same request to the same callback, so confirming a task reloads the whole screen.
 */
package com.video.lizhi.future.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClipboardUtil;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.MaxCountLayoutManager;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.WelfareTaskAdapter;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.GoldHomListInfo;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.CustomShareUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class WelfareCentreActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter once; the response callback refills this same instance
     * instead of replacing it, so the adapter keeps seeing current rows.
     */
    private ArrayList<GoldHomListInfo.GoldHomInfo>infos=new ArrayList<>();
    private WelfareTaskAdapter welffareTaskAdapter;
    private ImageView iv_tt_img;
    private TextView tv_gold,tv_money;
    private WrapRecyclerView wrclTaskListView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_centre;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Stays null until the first successful response, then is replaced wholesale by each later
     * successful one; click handlers that need it check for null first.
     */
    private GoldHomListInfo goldHomListInfo;
    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarMode(this,true);
        AppHelper.setWhiteStatusBar(this);
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.rl_gold_root).setOnClickListener(this);
        findViewById(R.id.ll_ewm).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_fzlj).setOnClickListener(this);
        findViewById(R.id.tv_guize1).setOnClickListener(this);
        findViewById(R.id.ll_guize2).setOnClickListener(this);
        findViewById(R.id.rl_gold_money).setOnClickListener(this);
        iv_tt_img=(ImageView) findViewById(R.id.iv_tt_img);
        iv_tt_img.setOnClickListener(this);
        tv_gold=(TextView) findViewById(R.id.tv_gold);
        tv_money=(TextView) findViewById(R.id.tv_money);
        // banner height keeps a 350:75 ratio of the screen width minus margins
        iv_tt_img.getLayoutParams().height=(AppHelper.getScreenWidth()- DeviceUtil.dipToPixel(25.0F,this))*75/350;

        // The task list shares the screen with the banner and header set up above.
        wrclTaskListView = (WrapRecyclerView)findViewById(R.id.wrcl_task_list);
        MaxCountLayoutManager manager= new MaxCountLayoutManager(this);
        manager.setMaxCount(100);
        wrclTaskListView.setLayoutManager(manager);
        // The confirm callback repeats the onResume request with the same uid and callback, so a
        // confirmed task refreshes the banner, rows and balances together.
        welffareTaskAdapter = new WelfareTaskAdapter(this,infos,new WelfareTaskAdapter.ConfirmCallback() {
            @Override
            public void confirm() {
                API_User.ins().getTaskList("WelfareCentreActivity", UserManager.ins().getLoginUser().getUid(),stringResponseCallback);
            }
        });
        wrclTaskListView.setAdapter(welffareTaskAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.his_back:
                Utils.finish(this);
                break;
            // Opens the same earnings screen as rl_gold_root, but with a "type" extra of "1" that
            // the plain header click does not send.
            case R.id.rl_gold_money:
                Intent intent_wz=new Intent(this,WelfareEarningsListActivity.class);
                intent_wz.putExtra("type","1");
                startActivity(intent_wz);
                break;
            case R.id.tv_guize1:
                // The rules dialog appears only when a response exists and its active hint is
                // non-empty; otherwise the click is ignored.
                if(goldHomListInfo!=null&&!TextUtils.isEmpty(goldHomListInfo.getActive_hint())) {
                    DialogUtils.contentShowDialog(this,goldHomListInfo.getActive_hint());
                }
                break;
            case R.id.iv_tt_img:
                startActivity(new Intent(this,InviteActivity.class));
                HashMap<String, String> inviteParams = new HashMap<>();
                inviteParams.put("type", "welfarcenter");
                UMUpLog.upLog(this, "enter_invitefriends", inviteParams);
                break;
            case R.id.rl_gold_root:
                startActivity(new Intent(this,WelfareEarningsListActivity.class));
                break;
            case R.id.ll_ewm:
                // Both the QR image and the link passed to the scan screen come from the stored
                // response, so before it loads this click does nothing and logs no event.
                if (goldHomListInfo != null) {
                    Intent intent = new Intent(this, FaceToFaceScanAQRCodeActivity.class);
                    intent.putExtra("img", goldHomListInfo.getFace_to_face_img());
                    intent.putExtra("face", goldHomListInfo.getShare_links());
                    startActivity(intent);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "welfarecenter");
                    UMUpLog.upLog(this, "click_mianduimian_yaoqing", params);
                }
                break;
            case R.id.ll_wx:
                // Share content comes from the logged-in user's profile, not from the task-list
                // response, so sharing does not wait for that request.
                User.Share share = UserManager.ins().loginUser.getShare_info();
                new CustomShareUtils(this, share.getShare_title(),
                        share.getShare_desc(), share.getShare_image(),
                        share.getShare_url()).shares(MySuperPlayerView.shareType.WX);
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "welfare");
                UMUpLog.upLog(this, "click_share_wx_for_welfare", params);
                break;
            case R.id.ll_qq:
                User.Share share1 = UserManager.ins().loginUser.getShare_info();
                new CustomShareUtils(this, share1.getShare_title(),
                        share1.getShare_desc(), share1.getShare_image(),
                        share1.getShare_url()).shares(MySuperPlayerView.shareType.QQ);
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("type", "welfare");
                UMUpLog.upLog(this, "click_share_qq_for_welfare", params1);
                break;
            case R.id.ll_fzlj:
                // The link is copied and the toast shown only once a response is stored.
                if (goldHomListInfo != null) {
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("type", "welfare");
                    UMUpLog.upLog(this, "click_copy_url", params2);
                    ClipboardUtil.copy(this, goldHomListInfo.getShare_links() + "");
                    ToastUtil.showBottomToast("复制成功，快去发送给小伙伴们一起赚钱吧！");
                }
                break;
            case R.id.ll_guize2:
                // Opens the rule text from the stored response in a web page titled with the rules
                // label.
                if (goldHomListInfo != null)
                GeneralWebActivity.start(this, "活动规则",goldHomListInfo.getRule()+"");
                break;
        }
    }

    /**
     * One callback object serves both the onResume request and the adapter's confirm request, so
     * both paths update the screen the same way.
     */
    StringResponseCallback stringResponseCallback=new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int status, String errno, int xp, boolean doCaChe) {
            // Success needs a non-empty body and status 200; any other reply only shows a failure
            // toast and leaves the previous banner, rows and balances as they were.
            if(!TextUtils.isEmpty(result)&&status==200){
                goldHomListInfo=new Gson().fromJson(result, GoldHomListInfo.class);
                String cover_url= goldHomListInfo.getCover_url();
                BitmapLoader.ins().loadImage(WelfareCentreActivity.this,cover_url,iv_tt_img);
                // Clearing then adding keeps the list instance the adapter holds, and
                // notifyDataSetChanged makes it redraw all rows, e.g. three old tasks replaced by
                // five new ones.
                infos.clear();
                infos.addAll(goldHomListInfo.getList());
                welffareTaskAdapter.notifyDataSetChanged();
                // Balances are set only inside succeed, after the profile reload, so they reflect
                // the updated login user rather than the values from before this request.
                AppHelper.refreshUserInfo(new UserDataCall() {
                    @Override
                    public void succeed() {
                        tv_gold.setText(UserManager.ins().getLoginUser().getGold());
                        tv_money.setText(UserManager.ins().getLoginUser().getMoney());
                    }
                });
            }else{
                ToastUtil.showBottomToast("任务加载失败");
            }

            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from the earnings, invite,
        // scan and rule screens, so the task list and balances are fetched again each time.
        API_User.ins().getTaskList("WelfareCentreActivity", UserManager.ins().getLoginUser().getUid(),stringResponseCallback);
    }
}
