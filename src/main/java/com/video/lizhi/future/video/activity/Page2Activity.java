/*
 * A vertical, one-page-at-a-time video feed. A RecyclerView with a PagerSnapHelper shows one
 * ShortMovie per page, and a single TXVodPlayer is moved into whichever page the list settles on.
 * initView reads the list, start position and page number from the intent, then addListener wires
 * a scroll listener and a player listener and posts a delayed message whose handler starts the
 * first video. Each settle fetches that page's play URL, and near the end of the list it requests
 * the next page and appends it to listdetail, the list given to the adapter. The adapter tracks a
 * loading page and a playing page, and player begin/prepared events update the playing page
 * through syncPlayingPosition.
 */
package com.video.lizhi.future.video.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Page2Activity extends BaseActivity {
    interface PlaybackControl {
        void start2();

        void stop();
    }

    /**
     * Feed page number already loaded, read from the intent with a default of 1 and incremented
     * before each request for more items.
     */
    private int pager;
    /**
     * Adapter position the player is bound to. The scroll listener compares it to detect a new
     * page, URL callbacks compare it to drop stale replies, and syncPlayingPosition copies it.
     */
    private int currentPosition = 0;
    /**
     * One player for the whole screen; setPlayerView moves its output into the current page's
     * TXCloudVideoView.
     */
    private TXVodPlayer txVodPlayer;

    @Override
    public void initView()
    {
        // setNavigationBarColor exists only from API 21, hence the version check; the last call
        // leaves the bar black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // addAll is later called on this list when more pages arrive, so it must accept additions.
        listdetail = (List<ShortMovieBean.ShortMovie>) getIntent().getSerializableExtra("data");
        KeyPosition = getIntent().getIntExtra("position",0);
        pager =  getIntent().getIntExtra("pager",1);
        rvPage2 = findViewById(R.id.rv_page2);
        iv_back =  findViewById(R.id.iv_back);
        // The snap helper makes each fling settle on a single item, and findSnapView later returns
        // that item's view.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        txVodPlayer = new TXVodPlayer(this);
        videoAdapter = new VideoAdapter(listdetail);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        rvPage2.scrollToPosition(KeyPosition);
        // Scales the video to fit the view while keeping its aspect ratio.
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops repeated taps from calling finish again while the activity is
                // already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // Must run after the fields above are set, because its listeners and the delayed message
        // use snapHelper, layoutManager, videoAdapter and txVodPlayer.
        addListener();

    }
    /**
     * Progress bar of the page bound as playing, assigned in onBindViewHolder. It stays null until
     * a page is first bound as playing, so progress events before then are skipped.
     */
    private  ProgressBar  bottom_progressbar;
    /**
     * URL last started. It is replayed on PLAY_EVT_PLAY_END, so each video loops.
     */
    private String play_url = "";
    private void addListener()
    {
        // RecyclerView的滚动停止时调用
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acting only when scrolling stops means pages passed during a fling trigger no
                // fetches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    final int position = recyclerView.getChildAdapterPosition(view);
                    // Settling again on the same page changes nothing except the assignment of
                    // currentPosition below.
                    if (currentPosition != position) {
                        // The old video is paused before the player view moves, and
                        // setLoadingPosition rebinds the items so the new page shows the loading
                        // animation.
                        txVodPlayer.pause();
                        videoAdapter.setLoadingPosition(position);
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                        if(holder!=null&&holder instanceof VideoViewHolder) {
                            txVodPlayer.setPlayerView(((VideoViewHolder) holder).playerView);
                            if (position >= listdetail.size()) {
                                return;
                            }
                            API_TV.ins().getPlayurl("", listdetail.get(position).getId(), new JsonResponseCallback() {
                                @Override
                                public boolean onJsonResponse(JSONObject json, int what, String url, int error, boolean cache) {
                                    // currentPosition is set to position before this reply can
                                    // arrive. If the user has settled elsewhere since, the reply
                                    // is dropped. Example: settle on 3, then on 4 before 3's URL
                                    // returns; 3 != 4, so nothing starts.
                                    if (position != currentPosition) {
                                        return false;
                                    }
                                    if (json != null && what == 200) {
                                        // optString gives an empty string when the reply has no
                                        // play_url.
                                        play_url = json.optString("play_url");
                                        txVodPlayer.startPlay(play_url);
                                        // The player was paused before the switch, so resume
                                        // follows startPlay.
                                        txVodPlayer.resume();
                                        // Records an analytics event for the video now playing.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("type",  "抖音热搜");
                                        map.put("typetitle",  "抖音热搜_" + listdetail.get(position).getNews_title());
                                        map.put("info",  "抖音热搜_" + listdetail.get(position).getNews_title()+"_"+listdetail.get(position).getNews_id());
                                        UMUpLog.upLog(Page2Activity.this, "click_shua_movie", map);
                                    } else {
                                        ToastUtil.showBottomToast("网络出错");
                                    }
                                    return false;
                                }
                            });
                            // Requests more items once the settled page is one of the last two.
                            // Example: with 10 items, positions 8 and 9 pass (8 > 7). The size
                            // grows only when the reply comes, so settling on both before it
                            // arrives requests two pages.
                            if (position > listdetail.size() - 3) {
                                pager++;
                                API_TV.ins().getShortMovieList("", pager, 4,0, new StringResponseCallback() {
                                    @Override
                                    public boolean onStringResponse(String json, int what, String url, int error, boolean cache) {
                                        // Parsed items are appended; a failed reply leaves the
                                        // list as it is, although pager has already advanced.
                                        if (json != null && what == 200) {
                                            ShortMovieBean adr = GsonUtils.json2Bean(json.toString(), ShortMovieBean.class);
                                            listdetail.addAll(adr.getList());
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                    // Assigned even when the position did not change or the holder was not a
                    // VideoViewHolder.
                    currentPosition = position;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }


        };
        rvPage2.addOnScrollListener(onScrollListener);
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // Both values are read for every event but used only for progress events.
                // Milliseconds become seconds: 12,500 ms of 60,000 ms sets the bar to 12 of 60.
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if (bottom_progressbar != null) {
                        bottom_progressbar.setProgress(progress / 1000);
                        bottom_progressbar.setMax(duration / 1000);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN || event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    // Copies currentPosition into the adapter's playingPosition, so that page
                    // hides its cover and its progress bar becomes bottom_progressbar.
                    videoAdapter.syncPlayingPosition();
                }
                else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING || event == TXLiveConstants.PLAY_WARNING_RECONNECT || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT)
                {
                    // loading, reconnect and disconnect events are ignored
                }
                else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    player.startPlay(play_url);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
        // The delay lets the list lay out its first children at the start item before the handler
        // looks up the snap view.
        handler.sendEmptyMessageDelayed(PLAYINIT, 50);
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAYINIT) {
                // Repeating the scroll after the delay makes sure the start item is laid out
                // before findSnapView looks it up. The cast below assumes that view's holder is a
                // VideoViewHolder.
                rvPage2.scrollToPosition(KeyPosition);
                videoAdapter.setLoadingPosition(KeyPosition);
                View view = snapHelper.findSnapView(layoutManager);
                RecyclerView.ViewHolder holder = rvPage2.getChildViewHolder(view);
                txVodPlayer.setPlayerView(((VideoViewHolder) holder).playerView);
                API_TV.ins().getPlayurl("", listdetail.get(KeyPosition).getId(), new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject json, int what, String url, int error, boolean cache) {
                        // Replies that arrive after onDestroy are ignored, so the stopped player
                        // is not started again.
                        if (destroyed) {
                            return false;
                        }
                        if (json != null && what == 200) {
                            play_url = json.optString("play_url");
                            txVodPlayer.startPlay(play_url);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type",  "抖音热搜");
                            map.put("typetitle",  "抖音热搜_" + listdetail.get(KeyPosition).getNews_title());
                            map.put("info",  "抖音热搜_" + listdetail.get(KeyPosition).getNews_title()+"_"+listdetail.get(KeyPosition).getNews_id());
                            UMUpLog.upLog(Page2Activity.this, "click_shua_movie", map);
                        } else {
                            ToastUtil.showBottomToast("网络出错");
                        }
                        return false;
                    }
                });
                // Setting this means the first settle on the start item is not treated as a page
                // change.
                currentPosition = KeyPosition;
            }
        }
    };

    private List<ShortMovieBean.ShortMovie> listdetail;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Message code for the delayed first-play message.
     */
    private final int PLAYINIT = 101;
    private View iv_back;
    private RecyclerView rvPage2;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private VideoAdapter videoAdapter;
    private  int KeyPosition;
    /**
     * Set in onDestroy and read by the first-play URL callback.
     */
    private boolean destroyed;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Stops the shared player when the screen is destroyed.
        txVodPlayer.stopPlay(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback. The matching resume is in onResume, so it also runs
        // after a pause alone.
        txVodPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player when the screen returns; onPause is the matching pause.
        txVodPlayer.resume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        txVodPlayer.resume();
    }

    /**
     * Holds the views of one item_page2 page; playerView is where the shared player draws while
     * this page is current.
     */
    public class VideoViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        public View container;
        private TXCloudVideoView playerView;
        private ImageView coverView;
        private View rootView;
        private View loadingView;
        private View bottomLayout;
        private View backgroundView;
        private ImageView likeIcon;
        private TextView likeCountText;
        private ImageView avatarImage;
        private TextView nameText;
        private TextView contentText;
        private TextView videoInfoView;
        private View shareView;
        private View likeLayout;
        private View coverRoot;
        private ProgressBar bottomProgressBar;
        private View playView;
        private View completeMask;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            playerView = itemView.findViewById(R.id.superVodPlayerView);
            coverView = itemView.findViewById(R.id.iv_cover);
            rootView = itemView.findViewById(R.id.rl_root);
            loadingView = itemView.findViewById(R.id.iv_loding);
            bottomLayout = itemView.findViewById(R.id.bm_rl);
            backgroundView = itemView.findViewById(R.id.v_bg);
            videoInfoView = itemView.findViewById(R.id.video_info);
            shareView = itemView.findViewById(R.id.iv_zhuanfa);
            coverRoot = itemView.findViewById(R.id.iv_cover_root);
            bottomProgressBar = itemView.findViewById(R.id.bottom_progressbar);
            playView = itemView.findViewById(R.id.iv_play);
            likeLayout = itemView.findViewById(R.id.ll_xin);
            contentText = (TextView)itemView.findViewById(R.id.tv_content);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView)itemView.findViewById(R.id.videoname);
            completeMask = itemView.findViewById(R.id.wanzhengban);
            likeIcon = (ImageView)itemView.findViewById(R.id.iv_xin);
            likeCountText = (TextView)itemView.findViewById(R.id.tv_xin_num);
        }
    }

    class VideoAdapter extends RecycleViewAdapterBase<VideoViewHolder, ShortMovieBean.ShortMovie> {
        /**
         * -1 means no page is playing yet. Set only by syncPlayingPosition.
         */
        private int playingPosition = -1;
        /**
         * -1 means no page is loading yet. Set by the scroll listener and the first-play message.
         */
        private int loadingPosition = -1;
        public VideoAdapter(List<ShortMovieBean.ShortMovie> datas) {
            super(datas);
        }
        /**
         * notifyDataSetChanged rebinds every item, so the old page hides its progress bar and the
         * new one hides its cover.
         */
        public void syncPlayingPosition() {
            playingPosition = currentPosition;
            notifyDataSetChanged();
        }
        /**
         * Also rebinds every item, so only the page at position shows the loading animation.
         */
        public void setLoadingPosition(int position) {
            Logger.d("正在加载条数111--"+currentPosition);
            loadingPosition = position;
            notifyDataSetChanged();
        }
        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new VideoViewHolder(LayoutInflater.from(Page2Activity.this).inflate(R.layout.item_page2, parent, false));
        }
        @Override
        public void onBindViewHolder(final VideoViewHolder holder, final int position, final ShortMovieBean.ShortMovie movie) {
            // Items with an empty news title are cleared and get no click listeners.
            if (TextUtils.isEmpty(movie.getNews_title())) {
                holder.coverView.setImageDrawable(null);
                holder.avatarImage.setImageDrawable(null);
                holder.contentText.setText("");
                holder.nameText.setText("");
                holder.videoInfoView.setText("");
                holder.likeCountText.setText("");
                holder.playerView.setOnClickListener(null);
                holder.likeLayout.setOnClickListener(null);
                holder.completeMask.setOnClickListener(null);
                holder.shareView.setOnClickListener(null);
                return;
            }
            BitmapLoader.ins().loadImage(Page2Activity.this,movie.getVideo_img(),holder.coverView);
          // The loading view's background must be an AnimationDrawable for this cast. When a page
          // is both loading and playing, the playing branch below hides the loading view again.
          if (loadingPosition == position) {
              if (holder.playView.getVisibility() == View.VISIBLE) {
                  AnimatorUtis.showAlphaColor(holder.playView, false);
              }
              holder.loadingView.setVisibility(View.VISIBLE);
              AnimationDrawable animationDrawable = (AnimationDrawable) holder.loadingView.getBackground();
              animationDrawable.start();
          }else {
              holder.loadingView.setVisibility(View.GONE);
          }
          // The playing page fades its cover from opaque to transparent to show the video, and
          // hands its progress bar to the player listener.
          if (playingPosition == position) {
              if (holder.playView.getVisibility() == View.VISIBLE) {
                  AnimatorUtis.showAlphaColor(holder.playView, false);
              }
              bottom_progressbar = holder.bottomProgressBar;
              AnimatorUtis.showAlphaAnimation(holder.coverRoot,1.0f, 0f);
              holder.bottomProgressBar.setVisibility(View.VISIBLE);
              holder.loadingView.setVisibility(View.GONE);
          } else {
              holder.bottomProgressBar.setVisibility(View.GONE);
              holder.coverRoot.setVisibility(View.VISIBLE);
          }

            // Tapping the video toggles pause. Pausing also fades in the play icon.
            holder.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txVodPlayer.isPlaying()) {
                        txVodPlayer.pause();
                        AnimatorUtis.showAlphaColor(holder.playView, true);
                    } else {
                        txVodPlayer.resume();
                    }
                }
            });

            // Like state is stored in preferences under "newsid" plus the news id, with false as
            // the default.
            if(!PreferenceHelper.ins().getBooleanShareData("newsid" + movie.getNews_id(),false)) {
                holder.likeIcon.setImageResource(R.drawable.dianzan_dou_ico);
            }else {
                holder.likeIcon.setImageResource(R.drawable.dianzan_dou_select_ico);
            }
            // the like count is derived from the position and title length, plus one when liked
            if(!PreferenceHelper.ins().getBooleanShareData("newsid" + movie.getNews_id(),false)) {
                    holder.likeCountText.setText(""+((position%3+1)*(movie.getVideo_title().length()*55)+position*position));}
            else
                {
                    holder.likeCountText.setText("" + ((position % 3 + 1) * (movie.getVideo_title().length() * 55) + 1+position * position));}

                    // Toggles the stored flag, adds or deletes the collection entry, and redraws
                    // the icon and count with the same formula, using the position captured at
                    // bind time.
                    holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newsid = movie.getNews_id();
                        if(!PreferenceHelper.ins().getBooleanShareData("newsid" + newsid,false)) {
                            PreferenceHelper.ins().storeBooleanShareData("newsid" + newsid, true);
                            HistoryActivity.addCollectModle(newsid, movie.getNews_title(), "", movie.getVideo_img(), movie.getNews_type() + "", "0", "0", movie.getPlaylink_number() + "", movie.getTotal_count() + "");
                            holder.likeIcon.setImageResource(R.drawable.dianzan_dou_select_ico);
                            holder.likeCountText.setText(""+((position%3+1)*(movie.getVideo_title().length()*55)+1+position*position));
                        } else {
                            PreferenceHelper.ins().storeBooleanShareData("newsid" + newsid,false);
                            HistoryActivity.deleteCollect(newsid);
                            holder.likeIcon.setImageResource(R.drawable.dianzan_dou_ico);
                            holder.likeCountText.setText(""+((position%3+1)*(movie.getVideo_title().length()*55)+position*position));
                        }
                            // commit persists the flag stored just above.
                            PreferenceHelper.ins().commit();
                        }
                    });
            holder.contentText.setText(movie.getVideo_title());
            holder.nameText.setText(movie.getNews_title());
            holder.videoInfoView.setText(movie.getNews_cat());
            BitmapLoader.ins().loadImage(Page2Activity.this,movie.getVideo_img(),holder.avatarImage);
            holder.completeMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen only for a news id that is not empty and not "0",
                    // and logs the entry event first.
                    if(!TextUtils.isEmpty(movie.getNews_id())&&!TextUtils.equals("0",movie.getNews_id())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title",  "抖音热搜_底部_" + movie.getNews_title());
                    map.put("newsid",  "抖音热搜_底部_" +movie.getNews_id());
                    map.put("type",  "抖音热搜_底部");
                    map.put("columnname",  "抖音热搜");
                    UMUpLog.upLog(Page2Activity.this, "movie_list_enter_play", map);
                    TVParticularsActivity.instens(Page2Activity.this, movie.getNews_id());
                }
                }
            });
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing requires a news id, which is copied into the share info before the
                    // share board opens.
                    if (!TextUtils.isEmpty(movie.getNews_id())) {
                        VideoModel.ShareInfo info = movie.getShare_info();
                        info.setNews_id(movie.getNews_id());
                        AppHelper.showShareBoard(Page2Activity.this,info,false,null);
                    }
                }
            });
        }


    }

    @Override
    protected int getLayoutId() {
        // Layout of this screen; it contains the rv_page2 list and the iv_back button.
        return R.layout.activity_page2;
    }
}
