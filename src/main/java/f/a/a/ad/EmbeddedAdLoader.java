package f.a.a.ad;

import android.app.Activity;

import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.tencent.smtt.sdk.WebView;

/**
 * Loads the embedded (feed) material of the page's pageTypeFlow slot, as wide as the page.
 */
public class EmbeddedAdLoader {

    public static void loadEmbeddedAd(Activity activity, CallbackEntity entity, String json, WebView webView, MediationAdListener listener) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(entity.pageTypeFlow);
        sceneInfo.setSlotWidth(webView.getWidth());
        MediationManager.getInstance().loadEmbeddedMaterial(entity.pageTypeFlow, false, sceneInfo, listener);
    }
}
