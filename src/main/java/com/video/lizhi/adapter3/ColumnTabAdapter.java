/*
 * Binds category tabs from ColumnTabListModle items into a RecyclerView and routes taps to the
 * screen for each tab. The showTextOnly flag, fixed at construction, chooses which of two name
 * views each row shows. It also decides whether taps are logged.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.ContainerActivity;
import com.video.lizhi.server.entry.ColumnTabListModle;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ColumnTabAdapter extends RecycleViewAdapterBase<ColumnTabAdapter.ColumnTabViewHolder, ColumnTabListModle> {


    public static class ColumnTabViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final ImageView icon;
        private final TextView nameText;
        private final TextView nameTextAlt;
        private final RelativeLayout relLayout;

        public ColumnTabViewHolder(View view) {
            super(view);
            relLayout = (RelativeLayout) view.findViewById(R.id.rel);
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.name);
            nameTextAlt=(TextView) view.findViewById(R.id.name1);

        }
    }

    private Context context;
    /**
     * True shows relLayout and hides the name1 text; false does the reverse.
     */
    boolean showTextOnly;

    public ColumnTabAdapter(Context context, ArrayList<ColumnTabListModle> arrayList,boolean showTextOnly) {
        super(arrayList);
        this.context = context;
        this.showTextOnly=showTextOnly;

    }


    @Override
    public void onBindViewHolder(ColumnTabViewHolder holder, int position, final ColumnTabListModle item) {

        if (item == null) {
            return;
        }
        if(showTextOnly){
            holder.nameTextAlt.setVisibility(View.GONE);
            holder.relLayout.setVisibility(View.VISIBLE);
        }else{
            holder.nameTextAlt.setVisibility(View.VISIBLE);
            holder.relLayout.setVisibility(View.GONE);
        }
        // Both name views are filled on every bind, so only their visibility depends on the flag.
        holder.nameTextAlt.setText(item.getName());
        holder.nameText.setText(item.getName());
        BitmapLoader.ins().loadImage(context, item.getIcon(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are dropped before any logging or navigation.
                if(ClickUtil.isFastClick()){
                    return;
                }
                // Only text-only tabs log home_choiceness_classify with the tab name.
                if(showTextOnly){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", item.getName());
                    UMUpLog.upLog(context, "home_choiceness_classify", map);
                }
                // Tabs are routed by display name. "颜值" only posts event 2371 through EventManager
                // and starts no activity. "直播" opens ContainerActivity, and every other name opens
                // AllVideoActivity with its skip_list.
                if(TextUtils.equals(item.getName(),"颜值")){
                    EventManager.getInstance().notifyEvent(2371, 0, 0, null);
                }else if(TextUtils.equals(item.getName(),"直播")){
                    ContainerActivity.startActivity(context, "直播");
                }else {
                    AllVideoActivity.startActivity(context, item.getSkip_list());
                }

            }
        });

    }

    @Override
    public ColumnTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout attributes of cell_header_tab_item get no
        // parent to be applied against.
        return new ColumnTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_tab_item, null));
    }
}
