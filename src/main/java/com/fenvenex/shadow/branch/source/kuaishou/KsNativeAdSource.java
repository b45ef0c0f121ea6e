/*
 * Loads Kuaishou native ads for a mediation request and hands them to the listener as embedded
 * materials. load first validates the slot id, then asks the SDK for requestInfo.adCount ads. On
 * success each ad is wrapped in a KsNativeMaterial, and any material reporting type -1 is dropped.
 * SDK errors are passed on with a KsError that carries the original code and message.
 */
package com.fenvenex.shadow.branch.source.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.IMaterialLoadListener;
import com.fenvenex.shadow.mediation.api.IMaterialLoader;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.MaterialRequest;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdSource implements IMaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final MaterialRequest requestInfo, final IMaterialLoadListener<IEmbeddedMaterial> listener) {
        // parseLong is given 0 as its fallback, which the check below rejects along with negative
        // ids.
        long slotId = BaseContext.get().parseLong(requestInfo.positionId, 0L);
        if (slotId <= 0) {
            // The configuration error is posted to the front of the BaseContext handler's queue,
            // so the listener is called from the handler rather than from inside load.
            BaseContext.get().getHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    listener.onError(error);
                }
            });
            return;
        }
        KsScene mKsScene = new KsScene.Builder(slotId).adNum(requestInfo.adCount).build();
        KsAdSDK.getLoadManager().loadNativeAd(mKsScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                KsError error = new KsError(errCode, msg);
                LoadMaterialError materialError = new LoadMaterialError(errCode, msg, error);
                listener.onError(materialError);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> adList) {
                List<IEmbeddedMaterial> result = toMaterials(requestInfo, adList);
                listener.onLoaded(result);
            }
        });
    }

    private List<IEmbeddedMaterial> toMaterials(MaterialRequest info, List<KsNativeAd> adList) {
        // A null or empty SDK list yields null, not an empty list, and that null goes straight to
        // onLoaded; a list whose ads are all filtered out yields an empty list.
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> list = new ArrayList<>(adList.size());
        for (KsNativeAd ad : adList) {
            KsNativeMaterial material = new KsNativeMaterial(ad);
            // skip materials whose type is not supported
            if (material.getMaterialType() != -1) {
                list.add(material);
            }
        }
        return list;
    }
}
