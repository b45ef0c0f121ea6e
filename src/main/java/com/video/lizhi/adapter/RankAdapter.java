/*
 * Shows a ranked list of videos in a RecyclerView. Each row's adapter position picks its rank
 * badge. The title, categories and actors go through Html.fromHtml so that markup in the server
 * strings is rendered. Below API 24, red span tags are first rewritten into font tags. The
 * rankType given at construction is sent with every click's analytics event, together with the
 * 1-based position, before the detail activity opens.
 */
package com.video.lizhi.adapter;

import android.content.Context;
import android.os.Build;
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
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 榜单界面adapter
 */
public class RankAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PichAdapter";
    private Context context;
    private ArrayList<RankInfo.Lists> rankList;
    /**
     * Used only in the click analytics, both on its own and as a prefix of the "des" value.
     */
    private String rankType;

    public RankAdapter(Context context, ArrayList<RankInfo.Lists> rankList, String rankType) {
        this.context = context;
        this.rankList = rankList;
        this.rankType = rankType;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;
        viewHolder.bindRank(rankList.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rank_date_item_film, parent, false);
        RankViewHolder viewHolder = new RankViewHolder(view);
        return viewHolder;
    }

    class RankViewHolder extends AdapterViewHolder {
        private View itemView;
        private LinearLayout container;
        private ImageView advertImage;
        private TextView titleText;
        private TextView formText;
        private TextView describeText;
        private View divider;
        private TextView actorText;
        private TextView rankText;

        public RankViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
            this.formText = (TextView) itemView.findViewById(R.id.tv_form);
            this.describeText = (TextView) itemView.findViewById(R.id.tv_describe);
            this.divider = itemView.findViewById(R.id.v_line);
            this.actorText = (TextView) itemView.findViewById(R.id.tv_actor);
            this.rankText = (TextView) itemView.findViewById(R.id.tv_rank_position);
        }

        public void bindRank(final RankInfo.Lists info, final int position) {
            divider.setVisibility(View.GONE);
            // 前三名显示图标，其余显示名次数字
            if (position > 2) {
                rankText.setText(position + 1 + "");
                rankText.setBackgroundResource(R.drawable.no_bg);
            } else {
                // The text is cleared because a recycled holder may still show a number from a
                // lower row; the top three show only their icon.
                rankText.setText("");
                switch (position) {
                    case 0:
                        rankText.setBackgroundResource(R.drawable.rank_one_ico);
                        break;
                    case 1:
                        rankText.setBackgroundResource(R.drawable.rank_two_ico);
                        break;
                    case 2:
                        rankText.setBackgroundResource(R.drawable.rank_three_ico);
                        break;
                }
            }
            // The badge is set before this check, so even a null row gets the correct rank badge.
            if (info == null) {
                return;
            }
            String actor = info.getAct();
            String actorName = "";
            // A null or empty actor string shows "主演：未知". Otherwise commas become two spaces; the
            // text is set later through Html.fromHtml.
            if (TextUtils.isEmpty(actor)) {
                actorName = "主演：未知";
            } else {
                actor = actor.replaceAll(",", "  ");
                actorName = "主演：" + actor;
            }
            divider.setVisibility(View.GONE);
            BitmapLoader.ins().loadImage(context, info.getVer_pic(), R.drawable.def_fanqie_v, advertImage);
            // getCat() must be non-null. Commas become " · ", so "动作,喜剧" shows "动作 · 喜剧".
            String category = info.getCat();
            describeText.setText(info.getDesc());
            category = category.replace(",", " · ");
            // API 24 and above have the flagged fromHtml overload, which is called with
            // FROM_HTML_MODE_LEGACY.
            if (Build.VERSION.SDK_INT >= 24) {
                formText.setText(Html.fromHtml(category, Html.FROM_HTML_MODE_LEGACY));
                titleText.setText(Html.fromHtml(info.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                actorText.setText(Html.fromHtml(actorName, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // Only the exact opening tag <span style="color:red"> becomes <font
                // color='#ff0033'>, while every </span> becomes </font>. The category text is
                // passed through without this rewrite.
                String titleStr = info.getTitle().replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>");
                formText.setText(Html.fromHtml(category));
                titleText.setText(Html.fromHtml(titleStr));
                actorText.setText(Html.fromHtml(actorName.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap map = new HashMap();
                    map.put("newsid", info.getNews_id());
                    // Logs the raw title, including any span markup it carries.
                    map.put("title", info.getTitle());
                    map.put("value", rankType);
                    map.put("des", rankType + "_" + info.getTitle());
                    // The position is captured at bind time and logged 1-based, matching the
                    // number shown in the badge.
                    map.put("position", (position + 1) + "");
                    UMUpLog.upLog(context, "click_rank_list_video", map);
                    TVParticularsActivity.instens(context, info.getNews_id());
                }
            });
        }
    }

}
