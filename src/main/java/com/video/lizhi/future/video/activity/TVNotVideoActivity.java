/*
 * Shows details for a title that has no playable video: poster, score, type, online time,
 * duration, description, actors, still images and a comment list. initView reads news_id from the
 * intent and inflates a header view into the list. initData sends one request that fills the
 * header and the first comments. onLoadMore then asks for more comments, using the index of the
 * last comment received as a cursor. The index field is shared by the two requests and stops
 * paging when it is zero.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.FakeCommentAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FakeCommentNewBean;
import com.video.lizhi.server.entry.NotVideoDataBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

public class TVNotVideoActivity extends BaseActivity implements View.OnClickListener, LoadMoreHandler{

    private WrapRecyclerView wl_list;
    private LoadMoreRecycleViewContainer load_more;
    private FakeCommentAdapter fakeCommentAdapter;
    private ArrayList<FakeCommentNewBean> FakeCommentNewBeans;


    private TextView tv_title, tv_grade, tv_style, tv_up_time, tv_timer, tv_language, desc_title, tv_desc;
    private ImageView iv_fm;
    private View iv_back;
    private ViewGroup ll_brief, ll_plot_bg;

    private View rl_actor, rl_bom;

    /**
     * Cursor for the next comment page: the getIndex() of the last comment loaded. Zero means no
     * further page is requested. It becomes positive only after a response with 20 or more
     * comments.
     */
    private int index = 0;
    private String news_id;
    private ArrayList<NotVideoDataBean.ACT> act;
    private ArrayList<String> images;
    /**
     * Callers pass the id of the item. initView reads it back under the same "news_id" key.
     */
    public static void startActivity(Context context, String news_id) {
        Intent intent = new Intent(context, TVNotVideoActivity.class);
        intent.putExtra("news_id", news_id);
        context.startActivity(intent);
    }

    private TextView rl_loading;
    /**
     * Type 1 rebuilds the actor row from act, and type 2 rebuilds the image row from images. Any
     * other value does nothing. The matching list must be set and non-null before the call. Each
     * container is cleared first, so calling again replaces the items instead of adding
     * duplicates.
     */
    public void addSrcoView(int type){
        if(type == 1){
            ll_brief.removeAllViews();
            for (int i = 0; i < act.size(); i++){
                View actor_item = View.inflate(this, R.layout.actor_item, null);
                ImageView iv_fm = (ImageView) actor_item.findViewById(R.id.iv_fm);
                TextView tv_name = (TextView) actor_item.findViewById(R.id.tv_name);
                BitmapLoader.ins().loadImage(this, act.get(i).getImg(), iv_fm);
                tv_name.setText(act.get(i).getName()+"");
                ll_brief.addView(actor_item);
            }
        }else if(type == 2){
            ll_plot_bg.removeAllViews();
            for (int i = 0; i < images.size(); i++){
                View stage_photo_item = View.inflate(this, R.layout.stage_photo_item, null);
                ImageView iv_img = (ImageView) stage_photo_item.findViewById(R.id.iv_img);
                // Only the first still gets a 12dp left margin, which insets the start of the row.
                // The dp value is turned into pixels for the current device.
                if(i == 0){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.leftMargin = DeviceUtil.dipToPixel(12, this);
                    iv_img.setLayoutParams(layoutParams);
                }
                BitmapLoader.ins().loadImage(this, images.get(i), iv_img);

                ll_plot_bg.addView(stage_photo_item);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Uses wl_list and news_id, so initView must have run first.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        wl_list.setLayoutManager(linearLayoutManager);

        FakeCommentNewBeans = new ArrayList<>();
        // The adapter keeps this list, so later addAll calls followed by notifyDataSetChanged are
        // enough to refresh the rows.
        fakeCommentAdapter = new FakeCommentAdapter(this, FakeCommentNewBeans);
        wl_list.setAdapter(fakeCommentAdapter);

        API_TV.ins().getNotVideoEpisodeList("TVNotVideoActivity",news_id, new StringResponseCallback(){
            @Override
            public boolean onStringResponse(String result, int errCode, String errMsg, int order, boolean cache) {
                Logger.d("打印详情页获取"+result);
                // The page is filled only when the body is non-empty and errCode is 200. Otherwise
                // the loading text stays visible and shows a failure message.
                if (!TextUtils.isEmpty(result) && errCode == 200) {
                    rl_loading.setVisibility(View.GONE);
                    NotVideoDataBean notVideoDataBean = new Gson().fromJson(result, NotVideoDataBean.class);

                    FakeCommentNewBeans.addAll(notVideoDataBean.getComments());
                    tv_title.setText(notVideoDataBean.getTitle()+"");
                    tv_grade.setText(notVideoDataBean.getScore()+"");
                    tv_style.setText("类型："+""+notVideoDataBean.getCat());
                    tv_up_time.setText("上架时间："+""+AppHelper.formatDateDots(notVideoDataBean.getOnline_time()));
                    tv_timer.setText("时长："+""+notVideoDataBean.getDuration()+"分钟");
                    tv_desc.setText(notVideoDataBean.getDesc());
                    BitmapLoader.ins().loadImage(TVNotVideoActivity.this, notVideoDataBean.getVer_pic(), iv_fm);

                    // Both null and empty actor lists hide the whole actor section instead of
                    // leaving an empty row.
                    if(notVideoDataBean.getAct() != null && notVideoDataBean.getAct().size() > 0){
                        act = notVideoDataBean.getAct();
                        addSrcoView(1);
                    }else {
                        rl_actor.setVisibility(View.GONE);
                    }

                    if(notVideoDataBean.getImages() != null && notVideoDataBean.getImages().size() > 0){
                        images = notVideoDataBean.getImages();
                        addSrcoView(2);
                    }else {
                        rl_bom.setVisibility(View.GONE);
                    }

                    // Only a first batch of 20 or more comments turns on paging. For example, 20
                    // comments whose last index is 57 set index to 57, and the next request asks
                    // from 57. With 19 or fewer comments, index stays 0 and onLoadMore ends at
                    // once.
                    if(FakeCommentNewBeans.size() >= 20){
                        index = FakeCommentNewBeans.get(FakeCommentNewBeans.size() - 1).getIndex();
                        load_more.loadMoreFinish(true, true);
                    }else {
                        load_more.loadMoreFinish(false, false);
                    }
                    fakeCommentAdapter.notifyDataSetChanged();
                }else {
                    rl_loading.setText("加载失败...");
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        news_id = getIntent().getStringExtra("news_id");

        wl_list = findViewById(R.id.wl_list);

        View not_video_tv_layout_head = View.inflate(this, R.layout.not_video_tv_layout_head, null);


        wl_list.addHeaderView(not_video_tv_layout_head);

        rl_loading = findViewById(R.id.rl_loading);
        iv_back = findViewById(R.id.iv_back);
        iv_fm = not_video_tv_layout_head.findViewById(R.id.iv_fm);
        tv_grade = not_video_tv_layout_head.findViewById(R.id.tv_grade);
        tv_title = not_video_tv_layout_head.findViewById(R.id.tv_title);
        tv_style = not_video_tv_layout_head.findViewById(R.id.tv_style);
        tv_up_time = not_video_tv_layout_head.findViewById(R.id.tv_up_time);
        tv_timer = not_video_tv_layout_head.findViewById(R.id.tv_timer);
        tv_language = not_video_tv_layout_head.findViewById(R.id.tv_language);

        desc_title = not_video_tv_layout_head.findViewById(R.id.desc_title);
        tv_desc = not_video_tv_layout_head.findViewById(R.id.tv_desc);

        ll_brief = not_video_tv_layout_head.findViewById(R.id.ll_brief);
        ll_plot_bg = not_video_tv_layout_head.findViewById(R.id.ll_plot_bg);


        rl_actor = not_video_tv_layout_head.findViewById(R.id.rl_actor);
        rl_bom = not_video_tv_layout_head.findViewById(R.id.rl_bom);

        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        // Auto-load means onLoadMore is started by the container itself, and this activity is its
        // handler.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        // Reported before any data arrives, in the same form used after a full page. Paging then
        // rests on the index check in onLoadMore.
        load_more.loadMoreFinish(true,true);



        iv_back.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.not_video_tv_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; other ids fall through to super.onClick.
        switch (v.getId()){
            case R.id.iv_back:
                if(!isFinishing()){
                    finish();
                }
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // With no cursor, the load ends without a request.
        if(index > 0){
            API_TV.ins().getNotVideoCommentList("TVNotVideoActivity",news_id,index, new StringResponseCallback(){

                @Override
                public boolean onStringResponse(String result, int errCode, String errMsg, int order, boolean cache) {
                    if (!TextUtils.isEmpty(result) && errCode == 200) {
                        ArrayList<FakeCommentNewBean> FakeCommentNewBeanList = GsonUtils.jsonToList(result, FakeCommentNewBean.class);
                        // A full page of 20 or more moves the cursor to its last comment and keeps
                        // paging on.
                        if(FakeCommentNewBeanList != null  && FakeCommentNewBeanList.size() >= 20){
                            index = FakeCommentNewBeanList.get(FakeCommentNewBeanList.size() - 1).getIndex();
                            load_more.loadMoreFinish(true, true);
                            FakeCommentNewBeans.addAll(FakeCommentNewBeanList);
                        }else if(FakeCommentNewBeanList != null && FakeCommentNewBeanList.size() > 0){
                            index = 0;
                            FakeCommentNewBeans.addAll(FakeCommentNewBeanList);
                            load_more.loadMoreFinish(false, false);
                        }else {
                            // An empty or unparsable page ends paging but leaves index unchanged.
                            load_more.loadMoreFinish(false, false);
                        }
                    }else {
                        load_more.loadMoreFinish(false, false);
                    }
                    // Runs on every branch, including failures, so the list always matches the
                    // backing collection.
                    fakeCommentAdapter.notifyDataSetChanged();
                    return false;
                }
            });
        }else {
            load_more.loadMoreFinish(false, false);
        }

    }

}
