/*
 * Test screen where the user picks one of five preset coordinate pairs or clears the choice. The
 * latitude and longitude strings are stored through PreferenceHelper under the public keys
 * test_lat and test_lng, along with the chosen index. setCity writes and commits these preferences
 * and shows the check image of the chosen row only. onCreate replays the saved index, so the
 * marker matches what is stored. A separate button copies the device id from PhoneInfoUtil to the
 * clipboard.
 */
package com.video.lizhi.rest.Acticity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

public class LocationSettingActivity extends BaseActivity {
   /**
    * Public static key names for the stored coordinate strings; when the choice is cleared, both
    * hold empty strings.
    */
   public static String test_lat="test_lat";
   public static String test_lng="test_lng";
   /**
    * Preference key for the chosen index; 1 to 5 select a preset, and 0 means cleared.
    */
   String test_city_index="test_city_index";
    private RelativeLayout city1;
    private RelativeLayout city2;
    private RelativeLayout city3;
    private RelativeLayout city4;
    private RelativeLayout city5;
    private ImageView city_img1;
    private ImageView city_img2;
    private ImageView city_img3;
    private ImageView city_img4;
    private ImageView city_img5;
    public static void startActivity(Context comtext){
        Intent intent=new Intent(comtext, LocationSettingActivity.class);
        comtext.startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        // BaseActivity's onClick runs first for every click before the ids are matched.
        super.onClick(view);
        switch (view.getId()){
            // clear maps to index 0, which setCity handles like any value outside 1 to 5.
            case R.id.clear:
                setCity(0);
                break;
            case R.id.city1:
                setCity(1);
                break;
            case R.id.city2:
                setCity(2);
                break;
            case R.id.city3:
                setCity(3);
                break;
            case R.id.city4:
                setCity(4);
                break;
            case R.id.city5:
                setCity(5);
                break;
            case R.id.copy_deviceid:
                // Copies the device id as plain text labelled "dd", then shows the same id in a
                // bottom toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            //将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("dd", PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication())));
                ToastUtil.showBottomToast("已经复制deviceid="+PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication())+"到剪切板");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_loaction);
        city1= (RelativeLayout) findViewById(R.id.city1);
        city2= (RelativeLayout) findViewById(R.id.city2);
        city3= (RelativeLayout) findViewById(R.id.city3);
        city4= (RelativeLayout) findViewById(R.id.city4);
        city5= (RelativeLayout) findViewById(R.id.city5);

        city_img1= (ImageView) findViewById(R.id.city_img1);
        city_img2= (ImageView) findViewById(R.id.city_img2);
        city_img3= (ImageView) findViewById(R.id.city_img3);
        city_img4= (ImageView) findViewById(R.id.city_img4);
        city_img5= (ImageView) findViewById(R.id.city_img5);
        // copy_deviceid and clear are fields declared further down; they must be assigned before
        // their listeners are set.
        copy_deviceid= (TextView) findViewById(R.id.copy_deviceid);
        clear= (ImageView) findViewById(R.id.clear);
        city1.setOnClickListener(this);
        city2.setOnClickListener(this);
        city3.setOnClickListener(this);
        city4.setOnClickListener(this);
        city5.setOnClickListener(this);
        clear.setOnClickListener(this);

        copy_deviceid.setOnClickListener(this);
        // Replays the saved index (default 0), which also rewrites and commits the same
        // preferences each time the screen opens.
        setCity(PreferenceHelper.ins().getIntShareData(test_city_index,0));
    }

    private ImageView clear;
    private TextView copy_deviceid;

    /**
     * The index is stored first. Each of 1 to 5 then stores a fixed latitude and longitude pair
     * and shows only that row's image; any other value, including 0 and negatives, stores empty
     * strings and hides all images. Example: setCity(3) stores index 3 and the third pair and
     * shows only city_img3.
     */
    private void setCity(int city) {
        PreferenceHelper.ins().storeIntShareData(test_city_index,city);
        if(city==1){
            PreferenceHelper.ins().storeShareStringData(test_lat,"39.9096");
            PreferenceHelper.ins().storeShareStringData(test_lng,"116.3878");
            city_img1.setVisibility(View.VISIBLE);
            city_img2.setVisibility(View.GONE);
            city_img3.setVisibility(View.GONE);
            city_img4.setVisibility(View.GONE);
            city_img5.setVisibility(View.GONE);
        }else if(city==2){
            PreferenceHelper.ins().storeShareStringData(test_lat,"28.2305");
            PreferenceHelper.ins().storeShareStringData(test_lng,"112.9574");
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.VISIBLE);
            city_img3.setVisibility(View.GONE);
            city_img4.setVisibility(View.GONE);
            city_img5.setVisibility(View.GONE);
        }else if(city==3){
            PreferenceHelper.ins().storeShareStringData(test_lat,"45.7857");
            PreferenceHelper.ins().storeShareStringData(test_lng,"126.5836");
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.GONE);
            city_img3.setVisibility(View.VISIBLE);
            city_img4.setVisibility(View.GONE);
            city_img5.setVisibility(View.GONE);
        }else if(city==4){
            PreferenceHelper.ins().storeShareStringData(test_lat,"40.0700");
            PreferenceHelper.ins().storeShareStringData(test_lng,"113.3694");
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.GONE);
            city_img3.setVisibility(View.GONE);
            city_img4.setVisibility(View.VISIBLE);
            city_img5.setVisibility(View.GONE);
        }    else if(city==5){
            PreferenceHelper.ins().storeShareStringData(test_lat,"42.9004");
            PreferenceHelper.ins().storeShareStringData(test_lng,"125.1464");
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.GONE);
            city_img3.setVisibility(View.GONE);
            city_img4.setVisibility(View.GONE);
            city_img5.setVisibility(View.VISIBLE);
        }else{
            PreferenceHelper.ins().storeShareStringData(test_lat,"");
            PreferenceHelper.ins().storeShareStringData(test_lng,"");
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.GONE);
            city_img3.setVisibility(View.GONE);
            city_img4.setVisibility(View.GONE);
            city_img5.setVisibility(View.GONE);
        }
        // Called once after all three writes, so the index and both strings are committed
        // together.
        PreferenceHelper.ins().commit();
    }
}
