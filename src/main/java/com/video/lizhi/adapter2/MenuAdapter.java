/*
 * Renders a menu of labelled entries in a RecyclerView, where each entry is a string that serves
 * as both its visible label and its identity. The items list is shared with the caller and changed
 * in place by addItem and removeItem. A separate redDotItems list records which labels show a red
 * dot. Each of the four mutators calls notifyDataSetChanged, so every visible row is rebound. On
 * bind, a label is mapped to an icon, and a click passes the label to the OnMenuItemClickListener.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, mutated in place. addItem never adds a label that is already present, but
     * duplicates supplied through the constructor are kept.
     */
    private ArrayList<String> items;
    private ArrayList<String> pendingItems = new ArrayList<>();
    private OnMenuItemClickListener clickListener;

    /**
     * Labels whose rows show the red dot, matched against items by string equality.
     */
    private ArrayList<String> redDotItems = new ArrayList<>();

    public MenuAdapter(Context context, ArrayList<String> items, OnMenuItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Removes the first matching label. notifyDataSetChanged runs even when the label was absent,
     * so every call rebinds all rows.
     */
    public void removeItem(String type){
        if(items.contains(type)){
            items.remove(type);
        }
        notifyDataSetChanged();
    }
    
    public void addItem(String type){
        if(!items.contains(type)){
            items.add(type);
        }
        notifyDataSetChanged();
    }
    
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Width example: if the screen is 1080 px and 50 dp converts to 150 px, each cell is (1080
        // - 150) / 4 = 232 px after integer division.
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;

        // 每行四个条目，宽度等分
        menuViewHolder.rootView.getLayoutParams().width = (AppHelper.getScreenWidth() - DeviceUtil.dipToPixel(50f, context)) / 4;
        
        menuViewHolder.titleView.setText(items.get(position));
        
        menuViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it receives the label string, not the position.
                clickListener.onItemClick(items.get(position));
            }
        });

        // Visibility is set in both branches because a recycled holder may still show the dot from
        // another label.
        if(redDotItems.contains(items.get(position))){
            menuViewHolder.redDotView.setVisibility(View.VISIBLE);
        } else {
            menuViewHolder.redDotView.setVisibility(View.GONE);
        }
    
        // The label is first mapped to an index, which stays -1 for any label not listed below;
        // the second switch then picks the icon. A label left at -1 gets no icon set here, so the
        // icon view is left as it is.
        int i = -1;
        switch (items.get(position)) {
            case "我的下载":
                i = 0;
                break;
            case "我的收藏":
                i = 1;
                break;
            case "系统设置":
                i = 2;
                break;
            case "意见反馈":
                i = 3;
                break;
            case "Potato交流群":
                i = 4;
                break;
            case "借钱中心":
                i = 5;
                break;
        }
        
        switch (i){
            case 0:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.user_xiazai);
                break;
            case 1:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.user_shoucang);
                break;
            case 2:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.user_setting);
                break;
            case 3:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.user_kefu);
                break;
            case 4:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.qq_reco_ico);
                break;
            case 5:
                menuViewHolder.titleView.setText(items.get(position));
                menuViewHolder.iconView.setImageResource(R.drawable.jieqian_ico);
                break;
        }
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_item, viewGroup, false);
        return new MenuViewHolder(view);
    }
    
    /**
     * Adds the label only once, then rebinds every row so the dot appears wherever that label is
     * shown.
     */
    public void addRedDot(String type){
        if(!redDotItems.contains(type)){
            redDotItems.add(type);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by string equality and rebinds every row even if the label had no dot.
     */
    public void removeRedDot(String type){
        if(redDotItems.contains(type)){
            redDotItems.remove(type);
        }
        notifyDataSetChanged();
    }

    class MenuViewHolder extends AdapterViewHolder {
        private View redDotView;
        private TextView titleView;
        private ImageView iconView;
        private View rootView;
        
        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_text);
            rootView = itemView.findViewById(R.id.ll_root);
            redDotView = itemView.findViewById(R.id.jieqian_red);
        }
    }

    /**
     * An abstract class rather than an interface, so callers pass a subclass that overrides
     * onItemClick.
     */
    public abstract static class OnMenuItemClickListener {
        public abstract void onItemClick(String type);
    }
}
