/*
 * Shows the videos of one album in a RecyclerView. onCreateViewHolder inflates
 * album_date_item_film, and onBindViewHolder passes each NewsInfoBean and its position to the
 * holder's bindNews. bindNews fills the poster, title, score and categories, description and
 * actors, then installs a click handler. The click handler logs a UMUpLog event carrying the album
 * title and opens TVParticularsActivity for the item's news id. albumTitle is shared state set
 * through setAlbumTitle. It is read when a click happens, not at bind time, so setting it after
 * binding still reaches the log.
 */
package com.video.lizhi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.AlbumDetailEntry;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专辑详情列表adapter
 */
public class AlbumDetailAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PichAdapter";
    private Context context;
    /**
     * Holds the caller's list instance without copying it, and getItemCount reads its size on
     * every call.
     */
    private ArrayList<AlbumDetailEntry.NewsInfoBean> newsList;
    /**
     * Stays null until setAlbumTitle is called; the click log then concatenates it as the text
     * "null", for example "null_Title".
     */
    private String albumTitle;

    public AlbumDetailAdapter(Context context, ArrayList<AlbumDetailEntry.NewsInfoBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        viewHolder.bindNews(newsList.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_date_item_film, parent, false);
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    class NewsViewHolder extends AdapterViewHolder {
        private View itemView;
        private LinearLayout container;
        private ImageView advertImage;
        private TextView titleText;
        private TextView formText;
        private TextView describeText;
        private View divider;
        private TextView actorText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
            this.formText = (TextView) itemView.findViewById(R.id.tv_form);
            this.describeText = (TextView) itemView.findViewById(R.id.tv_describe);
            this.divider = itemView.findViewById(R.id.v_line);
            this.actorText = (TextView) itemView.findViewById(R.id.tv_actor);


        }

        public void bindNews(final AlbumDetailEntry.NewsInfoBean info, final int position) {
            // Hidden before the null check, so even a null item leaves the divider hidden.
            divider.setVisibility(View.GONE);
            // A null item returns early, so the other views and the click listener left by the
            // holder's previous item stay in place.
            if (info == null) {
                return;
            }

            String actor = info.getAct();
            String actorName = "";
            // A null or empty actor string shows "主演：未知". Otherwise each comma becomes two spaces,
            // so "A,B" shows "主演：A  B".
            if (TextUtils.isEmpty(actor)) {
                actorName = "主演：未知";
            } else {
                actor = actor.replaceAll(",", "  ");
                actorName = "主演：" + actor;
            }
            actorText.setText(actorName);

            divider.setVisibility(View.GONE);

            BitmapLoader.ins().loadImage(context, info.getVer_pic(), R.drawable.def_fanqie_v, advertImage);
            String category = info.getCat();
            describeText.setText(info.getDesc());
            // getCat() must be non-null here. Commas become " | " and the score is placed in front
            // inside a span styled #FFC436. For example, score 8.5 with "动作,喜剧" gives "8.5 | 动作 |
            // 喜剧".
            category = category.replace(",", " | ");
            formText.setText(Html.fromHtml("<span style=\"color:#FFC436\">" + info.getScore() + "</span> | " + category));
            titleText.setText(info.getTitle());

            // A new listener is set on every bind, replacing the old one. It captures this bind's
            // info, so a click always acts on the item currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap map = new HashMap();
                    map.put("newsid", info.getNews_id());
                    // The title key joins the album and video titles, for example
                    // "AlbumName_VideoName"; albumTitle is read at click time.
                    map.put("title", albumTitle + "_" + info.getTitle());
                    map.put("albumTitle", albumTitle + "");
                    UMUpLog.upLog(context, "click_album_detail_video", map);
                    TVParticularsActivity.instens(context, info.getNews_id());
                }
            });

        }
    }


}
