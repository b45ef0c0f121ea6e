package f.a.a.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.sylavex.cooperativestorelib.main.CallbackEntity;

/**
 * Loads the info-flow material of the entity's page and, when the page's listener takes it, shows
 * it in a dialog under the entity's money tip.
 */
public class EmbeddedAdLoader {
    @SuppressWarnings("unchecked")
    public static void loadEmbeddedAd(final Activity activity, final CallbackEntity entity, String json, View webView,
            final MediationAdListener listener) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(entity.pageTypeFlow);
        MediationManager.getInstance().loadEmbeddedMaterial(entity.pageTypeFlow, false, sceneInfo, new MediationAdListener<IEmbeddedMaterial>() {
            @Override
            public boolean onLoad(IEmbeddedMaterial material) {
                if (!listener.onLoad(material)) {
                    return false;
                }
                final Dialog dialog = new Dialog(activity, R.style.XMDialogStyle);
                MaterialViewSpec spec = new MaterialViewSpec(activity);
                // the view's action button follows the download of an app ad
                BaseMaterialView view = new BaseMaterialView(activity) {
                    @Override
                    public int getLayoutId() {
                        return R.layout.xm_interstitial_dialog;
                    }
                };
                spec.materialView = view;
                ((TextView) view.findViewById(R.id.xm_tv_title)).setText(entity.moneyTip);
                view.findViewById(R.id.xm_iv_close).setOnClickListener(v -> dialog.dismiss());
                FrameLayout container = new FrameLayout(activity);
                material.render(container, spec, null);
                dialog.setContentView(container);
                dialog.show();
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                listener.onError(error);
            }
        });
    }
}
