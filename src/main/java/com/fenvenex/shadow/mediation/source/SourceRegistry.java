package com.fenvenex.shadow.mediation.source;

import android.os.Handler;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.IMaterialLoadListener;
import com.fenvenex.shadow.mediation.api.IMaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.api.NativeSource;
import com.fenvenex.shadow.mediation.api.NativeSourceProvider;
import com.fenvenex.shadow.mediation.c.AdManager;
import com.fenvenex.shadow.mediation.config.SplashConfigFactory;
import com.fenvenex.shadow.mediation.config.SplashRequest;
import com.fenvenex.shadow.mediation.config.SplashSlotConfig;
import com.fenvenex.shadow.mediation.d.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The slots of one slot type, each loading through the sources its config names.
 */
public class SourceRegistry<T> {
    public final int slotType;
    public final Map<String, Slot<T>> slots = new HashMap<>();

    public SourceRegistry(int slotType) {
        this.slotType = slotType;
    }

    public synchronized Slot<T> get(String slotId) {
        Slot<T> slot = slots.get(slotId);
        if (slot == null) {
            slot = new Slot<>(slotType, slotId);
            slots.put(slotId, slot);
        }
        return slot;
    }

    public static class Slot<T> {
        public final int slotType;
        public final String slotId;

        public Slot(int slotType, String slotId) {
            this.slotType = slotType;
            this.slotId = slotId;
        }

        /**
         * The listener always hears back later on the main thread: one material, or the error of the
         * last request (90002 when the slot has no usable source).
         */
        public void load(boolean first, boolean batch, SceneInfo sceneInfo, MediationAdListener<T> listener) {
            SplashSlotConfig config = SplashConfigFactory.create(slotId, slotType, null);
            long timeout = BaseContext.getInstance().resolveTimeout(slotType, config.getTimeout());
            List<SplashRequest> requests = config.isEnabled() ? config.getRequests() : new ArrayList<SplashRequest>();
            final Waterfall waterfall = new Waterfall(requests, sceneInfo, listener, timeout);
            BaseContext.getInstance().getMainHandler().post(waterfall::next);
        }

        /**
         * Tries the requests in order, each under the timeout; a late answer of a request already
         * given up is dropped.
         */
        public class Waterfall {
            public final List<SplashRequest> requests;
            public final SceneInfo sceneInfo;
            public final MediationAdListener<T> listener;
            public final long timeout;
            public final Handler handler = BaseContext.getInstance().getMainHandler();
            public int index;
            public AdReport current;
            public Runnable timeoutTask;
            public LoadMaterialError lastError;

            public Waterfall(List<SplashRequest> requests, SceneInfo sceneInfo, MediationAdListener<T> listener, long timeout) {
                this.requests = requests;
                this.sceneInfo = sceneInfo;
                this.listener = listener;
                this.timeout = timeout;
            }

            @SuppressWarnings("unchecked")
            public void next() {
                while (index < requests.size()) {
                    SplashRequest request = requests.get(index++);
                    NativeSourceProvider<NativeSource> provider = AdManager.getInstance().getNativeSource(request.adSource);
                    NativeSource source = provider == null ? null : provider.create(slotType);
                    if (!(source instanceof IMaterialLoader)) {
                        continue;
                    }
                    final AdReport report = AdReport.of(slotId, request, sceneInfo, index);
                    current = report;
                    AdReporter.reportRequest(report);
                    timeoutTask = () -> finish(report, null, new LoadMaterialError(90004, "加载超时"));
                    handler.postDelayed(timeoutTask, timeout);
                    ((IMaterialLoader<T>) source).load(BaseContext.get().getContext(), report, new IMaterialLoadListener<T>() {
                        @Override
                        public void onLoaded(List<T> materials) {
                            finish(report, materials, new LoadMaterialError(90003, "无广告"));
                        }

                        @Override
                        public void onError(LoadMaterialError error) {
                            finish(report, null, error);
                        }
                    });
                    return;
                }
                listener.onError(lastError != null ? lastError : new LoadMaterialError(90002, "无可用广告源"));
            }

            public void finish(AdReport report, List<T> materials, LoadMaterialError error) {
                if (report != current) {
                    return;
                }
                current = null;
                handler.removeCallbacks(timeoutTask);
                report.finishTime = System.currentTimeMillis();
                if (materials != null && !materials.isEmpty()) {
                    report.status = 1;
                    AdReporter.reportResponse(report);
                    T material = materials.get(0);
                    if (material instanceof SplashMaterial) {
                        ((SplashMaterial) material).setReport(report);
                    }
                    listener.onLoad(material);
                    return;
                }
                report.status = 0;
                report.errorCode = error.code;
                report.errorMessage = error.getMessage();
                AdReporter.reportResponse(report);
                lastError = error;
                next();
            }
        }
    }
}
