package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

public abstract class BaseRewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {
    public IRewardVideoListener rewardVideoListener;

    public BaseRewardVideoMaterial(MaterialInfo info) {
        super(info);
    }

    @Override
    public void setRewardVideoListener(IRewardVideoListener listener) {
        rewardVideoListener = listener;
    }

    @Override
    public abstract void show(Activity activity);
}
