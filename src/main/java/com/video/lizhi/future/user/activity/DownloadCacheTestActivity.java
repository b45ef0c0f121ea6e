package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.DownloadCacheAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.p.h_2;

/**
 * 正在缓存：未下载完的剧集和进度（DownloadCacheAdapter，点一项开始、暂停或继续），头部全部暂停/全部开始；
 * 编辑模式可全选，删除所选的下载连同已下载的部分
 */
public class DownloadCacheTestActivity extends BaseActivity implements DownloadCacheAdapter.PlayStateCallback {
    /**
     * 编辑模式里选中的下载 id，DownloadCacheAdapter 读写
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    private LinkedList<DownBean> dataList = new LinkedList<>();
    private DownloadCacheAdapter adapter;
    private TextView his_edit;
    private TextView tv_cache;
    private View line;
    private View mNodate;
    private TVDowloadDeletePopup tvDowloadDeletePopup;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadCacheTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_download;
    }

    @Override
    public void initView() {
        arrayList.clear();
        ((TextView) findViewById(R.id.textTitle)).setText("正在缓存");
        his_edit = findViewById(R.id.his_edit);
        line = findViewById(R.id.line);
        mNodate = findViewById(R.id.ll_nodate);
        his_edit.setOnClickListener(this);
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.detele).setOnClickListener(this);
        View head = View.inflate(this, R.layout.download_cache_head, null);
        tv_cache = head.findViewById(R.id.tv_cache);
        tv_cache.setOnClickListener(this);
        WrapRecyclerView rv_community = findViewById(R.id.rv_community);
        rv_community.setLayoutManager(new LinearLayoutManager(this));
        rv_community.addHeaderView(head);
        adapter = new DownloadCacheAdapter(this, dataList, false, this);
        rv_community.setAdapter(adapter);
        EvtRunManager.Companion.startEvent(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    private void loadList() {
        dataList.clear();
        for (DownBean bean : DLUtils.ins().getDownLoadInfo()) {
            if (bean.getStatus() != 3) {
                dataList.add(bean);
            }
        }
        adapter.updateProgress(null);
        adapter.notifyDataSetChanged();
        mNodate.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pause() {
        tv_cache.setText("全部开始");
    }

    @Override
    public void onIdle() {
        tv_cache.setText("全部暂停");
    }

    private void setEditMode(boolean isEdit) {
        his_edit.setText(isEdit ? "取消" : "编辑");
        adapter.setEditMode(isEdit);
        line.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (!isEdit) {
            arrayList.clear();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                setEditMode(TextUtils.equals(his_edit.getText().toString(), "编辑"));
                break;
            case R.id.tv_cache:
                //全部暂停：停下正在下载的，未完成的都记为暂停；全部开始：都记为等待，开始第一个
                boolean pauseAll = TextUtils.equals(tv_cache.getText().toString(), "全部暂停");
                if (pauseAll) {
                    DowloadTransferUtils.Companion.get().dStop();
                }
                for (DownBean bean : dataList) {
                    bean.setStatus(pauseAll ? 2 : 0);
                }
                DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(dataList));
                if (!pauseAll && dataList.size() > 0) {
                    DowloadTransferUtils.Companion.get().DowloadTruns(dataList.get(0), this);
                }
                loadList();
                break;
            case R.id.all:
                for (DownBean bean : dataList) {
                    if (!arrayList.contains(bean.getId())) {
                        arrayList.add(bean.getId());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                if (arrayList.size() == 0) {
                    ToastUtil.showCenterToast("您还未选择视频");
                    return;
                }
                tvDowloadDeletePopup = new TVDowloadDeletePopup(this, new TVDowloadDeletePopup.DeleteCallBack() {
                    @Override
                    public void query() {
                        LinkedList<DownBean> af = DLUtils.ins().getDownLoadInfo();
                        ArrayList<DownBean> tmp = new ArrayList<>();
                        for (DownBean bean : af) {
                            if (arrayList.contains(bean.getId())) {
                                tmp.add(bean);
                                if (f_2.f().a(bean)) {
                                    DowloadTransferUtils.Companion.get().dStop();
                                }
                                h_2.a(new File(bean.getDloadType() != 0 ? g_2.c() + "/" + bean.getVname() + "/" + bean.getVmname() : f_2.f().c(bean.getPath())));
                            }
                        }
                        af.removeAll(tmp);
                        DLUtils.ins().setDownLoadInfo(af);
                        tvDowloadDeletePopup.dismiss();
                        setEditMode(false);
                        loadList();
                    }
                });
                tvDowloadDeletePopup.show(getWindow().getDecorView());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(listener);
    }

    //进度（20487）更新列表，下载完成或出错（20488）时重新取列表
    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(int messageCode, int arg1, int arg2, Object data) {
            if (messageCode == 20487) {
                adapter.updateProgress(data instanceof M3U8Task ? (M3U8Task) data : null);
            } else if (messageCode == 20488) {
                loadList();
            }
        }
    };
}
