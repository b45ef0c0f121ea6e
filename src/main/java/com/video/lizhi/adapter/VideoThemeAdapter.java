/*
 * Lists the sections of a video collection page, with each row holding an AllBumNewView. The
 * section's style decides the row's content. Style "6" and style "3" set up the view and give it a
 * nested VideoThemeStyleAdapter over the section's tv_list. Any other style hides the view. Each
 * holder caches its nested adapter by section name, so rebinding the same section reuses it. The
 * source id, name and type and the page name from the constructor are passed through to the nested
 * view and adapter.
 */
package com.video.lizhi.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.lizhi.R;
import com.video.lizhi.adapter3.VideoThemeStyleAdapter;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.future.video.view.AllBumNewView;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.ArrayList;

/**
 *
 * 视频合集
 */
public class VideoThemeAdapter extends  RecyclerView.Adapter{

    private static final String TAG = "VideoThmeStyleAdapter";
    private Context context;
    private ArrayList<TVSectionList> sections;
    private String sourceId;
    private String sourceType;
    private String sourceName;
    private String pageName;

    public VideoThemeAdapter(Context context,String pageName, ArrayList<TVSectionList> sections,String sourceId,String sourceName,String sourceType) {
        this.context = context;
        this.sections = sections;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.pageName = pageName;
    }

    /**
     * Installs a span lookup: positions at or after startPosition take Span spans, and earlier
     * ones take 1. For example, with startPosition 4 and Span 3, items 0 to 3 get one span each
     * and items from 4 onward get three. A manager that is not a GridLayoutManager throws on the
     * cast, and the exception is swallowed, so no lookup is installed.
     */
    private void fixGridData(LinearLayoutManager layoutManager, final int Span, final int startPosition) {
        try {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= startPosition) {
                        return Span;
                    } else {
                        return 1;
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoThemeViewHolder viewHolder = (VideoThemeViewHolder) holder;
        // Both visibilities are reset on every bind because holders are recycled. A row hidden
        // earlier for another style would otherwise stay hidden.
        viewHolder.albumView.setVisibility(View.VISIBLE);
        viewHolder.enterAllView.setVisibility(View.GONE);
        // getStyle() must be non-null. Style "6" passes 3 and style "3" passes 2 to both setupView
        // and the inner adapter. Any other style hides the album view.
        if(sections.get(position).getStyle().equals("6")){
            viewHolder.albumView.setupView(context,sections.get(position).getName(),sourceId,3);
            // Reuse is decided by name alone. A holder rebound to a section with the same name
            // keeps its earlier adapter and that adapter's list.
            if(viewHolder.adapter2 == null ||!TextUtils.equals(viewHolder.currentName,sections.get(position).getName())) {
                viewHolder.currentName = sections.get(position).getName();
                viewHolder.adapter2 = new VideoThemeStyleAdapter(context, sections.get(position).getTv_list(), pageName,sections.get(position).getName(), sourceType,sourceName,3);
            }
            viewHolder.albumView.setAdapter(viewHolder.adapter2);
        }else if(sections.get(position).getStyle().equals("3")){
            viewHolder.albumView.setupView(context,sections.get(position).getName(),sourceId,2);
            // The same rule applies as for style "6", with 2 passed where that branch passes 3.
            if(viewHolder.adapter2 == null ||!TextUtils.equals(viewHolder.currentName,sections.get(position).getName())) {
                viewHolder.currentName = sections.get(position).getName();
                viewHolder.adapter2 = new VideoThemeStyleAdapter(context, sections.get(position).getTv_list(), pageName,sections.get(position).getName(), sourceType,sourceName,2);
            }
            viewHolder.albumView.setAdapter(viewHolder.adapter2);
        }else{
            viewHolder.albumView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.bum_adapter_item, null);
        VideoThemeViewHolder viewHolder = new VideoThemeViewHolder(view);
        return viewHolder;
    }

    public static class VideoThemeViewHolder extends AdapterViewHolder {
        public ViewGroup adContainer;
        private final AllBumNewView albumView;
        private  View enterAllView;
        /**
         * Together with currentName, caches the nested adapter for the section this holder last
         * showed.
         */
        private VideoThemeStyleAdapter adapter2 = null;
        /**
         * Starts as "0", but adapter2 is null at first, so the first bind always builds an adapter
         * whatever the name.
         */
        private String currentName="0";
        public VideoThemeViewHolder(View itemView) {
            super(itemView);
            albumView = (AllBumNewView) itemView.findViewById(R.id.rel);
            enterAllView = itemView.findViewById(R.id.enter_all);
            adContainer = (ViewGroup) itemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type, so every row shares one recycled holder pool.
        return  1002;
    }

}
