/*
 * Receives the result of a native unified ad request and passes it on to an ADShowChanger. When a
 * non-empty list loads, it looks up the ad views in the given container and calls timerOut(). When
 * no ad is returned, it logs the error and calls showError().
 */
package com.video.lizhi.utils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;

import java.util.List;

class MyExpressAD  implements NativeADUnifiedListener {
    private ADShowChanger mADShowChanger;
    private ViewGroup view;
    public MyExpressAD(ADShowChanger mADShowChanger, ViewGroup view) {
           this.mADShowChanger=mADShowChanger;
           this.view=view;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty list returns without notifying mADShowChanger, so neither timerOut nor
        // showError runs.
        if (list == null || list.size() == 0) {
            return;
        }
        NativeUnifiedADData mNativeUnifiedADData= list.get(0);
        NativeUnifiedADData nativeUnifiedADData = list.get(0);
        mNativeUnifiedADData.getTitle(); // 获取广告标题
        nativeUnifiedADData.getDesc();
        nativeUnifiedADData.getImgUrl();
        // findViewById returns null if these ids are not in the container. The casts assume the
        // views have these types.
        ImageView adImg = (ImageView) view.findViewById(R.id.iv_ad);
        TextView tvTitle= (TextView) view.findViewById(R.id.tv_title);
        TextView tvDesc= (TextView) view.findViewById(R.id.tv_desc);
        ImageView ivLogo= (ImageView) view.findViewById(R.id.iv_logo);
        mADShowChanger.timerOut();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's error message is logged before the changer switches to its error state.
        Logger.d("展示失败："+adError.getErrorMsg());
        mADShowChanger.showError();
    }
}
