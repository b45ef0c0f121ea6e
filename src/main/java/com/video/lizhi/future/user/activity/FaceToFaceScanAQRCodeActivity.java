/*
 * Shows a face-to-face invite screen: a title background image, the logged-in user's invite code,
 * and a QR code. The image address and the QR content come from the "img" and "face" intent
 * extras. initView builds everything once. onClick handles the back button and the copy button.
 * The copy button logs an analytics event and then puts the same invite code on the clipboard.
 */
package com.video.lizhi.future.user.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.util.ClipboardUtil;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ErweimaUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class FaceToFaceScanAQRCodeActivity extends BaseActivity  {

    /**
     * Assigned only when a QR bitmap is built, so it stays null when the "face" extra is missing
     * or empty.
     */
    private ImageView iv_erweima;


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarMode(this, true);

        findViewById(R.id.his_back).setOnClickListener(this);
        ImageView cont = findViewById(R.id.cont_title_bg);

        findViewById(R.id.tv_fuzhi_btn).setOnClickListener(this);


        // Either extra may be absent. A null "img" is handed straight to BitmapLoader, while a
        // null "face" is caught by the check below.
        String img = getIntent().getStringExtra("img");
        String face = getIntent().getStringExtra("face");

        BitmapLoader.ins().loadImage(this, img, cont);



        TextView tv_code = findViewById(R.id.tv_code);
        // Calls getLoginUser() without a null check, so this screen expects a user to already be
        // logged in.
        tv_code.setText("我的邀请码：" + UserManager.ins().getLoginUser().getCode());



        //获取logo图片
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);


        // TextUtils.isEmpty treats both null and "" as empty. In that case only a toast is shown
        // and no QR view is set up.
        if (TextUtils.isEmpty(face)) {
            ToastUtil.showBottomToast("二维码生成异常");
        } else {
            // The 200dp size is converted to pixels for both width and height, so the code is
            // square on every screen density. The decoded logo is passed in together with the 0.2F
            // value.
            Bitmap mBitmap = ErweimaUtils.createQRCodeBitmap(face + "", DeviceUtil.dipToPixel(200, this), DeviceUtil.dipToPixel(200, this),
                    "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                    logo, 0.2F);
            iv_erweima = findViewById(R.id.iv_erweima);
            iv_erweima.setImageBitmap(mBitmap);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back:
                Utils.finish(this);
                break;
            case R.id.tv_fuzhi_btn:
                //复制
                HashMap<String, String> param = new HashMap<>();
                param.put("type", "faceToface");
                UMUpLog.upLog(this, "copy_invite_code", param);
                ClipboardUtil.copyText(this, "" + UserManager.ins().loginUser.getCode());
                ToastUtil.showBottomToast("复制成功，快去邀请好友叭~");
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled here, and its result is only logged. The first grant
        // entry decides success, and an empty result array counts as failure.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.d("截屏-权限申请成功");
            } else {
                Logger.d("截屏-权限申请失败");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.face_to_face_saoma;
    }
}
