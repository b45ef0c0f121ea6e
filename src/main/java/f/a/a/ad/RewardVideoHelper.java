package f.a.a.ad;

import android.app.Activity;

import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.SceneInfo;

/**
 * Loads the slot's reward video and plays it at once; the outcome, or the load error, goes to
 * the listener.
 */
public class RewardVideoHelper {
    public static void showRewardVideo(final Activity activity, String slotId, final IRewardVideoListener listener) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(slotId);
        MediationManager.getInstance().loadRewardVideoMaterial(slotId, false, sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public boolean onLoad(IRewardVideoMaterial material) {
                material.setRewardVideoListener(listener);
                material.show(activity);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                listener.onError(new RewardVideoError(error.code, error.getMessage()));
            }
        });
    }
}
