/*
 * Builds and shows the app's pop-up dialogs: rules text, daily sign-in, welfare-centre entry,
 * invitation-code input, plain notices, mobile-data play and download warnings, privacy consent
 * and a two-button prompt. Every factory follows the same sequence: create an AlertDialog with the
 * CustomBgTransparentDialog style, show it once, inflate a layout, install it with
 * Window.setContentView, wire the button listeners, show again and return the dialog. Choices
 * reach callers through the ClickConfirm and PrivacyBtCallBack interfaces, through boolean
 * preferences or through started activities. The sign-in dialog is the only one that fills its
 * content from a network request, and it does so after the dialog is already visible.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.SignInAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.WelfareCentreActivity;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SignInfo;
import com.video.lizhi.server.entry.SignShowInfo;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static factories and constant strings. Each call builds a new dialog, and the caller
 * owns the returned instance, for example to dismiss it later.
 */
public class DialogUtils {

    public DialogUtils() {
    }

    //活动规则弹框，内容按 HTML 解析
    public static AlertDialog showRegulation(Activity activity, String content) {

        final AlertDialog dialog;
        // create() builds the dialog without showing it, so the custom content can be put on the
        // window by hand below.
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        // The first show() runs the dialog's own onCreate, which installs AlertDialog's default
        // layout. The custom view is set on the window only after that, so the setup cannot
        // overwrite it.
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_huodong_guize, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        View tv_dissmiss = view.findViewById(R.id.tv_dissmiss);
        tv_content.setText(Html.fromHtml(content));
        window.setContentView(view);
        // The dialog is already showing at this point, so this call only leaves it visible with
        // the swapped-in view.
        dialog.show();

        tv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        return dialog;
    }

    //福利中心 签到弹框
    public static AlertDialog partySignInDialog(final Activity activity) {

        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        final View view = View.inflate(activity, R.layout.sign_dialog, null);
        final View vLeft = view.findViewById(R.id.v_left);
        final View vRight = view.findViewById(R.id.v_right);
        TextView tv_sn_num = view.findViewById(R.id.tv_sn_num);
        final View iv_x = view.findViewById(R.id.iv_x);
        final View rl_pg = view.findViewById(R.id.rl_pg);
        final TextView tv_conent = view.findViewById(R.id.tv_conent);
        window.setContentView(view);
        dialog.show();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        WrapRecyclerView wl_jb = view.findViewById(R.id.wl_jb);
        wl_jb.setLayoutManager(linearLayoutManager);
        // This raw list is shared by reference with SignInAdapter. The list response appends to it
        // and calls notifyDataSetChanged, so the adapter must read this same instance. It starts
        // empty, so the row shows nothing until the response arrives.
        ArrayList mList = new ArrayList<>();
        final SignInAdapter signGoldAdapter = new SignInAdapter(activity, mList, vLeft, vRight);
        wl_jb.setAdapter(signGoldAdapter);


        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.iv_qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before any request is sent. A logged-out user gets a toast and
                // LoginActivity, and the dialog stays open.
                if (!UserManager.ins().isLogin()) {
                    ToastUtil.showBottomToast("需要先登录噢");
                    LoginActivity.start(activity);
                    return;
                }
                // rl_pg is shown while the sign request runs. The callback hides it before
                // anything else, on success or failure.
                rl_pg.setVisibility(View.VISIBLE);
                API_User.ins().sign("WelffareTaskAdapter", UserManager.ins().getUid(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String content, int tag, String error, int code, boolean islocal) {
                        rl_pg.setVisibility(View.GONE);
                        // Success needs both tag 200 and a non-empty body. Anything else shows the
                        // error text, and a null error turns into the text "null" through the
                        // string concatenation.
                        if (tag == 200 && !TextUtils.isEmpty(content)) {
                            SignShowInfo signShowInfo = new Gson().fromJson(content, SignShowInfo.class);
                            // The amount is cast to int, which truncates toward zero: 12.9 is
                            // shown as 12.
                            tv_conent.setText("" + (int) signShowInfo.getMonetary_amount());
                            // The reward area rl_ql_root is revealed and the rl_qd area is hidden,
                            // all inside the same dialog.
                            view.findViewById(R.id.rl_ql_root).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.rl_qd).setVisibility(View.GONE);
                            HashMap<String, String> map = new HashMap<>();
                            // Logs SIGN_SUCCEED with a location entry that names this dialog as
                            // the place of signing.
                            map.put("签到地点", "签到弹窗");
                            UMUpLog.upLog(activity, "SIGN_SUCCEED", map);
                        } else {
                            ToastUtil.showBottomToast(error + "");
                        }
                        return false;
                    }
                });
            }
        });
        view.findViewById(R.id.iv_sn_hd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike iv_huodong, this path opens WelfareCentreActivity without cancelling the
                // dialog, so the dialog stays attached beneath the new activity.
                if (UserManager.ins().isLogin()) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "signDialog");
                    UMUpLog.upLog(activity, "enter_welfarecenter", map);

                    activity.startActivity(new Intent(activity, WelfareCentreActivity.class));
                } else {
                    ToastUtil.showBottomToast("需要先登录噢");
                    LoginActivity.start(activity);
                }
            }
        });

        view.findViewById(R.id.iv_huodong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.ins().isLogin()) {
                    // The dialog is cancelled before the event is logged and the activity starts.
                    dialog.cancel();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "signDialog");
                    UMUpLog.upLog(activity, "enter_welfarecenter", map);

                    activity.startActivity(new Intent(activity, WelfareCentreActivity.class));
                } else {
                    ToastUtil.showBottomToast("需要先登录噢");
                    LoginActivity.start(activity);
                }
            }
        });
        // The list is fetched once per dialog. A failed or empty response leaves the list empty
        // and tv_sn_num unchanged.
        API_User.ins().getSignList("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int tag, String error, int code, boolean islocal) {

                if (!TextUtils.isEmpty(content) && tag == 200) {
                    SignInfo signInfo = new Gson().fromJson(content, SignInfo.class);
                    ArrayList<SignInfo.List> list = signInfo.getList();
                    // Items are appended rather than replaced. Because mList starts empty for each
                    // dialog, it ends up holding exactly one response's items.
                    mList.addAll(list);
                    signGoldAdapter.notifyDataSetChanged();
                    tv_sn_num.setText(signInfo.getContinuous_sign());
                }

                return false;
            }
        });
        return dialog;
    }

    //福利中心入口弹框，未登录时跳转登录
    public static AlertDialog partyLayerDialog(final Activity activity) {

        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_party_layer, null);

        Button bt_party = (Button) view.findViewById(R.id.bt_party);


        window.setContentView(view);
        dialog.show();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        bt_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.ins().isLogin()) {
                    // This path uses dismiss rather than cancel, so a cancel listener that a
                    // caller attaches does not run here.
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, WelfareCentreActivity.class));
                } else {
                    LoginActivity.start(activity);
                }

            }
        });

        return dialog;
    }

    /**
     * Accepts any Context, not only an Activity. The confirm button passes the entered text to
     * mClickConfirm but does not close the dialog, so the caller decides when to dismiss it, for
     * example after checking the code.
     */
    public static AlertDialog invitationCode(Context context, final ClickConfirm mClickConfirm) {

        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(context, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        View inflate = View.inflate(context, R.layout.dialog_invitation_center, null);
        EditText tv_content = inflate.findViewById(R.id.tv_content);
        final TextView tv_dismiss = inflate.findViewById(R.id.tv_dismiss);
        final TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        // Listeners can be wired before the view is installed, because findViewById works on the
        // inflated tree.
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. Whitespace such as a single space passes this
                // check and is forwarded untrimmed.
                if (TextUtils.isEmpty(tv_content.getText().toString())) {
                    ToastUtil.showBottomToast("请填写邀请码");
                    return;
                }
                mClickConfirm.confirm(tv_content.getText().toString());
            }
        });
        window.setContentView(inflate);
        // Once this show() has run, the window flags that the dialog's setup applies when its
        // default layout has no text field are in place. The clearFlags call below must come after
        // it, or the setup would set those flags again.
        dialog.show();
        // 允许弹框内输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;

    }

    /**
     * Receives the non-empty code typed into the invitationCode field. Because the dialog stays
     * open, it runs on every valid confirm tap and may be called more than once.
     */
    public interface ClickConfirm {
        void confirm(String invitationCode);
    }


    /**
     * Shows a plain-text notice: content is set as given, without the HTML parsing that
     * showRegulation applies. tv_btn only closes the dialog.
     */
    public static AlertDialog contentShowDialog(Activity activity, String content) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        View inflate = View.inflate(activity, R.layout.welfare_center_hint, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        View tv_btn = inflate.findViewById(R.id.tv_btn);
        tv_content.setText(content);
        window.setContentView(inflate);
        dialog.show();
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        return dialog;
    }


    /**
     * Same structure as contentShowDialog, but with the welfare_dingyue_dialog layout.
     */
    public static AlertDialog contentDingYueDialog(Activity activity, String content) {

        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        View inflate = View.inflate(activity, R.layout.welfare_dingyue_dialog, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);

        View tv_btn = inflate.findViewById(R.id.tv_btn);
        tv_content.setText(content);
        window.setContentView(inflate);
        dialog.show();
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        return dialog;
    }


    //提供流量播放提醒弹框
    public static AlertDialog networkPlayDialog(Activity activity, Boolean isTouch) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_play_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // Stores OPERATOR_RAMIND as true and commits. The cancel button writes nothing, so
                // only confirming changes the stored value.
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_RAMIND", true);
                PreferenceHelper.ins().commit();
            }
        });
        window.setContentView(view);
        dialog.show();
        return dialog;
    }

    //流量下载提醒弹框
    public static AlertDialog networkDowloadDialog(Activity activity, Boolean isTouch) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_dowload_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
                PreferenceHelper.ins().commit();
            }
        });
        window.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * This overload also reports the user's choice. callBack may be null, in which case it behaves
     * like the two-argument version. An outside touch or back press closes the dialog without
     * calling either callback method.
     */
    public static AlertDialog networkDowloadDialog(Activity activity, Boolean isTouch, final PrivacyBtCallBack callBack) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.view_net_dowload_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // The preference is committed before callBack.confirm runs, so the callback
                // already sees OPERATOR_DOWLOAD stored as true.
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
                PreferenceHelper.ins().commit();
                if (callBack != null) {
                    callBack.confirm();
                }
            }
        });
        window.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * The notice is split into four parts so the two titles in USER_PRIVACY2 and USER_PRIVACY3 can
     * carry their own click spans when privacyDialog appends them.
     */
    private static final String USER_PRIVACY1 = "感谢您选择番茄视频App！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读";
    private static final String USER_PRIVACY2 = "《番茄视频用户协议》";
    private static final String USER_PRIVACY3 = "《番茄视频隐私政策》";
    private static final String USER_PRIVACY4 = "内的所有条款，尤其是：\n1、我们对您的个人信息的收集/保存/使用/保护等规则条款；\n2、约定我们的限制责任，免责条款；\n3、其他以颜色加粗进行标识的重要条款。\n\n如您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务！";
    private static final String USER_PRIVACY =   "感谢您选择番茄视频App！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读" +
            "<font color= '#DA0F38'>《番茄视频用户协议》</font>和<font color= '#DA0F38'>《影视大全隐私政策》</font>" +
                    "内的所有条款，尤其是：" +
                    "<br>1、我们对您的个人信息的收集/保存/使用/保护等规则条款；" +
                    "<br>2、约定我们的限制责任，免责条款；" +
                    "<br>3、其他以颜色加粗进行标识的重要条款。" +
                    "<br><br>如您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。" +
                    "<br>如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务！";



    /**
     * Two-stage consent. tv_cancel closes nothing: it hides view_root and runs no callback.
     * tv_queding and tv_queding2 both dismiss the dialog and call confirm, while tv_cancel2
     * dismisses it and calls cancel. mPrivacyBtCallBack is used without a null check, so it must
     * be non-null.
     */
    public static AlertDialog privacyDialog(Activity activity, Boolean isTouch, final PrivacyBtCallBack mPrivacyBtCallBack) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        final View inflate = View.inflate(activity, R.layout.view_privacy_dialog, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps view_root's space in the layout, unlike GONE.
                inflate.findViewById(R.id.view_root).setVisibility(View.INVISIBLE);
            }
        });
        inflate.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mPrivacyBtCallBack.confirm();
            }
        });

        inflate.findViewById(R.id.tv_cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mPrivacyBtCallBack.cancel();
            }
        });

        inflate.findViewById(R.id.tv_queding2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        window.setContentView(inflate);
        //处理超链接
        tv_content.setText(USER_PRIVACY1);
        SpannableString spanableInfo = new SpannableString(USER_PRIVACY2);
        int start = 0;
        // The span covers the whole title, from 0 to its length. EXCLUSIVE_EXCLUSIVE stops it from
        // spreading onto text appended next to it.
        int end = spanableInfo.length();
        spanableInfo.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(@NonNull View widget) {
                                     // Opens the agreement page through MyVideoPlayActivity with
                                     // the address from API_User. The dialog stays open
                                     // underneath.
                                     MyVideoPlayActivity.startVideoWebView(activity,"用户协议", API_User.ins().getUserUprot());
                                 }

                                 // Because super is not called, ClickableSpan's default link
                                 // colour and underline are skipped. The ForegroundColorSpan added
                                 // next supplies the colour instead.
                                 @Override
                                 public void updateDrawState(@NonNull TextPaint ds) {
                                     ds.setUnderlineText(false);    // 去除下划线

                                 }
                             }
                , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置超链接字体颜色
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#F1303C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spanableInfo);
        tv_content.append("和");
        // The policy title gets the same span setup, but it opens the privacy address.
        SpannableString spanableInfo3 = new SpannableString(USER_PRIVACY3);
        int start3 = 0;
        int end3 = spanableInfo3.length();
        spanableInfo3.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      MyVideoPlayActivity.startVideoWebView(activity,"隐私政策", API_User.ins().getUserPrivacy());
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      ds.setUnderlineText(false);    // 去除下划线

                                  }
                              }
                , start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置超链接字体颜色
        spanableInfo3.setSpan(new ForegroundColorSpan(Color.parseColor("#F1303C")), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spanableInfo3);
        tv_content.append(USER_PRIVACY4);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // This show() comes after the content and spans are in place, which completes the usual
        // show, set content, show sequence.
        dialog.show();

        return dialog;
    }

    /**
     * Shared by the privacy dialogs and the callback overload of networkDowloadDialog. Which
     * button triggers each method depends on the dialog.
     */
    public interface PrivacyBtCallBack {
        void confirm();

        void cancel();
    }

    //隐私提示弹框（大尺寸布局）
    public static AlertDialog privacyDialogMax(Activity activity, Boolean isTouch, final PrivacyBtCallBack mPrivacyBtCallBack, final String title) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        final View inflate = View.inflate(activity, R.layout.view_privacy_str_max_dialog, null);

        TextView title2 = inflate.findViewById(R.id.title2);
        // title is placed in title2 as plain text.
        title2.setText(title);


        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        inflate.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(inflate);
        dialog.show();
        return dialog;
    }

    /**
     * Single-stage variant with the view_privacy_str_dialog layout and a title from the caller. It
     * follows the same callback rules as privacyDialogMax.
     */
    public static AlertDialog privacyDialog(Activity activity, Boolean isTouch, final PrivacyBtCallBack mPrivacyBtCallBack, final String title) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        final View inflate = View.inflate(activity, R.layout.view_privacy_str_dialog, null);

        TextView title2 = inflate.findViewById(R.id.title2);
        title2.setText(title);


        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    mPrivacyBtCallBack.cancel();
                }
            }
        });
        inflate.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                mPrivacyBtCallBack.confirm();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        window.setContentView(inflate);
        dialog.show();
        return dialog;
    }


    //双按钮提示弹框，两个按钮都只关闭弹框
    public static AlertDialog selectBothDialog(Activity activity, Boolean isTouch, String title) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(activity, R.style.CustomBgTransparentDialog).create();
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(activity, R.layout.coment_dialog_both_button, null);
        TextView tv_title = view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        window.setContentView(view);
        dialog.show();
        return dialog;
    }
}
