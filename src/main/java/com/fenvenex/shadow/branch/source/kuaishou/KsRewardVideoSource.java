/*
 * Loads one Kuaishou reward video ad for a mediation request and passes it to the listener as a
 * KsRewardVideoMaterial. Invalid slot ids are rejected before any SDK call. SDK failures are
 * forwarded with a KsError holding the original code and message, and each loaded ad is mapped
 * through reflection while its material is constructed.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.IMaterialLoadListener;
import com.fenvenex.shadow.mediation.api.IMaterialLoader;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.MaterialRequest;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoSource implements IMaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, final MaterialRequest requestInfo, final IMaterialLoadListener<IRewardVideoMaterial> listener) {
        // parseLong is given 0 as fallback, which the next check rejects along with negative ids.
        long slotId = BaseContext.get().parseLong(requestInfo.positionId, 0L);
        if (slotId <= 0) {
            // Posted to the front of the BaseContext handler's queue, so the listener hears the
            // error from the handler, not from inside load.
            BaseContext.get().getHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        // Requests exactly one ad, whatever requestInfo.adCount holds.
        KsScene mKsScene = new KsScene.Builder(slotId).adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(mKsScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                KsError error = new KsError(errCode, msg);
                LoadMaterialError materialError = new LoadMaterialError(errCode, msg, error);
                listener.onError(materialError);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                List<IRewardVideoMaterial> materials = toMaterials(requestInfo, adList);
                listener.onLoaded(materials);
            }
        });
    }

    private List<IRewardVideoMaterial> toMaterials(MaterialRequest info, List<KsRewardVideoAd> adList) {
        // A null or empty list yields null, which is handed to onLoaded unchanged.
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> list = new ArrayList<>(adList.size());
        for (KsRewardVideoAd ad : adList) {
            // Constructing the first material also registers the shared activity lifecycle
            // callback.
            KsRewardVideoMaterial material = new KsRewardVideoMaterial(ad);
            list.add(material);
        }
        return list;
    }
}
