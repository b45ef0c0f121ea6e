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
import com.video.lizhi.adapter2.DownloadAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.p.h_2;

/**
 * 我的下载：已下载完的影片一部一行（DownloadAdapter，点开是这部的剧集），头部是正在缓存的个数（点开是下载中列表）；
 * 编辑模式可全选，删除所选影片已下载的剧集连同文件
 */
public class DownloadTestActivity extends BaseActivity {
    /**
     * 编辑模式里选中的影片 newsid，DownloadAdapter 读写
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    private LinkedList<DownBean> dataList = new LinkedList<>();
    private DownloadAdapter adapter;
    private TextView his_edit;
    private TextView tv_cache;
    private View line;
    private View mNodate;
    private TVDowloadDeletePopup tvDowloadDeletePopup;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_download;
    }

    @Override
    public void initView() {
        arrayList.clear();
        ((TextView) findViewById(R.id.textTitle)).setText("我的下载");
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
        adapter = new DownloadAdapter(this, dataList, false);
        rv_community.setAdapter(adapter);
        EvtRunManager.Companion.startEvent(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    //每部已下载完的影片取它的第一项，未完成的只计数
    private void loadList() {
        dataList.clear();
        int caching = 0;
        HashSet<String> newsIds = new HashSet<>();
        for (DownBean bean : DLUtils.ins().getDownLoadInfo()) {
            if (bean.getStatus() != 3) {
                caching++;
            } else if (newsIds.add(bean.getNewsid())) {
                dataList.add(bean);
            }
        }
        tv_cache.setText("正在缓存 " + caching);
        adapter.notifyDataSetChanged();
        mNodate.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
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
            case R.id.tv_cache:
                DownloadCacheTestActivity.startActivity(this);
                break;
            case R.id.his_edit:
                setEditMode(TextUtils.equals(his_edit.getText().toString(), "编辑"));
                break;
            case R.id.all:
                for (DownBean bean : dataList) {
                    if (!arrayList.contains(bean.getNewsid())) {
                        arrayList.add(bean.getNewsid());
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
                            if (bean.getStatus() == 3 && arrayList.contains(bean.getNewsid())) {
                                tmp.add(bean);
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

    //下载完成或出错（20488）时刷新
    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(int messageCode, int arg1, int arg2, Object data) {
            if (messageCode == 20488) {
                loadList();
            }
        }
    };
}
