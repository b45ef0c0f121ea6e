/*
 * Builds a bottom popup that lists a show's episodes for download, fetches each episode's download
 * info and quality choices, queues downloads and, when closed, starts the next pending download.
 * The caller constructs it with the show data and then calls show, which records the anchor view
 * and play settings, requests the episode data in initListPL and fills the list with a five-column
 * grid or, when episode names are given, a vertical list. Tapping an episode goes through
 * downloadCallBack, which asks DowloadTautology for download info and either downloads at once or
 * opens a DefinitionSelectionPopup anchored on the same parent view. The shared selectDataPosition
 * field carries the 1-based episode number from the tap through to the link request and the
 * download call.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.popup.adapter.EpisodeAdapter;
import com.video.lizhi.popup.adapter.DownloadController;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.dowload.DowloadTautology;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DefListBean;
import jaygoo.library.m3u8downloader.bean.DownBean;

public class TVSelectVideoDowloadPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Passed as the request tag to every API_TV call made here.
     */
    String TAG = TVSelectVideoDowloadPopup.class.getSimpleName();


    private Activity mContext;
    private View rootView;
    private String newsId;
    private WrapRecyclerView wrcl_root;
    private DownloadController selectVideoAdapter;
    private EpisodeAdapter selectVarAdapter;
    private View rl_top_root;
    private View rl_bom;
    private View ivDefinitionPull;
    /**
     * Looked up with the same view id as ivDefinitionPull, so both fields hold the same view.
     */
    private View iv_definition_pull;
    private TextView tv_select_multi;
    private TextView tv_definition;
    private TextView tv_video_number;
    private TextView tv_room_size;
    private TextView tv_room_size2;
    String vCover;
    String vName;
    private String newsType;
    private String pl_id;
    private String site;
    private ArrayList<DefListBean> beans;
    /**
     * Anchor set in show; every DefinitionSelectionPopup opened here is shown against it, so show
     * must run before any episode is tapped.
     */
    private View parent;
    //当前正在播放的位置
    private int selectNumber;
    private View ll_confirm;
    private final ImageView iv_origin;
    private final TextView iv_origin_title;
    private final ImageView iv_origin_pull;

    /**
     * Number of episodes the grid adapter lays out, taken from the episode data response in
     * initListPL.
     */
    int selectPlayDates;
    private String mMpl_id = "";
    /**
     * 1-based episode number of the last tapped item, set in downloadOdd and read later by the
     * asynchronous callbacks and addDowload.
     */
    private int selectDataPosition;
    private int play_retry;


    private DefinitionSelectionPopup definitionSelectionPopup1;
    private TVParticularsBean mTVParticularsBean;
    private View ll_loding;
    private String play_site;

    /**
     * When true, tapping rl_bom also opens the download list activity; show overwrites it on each
     * call.
     */
    boolean isPlayPagerLoder = true;
    private HashMap<String, String> play_header;
    private DowloadTautology mDowloadTautology;
    private ArrayList<String> playNames;

    public interface IPaySelectListener {
        void onSelect(int position, Recharge bean);
    }

    public enum SelectPattern {
        DEFINITION,
        ORIGIN
    }

    private PaySwitchPop.IPaySelectListener iPaySelectListener;


    private int play_next;

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }


    public TVSelectVideoDowloadPopup(Activity mContext, String vCover, String vName, int selectNumber, String newsId,
                                     String pl_id, ArrayList<String> playNames, String newsType,
                                     HashMap<String, String> play_header) {
        super();
        this.newsId = newsId;
        this.mContext = mContext;
        this.selectNumber = selectNumber;
        this.vCover = vCover;
        this.vName = vName;
        this.newsType = newsType;
        this.pl_id = pl_id;
        this.playNames = playNames;
        this.play_header = play_header;

        // Built once per popup from the cover, title, episode names and type; every download
        // request and download call here goes through this instance.
        mDowloadTautology = new DowloadTautology(vCover, vName, this.playNames, this.newsType);

        Logger.d("下载正在播放的A---" + vCover);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.select_dowload_popup, null);

        rl_top_root = rootView.findViewById(R.id.rl_top_root);
        ll_loding = rootView.findViewById(R.id.ll_loding);

        ll_loding.setVisibility(View.VISIBLE);

        wrcl_root = (WrapRecyclerView) rootView.findViewById(R.id.wrcl_root);
        rl_bom = rootView.findViewById(R.id.rl_bom);
        rl_bom.setOnClickListener(this);
        ivDefinitionPull = rootView.findViewById(R.id.iv_definition_pull);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        ivDefinitionPull.setOnClickListener(this);
        iv_definition_pull = rootView.findViewById(R.id.iv_definition_pull);
        tv_select_multi = (TextView) rootView.findViewById(R.id.tv_select_multi);
        tv_select_multi.setOnClickListener(this);
        tv_definition = (TextView) rootView.findViewById(R.id.tv_definition);
        tv_definition.setOnClickListener(this);
        rootView.findViewById(R.id.tv_defintion_cilick).setOnClickListener(this);
        tv_video_number = (TextView) rootView.findViewById(R.id.tv_video_number);
        tv_room_size = (TextView) rootView.findViewById(R.id.tv_room_size);
        tv_room_size2 = (TextView) rootView.findViewById(R.id.tv_room_size2);

        ll_confirm = rootView.findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(this);
        iv_origin = (ImageView) rootView.findViewById(R.id.iv_origin);
        iv_origin_title = (TextView) rootView.findViewById(R.id.iv_origin_title);
        iv_origin_pull = (ImageView) rootView.findViewById(R.id.iv_origin_pull);

        iv_origin.setOnClickListener(this);
        iv_origin_title.setOnClickListener(this);
        iv_origin_pull.setOnClickListener(this);

        //设置宽度
        setWidth(AppHelper.getScreenWidth());
        //设置焦点
        setFocusable(false);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android releases, where a PopupWindow without a background ignores them.
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);


        String availableSize = FileUtils.getAvailableSize();
        // Shows the same free-space value twice: once with the size highlighted in red through
        // Html markup, once as plain text.
        tv_room_size.setText(Html.fromHtml("剩余" + "<font color='#FF515D'>" + availableSize + "</font>" + "可用"));
        tv_room_size2.setText("剩余" + availableSize + "可用");
    }


    private List<String> difintionList = new ArrayList<>();//清晰度列表
    private List<Object> originList = new ArrayList<>();//线路列表
    private boolean isChoice = false;//是否多选
    private boolean isDowload = false;


    /**
     * Reloads the episode data for newsId and replaces the list adapter; the loading view stays up
     * until the response arrives.
     */
    private void initListPL() {
        // Cleared just before the size check below, so iv_origin_pull is hidden on every call.
        originList.clear();
        if (difintionList.size() <= 1) {
            iv_definition_pull.setVisibility(View.INVISIBLE);
        }
        if (originList.size() <= 1) {
            iv_origin_pull.setVisibility(View.INVISIBLE);
        }
        ll_loding.setVisibility(View.VISIBLE);

        API_TV.ins().getVideoDate(TAG, newsId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int requestCode, String message, int msgCode, boolean isFromMem) {
                ll_loding.setVisibility(View.GONE);
                // A failed or empty response only shows a network toast and leaves the previous
                // adapter in place.
                if (TextUtils.isEmpty(response) || requestCode != 200) {
                    ToastUtil.showToast("获取下载列表失败，请检查您的网络！");
                    return false;
                }
                Gson gson = new Gson();

                mTVParticularsBean = gson.fromJson(response, TVParticularsBean.class);

                // Both branches end with the up_count value, since total_count is used only when
                // the two strings are equal; for example total "40" and up "12" gives 12 items. A
                // count that is not a plain integer makes Integer.parseInt throw inside this
                // callback.
                if (TextUtils.equals(mTVParticularsBean.getTotal_count(), mTVParticularsBean.getUp_count())) {
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getTotal_count());
                } else {
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count());
                }

                Logger.d("下载正在播放的AA---" + selectNumber);

                // With no episode names the list is a five-column grid of numbered items;
                // otherwise it is a vertical list of names. Exactly one of the two adapter fields
                // is set per response, and onClick picks the adapter by checking which one is
                // non-null.
                if (playNames == null || playNames.size() == 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                    selectVideoAdapter = new DownloadController(mContext, selectPlayDates, selectNumber, newsId, downloadCallBack, rl_top_root);
                    wrcl_root.setLayoutManager(gridLayoutManager);
                    wrcl_root.setAdapter(selectVideoAdapter);
                } else {
                    Logger.d("打印列表长" + playNames.size());
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);

                    selectVarAdapter = new EpisodeAdapter(mContext, playNames, selectNumber, newsId, downloadCallBack, rl_top_root);
                    wrcl_root.setLayoutManager(manager);
                    wrcl_root.setAdapter(selectVarAdapter);
                }


                return false;
            }
        });

    }

    private DefinitionSelectionPopup definitionSelectionPopup;

    /**
     * Shared tap handler passed to both adapters; misDowLoad is the adapter's hook for marking the
     * tapped item as queued.
     */
    DownloadController.DownloadOddListener downloadCallBack = new DownloadController.DownloadOddListener() {
        @Override
        public void downloadOdd(DownloadController.DownloadCallback misDowLoad, int position) {
            //快速重复点击或清晰度弹窗正在显示时不响应
            if (ClickUtil.isFastClick() || (definitionSelectionPopup != null && definitionSelectionPopup.isShowing())) {
                return;
            }

            ll_loding.setVisibility(View.VISIBLE);
            // Converts the 0-based adapter position to the 1-based episode number the server
            // expects: position 0 becomes 1, and downloadVideo later receives selectDataPosition -
            // 1, back to 0.
            selectDataPosition = position + 1;

            mDowloadTautology.getDowloadInfo(newsId, 0, 0, position, selectDataPosition, ll_loding,
                    new DowloadTautology.DowShowDef() {
                        @Override
                        public void showDef(FlvcdDefInfo infos, DownloadEPsBean dl) {

                            // getDowloadInfo answers with one of two shapes. FlvcdDefInfo carries
                            // only definition names and needs a second request in addDowload.
                            // DownloadEPsBean already carries the URLs per definition.
                            if (infos != null) {
                                showFomat(misDowLoad, infos, position);
                            } else if (dl != null) {
                                // An empty url_list matches neither this branch nor the one below,
                                // so the tap produces no download and no popup.
                                if (dl.getUrl_list().size() == 1) {
                                    //如果清晰度只有一个直接下载
                                    misDowLoad.onDownloadResult(true);
                                    mDowloadTautology.downloadVideo(dl, selectDataPosition - 1, new DowloadTautology.DowEndInfo() {
                                        @Override
                                        public void addEnd(DownBean downBean) {
                                            setDownloadCacheCount();
                                        }

                                        @Override
                                        public void addError(String msg) {

                                        }
                                    });

                                } else if (dl.getUrl_list().size() > 0) {

                                    ArrayList<String> listDef = new ArrayList<>();
                                    // Copies each definition name in url_list order, so the chosen
                                    // index in the popup maps straight back to the same url_list
                                    // entry.
                                    for (int i = 0; i < dl.getUrl_list().size(); i++) {
                                        listDef.add(dl.getUrl_list().get(i).getDef_name());
                                    }
                                    //否则显示清晰度

                                    definitionSelectionPopup = new DefinitionSelectionPopup(mContext,
                                            listDef, SelectPattern.DEFINITION, new SelectCallBack() {
                                        @Override
                                        public void selectPosition(int index) {
                                            ll_loding.setVisibility(View.VISIBLE);
                                            misDowLoad.onDownloadResult(true);
                                            // Puts the chosen definition's URL on the bean before
                                            // downloading it.
                                            dl.setSurl(dl.getUrl_list().get(index).getSurl());
                                            mDowloadTautology.downloadVideo(dl, selectDataPosition - 1, new DowloadTautology.DowEndInfo() {
                                                @Override
                                                public void addEnd(DownBean downBean) {
                                                    setDownloadCacheCount();
                                                    ll_loding.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void addError(String msg) {
                                                    ll_loding.setVisibility(View.GONE);
                                                }
                                            });
                                            // Closes the chooser after the download has been
                                            // started; the download itself reports back through
                                            // addEnd or addError.
                                            if (definitionSelectionPopup.isShowing()) {
                                                definitionSelectionPopup.dismiss();
                                            }
                                        }
                                    });
                                    definitionSelectionPopup.show(parent);
                                }
                            } else {
                                ToastUtil.showToast("下载失败");
                            }
                        }
                    });
        }
    };

    //设置下载缓存数量
    private void setDownloadCacheCount() {
        // Shows the number of entries DLUtils currently holds as downloads, refreshed after each
        // added download and on every show.
        tv_video_number.setText(DLUtils.ins().getDownLoadInfo().size() + "");
    }


    /**
     * Replaces the shared definition list with the server's names, so the definition header click
     * later offers the same choices.
     */
    private void showFomat(DownloadController.DownloadCallback misDowLoad, FlvcdDefInfo infos, final int position) {
        difintionList.clear();
        difintionList.addAll(infos.getDefs());
        showFormatPopup(misDowLoad, position);
    }

    private void showFormatPopup(final DownloadController.DownloadCallback misDowLoad, final int position) {
        ll_loding.setVisibility(View.GONE);
        // A single definition is downloaded without asking; any other count opens the chooser.
        if (difintionList.size() == 1) {
            addDowload(misDowLoad, difintionList.get(0), position);
        } else {
            definitionSelectionPopup = new DefinitionSelectionPopup(mContext,
                    difintionList, SelectPattern.DEFINITION, new SelectCallBack() {
                @Override
                public void selectPosition(int index) {
                    ll_loding.setVisibility(View.VISIBLE);
                    if (definitionSelectionPopup.isShowing()) {
                        definitionSelectionPopup.dismiss();
                    }
                    addDowload(misDowLoad, difintionList.get(index), position);
                }
            });
            definitionSelectionPopup.show(parent);
        }
    }

    /**
     * Requests the play link for the selected definition name s. The episode number comes from the
     * shared selectDataPosition field, not from position, so a newer tap made before this reply
     * changes the episode used.
     */
    private void addDowload(DownloadController.DownloadCallback misDowLoad, String s, int position) {
        API_TV.ins().getDowloadDate(TAG, newsId, 0, 0, selectDataPosition + "", s,
                new AESKeyResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int requestCode, String message, int msgCode, boolean isFromMem) {
                        if (requestCode == 200 && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            TVPlayLinkItemBean bean = gson.fromJson(response, TVPlayLinkItemBean.class);
                            // Only play_form "3" is turned into a download. Any other form shows a
                            // failure toast without calling onDownloadResult, while a failed
                            // request reports false to the adapter.
                            if (bean.getPlay_form().equals("3")) {
                                DownloadEPsBean downloadEPsBean1 = mDowloadTautology.getDownloadEPsBean(
                                        bean, 0, 0,
                                        selectDataPosition);
                                misDowLoad.onDownloadResult(true);
                                ll_loding.setVisibility(View.GONE);
                                mDowloadTautology.downloadVideo(downloadEPsBean1, selectDataPosition - 1, new DowloadTautology.DowEndInfo() {
                                    @Override
                                    public void addEnd(DownBean downBean) {
                                        setDownloadCacheCount();
                                        ll_loding.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void addError(String msg) {
                                        ll_loding.setVisibility(View.GONE);
                                    }
                                });

                            } else {
                                ll_loding.setVisibility(View.GONE);
                                ToastUtil.showToast("下载失败");
                            }
                        } else {
                            ll_loding.setVisibility(View.GONE);
                            misDowLoad.onDownloadResult(false);
                            ToastUtil.showToast("下载失败");
                        }
                        return false;
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
        startDowload();
    }


    public void backgroundAlpha(float bgAlpha) {
    }

    @Override
    public void onClick(View v) {
        // Multi-select mode shows ll_confirm and flips the button text between "多选" (select) and
        // "取消" (cancel). The adapter is told the new mode and redrawn.
        switch (v.getId()) {
            case R.id.iv_back:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_select_multi:
                if (isChoice) {
                    tv_select_multi.setText("多选");
                    isChoice = false;
                    ll_confirm.setVisibility(View.GONE);
                } else {
                    tv_select_multi.setText("取消");
                    ll_confirm.setVisibility(View.VISIBLE);
                    isChoice = true;
                }

                if (selectVarAdapter != null) {
                    selectVarAdapter.getDownloadList(isChoice,false);
                    selectVarAdapter.notifyDataSetChanged();
                } else {
                    selectVideoAdapter.getDownloadList(isChoice,false);
                    selectVideoAdapter.notifyDataSetChanged();
                }


                break;
            case R.id.rl_bom:
                // Opens the download list activity only when the popup was shown with
                // isPlayPagerLoder true; the popup closes either way.
                if (isPlayPagerLoder) {
                    DownloadTestActivity.startActivity(mContext);
                }
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.iv_definition_pull:
            case R.id.tv_definition:
            case R.id.tv_defintion_cilick:
                //分辨率选项
                if (difintionList.size() <= 1) {
                    return;
                }
                definitionSelectionPopup = new DefinitionSelectionPopup(mContext,
                        difintionList, SelectPattern.DEFINITION, new SelectCallBack() {
                    @Override
                    public void selectPosition(int index) {
                        initListPL();

                        if (definitionSelectionPopup.isShowing()) {
                            definitionSelectionPopup.dismiss();
                        }
                    }
                });
                definitionSelectionPopup.show(parent);

                break;
            case R.id.ll_confirm:
                // Leaves multi-select mode. For the grid adapter the list returned by
                // getDownloadList(false, true) is also cleared.
                tv_select_multi.setText("多选");
                isChoice = false;
                ll_confirm.setVisibility(View.GONE);
                if (selectVarAdapter != null) {
                    selectVarAdapter.getDownloadList(isChoice,false);
                    selectVarAdapter.notifyDataSetChanged();
                } else {
                    selectVideoAdapter.getDownloadList(isChoice,true).clear();
                    selectVideoAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    public interface SelectCallBack {
        public void selectPosition(int index);
    }

    /**
     * Stores the play settings, sizes the popup to the parent's height and anchors it at the
     * bottom. It then reloads the episode list and the download count.
     */
    public void show(View parent, ArrayList<DefListBean> data, int selectNumber, int play_retry,
                     int play_next, String play_site, boolean isPlayPagerLoder) {
        this.parent = parent;
        this.beans = data;
        this.isPlayPagerLoder = isPlayPagerLoder;
        this.selectNumber = selectNumber;
        this.play_next = play_next;
        this.play_retry = play_retry;
        this.play_site = play_site;

        //设置显示动画
        setAnimationStyle(R.style.popwin_anim_style);
        // 高度与父布局一致
        setHeight(parent.getHeight());
        // 从底部弹出
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5F);
        }


        initListPL();
        setDownloadCacheCount();

    }


    /**
     * Runs on a new thread, so dismiss returns at once and the UI is never blocked by the scan.
     */
    public void startDowload() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Proceeds only when f_2.f().b() returns false and downloading is allowed on
                // mobile data by the OPERATOR_DOWLOAD preference or the current network type is
                // "wifi".
                if (!jaygoo.library.m3u8downloader.f_2.f().b()) {
                    if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false)
                            || "wifi".equals(NetworkUtil.getNetworkType(mContext))) {
                        for (int i = 0; i < DLUtils.ins().getDownLoadInfo().size(); i++) {
                            Logger.d("走下载逻辑222" + DLUtils.ins().getDownLoadInfo().get(i).getStatus() + "---" + !jaygoo.library.m3u8downloader.f_2.f().e(DLUtils.ins().getDownLoadInfo().get(i).getPath()));
                            // Takes the first entry with status 0 for which f_2.f().e(path) is
                            // false, hands it to DowloadTransferUtils and returns, so each call
                            // starts at most one download.
                            if (DLUtils.ins().getDownLoadInfo().get(i).getStatus() == 0 && !jaygoo.library.m3u8downloader.f_2.f().e(DLUtils.ins().getDownLoadInfo().get(i).getPath())) {
                                DowloadTransferUtils.Companion.get().DowloadTruns(DLUtils.ins().getDownLoadInfo().get(i), mContext);
                                return;
                            }

                        }
                    }
                }
            }
        }).start();



    }


}
