package app.feed.ui.tasklist.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.widget.HHBigAdMeterialView;

import app.viewholder.BaseViewHolder;

/**
 * Puts a loaded embedded material into an advert row's media container. A row rebound to another
 * position meanwhile (its tag no longer matches) drops the material; a failed load hides the row's
 * ad view.
 */
public class AdCallback implements MediationAdListener<IEmbeddedMaterial> {

    public final NewsAdapter adapter;
    public final int position;
    public final BaseViewHolder holder;
    public final HHBigAdMeterialView bigView;
    public final TaskEntity taskEntity;

    public AdCallback(NewsAdapter adapter, int position, BaseViewHolder holder, HHBigAdMeterialView bigView, TaskEntity taskEntity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bigView = bigView;
        this.taskEntity = taskEntity;
    }

    @Override
    public boolean onLoad(IEmbeddedMaterial material) {
        if (!Integer.valueOf(position).equals(bigView.getTag(R.id.big_ad_meterialview))) {
            return false;
        }
        bigView.setVisibility(View.VISIBLE);
        MaterialViewSpec spec = new MaterialViewSpec(adapter.context);
        spec.materialView = bigView;
        material.render((ViewGroup) bigView.findViewById(R.id.adv_media_view_container), spec, null);
        return true;
    }

    @Override
    public void onError(LoadMaterialError error) {
        if (Integer.valueOf(position).equals(bigView.getTag(R.id.big_ad_meterialview))) {
            bigView.setVisibility(View.GONE);
        }
    }
}
