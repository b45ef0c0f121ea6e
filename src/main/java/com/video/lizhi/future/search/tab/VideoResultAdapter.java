/*
 * Binds search results into rows whose layout depends on each item's end flag and news type.
 * getItemViewType picks one of four codes, onCreateViewHolder inflates the matching layout, and
 * VideoViewHolder.bind fills it: a category header with the keyword in the "all" filter, cover,
 * title, categories and actors, then an episode bar for TV-type rows or dated entry lines for
 * variety rows. Taps open TVParticularsActivity with the item's news id; root and entry-line taps
 * also log a search_play event through reportPlay, episode-bar taps do not.
 */
package com.video.lizhi.future.search.tab;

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

import com.aldano.library.log.Logger;
import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoResultAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    /**
     * Held by reference; header logic reads the item at position - 1, so the list's order decides
     * which rows show a header.
     */
    private ArrayList<PichVariethBean> items;
    private Context context;
    /**
     * Only the value "all" turns category headers on; any other value hides them.
     */
    private String filterType;
    /**
     * Placed inside the colored span of every category header that bind writes.
     */
    private String keyword;

    final static private int TYPE_MOVIE = 1001;

    final static private int TYPE_TV = 1002;


    /**
     * Variety rows inflate the film layout too, but bind fills its three entry lines from
     * mpl_list.
     */
    final static private int TYPE_VARIETY = 1003;

    final static private int TYPE_END = 1004;

    // news type of the last item that showed a category header
    private static String lastNewsType = "all";

    public VideoResultAdapter(Context context, ArrayList<PichVariethBean> items, String filterType, String keyword) {
        this.context = context;
        this.items = items;
        this.filterType = filterType;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The end flag wins over news type; "12" and "15" share the TV layout, "13" is variety, and
     * "11", "14" and any other value fall to the movie layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isEnd()) {
            return TYPE_END;
        }
        if (items.get(position).getNews_type().equals("11")) {//电影
            return TYPE_MOVIE;
        } else if (items.get(position).getNews_type().equals("12")) {//电视剧,
            return TYPE_TV;
        } else if (items.get(position).getNews_type().equals("13")) {//综艺
            return TYPE_VARIETY;
        } else if (items.get(position).getNews_type().equals("15")) {//动漫
            return TYPE_TV;
        } else {
            return TYPE_MOVIE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder here, so the cast holds; the type passed to
        // bind is recomputed from the position.
        VideoViewHolder Holder = (VideoViewHolder) holder;
        PichVariethBean bean = items.get(position);
        Holder.bind(getItemViewType(position), bean, filterType, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the four codes from getItemViewType reach this method; the movie and variety codes
        // both inflate the film layout.
        View premiumView = null;
        if (viewType == TYPE_MOVIE) {
            premiumView = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_film, parent, false);
        } else if (viewType == TYPE_TV) {
            premiumView = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_teleplay, parent, false);
        } else if (viewType == TYPE_VARIETY) {
            premiumView = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_film, parent, false);
        } else if (viewType == TYPE_END) {
            premiumView = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_end, parent, false);
        }
        return new VideoViewHolder(premiumView, viewType);
    }


    class VideoViewHolder extends AdapterViewHolder {

        private TextView titleView;
        private TextView styleView;
        private TextView formView;
        private View forumButton;
        private TextView describeView;
        private View divider;
        private ImageView coverImage;
        private View rootView;
        private TextView actorView;

        private TextView descView1;
        private TextView descView2;
        private TextView descView3;

        private int viewType;

        /**
         * Looked up only for TV rows and null otherwise, so bind touches it only in the TYPE_TV
         * branch.
         */
        private LinearLayout bottomBar;

        /**
         * findViewById gives null for ids the inflated layout lacks, so some fields stay null for
         * some row types; the movie branch checks descView1 before touching the entry lines.
         */
        public VideoViewHolder(View view, int viewType) {
            super(view);
            this.rootView = view;
            this.viewType = viewType;
            coverImage = (ImageView) view.findViewById(R.id.iv_advert);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            styleView = (TextView) view.findViewById(R.id.tv_style);
            formView = (TextView) view.findViewById(R.id.tv_form);
            forumButton = (View) view.findViewById(R.id.tv_go_forum);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
            divider = (View) view.findViewById(R.id.v_line);
            actorView = (TextView) view.findViewById(R.id.tv_actor);
            if (viewType == TYPE_TV) {
                bottomBar = (LinearLayout) view.findViewById(R.id.ll_root_bom);
            }

            descView1 = (TextView) view.findViewById(R.id.tv_des1);
            descView2 = (TextView) view.findViewById(R.id.tv_des2);
            descView3 = (TextView) view.findViewById(R.id.tv_des3);
        }

        /**
         * The end check recomputes the type from the position, while the later branches rely on
         * the viewType argument, which onBindViewHolder derives the same way.
         */
        public void bind(int viewType, PichVariethBean bean, String filterType, int position) {
            if (VideoResultAdapter.this.getItemViewType(position) == TYPE_END) {
                forumButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // The divider is hidden on every non-end row, whatever the filter.
                divider.setVisibility(View.GONE);
                String act = bean.getAct();
                String actor = "";
                // Commas in act become two spaces, so "A,B" gives the actor prefix followed by "A
                // B"; an empty or null act gets the prefix with an unknown marker.
                if (TextUtils.isEmpty(act)) {
                    actor = "主演：未知";
                } else {
                    actor = "主演：" + act.replaceAll(",", "  ");
                }
                if (bean == null) {
                    return;
                }
                String dir = bean.getDir();
                // Category headers appear only in the "all" filter. They are shown at position 0
                // or when the news type differs from the previous item's, and only when dir is "-1"
                // or "3".
                if (filterType.equals("all")) {
                    divider.setVisibility(View.GONE);
                    String news_type = bean.getNews_type();
                    // The previous item in the list decides, so whether a header shows follows
                    // list order rather than what was bound before.
                    if (position != 0 && news_type.equals(items.get(position - 1).getNews_type())) {
                        styleView.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(dir) && (dir.equals("-1") || dir.equals("3"))) {
                        // Index for the label switch: 11 gives 1, 12 gives 0, 13 gives 2, 14 gives
                        // 4, 15 gives 3; any other value keeps -1 and takes the default label,
                        // which records that value as is.
                        int type = -1;
                        switch (news_type) {
                            case "11":
                                type = 1;
                                break;
                            case "12":
                                type = 0;
                                break;
                            case "13":
                                type = 2;
                                break;
                            case "14":
                                type = 4;
                                break;
                            case "15":
                                type = 3;
                                break;
                        }
                        // The keyword is wrapped in a red span. Each case records the item's own
                        // news type.
                        switch (type) {
                            case 0:
                                styleView.setText(Html.fromHtml("电视剧-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = "12";
                                break;
                            case 1:
                                styleView.setText(Html.fromHtml("电影-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = "11";
                                break;
                            case 2:
                                styleView.setText(Html.fromHtml("综艺-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = "13";
                                break;
                            case 3:
                                styleView.setText(Html.fromHtml("动漫-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = "15";
                                break;
                            case 4:
                                styleView.setText(Html.fromHtml("少儿-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = "14";
                                break;
                            default:
                                styleView.setText(Html.fromHtml("其他-<span style=\"color:red\">" + keyword + "</span>"));
                                lastNewsType = news_type;
                                break;
                        }
                        // The header is made visible only after its text is set, and only on this
                        // branch.
                        styleView.setVisibility(View.VISIBLE);
                    } else {
                        styleView.setVisibility(View.GONE);
                    }
                } else {
                    styleView.setVisibility(View.GONE);
                }

                if (!"0".equals(dir)) {
                    "3".equals(dir);
                }


                // Loads the vertical cover picture into coverImage, with a default drawable as
                // placeholder.
                BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, coverImage);

                String cat = bean.getCat();
                String home = bean.getDesc();
                // The description goes in as plain text; categories, title and actors go through
                // Html.fromHtml below.
                describeView.setText(home);

                // Commas in the categories become a spaced dot: "a,b" becomes "a · b".
                String before = cat.replace(",", " · ");
                // From API 24 the flagged fromHtml overload is used; on older versions the colored
                // span in title and actor is rewritten as a font color tag so the older parser
                // still colors the keyword.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    formView.setText(Html.fromHtml(before, Html.FROM_HTML_MODE_LEGACY));
                    titleView.setText(Html.fromHtml(bean.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                    actorView.setText(Html.fromHtml(actor, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    formView.setText(Html.fromHtml(before));
                    titleView.setText(Html.fromHtml(bean.getTitle().replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
                    actorView.setText(Html.fromHtml(actor.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
                }

                // A tap on the whole row opens the details for the news id first and then logs the
                // play event.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TVParticularsActivity.instens(context, bean.getNews_id());
                        reportPlay(bean);
                    }
                });
                if (viewType == TYPE_TV) {
                    // up_count is turned into a start one lower: "9" gives 8; an empty or null
                    // value leaves 0, and a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int start = 0;
                    if (!TextUtils.isEmpty(bean.getUp_count())) {
                        start = Integer.parseInt(bean.getUp_count()) - 1;
                    }
                    // The loop reads children 0 to 5 of bottomBar and casts children 2 to 5 to
                    // TextView, so the TV layout must supply them.
                    for (int i = 0; i < 6; i++) {
                        final int index = i;
                        // start is reassigned above and so is not effectively final; this copy is
                        // what the anonymous listener captures.
                        final int captured = start;
                        bottomBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Children 0 and 1 open episodes "0" and "1", child 2 opens the
                                // details without an episode, and children 3 to 5 open captured -
                                // (5 - index) when captured >= 6, otherwise their own index: with
                                // captured 8 they open 6, 7 and 8.
                                switch (index) {
                                    case 0:
                                        TVParticularsActivity.instens(context, bean.getNews_id(), "0", "0");
                                        break;
                                    case 1:
                                        TVParticularsActivity.instens(context, bean.getNews_id(), "1", "0");
                                        break;
                                    case 2:
                                        TVParticularsActivity.instens(context, bean.getNews_id());
                                        break;
                                    case 3:
                                        if (captured >= 6) {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), String.valueOf(captured - (5 - index)), "0");
                                        } else {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), "3", "0");
                                        }
                                        break;
                                    case 4:
                                        if (captured >= 6) {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), String.valueOf(captured - (5 - index)), "0");
                                        } else {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), "4", "0");
                                        }
                                        break;
                                    case 5:
                                        if (captured >= 6) {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), String.valueOf(captured - (5 - index)), "0");
                                        } else {
                                            TVParticularsActivity.instens(context, bean.getNews_id(), "5", "0");
                                        }
                                        break;
                                }
                            }
                        });
                        // Children 3-5 are labelled start - (4 - i) when start >= 6; start 9 gives
                        // labels 8, 9, 10, one more than the indexes their clicks open.
                        if (i > 2) {
                            if (start >= 6) {
                                ((TextView) bottomBar.getChildAt(i)).setText(start - (6 - (i + 2)) + "");
                            } else {
                                ((TextView) bottomBar.getChildAt(i)).setText((i + 1) + "");
                            }
                        }
                        // With start below 6 only children 0 to start stay visible: up_count "3"
                        // gives start 2 and hides children 3 to 5, while up_count "0" gives -1 and
                        // hides all six. INVISIBLE keeps their space in the bar.
                        if ((start < 6 && i > start)) {
                            bottomBar.getChildAt(i).setVisibility(View.INVISIBLE);
                        } else {
                            bottomBar.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                        // Child 2 reads "3" when start is below 6 and an ellipsis when children 3
                        // to 5 show later episodes; children 0 and 1 keep their layout text.
                        if (i == 2 && start < 6) {
                            ((TextView) bottomBar.getChildAt(i)).setText("3");
                        } else if (i == 2) {
                            ((TextView) bottomBar.getChildAt(i)).setText("···");
                        }
                    }

                } else if (viewType == TYPE_VARIETY) {
                    // One entry shows only the first line; two or more show all three, with the
                    // second entry on line two and line three keeping its layout text. Each entry
                    // line is online_time parsed as a long and formatted by TimeUtil, a space,
                    // then the entry title.
                    if (bean.getMpl_list().size() > 0) {
                        if (bean.getMpl_list().size() == 1) {
                            descView1.setVisibility(View.VISIBLE);
                            descView2.setVisibility(View.GONE);
                            descView3.setVisibility(View.GONE);
                        } else {
                            descView1.setVisibility(View.VISIBLE);
                            descView2.setVisibility(View.VISIBLE);
                            descView3.setVisibility(View.VISIBLE);
                            descView2.setText(TimeUtil.formatTime(Long.parseLong(bean.getMpl_list().get(1).getOnline_time())) + " " + bean.getMpl_list().get(1).getTitle());
                        }
                        descView1.setText(TimeUtil.formatTime(Long.parseLong(bean.getMpl_list().get(0).getOnline_time())) + " " + bean.getMpl_list().get(0).getTitle());
                        // All three lines log first and then open, in that order: episode "0",
                        // episode "1" and the plain details.
                        descView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportPlay(bean);
                                TVParticularsActivity.instens(context, bean.getNews_id(), "0", "0");
                            }
                        });
                        descView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportPlay(bean);
                                TVParticularsActivity.instens(context, bean.getNews_id(), "1", "0");
                            }
                        });
                        descView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportPlay(bean);
                                TVParticularsActivity.instens(context, bean.getNews_id());
                            }
                        });
                    } else {
                        // An empty entry list hides all three lines.
                        descView1.setVisibility(View.GONE);
                        descView2.setVisibility(View.GONE);
                        descView3.setVisibility(View.GONE);
                    }
                } else if (viewType == TYPE_MOVIE) {
                    // The check on descView1 alone guards all three lines.
                    if (descView1 != null) {
                        descView1.setVisibility(View.GONE);
                        descView2.setVisibility(View.GONE);
                        descView3.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Sends a search_play event through UMUpLog with the news id, the title and a fixed type
         * label for the search result page, then writes a debug log line.
         */
        public void reportPlay(PichVariethBean bean) {
            HashMap<String, String> params = new HashMap<>();
            params.put("movieid", bean.getNews_id());
            params.put("title", bean.getTitle());
            params.put("type", "搜索结果页");
            UMUpLog.upLog(context, "search_play", params);
            Logger.d("MobclickAgent.onEvent--------search_play");
        }

    }
}
