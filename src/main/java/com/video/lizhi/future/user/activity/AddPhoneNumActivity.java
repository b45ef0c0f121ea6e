/*
 * Lets the user enter a name and an account number, prefilled from the values UserManager holds,
 * and submits them through API_User.addPayNum. Submit checks both fields locally first, and the
 * first check that fails shows a bottom toast and stops. A response whose status equals 200 copies
 * the entered values back into UserManager, logs the ADD_PHONEANDNAME event and closes the screen.
 * Any other status toasts the server's error text.
 */
package com.video.lizhi.future.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

public class AddPhoneNumActivity extends BaseActivity {
    private WrapRecyclerView  selectDepositListView;
    private EditText et_add_user_title, et_add_user_num;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarMode(this, true);
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_add_user_title = findViewById(R.id.et_add_user_title);
        et_add_user_num = findViewById(R.id.et_add_user_num);
        // Each field is filled only when a stored value exists, so an empty or null stored value
        // leaves the field as the layout set it.
        if (!TextUtils.isEmpty(UserManager.ins().getPlayName())) {
            et_add_user_title.setText(UserManager.ins().getPlayName());
        }
        if (!TextUtils.isEmpty(UserManager.ins().getPlayPhoneNumber())) {
            et_add_user_num.setText(UserManager.ins().getPlayPhoneNumber());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back:
                Utils.finish(this);
                break;
            case R.id.tv_submit:
                // TextUtils.isEmpty covers both null and empty text, and the name then needs at
                // least two characters, so "A" is rejected and "Al" passes.
                if (TextUtils.isEmpty(et_add_user_title.getText()) || et_add_user_title.getText().length() < 2) {
                    ToastUtil.showBottomToast("请检查名字是否正确");
                    return;
                }
                // Only the length is checked: the number must be exactly 11 characters, so 10 or
                // 12 characters are both rejected.
                if (TextUtils.isEmpty(et_add_user_num.getText()) || et_add_user_num.getText().length() != 11) {
                    ToastUtil.showBottomToast("请检查账号格式是否正确");
                    return;
                }
                API_User.ins().addPayNum("AddPhoneNumActivity", et_add_user_title.getText().toString()
                        , et_add_user_num.getText().toString(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String result, int page, String errInfo, int type, boolean isEncrypt) {
                        // The page argument is compared with 200 as the success status, and
                        // UserManager is updated only in that case, so a failed request keeps the
                        // previously stored values.
                        if (page == 200) {
                            UserManager.ins().setPlayName(et_add_user_title.getText().toString());
                            UserManager.ins().setPlayPhoneNumber(et_add_user_num.getText().toString());
                            UMUpLog.upLog(AddPhoneNumActivity.this, "ADD_PHONEANDNAME");
                            Utils.finish(AddPhoneNumActivity.this);
                        } else {
                            // Appending "" turns a null errInfo into the text "null" instead of
                            // passing null to the toast.
                            ToastUtil.showBottomToast(errInfo + "");
                        }
                        return false;
                    }
                });

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_phone_num;
    }
}
