package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.IRewardVideoListener;

public interface IRewardVideoMaterial {
    void setRewardVideoListener(IRewardVideoListener listener);

    void show(Activity activity);
}
