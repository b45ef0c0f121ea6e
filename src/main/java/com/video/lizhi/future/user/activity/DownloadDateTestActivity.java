/*
 * Lists the finished downloads (status 3) of one series, chosen by the newsid passed in the launch
 * intent, sorted by episode number. In edit mode the user can select and delete them. Outside edit
 * mode the header row starts adding more downloads: an ad plays first, then a download-selection
 * popup appears. initView must run before initData, because initData uses the recycler view and
 * adapter that initView creates. Selected ids live in the static arrayList. A background thread
 * posts storage figures to the handler, which sets them on the view. The bus event 6180 sets
 * isDowload, so closing the download popup afterwards also closes this screen.
 */
package com.video.lizhi.future.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.DownloadDateAdapter;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.ad.ADQPVideoUtils;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.p.h_2;

public class DownloadDateTestActivity extends BaseActivity {

    private WrapRecyclerView rv_community;
    private LinearLayoutManager linearLayoutManager;
    private DownloadDateAdapter adapter;
    private RelativeLayout his_back;
    private TextView textTitle;
    private FrameLayout mFlAd;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private View v_root;
    private TextView his_edit;
    /**
     * The same instance is handed to the adapter, and the shown code only clears and refills it in
     * place, so each notifyDataSetChanged shows the new contents.
     */
    private LinkedList<DownBean> dataList = new LinkedList<>();
    /**
     * Ids (compared with DownBean.getId()) of items picked for deletion. Because it is static it
     * outlives the activity, which is why initView clears it on every launch.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    private String newsid;
    private View inflate;
    private TextView iv_add_video;
    private TVDowloadDeletePopup tvDowloadDeletePopup;
    private RelativeLayout line;
    private TextView all;
    private TextView detele;
    private View mNodate;
    private String TAG = "DownloadActivity";
    /**
     * Message code for the storage text produced by getMEMORY.
     */
    private final int LOAD_MEMORY = 1201;
    private TextView tv_video_list_size;
    private final int ADAPTER_REFRESH = 1003;
    /**
     * Becomes true only when the 6180 event arrives, and stays true for the life of this instance.
     */
    private boolean isDowload = false;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, where
     * views may be touched. The isFinishing check drops results that arrive after the screen is
     * closing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case LOAD_MEMORY:
                    tv_video_list_size.setText((SpannableStringBuilder) msg.obj);
                    break;
                case ADAPTER_REFRESH:
                    //视频缓存数据刷新
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Runs on a worker thread because measuring a directory can be slow, and hands the result to
     * the handler as LOAD_MEMORY. If getDirSize throws or returns empty, sizeCount stays "", and
     * only the available-space phrase is built. With values "1.2G" and "20G", the text reads 已经缓存
     * 1.2G 剩余 20G可用, with both sizes in red.
     */
    private void getMEMORY() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sizeCount = "";
                try {
                    sizeCount = FileUtils.getDirSize(g_2.c());
                } catch (Exception e) {

                }
                String availableSize = FileUtils.getAvailableSize();

                Message msg = new Message();

                if (TextUtils.isEmpty(sizeCount)) {
                    msg.obj = Html.fromHtml("</font> 剩余" + "<font color='#FF515D'>" + availableSize + "</font>可用");
                } else {
                    msg.obj = Html.fromHtml("已经缓存" + "<font color='#FF515D'>" + sizeCount + "</font>"
                            + " 剩余" + "<font color='#FF515D'>" + availableSize + "</font>可用");
                }
                msg.what = LOAD_MEMORY;
                // A delay of 0 posts the message at once; the handler does the UI update on the
                // main thread.
                handler.sendMessageDelayed(msg, 0);
            }
        }).start();
    }

    /**
     * Picks an ad loader from the user ad type: "1" calls loadDownloadGDTAD, and any other
     * non-empty value calls loadDownloadCSJAD. With a null user bean or an empty type, no ad is
     * loaded and mFlAd is left as it was.
     */
    private void initAD() {
        TvADEntry.UserBean bean = TvADEntry.loadADInfo().getUser();
        if (bean != null && !TextUtils.isEmpty(TvADEntry.loadADInfo().getUser().getAdtype())) {
            if (TextUtils.equals("1", bean.getAdtype())) {
                //走广点通
                ADDownloadUtils.ins().loadDownloadGDTAD(this, mFlAd);
            } else {
                //走穿山甲
                ADDownloadUtils.ins().loadDownloadCSJAD(this, mFlAd);
            }
        }
    }

    /**
     * The only shown way to pass newsid in; without the extra, newsid is null and the list filter
     * in initData matches only records whose newsid is also null.
     */
    public static void startActivity(Context context, String newsid) {
        Intent intent = new Intent(context, DownloadDateTestActivity.class);
        intent.putExtra("newsid", newsid);
        context.startActivity(intent);
    }

    /**
     * Edit-mode flag; it is false when the adapter is built in initView and changes only through
     * setRemoveHis.
     */
    boolean isRemove = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_download;
    }

    @Override
    public void initData() {
        // The header holds the add-video button. It is kept in inflate so that edit mode can
        // remove it and put it back.
        inflate = View.inflate(this, R.layout.adapter_top_date, null);
        iv_add_video = inflate.findViewById(R.id.iv_add_video);
        iv_add_video.setOnClickListener(this);
        rv_community.addHeaderView(inflate);
        rv_community.setAdapter(adapter);
        //初始化下载列表
        LinkedList<DownBean> af = DLUtils.ins().getDownLoadInfo();
        dataList.clear();
        for (int i = 0; i < af.size(); i++) {
            if (TextUtils.equals(af.get(i).getNewsid(), newsid)) {
                if (af.get(i).getStatus() == 3) {
                    dataList.addLast(af.get(i));
                }
            }
            Logger.log(af.get(i).toString());
        }

        //剧集排序
        Comparator<DownBean> comp = new Comparator<DownBean>() {
            @Override
            public int compare(DownBean od1, DownBean od2) {
                // Episodes are compared as integers: "2" versus "10" gives -8, so 2 sorts first,
                // where a string compare would put "10" first. A vsch that is not numeric makes
                // parseInt throw NumberFormatException.
                return Integer.parseInt(od1.getVsch()) - Integer.parseInt(od2.getVsch());
            }
        };

        Collections.sort(dataList, comp);
        adapter.notifyDataSetChanged();
        if (dataList.size() != 0) {
            // The title comes from the first sorted episode; with no episodes, the layout's text
            // stays.
            textTitle.setText(dataList.get(0).getVname());
        }

        //视频下载管理列表为空
        if (dataList.size() <= 0) {
            mNodate.setVisibility(View.VISIBLE);
        } else {
            mNodate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Read before anything else, because initData and every later list rebuild filter on it.
        newsid = intent.getStringExtra("newsid");
        StatusBarUtil.setStatusBarMode(this, true);
        AppHelper.addActivity(this);
        mFlAd = (FrameLayout) findViewById(R.id.fl_ad);
        arrayList.clear();
        textTitle = findViewById(R.id.textTitle);
        his_edit = findViewById(R.id.his_edit);
        his_edit.setOnClickListener(this);
        v_root = findViewById(R.id.v_root);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);

        his_back = (RelativeLayout) findViewById(R.id.his_back);
        line = findViewById(R.id.line);
        all = findViewById(R.id.all);
        tv_video_list_size = findViewById(R.id.tv_video_list_size);
        detele = findViewById(R.id.detele);

        mNodate = findViewById(R.id.ll_nodate);

        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);

        // Built here with the still-empty dataList; initData fills that same list later.
        adapter = new DownloadDateAdapter(this, dataList, isRemove);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);

        // Registers the bus listener; onDestroy unregisters the same instance.
        EvtRunManager.Companion.startEvent(listenter);
        //展示剩余空间，已经缓存空间数据
        getMEMORY();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                //全选
                for (int i = 0; i < dataList.size(); i++) {
                    if (!arrayList.contains(dataList.get(i).getId())) {
                        arrayList.add(dataList.get(i).getId());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                //删除
                if (arrayList.size() == 0) {
                    ToastUtil.showCenterToast("您还未选择视频");
                    return;
                }
                tvDowloadDeletePopup = new TVDowloadDeletePopup(this, new TVDowloadDeletePopup.DeleteCallBack() {
                    @Override
                    public void query() {
                        // Runs when the popup's query callback fires. Each stored record is
                        // matched against every selected id, and each match is queued for removal.
                        // Its file is passed to h_2.a: when dloadType is non-zero, the path is
                        // built as g_2.c()/vname/vmname; when it is 0, the path comes from
                        // f_2.f().c(getPath()).
                        LinkedList<DownBean> af = DLUtils.ins().getDownLoadInfo();
                        ArrayList<DownBean> tmp = new ArrayList<>();
                        for (int i = 0; i < af.size(); i++) {
                            for (int j = 0; j < arrayList.size(); j++) {
                                if (TextUtils.equals(af.get(i).getId(), arrayList.get(j))) {
                                    tmp.add(af.get(i));

                                    if (af.get(i).getDloadType() != 0) {
                                        Logger.debug("视频删除222222" + g_2.c() + "/" + af.get(i).getVname() + "/" + af.get(i).getVmname());
                                        File file = new File(g_2.c() + "/" + af.get(i).getVname() + "/" + af.get(i).getVmname());
                                        h_2.a(file);
                                    } else {
                                        Logger.debug("删除11111" + f_2.f().c(af.get(i).getPath()));
                                        File file = new File(f_2.f().c(af.get(i).getPath()));
                                        h_2.a(file);
                                    }
                                }
                            }
                        }

                        // The matches are dropped from the full list, and the result is written
                        // back through setDownLoadInfo, so other series' records are kept.
                        af.removeAll(tmp);
                        DLUtils.ins().setDownLoadInfo(af);

                        // The list is read again and dataList rebuilt with the same newsid and
                        // status filter as initData, so the screen shows what was saved.
                        LinkedList<DownBean> af1 = DLUtils.ins().getDownLoadInfo();
                        dataList.clear();
                        for (int i = 0; i < af1.size(); i++) {
                            if (TextUtils.equals(af1.get(i).getNewsid(), newsid)) {
                                if (af1.get(i).getStatus() == 3) {
                                    dataList.addLast(af1.get(i));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            // Closes the screen once this series has nothing left, instead of
                            // showing an empty list.
                            finish();
                        }

                        tvDowloadDeletePopup.dismiss();
                        // Reloads the ad slot after the popup is dismissed.
                        initAD();
                    }
                });
                if (!tvDowloadDeletePopup.isShowing()) {
                    tvDowloadDeletePopup.show(getWindow().getDecorView());
                }
                break;
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // The current mode is read from the button's own text. Entering edit mode ("编辑"
                // becomes "取消") hides the add-video header, and leaving restores it. setRemoveHis
                // then gets true only when the text now says "取消".
                if (TextUtils.equals(his_edit.getText().toString(), "编辑")) {
                    his_edit.setText("取消");
                    rv_community.removeHeaderView();
                } else {
                    his_edit.setText("编辑");
                    rv_community.addHeaderView(inflate);
                }
                setRemoveHis(TextUtils.equals(his_edit.getText().toString(), "取消"));
                break;
            case R.id.iv_add_video:
                //添加视频
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showCenterToast(getString(R.string.net_error));
                    return;
                }
                // Both storage permissions are needed before downloading; onDenied does nothing,
                // so a refusal silently ends the flow.
                PermissionUtil.requestPermission(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                ToastUtil.showCenterToast("加载中...");
                                //先展示视频广告，出错或超时后弹出下载选择
                                ADQPVideoUtils.ins().LoadQPVideo(DownloadDateTestActivity.this, 1, new ADShowChanger() {
                                    @Override
                                    public void showError() {
                                        loadDownloadPop();
                                    }

                                    @Override
                                    public void timerOut() {
                                        loadDownloadPop();
                                    }
                                });

                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                break;
            default:
                break;
        }
    }

    private void loadDownloadPop() {
        // The popup is built once and then reused. With no listed items it is built and shown from
        // defaults, with pl_id "1".
        if (tvSelectVideoDowloadPopup == null) {
            if (dataList.size() != 0) {
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, dataList.get(0).getVcover(),
                        dataList.get(0).getVname(), -1, newsid, dataList.get(0).getPl_id(), dataList.get(0).getNames()
                        , dataList.get(0).getNewsType(), dataList.get(0).getHeader());
            } else {
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, "", "", -1, newsid, "1", new ArrayList<>(), "", new HashMap<>());
            }
        }
        // An empty DownBean stands in when no episodes are listed, so show gets that bean's
        // default def_list, retry, next and site. The dismiss listener closes this screen only
        // when isDowload is already set and the activity is not already finishing.
        if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()) {
            DownBean first = dataList.size() != 0 ? dataList.get(0) : new DownBean();
            tvSelectVideoDowloadPopup.show(v_root, first.getDef_list(), -1, first.getRetry(), first.getNext(), first.getSite(), false);
            tvSelectVideoDowloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isFinishing() && isDowload) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the event bus would keep a reference to this activity through the listener
        // after it is destroyed.
        EvtRunManager.Companion.delect(listenter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always finishes the screen, and returning true stops the default back handling.
            case KeyEvent.KEYCODE_BACK: {
                DownloadDateTestActivity.this.finish();
            }
            return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is reloaded on every resume, and the list is refreshed, so changes made on other
        // screens show up here.
        initAD();
        Logger.debug("点击进入下载剧集详情222");
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the adapter and the bottom bar with line. Leaving edit mode also clears the shared
     * selection, so ids picked earlier are not deleted by a later delete.
     */
    public void setRemoveHis(boolean isRemove) {
        this.isRemove = isRemove;
        adapter.setEditMode(isRemove);
        if (isRemove) {
            line.setVisibility(View.VISIBLE);
        } else {
            arrayList.clear();
            line.setVisibility(View.GONE);
        }
    }

    com.aldano.library.event.bus.EventListener listenter = new com.aldano.library.event.bus.EventListener() {
        @Override
        public void handleMessage(int messageCode, int arg1, int arg2, Object data) {
            switch (messageCode) {
                // The only code handled here. It marks that a download started, so the dismiss
                // listener in loadDownloadPop will finish the activity.
                case 6180: {
                    Logger.debug("获取到播放信息AA");
                    isDowload = true;
                }
                break;
                default:
                    break;
            }
        }
    };

}
