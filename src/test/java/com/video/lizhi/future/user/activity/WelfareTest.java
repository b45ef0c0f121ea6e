package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.usercenter.activity.BindPhoneActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.logic.UserManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Welfare: the centre, sign-in, rewards, invitation code, phone binding, invite pages, earnings and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    @Before public void start() {
        ApiServer.start(0);
        UserManager.ins().saveUserInfo(null);
        UserManager.ins().setPlayName("");
        UserManager.ins().setPlayPhoneNumber("");
    }
    @After public void stop() { ApiServer.stop(); }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Calls the API and waits for the answer: {data, "status msg"}. */
    static String[] api(Consumer<StringResponseCallback> call) {
        String[] got = new String[2];
        call.accept(new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int status, String msg, int api, boolean cache) {
                got[0] = data;
                got[1] = status + " " + msg;
                return false;
            }
        });
        waitFor(() -> got[1] != null);
        return got;
    }

    /** Logs in by SMS code as the login screen does; returns the user's invitation code. */
    static String login(String mobile) {
        api(cb -> API_User.ins().sendCode("t", "", mobile, 2, cb));
        UserManager.ins().saveUserInfo(User.formatUser(api(cb -> API_User.ins().login_note("t", mobile, ApiServer.codeFor(mobile), cb))[0]));
        return UserManager.ins().getLoginUser().getCode();
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static View item(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Rows of a list inside a load-more container (its adapter counts the load-more footer too). */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the welfare centre and waits for its task list; the rows follow the catalog's task order. */
    static RecyclerView centre() {
        Activity a = open(WelfareCentreActivity.class);
        RecyclerView tasks = a.findViewById(R.id.wrcl_task_list);
        waitFor(() -> tasks.getAdapter().getItemCount() == 9);
        return tasks;
    }

    /** Taps a task row's button, past the double-click guard (its last tap may be from another test's clock). */
    static void tap(RecyclerView tasks, int row) {
        while (ClickUtil.isFastClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item(tasks, row).findViewById(R.id.tv_btn).performClick();
    }

    @Test public void centreShowsBalancesAndTasks() {
        String code = login("13800000001");
        RecyclerView tasks = centre();
        Activity a = (Activity) tasks.getContext();
        waitFor(() -> text(a, R.id.tv_gold).equals("0") && text(a, R.id.tv_money).equals("0.00"));
        assertEquals("去邀请", text(item(tasks, 0), R.id.tv_btn));
        assertEquals("我的邀请码 " + code + " | 复制邀请码", text(item(tasks, 0), R.id.tv_code));
        assertEquals("去绑定 已绑定 去签到 领取", text(item(tasks, 1), R.id.tv_btn) + " " + text(item(tasks, 2), R.id.tv_btn)
                + " " + text(item(tasks, 3), R.id.tv_btn) + " " + text(item(tasks, 4), R.id.tv_btn));
    }

    @Test public void signInOnceRaisesGoldAndASecondIsRefused() {
        login("13800000002");
        RecyclerView tasks = centre();
        Activity a = (Activity) tasks.getContext();
        tap(tasks, 3);
        waitFor(() -> text(a, R.id.tv_gold).equals("10"));
        assertEquals("签到成功", toast());
        assertEquals("明日再来", text(item(tasks, 3), R.id.tv_btn));
        View d = DialogUtils.partySignInDialog(a).getWindow().getDecorView();
        waitFor(() -> text(d, R.id.tv_sn_num).equals("1"));
        RecyclerView days = d.findViewById(R.id.wl_jb);
        assertEquals("已签 第2天", text(item(days, 0), R.id.tv_day) + " " + text(item(days, 1), R.id.tv_day));
        d.findViewById(R.id.iv_qd).performClick();
        waitFor(() -> "今天已经签到过了，明天再来吧".equals(toast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_qd).getVisibility());
    }

    @Test public void claimingARewardPaysItOnce() {
        login("13800000003");
        RecyclerView tasks = centre();
        Activity a = (Activity) tasks.getContext();
        tap(tasks, 4);
        waitFor(() -> text(a, R.id.tv_money).equals("0.50"));
        assertEquals("明日再来", text(item(tasks, 4), R.id.tv_btn));
        assertEquals("400 已经领取过了", api(cb -> API_User.ins().taskCompleteSucceed("t", "", "4", cb))[1]);
        assertEquals("400 该任务不能直接领取", api(cb -> API_User.ins().taskCompleteSucceed("t", "", "3", cb))[1]);
    }

    @Test public void invitationCodeIsTakenOnceAndTheFriendIsListed() {
        String inviter = login("13800000004");
        login("13800000005");
        RecyclerView tasks = centre();
        Activity a = (Activity) tasks.getContext();
        tap(tasks, 1);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) d.findViewById(R.id.tv_content)).setText("999");
        d.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "绑定失败:邀请码不存在".equals(toast()));
        ((EditText) d.findViewById(R.id.tv_content)).setText(inviter);
        d.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> text(a, R.id.tv_gold).equals("500"));
        assertEquals("已绑定", text(item(tasks, 1), R.id.tv_btn));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("400 已经填写过邀请码了", api(cb -> API_User.ins().upCode("t", "", inviter, cb))[1]);

        login("13800000004");
        assertEquals("1.00", UserManager.ins().getLoginUser().getMoney());
        FriendContributionActivity f = open(FriendContributionActivity.class);
        RecyclerView friends = f.findViewById(R.id.wrl_users_list);
        waitFor(() -> rows(friends) == 1);
        assertEquals("1 1.00", text(f, R.id.tv_jilei) + " " + text(f, R.id.tv_shiji));
        assertEquals("用户0005 1.00元 已完成", text(item(friends, 0), R.id.tv_title) + " " + text(item(friends, 0), R.id.tv_money)
                + " " + text(item(friends, 0), R.id.tv_type));
    }

    @Test public void bindingAPhoneNeedsTheSmsCode() {
        login("13800000006");
        BindPhoneActivity b = open(BindPhoneActivity.class);
        ((EditText) b.findViewById(R.id.et_phone)).setText("13900000006");
        b.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> ApiServer.codeFor("13900000006") != null);
        ((EditText) b.findViewById(R.id.et_code)).setText("x");
        b.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        ((EditText) b.findViewById(R.id.et_code)).setText(ApiServer.codeFor("13900000006"));
        b.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> b.isFinishing());
        assertEquals("13900000006", UserManager.ins().getLoginUser().getMobile());
    }

    @Test public void inviteCopiesTheLinkAndShowsItAsAQrCode() throws Exception {
        login("13800000007");
        InviteActivity a = open(InviteActivity.class);
        waitFor(() -> text(a, R.id.tv_jilei).equals("0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_null).getVisibility());
        String link = UserManager.ins().getLoginUser().getShare_info().getShare_url();
        a.findViewById(R.id.ll_fzlj).performClick();
        assertEquals(link, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.ll_ewm).performClick();
        Intent qr = shadowOf(a).getNextStartedActivity();
        Activity q = Robolectric.buildActivity(FaceToFaceScanAQRCodeActivity.class, qr).setup().get();
        Bitmap bm = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText());
    }

    @Test public void earningsListShowsGoldAndCashRecords() {
        login("13800000008");
        api(cb -> API_User.ins().sign("t", "", cb));
        api(cb -> API_User.ins().taskCompleteSucceed("t", "", "4", cb));
        WelfareEarningsListActivity a = open(WelfareEarningsListActivity.class);
        RecyclerView gold = a.findViewById(R.id.wrl_gold_lst), cash = a.findViewById(R.id.wrl_money_lst);
        waitFor(() -> rows(gold) == 1 && rows(cash) == 1);
        assertEquals("签到奖励 + 10 金币", text(item(gold, 0), R.id.tv_title) + " " + text(item(gold, 0), R.id.tv_num) + " " + text(item(gold, 0), R.id.glod_right));
        assertEquals("新人红包 + 0.50 元", text(item(cash, 0), R.id.tv_title) + " " + text(item(cash, 0), R.id.tv_num) + " " + text(item(cash, 0), R.id.glod_right));
        a.findViewById(R.id.ll_cash).performClick();
        assertEquals(View.VISIBLE, cash.getVisibility());
        assertEquals("10 0.50", text(a, R.id.tv_gold) + " " + text(a, R.id.tv_money));
    }

    @Test public void withdrawalNeedsABoundAccountAndTheBalance() {
        login("13800000009");
        api(cb -> API_User.ins().taskCompleteSucceed("t", "", "4", cb));
        assertEquals("400 请先绑定提现账号", api(cb -> API_User.ins().withdrawalDeposit("t", "0.3", "张三", "13800000009", cb))[1]);
        WithdrawDispositActivity w = open(WithdrawDispositActivity.class);
        waitFor(() -> text(w, R.id.tv_content).equals("可提现余额 0.50 元"));
        w.findViewById(R.id.tv_deposit_btn).performClick();
        assertEquals("用户姓名不符合格式，请修改后提交", toast());

        AddPhoneNumActivity add = open(AddPhoneNumActivity.class);
        ((EditText) add.findViewById(R.id.et_add_user_title)).setText("张三");
        ((EditText) add.findViewById(R.id.et_add_user_num)).setText("13800000009");
        add.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> add.isFinishing());
        assertEquals("张三", UserManager.ins().getPlayName());

        WithdrawDispositActivity w2 = open(WithdrawDispositActivity.class);
        RecyclerView amounts = w2.findViewById(R.id.select_deposit_list_view);
        waitFor(() -> amounts.getAdapter().getItemCount() == 6 && text(w2, R.id.tv_pay_phone_num).equals("138****0009"));
        w2.findViewById(R.id.tv_deposit_btn).performClick();
        waitFor(() -> "提交成功".equals(toast()));
        Intent records = shadowOf(w2).getNextStartedActivity();
        DispositRecordActivity r = Robolectric.buildActivity(DispositRecordActivity.class, records).setup().get();
        RecyclerView list = r.findViewById(R.id.wrl_record_list);
        waitFor(() -> rows(list) == 1);
        assertEquals("0.3   元 审核中 累计提现 0.30 元", text(item(list, 0), R.id.tv_money) + " " + text(item(list, 0), R.id.tv_type) + " " + text(r, R.id.tv_title_money));

        WithdrawDispositActivity w3 = open(WithdrawDispositActivity.class);
        RecyclerView amounts3 = w3.findViewById(R.id.select_deposit_list_view);
        waitFor(() -> amounts3.getAdapter().getItemCount() == 6);
        item(amounts3, 1).performClick();
        w3.findViewById(R.id.tv_deposit_btn).performClick();
        waitFor(() -> "提交失败:余额不足".equals(toast()));
    }
}
