/*
 * Binds a list of short-movie entries into a RecyclerView using three row layouts, and plays video
 * inline through one shared TXVodPlayer that belongs to at most one row at a time. Rows with an
 * empty news id show a poster card. View type 2 rows show half-width tiles that open Page2Activity
 * with the whole list. Other rows fetch a play URL through API_TV and play in place. playIndex
 * records which row owns the player, and the URL callback and player listener check it to drop
 * work for rows that lost ownership. A Handler hides the playback controls three seconds after
 * they appear, and each collect flag is kept in PreferenceHelper under "newsid" plus the news id.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.Page2Activity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.MovieViewBean;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The player is passed in and shared rather than created here. The adapter stops it before handing
 * it to another row, and attaches it to a row's TXCloudVideoView only after that row's URL reply
 * passes the ownership check.
 */
public class MovieListAdapter extends RecycleViewAdapterBase<MovieListAdapter.MovieViewHolder, ShortMovieBean.ShortMovie> {

    /**
     * itemWidth is read once from the screen width here, so every row is sized for the width at
     * construction time. doubleViewType is the view type given to every row whose news id is not
     * empty.
     */
    public MovieListAdapter(Context context, int doubleViewType, ArrayList<ShortMovieBean.ShortMovie> dataList, TXVodPlayer player, String columnName,
                            LinearLayoutManager layoutManager) {
        super(dataList);
        this.context = context;
        this.player = player;
        this.doubleViewType = doubleViewType;
        this.columnName = columnName;
        this.layoutManager= layoutManager;
        itemWidth = AppHelper.getScreenWidth();
    }

    /**
     * Used only to scroll a tapped row to the top edge before it plays. It may be null, and then
     * no scroll happens.
     */
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Shared player instance. Each row's listeners reach it directly, so pause, resume and seek
     * act on whatever stream is loaded.
     */
    private TXVodPlayer player;
    /**
     * View type for rows with a news id. Value 2 selects the tile layout and the Page2Activity
     * path; any value other than 1 or 2 selects the inline-player layout.
     */
    private int doubleViewType;
    /**
     * Page number forwarded to Page2Activity with the list. It starts at 1 and changes only
     * through setPager.
     */
    private int pager = 1;
    /**
     * Column label put into every analytics map, with a prefix or suffix added per event.
     */
    private String columnName;
    /**
     * Adapter position of the row that owns the player, or -1 when no row does. Callbacks compare
     * their captured position with it to discard stale replies and events.
     */
    private int playIndex = -1;
    /**
     * Serves both as the request tag for API_TV and as the log tag for player events.
     */
    private String tag = "MovieListAdapter";
    /**
     * Screen width in pixels, used for full-width rows and halved for tiles.
     */
    private final int itemWidth;

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so both give type 1 whatever doubleViewType
        // is. For example, with doubleViewType 2, id "" gives 1 and id "42" gives 2. The id "0" is
        // not empty, so it also gets doubleViewType.
        return TextUtils.isEmpty(getDataList().get(position).getNews_id()) ? 1 : doubleViewType;
    }

    /**
     * Asks for a rebind of the owning row so it returns to its idle cover look, then clears
     * ownership. The rebind is requested first because it needs the old index. With no owner it
     * does nothing. It does not stop the player.
     */
    public void resetPlayIndex() {
        Logger.e("AplayIndex="+playIndex);
        if (playIndex == -1) return;
        notifyItemChanged(playIndex);
        playIndex = -1;
    }

    /**
     * Lets the host find the playing row; -1 means none.
     */
    public int getPlayIndex() {
        return playIndex;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the card layout, type 2 the tile layout, and anything else the
        // inline-player layout. Every holder looks up the same id set, and findViewById returns
        // null for ids the chosen layout lacks.
        return viewType == 1 ? new MovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_yanzhi_item_shua, null)) :
                viewType == 2 ? new MovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_yanzhi_item_dou, null)) : new MovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_movie_item, null));
    }

    /**
     * Sets the page number that the tile click sends to Page2Activity.
     */
    public void setPager(int pager) {
        this.pager = pager;
    }

    /**
     * Rebuilds all of a row's visible state from its movie and resets the playback widgets to
     * idle, because a recycled holder may still show another row's playing state. Every listener
     * captures this position and movie at bind time.
     */
    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position, ShortMovieBean.ShortMovie movie) {
        // A null entry leaves the holder exactly as it was last bound.
        if (movie == null) return;

        //刷一刷
        if (getItemViewType(position) != 2 && TextUtils.isEmpty(movie.getNews_id())) {

            // The card spans the full width at 16:9. For example, a 1080 px screen gives 1080 * 9
            // / 16 = 607.5, which integer division truncates to 607 px.
            holder.relContainer.getLayoutParams().width = itemWidth;
            holder.relContainer.getLayoutParams().height = itemWidth * 9 / 16;
            // Starts the frame animation held as the loading view's background, if a background is
            // set.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.loadingView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
            // Card rows take poster, name and count from the hot bean, not from the movie's own
            // fields.
            BitmapLoader.ins().loadImage(context, movie.getHotBean().getPhonehallposter(), holder.imageView);
            holder.nameText.setText(movie.getHotBean().getNickname());
            // NumberUtil formats the user count, and the "" prefix turns the result into a String
            // for setText.
            holder.countText.setText("" + NumberUtil.formatCount(movie.getHotBean().getUsercount()));
            // Tapping the card only logs an analytics event carrying the bean's rid and the 刷一刷
            // type. No screen is opened here.
            holder.relContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", movie.getHotBean().getRid());
                    map.put("type", "刷一刷");
                    UMUpLog.upLog(context, "nineshow_liveroom", map);
                }
            });

        } else {
            //抖音
            if (getItemViewType(position) == 2) {
                // Tiles are half the screen width so two sit side by side. For example, 1080 px
                // gives 540 px tiles.
                holder.topRel.getLayoutParams().width = itemWidth / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rootView.getLayoutParams();
                // Even positions form the left column, with a 5 dp outer left margin and a 3 dp
                // inner right margin. Odd positions get a 2 dp inner left margin and a 5 dp outer
                // right margin. The middle gap is therefore 3 + 2 = 5 dp, equal to the edges. This
                // holds only while each pair starts at an even position.
                if (position % 2 == 0) {
                    layoutParams.setMargins(DeviceUtil.dipToPixel(5f, context), DeviceUtil.dipToPixel(5f, context), DeviceUtil.dipToPixel(3f, context), DeviceUtil.dipToPixel(5f, context));
                } else {
                    layoutParams.setMargins(DeviceUtil.dipToPixel(2f, context), DeviceUtil.dipToPixel(5f, context), DeviceUtil.dipToPixel(5f, context), DeviceUtil.dipToPixel(5f, context));
                }
                // Setting the params back makes the new margins take effect on the next layout
                // pass.
                holder.rootView.setLayoutParams(layoutParams);
                // Tiles hide the title, play count, duration and description texts that only the
                // player layout fills.
                holder.titleText.setVisibility(View.GONE);
                holder.playNumText.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
            } else {
                //超级播放器
                holder.llContainer.getLayoutParams().width = itemWidth;
                // The player area uses the same 16:9 arithmetic as the card branch, at full width.
                holder.topRel.getLayoutParams().width = itemWidth;
                holder.topRel.getLayoutParams().height = itemWidth * 9 / 16;
                // The video title fills both the overlay title and the description line.
                holder.titleText.setText(movie.getVideo_title());
                // The play count is shown with the 次播放 suffix, e.g. 1200 becomes "1200次播放".
                holder.playNumText.setText(movie.getPlay_num() + "次播放");
                holder.durationText.setText(movie.getVideo_duration());
                holder.descText.setText(movie.getVideo_title());
            }

            // Resets to idle: the cover and both play buttons are shown, and the loading spinner
            // and thin bottom progress are hidden. Without this, a recycled holder that was
            // playing would keep its playing look.
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.playerImage.setVisibility(View.VISIBLE);
            holder.imPlayerImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.bottomProgressBar.setVisibility(View.GONE);
            // The end panel follows the movie's isOver flag, which the player listener sets when
            // playback ends. A finished row therefore keeps its end panel after scrolling away and
            // back.
            if (!movie.isOver())
                holder.overRel.setVisibility(View.GONE);
            else
                holder.overRel.setVisibility(View.VISIBLE);
            // The control bar stays hidden until a playing event or a tap on the video shows it.
            holder.bottomLinear.setVisibility(View.GONE);

            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(getItemViewType(position) == 2 ? View.GONE : View.VISIBLE);
            // The pause button goes back to the pause icon, because an earlier row may have left
            // the play icon on it.
            holder.pausePlayImage.setBackgroundResource(R.drawable.ic_vod_pause_normal);
            holder.pausePlayImage.setVisibility(View.GONE);

            // The same news image fills both the avatar and the small cover, with def_fanqie as
            // the placeholder.
            BitmapLoader.ins().loadImage(context, movie.getNews_x_img(), R.drawable.def_fanqie, holder.avatarImage);
            BitmapLoader.ins().loadImage(context, movie.getNews_x_img(), R.drawable.def_fanqie, holder.smallCoverImage);

            // Tiles use the vertical placeholder for the cover. Other rows use the regular one.
            if(getItemViewType(position) != 2) {
                BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie, holder.coverImage);
            } else {
                BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie_v, holder.coverImage);
            }
            holder.videoNameText.setText(movie.getNews_title());
            holder.videoName1Text.setText(movie.getNews_title());
            // News type 13 gets the 综艺 labels and type 11 gets the 电影 labels. Every other type
            // shows episode counts built from playlink_number and total_count.
            if (movie.getNews_type() != 13) {
                if (movie.getNews_type() == 11) {
                    holder.videoInfo1Text.setText("电影");
                    holder.videoInfoText.setText(movie.getNews_cat() + "·电影");
                } else {
                    // Equal counts mean the series is complete. For example, 12 of 12 gives
                    // "全12集", while 8 of 12 gives "更新至8集".
                    if (movie.getPlaylink_number() == movie.getTotal_count()) {
                        holder.videoInfoText.setText(movie.getNews_cat() + "·全" + movie.getTotal_count() + "集");
                        holder.videoInfo1Text.setText("全" + movie.getTotal_count() + "集");
                    } else {
                        holder.videoInfoText.setText(movie.getNews_cat() + "·更新至" + movie.getPlaylink_number() + "集");
                        holder.videoInfo1Text.setText("更新至" + movie.getPlaylink_number() + "集");
                    }
                }
            } else {
                holder.videoInfo1Text.setText("综艺");
                holder.videoInfoText.setText(movie.getNews_cat() + "·综艺");
            }
            //求片
            if (!TextUtils.isEmpty(movie.getNews_id()) && !TextUtils.equals("0", movie.getNews_id())) {
                holder.qiupianText.setVisibility(View.GONE);
                holder.completeView.setVisibility(View.VISIBLE);
                holder.collectImage.setVisibility(View.VISIBLE);
                holder.collectText.setVisibility(View.VISIBLE);
            } else {
                holder.qiupianText.setVisibility(View.VISIBLE);
                holder.collectImage.setVisibility(View.GONE);
                holder.completeView.setVisibility(View.GONE);
                holder.collectText.setVisibility(View.INVISIBLE);

            }
            // The collect flag is read under the key "newsid" plus the id. The collect click below
            // writes the same key, so the two must change together.
            if (!PreferenceHelper.ins().getBooleanShareData("newsid" + movie.getNews_id(), false)) {
                holder.collectImage.setImageResource(R.drawable.collect_ic);
                holder.collectText.setText("收藏正片");
            } else {
                holder.collectImage.setImageResource(R.drawable.collect_ic_select);
                holder.collectText.setText("已收藏");
            }
            // The secondary play button forwards to playerImage, so both buttons run one handler.
            holder.imPlayerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.playerImage.performClick();
                }
            });
            //播放
            holder.playerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tiles open Page2Activity with the entire data list, the tapped position and
                    // the page number. No inline playback happens for them.
                    if (getItemViewType(position) == 2) {
                        Intent intent = new Intent(context, Page2Activity.class);
                        // Logs the whole data list as JSON before it is put into the intent.
                        Logger.d("打印数据抖音" + new Gson().toJson(getDataList()));
                        intent.putExtra("data", (Serializable) getDataList());
                        intent.putExtra("position", position);
                        intent.putExtra("pager", pager);
                        context.startActivity(intent);
                    } else {
                        // Offline taps stop here with a toast before any player state changes, so
                        // a row that is already playing keeps playing.
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            ToastUtil.showBottomToast("网络异常");
                            return;
                        }
                        //友盟
                        HashMap map = new HashMap();
                        // The analytics labels join column, title and id. Concatenating with ""
                        // turns a null column name into the text "null" instead of failing.
                        map.put("type", columnName + "");
                        map.put("typetitle", columnName + "_" + movie.getNews_title());
                        map.put("info", columnName + "_" + movie.getNews_title() + "_" + movie.getNews_id());
                        UMUpLog.upLog(context, "click_shua_movie", map);
                        // Cancels any pending auto-hide so it cannot fire on the views of the row
                        // being replaced.
                        handler.removeMessages(hideMessageWhat);
                        // Swaps both play buttons for the loading spinner while the URL request is
                        // in flight.
                        holder.playerImage.setVisibility(View.GONE);
                        holder.imPlayerImage.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Pins the tapped row to the top edge so its player is fully visible.
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                        // Removes the listener before stopping, so events from the old stream stop
                        // reaching the old row's views.
                        if (player.isPlaying()) {
                            Logger.log("MovieListFragment", new Object[]{"暂停22222222222222"});
                            player.setVodListener(null);
                            player.stopPlay(false);
                        }
                        // Rebinds the previous owner so it returns to its idle cover state.
                        if (playIndex != -1) {
                            Logger.e("playIndex="+playIndex);
                            notifyItemChanged(playIndex);
                        }
                        // Ownership moves before the request is sent, so a reply to an earlier tap
                        // fails the check in the callback.
                        playIndex = position;
                        // Requests the play URL by the movie's id, tagged with the adapter tag.
                        API_TV.ins().getPlayurl(tag, movie.getId(), new JsonResponseCallback() {
                            @Override
                            public boolean onJsonResponse(JSONObject result, int state, String message, int errorcode, boolean reset) {
                                // A reply for a row that is no longer the playing one is ignored.
                                if (playIndex != position) {
                                    // For example, if row 3 is tapped and then row 5 before row
                                    // 3's reply arrives, playIndex is 5, so row 3's reply returns
                                    // here without touching the player.
                                    return false;
                                }
                                // Playback starts only for a non-null result with state 200. Any
                                // other reply goes to resetPlayIndex, which rebinds this row to
                                // its cover and clears ownership.
                                if (result != null && state == 200) {
                                    // The player is attached to this row's video view only now,
                                    // after the ownership check has passed.
                                    player.setPlayerView(holder.playerView);
                                    String playUrl = result.optString("play_url");
                                    // Autoplay makes startPlay begin playback as soon as the
                                    // stream is ready.
                                    player.setAutoPlay(true);
                                    // A new config is built for each play: no cache folder, a
                                    // progress interval of 100, a timeout of 5 and 20 connect
                                    // retries. A fixed desktop-browser User-Agent header goes with
                                    // the stream requests.
                                    TXVodPlayConfig mTXVodPlayConfig = new TXVodPlayConfig();
                                    mTXVodPlayConfig.setCacheFolderPath(null);
                                    mTXVodPlayConfig.setProgressInterval(100);
                                    mTXVodPlayConfig.setTimeout(5);
                                    mTXVodPlayConfig.setConnectRetryCount(20);
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.75 Safari/537.36");
                                    mTXVodPlayConfig.setHeaders(headers);
                                    player.setConfig(mTXVodPlayConfig);
                                    // Uses no render rotation and turns on hardware decoding
                                    // before the stream starts.
                                    player.setRenderRotation(0);
                                    player.enableHardwareDecode(true);
                                    player.startPlay(playUrl);
                                    //监听
                                    player.setVodListener(new ITXVodPlayListener() {
                                        @Override
                                        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                                            // 2005: 播放进度
                                            if (event != 2005) {
                                                // Every event except progress is logged with its
                                                // EVT_MSG text, which keeps the frequent progress
                                                // ticks out of the log.
                                                String msg = "TXVodPlayer onPlayEvent event: " + event + ", " + bundle.getString("EVT_MSG");
                                                Logger.log(tag, new Object[]{msg});
                                            }

                                            // Events change the views only while this row still
                                            // owns the player. After another row is tapped or this
                                            // one finishes, they are ignored.
                                            if (playIndex == position) {
                                                // Both values arrive in milliseconds and are used in
                                                // whole seconds. For example, a progress of 65400 ms
                                                // becomes 65 s for the text, the seek bar and the
                                                // bottom progress.
                                                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                                                int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                                                Logger.d("event====" + event);
                                                //显示播放暂停控制
                                                if (event == 2004 || event == 2013) {
                                                    // Events 2004 and 2013 switch the row to its playing
                                                    // look. The spinner, cover, play buttons, end panel
                                                    // and info bar are hidden, and the controls are
                                                    // shown. isOver is cleared so a later rebind will
                                                    // not show the end panel.
                                                    holder.progressBar.setVisibility(View.GONE);
                                                    holder.coverImage.setVisibility(View.GONE);
                                                    holder.playerImage.setVisibility(View.GONE);
                                                    holder.imPlayerImage.setVisibility(View.GONE);
                                                    holder.overRel.setVisibility(View.GONE);
                                                    holder.bottomLayout.setVisibility(View.GONE);
                                                    holder.pausePlayImage.setVisibility(View.VISIBLE);
                                                    holder.bottomLinear.setVisibility(View.VISIBLE);
                                                    movie.setOver(false);
                                                } else if (event == 2005) {
                                                    // The seek bar is measured in seconds, so the seek
                                                    // handler passes whole seconds to player.seek.
                                                    holder.currentTimeText.setText(TCTimeUtils.formattedTime(progress / 1000));
                                                    holder.durationTotalText.setText(TCTimeUtils.formattedTime(duration / 1000));
                                                    holder.seekBar.setProgress(progress / 1000);
                                                    holder.seekBar.setMax(duration / 1000);
                                                    holder.bottomProgressBar.setProgress(progress / 1000);
                                                    holder.bottomProgressBar.setMax(duration / 1000);
                                                } else if (event == 2007
                                                        || event == 2103
                                                        || event == -2301) {
                                                    // Events 2007, 2103 and -2301 show the loading
                                                    // spinner. Event 2014 hides it again.
                                                    holder.progressBar.setVisibility(View.VISIBLE);
                                                } else if (event == 2014) {
                                                    holder.progressBar.setVisibility(View.GONE);
                                                } else if (event == 2006) {
                                                    // Event 2006 closes out the row. Playback stops, the
                                                    // cover and play buttons return, and the end panel
                                                    // appears. isOver is set so rebinds keep the panel,
                                                    // then the row is rebound and released.
                                                    txVodPlayer.stopPlay(false);
                                                    holder.coverImage.setVisibility(View.VISIBLE);
                                                    holder.imPlayerImage.setVisibility(View.VISIBLE);
                                                    holder.playerImage.setVisibility(View.VISIBLE);
                                                    holder.progressBar.setVisibility(View.GONE);
                                                    holder.bottomLinear.setVisibility(View.GONE);
                                                    holder.pausePlayImage.setVisibility(View.GONE);
                                                    holder.overRel.setVisibility(View.VISIBLE);
                                                    movie.setOver(true);
                                                    // The rebind is requested before playIndex is
                                                    // cleared, so it still targets this row.
                                                    notifyItemChanged(playIndex);
                                                    playIndex = -1;
                                                } else if (event == 2009) {
                                                    // Event 2009 schedules the same 3 s auto-hide as a
                                                    // tap on the video, replacing any hide still
                                                    // pending.
                                                    handler.removeMessages(hideMessageWhat);
                                                    Message msg1 = Message.obtain();
                                                    msg1.what = hideMessageWhat;
                                                    // The bean carries the exact views to hide, so the
                                                    // handler never has to look up which row they belong
                                                    // to.
                                                    MovieViewBean movieViewBean = new MovieViewBean();
                                                    movieViewBean.setBottom_ll(holder.bottomLinear);
                                                    movieViewBean.setBottom_progressbar(holder.bottomProgressBar);
                                                    movieViewBean.setPause_play(holder.pausePlayImage);
                                                    movieViewBean.setTitle(holder.titleText);
                                                    msg1.obj = movieViewBean;
                                                    handler.sendMessageDelayed(msg1, 3000);
                                                }
                                            }
                                        }

                                        // Network status reports are ignored.
                                        @Override
                                        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

                                        }
                                    });
                                } else {
                                    resetPlayIndex();
                                }
                                return false;
                            }
                        });

                    }
                }
            });
            //立即播放
            holder.playNowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a real news id go to the 求片 screen with their title. Other rows
                    // open the details screen by news id. The labels here differ from the bottom
                    // bar's only by the 立即播放 marker.
                    if (TextUtils.isEmpty(movie.getNews_id()) || TextUtils.equals("0", movie.getNews_id())) {
                        HashMap map = new HashMap<>();
                        map.put("type", columnName + "_" + "影视列表_点击立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "enter_qiupian", map);
                        ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("title", columnName + "_立即播放_" + movie.getNews_title());
                        map.put("newsid", columnName + "_立即播放_" + movie.getNews_id());
                        map.put("type", columnName + "_立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "movie_list_enter_play", map);
                        TVParticularsActivity.instens(context, movie.getNews_id());
                    }
                }
            });
            holder.collectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the collect text forwards to the icon, so both share one toggle.
                    holder.collectImage.performClick();
                }
            });
            //收藏
            holder.collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the collect flag. The preference key and the HistoryActivity collect
                    // list are updated together, then the icon and text flip to match. The id is
                    // whatever the row holds, even when the collect controls are hidden.
                    String id = movie.getNews_id();
                    if (!PreferenceHelper.ins().getBooleanShareData("newsid" + id, false)) {
                        PreferenceHelper.ins().storeBooleanShareData("newsid" + id, true);
                        //收藏
                        HistoryActivity.addCollectModle(id, movie.getNews_title(), "", movie.getVideo_img(), movie.getNews_type() + "", "0", "0", movie.getPlaylink_number() + "", movie.getTotal_count() + "");
                        // Shows the selected icon and the 已收藏 label right away, without a rebind.
                        holder.collectImage.setImageResource(R.drawable.collect_ic_select);
                        holder.collectText.setText("已收藏");
                    } else {
                        PreferenceHelper.ins().storeBooleanShareData("newsid" + id, false);
                        HistoryActivity.deleteCollect(id);
                        holder.collectImage.setImageResource(R.drawable.collect_ic);
                        holder.collectText.setText("收藏正片");
                    }
                    // Persists the flag change made in either branch.
                    PreferenceHelper.ins().commit();
                }
            });
            // Tapping the video toggles between the full control bar and the thin bottom progress.
            // Showing the bar restarts the 3 s hide.
            holder.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击显示播放暂停控制
                    if (holder.bottomLinear.getVisibility() == View.VISIBLE) {
                        holder.bottomLinear.setVisibility(View.GONE);
                        holder.bottomProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.bottomLinear.setVisibility(View.VISIBLE);
                        holder.bottomProgressBar.setVisibility(View.GONE);
                        // Removes any earlier pending hide, so the 3 s count starts again from
                        // this tap.
                        handler.removeMessages(hideMessageWhat);
                        Message msg1 = Message.obtain();
                        msg1.what = hideMessageWhat;
                        MovieViewBean movieViewBean = new MovieViewBean();
                        movieViewBean.setBottom_ll(holder.bottomLinear);
                        movieViewBean.setBottom_progressbar(holder.bottomProgressBar);
                        movieViewBean.setPause_play(holder.pausePlayImage);
                        movieViewBean.setTitle(holder.titleText);
                        msg1.obj = movieViewBean;
                        handler.sendMessageDelayed(msg1, 3000);
                    }

                    // The title and pause button each flip on their own current visibility rather
                    // than following the control bar.
                    if (holder.titleText.getVisibility() == View.VISIBLE) {
                        holder.titleText.setVisibility(View.GONE);
                    } else {
                        holder.titleText.setVisibility(View.VISIBLE);
                    }
                    if (holder.pausePlayImage.getVisibility() == View.VISIBLE) {
                        holder.pausePlayImage.setVisibility(View.GONE);
                    } else {
                        holder.pausePlayImage.setVisibility(View.VISIBLE);
                    }
                }
            });
            // 消费封面点击
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //立即播放
            holder.bottomRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the 立即播放 button, with 底部 in the analytics labels so the two
                    // entry points can be told apart.
                    if (TextUtils.isEmpty(movie.getNews_id()) || TextUtils.equals("0", movie.getNews_id())) {
                        HashMap map = new HashMap<>();
                        map.put("type", columnName + "_" + "影视列表_点击立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "enter_qiupian", map);
                        ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("title", columnName + "_底部_" + movie.getNews_title());
                        map.put("newsid", columnName + "_底部_" + movie.getNews_id());
                        map.put("type", columnName + "_底部");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "movie_list_enter_play", map);
                        TVParticularsActivity.instens(context, movie.getNews_id());
                    }
                }
            });
            //下一集
            holder.playNextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重复点击下一集
                    if (position + 1 == playIndex) {
                        // When the next row already owns the player, a repeated tap does nothing.
                        // For example, a tap on row 4 while playIndex is 5 returns here.
                        return;
                    }
                    HashMap map = new HashMap();
                    map.put("columnname", "" + columnName);
                    UMUpLog.upLog(context, "movie_next", map);
                    // Logs the tap, then posts EventManager event 2369 with this row's position as
                    // the third argument. The adapter does not start the next row itself.
                    EventManager.getInstance().sendEvent(2369, 0, position, null);
                }
            });
            //暂停播放
            holder.pausePlayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pause and resume act on the shared player and flip the icon to match. Every
                    // rebind hides this button; it is shown again by a playing event or a tap on
                    // the video.
                    if (player.isPlaying()) {
                        holder.pausePlayImage.setBackgroundResource(R.drawable.ic_vod_play_normal);
                        player.pause();
                    } else {
                        holder.pausePlayImage.setBackgroundResource(R.drawable.ic_vod_pause_normal);
                        player.resume();
                    }
                }
            });
            //播放进度
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the drag ends, passing the bar's value in seconds.
                    player.seek(seekBar.getProgress());
                }
            });
            //求片
            holder.qiupianText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the 求片 click with the column, then opens the request screen with the
                    // title.
                    HashMap map = new HashMap<>();
                    map.put("type", columnName + "_" + "影视列表_点击求片");
                    map.put("columnname", "" + columnName);
                    UMUpLog.upLog(context, "enter_qiupian", map);
                    ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                }
            });
            //继续播放
            holder.continuePlayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 继续播放 reruns the play handler, which fetches the URL again and restarts
                    // playback for this row.
                    holder.playerImage.performClick();

                }
            });
        }

    }

    /**
     * Message code for the auto-hide. Pending hides are cancelled by removing messages with this
     * code.
     */
    private final int hideMessageWhat = 10001;

    /**
     * A Handler bound to the Looper of the thread that builds the adapter. Hiding leaves the
     * control bar, pause button and title hidden with the thin progress shown, the same state a
     * tap on the video reaches from the shown state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == hideMessageWhat) {
                // Any exception thrown while casting the bean or hiding its views is caught and
                // ignored.
                try {
                    MovieViewBean movieViewBean = (MovieViewBean) msg.obj;
                    movieViewBean.getBottom_ll().setVisibility(View.GONE);
                    movieViewBean.getBottom_progressbar().setVisibility(View.VISIBLE);
                    movieViewBean.getPause_play().setVisibility(View.GONE);
                    movieViewBean.getTitle().setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Holds every view that any of the three layouts can contain. Because findViewById gives null
     * for ids a layout lacks, which fields are set depends on the view type the holder was created
     * for.
     */
    public static class MovieViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final ImageView smallCoverImage;
        private final TextView videoNameText;
        private final TextView videoName1Text;
        private final TextView videoInfoText;
        private final TextView videoInfo1Text;
        private final ImageView coverImage;
        private final ImageView avatarImage;
        private final TextView playNextText;
        private final TextView qiupianText;
        private final View completeView;
        private final ImageView collectImage;
        private final TextView collectText;
        private final ImageView playerImage;
        private final ImageView imPlayerImage;
        private final TXCloudVideoView playerView;
        private final RelativeLayout overRel;
        private final TextView continuePlayText;
        private final TextView playNowText;
        private final RelativeLayout bottomRel;
        private final SeekBar seekBar;
        private final TextView currentTimeText;
        private final TextView durationTotalText;
        private final ImageView pausePlayImage;
        private final TextView titleText;
        private final TextView descText;
        private final RelativeLayout bottomLayout;
        private final LinearLayout bottomLinear;
        private final TextView playNumText;
        private final TextView durationText;
        private final ProgressBar bottomProgressBar;
        private final ProgressBar progressBar;
        private final RelativeLayout topRel;
        private final LinearLayout llContainer;
        private final View rootView;
        private final ImageView imageView;
        private final ImageView loadingView;
        private final TextView nameText;
        private final TextView countText;
        private final CardView cardView;
        private final RelativeLayout relContainer;

        public MovieViewHolder(View itemView) {
            super(itemView);
            // These views are the ones the card branch of the bind uses.
            relContainer = itemView.findViewById(R.id.rel);
            nameText = itemView.findViewById(R.id.ns_name);
            countText = itemView.findViewById(R.id.ns_count);
            cardView = itemView.findViewById(R.id.card);

            imageView = itemView.findViewById(R.id.img);
            loadingView = itemView.findViewById(R.id.iv_loading);

            // These views are the ones the tile and inline-player branches use. Several of them
            // exist only in the inline-player layout.
            rootView = itemView.findViewById(R.id.cv_root);
            llContainer = itemView.findViewById(R.id.ll);
            bottomRel = itemView.findViewById(R.id.btm_rel);
            videoName1Text = itemView.findViewById(R.id.videoname1);
            smallCoverImage = itemView.findViewById(R.id.small_cover);
            videoNameText = itemView.findViewById(R.id.videoname);
            videoInfoText = itemView.findViewById(R.id.video_info);
            videoInfo1Text = itemView.findViewById(R.id.video_info1);
            descText = itemView.findViewById(R.id.desc);
            coverImage = itemView.findViewById(R.id.cover);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            playNextText = itemView.findViewById(R.id.play_next);
            qiupianText = itemView.findViewById(R.id.qiupian);
            completeView = itemView.findViewById(R.id.wanzhengban);
            collectImage = itemView.findViewById(R.id.shoucang);
            collectText = itemView.findViewById(R.id.shoucangzhengpian);
            continuePlayText = itemView.findViewById(R.id.play_jixu);
            playNowText = itemView.findViewById(R.id.lijibofang);
            playerView = itemView.findViewById(R.id.superVodPlayerView);
            overRel = itemView.findViewById(R.id.over_rel);
            playerImage = itemView.findViewById(R.id.player);
            imPlayerImage = itemView.findViewById(R.id.im_player);
            bottomLayout = itemView.findViewById(R.id.bottom);
            seekBar = itemView.findViewById(R.id.seekbar_progress);
            bottomLinear = itemView.findViewById(R.id.bottom_ll);
            currentTimeText = itemView.findViewById(R.id.tv_current);
            durationTotalText = itemView.findViewById(R.id.tv_duration);
            pausePlayImage = itemView.findViewById(R.id.pause_play);
            titleText = itemView.findViewById(R.id.title);
            progressBar = itemView.findViewById(R.id.progressbar);
            bottomProgressBar = itemView.findViewById(R.id.bottom_progressbar);
            playNumText = itemView.findViewById(R.id.playnum);
            durationText = itemView.findViewById(R.id.duration);
            topRel = itemView.findViewById(R.id.top_rel);
        }
    }

}
