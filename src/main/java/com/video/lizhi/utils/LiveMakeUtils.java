/*
 * Toggles a calendar reminder for an upcoming broadcast. The reserved item ids are kept as a JSON
 * string list under "MAKE_LIVE". If the item's id is already in the list, the calendar event is
 * deleted by its description text and the id is removed. Otherwise calendar permissions are
 * requested, and once they are granted an event is inserted and the id is appended. The two
 * overloads follow the same path for TvListBean and VideoThmeStyleModel; they differ in their
 * analytics events and their success feedback.
 */
package com.video.lizhi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：直播预约
 */

public class LiveMakeUtils {
    /**
     * Called only after the stored list has been rewritten, for both add and cancel. It is not
     * called on a failed insert or a denied permission.
     */
    public interface LiveMackCall{
        void succeed();
    }
    /**
     * Both permissions are needed before insertCalendarEvent can run.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };
    /**
     * Resolves the app label through its resource id. It returns null if any step throws.
     */
    public synchronized String getAppName(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLiveMake(final Context mContext, final TvListBean mTvListBean,final LiveMackCall mLiveMackCall){

        // An empty stored string gives a new empty list. Otherwise the JSON is parsed, and a null
        // parse result falls through to the reservation branch.
        String mMake = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        final List<String> mList = TextUtils.isEmpty(mMake) ? new ArrayList<String>() : GsonUtils.jsonToList(mMake, String.class);
        if (mList != null && mList.contains(mTvListBean.getCont_id())) {//取消预约
            CalendarNotificationUtil mCalendarNotificationUtil=new CalendarNotificationUtil(mContext);
            // The event is matched by this exact description text. It must stay identical to the
            // text built in onGranted, or earlier events will not be found.
            mCalendarNotificationUtil.deleteCalendarEvent(mContext,"您预约的《"+mTvListBean.getTitle()+"》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~");
            if (!mList.contains(mTvListBean.getCont_id())) {//取消预约失败
                ToastUtil.showBottomToast("取消失败");
            } else {//移除预约
                // Removes the first occurrence by index. The whole list is then serialized again
                // and overwrites the stored string.
                mList.remove(mList.indexOf(mTvListBean.getCont_id()));
                String mListSting = new Gson().toJson(mList);
                PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", mListSting);
                PreferenceHelper.ins().commit();
                ToastUtil.showBottomToast("取消成功");
                mLiveMackCall.succeed();
                HashMap<String, String> map = new HashMap<String, String>();
                // If getTitle throws, the analytics entry falls back to the literal "null".
                try {
                    map.put("name", mTvListBean.getTitle());
                } catch (Exception e) {
                    map.put("name", "null");
                }
                UMUpLog.upLog(mContext,"tv_unmake_repertoire",map);
            }
        } else {//马上预约
            // The work happens asynchronously in onGranted. Nothing changes until the user grants
            // both calendar permissions.
            PermissionUtil.requestPermission(mContext, mPermissionList,
                    new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            CalendarNotificationUtil mCalendarNotificationUtil=new CalendarNotificationUtil(mContext);
                           // start_time is in seconds, so it is multiplied by 1000 for
                           // milliseconds, and the event begins 600000 ms earlier. For example,
                           // "1000" gives an end of 1000000 and a begin of 400000. A non-numeric
                           // start_time makes parseLong throw here.
                           if( mCalendarNotificationUtil.insertCalendarEvent(mContext, "您预约的《" + mTvListBean.getTitle() + "》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~",
                                   getAppName(mContext), Long.parseLong(mTvListBean.getStart_time()) * 1000 - 10 * 60 * 1000,
                                   Long.parseLong(mTvListBean.getStart_time()) * 1000)){

                               // mList is the list captured when setLiveMake was called. Saving it
                               // overwrites any change made to "MAKE_LIVE" in the meantime.
                               mList.add(mTvListBean.getCont_id());
                               String mListSting = new Gson().toJson(mList);
                               PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", mListSting);
                               PreferenceHelper.ins().commit();
                            ToastUtil.showBottomToast("预约成功，将在开播前10分钟提醒您");//预约成功
                                mLiveMackCall.succeed();
                                HashMap<String, String> map = new HashMap<String, String>();
                                try {
                                    map.put("name", mTvListBean.getTitle());
                                } catch (Exception e) {
                                    map.put("name", "null");
                                }
                                UMUpLog.upLog(mContext,"tv_make_repertoire",map);
                            }else {
                                ToastUtil.showBottomToast("预约失败，请检查您的日程是否冲突");
                            }
                        }

                        // On denial the list and the calendar stay unchanged, and succeed() is not
                        // called.
                        @Override
                        public void onDenied() {

                        }
                    }
            );
        }
    }


    /**
     * Same toggle as above. Here the analytics event is logged before acting, keyed by "title",
     * whatever the outcome.
     */
    public void setLiveMake(final Context mContext,final VideoThmeStyleModel mVideoThmeStyleModel,final LiveMackCall mLiveMackCall){

        String mMake = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        final   List<String> mList = TextUtils.isEmpty(mMake) ? new ArrayList<String>() : GsonUtils.jsonToList(mMake, String.class);
        if (mList != null && mList.contains( mVideoThmeStyleModel.getCont_id())) {//取消预约
            final HashMap<String,String> map = new HashMap<>();
            map.put("title", mVideoThmeStyleModel.getTitle());
            UMUpLog.upLog(mContext,"time_watch_cancel_reservation",map);

            CalendarNotificationUtil mCalendarNotificationUtil=new CalendarNotificationUtil(mContext);
            // This text must match the one inserted in onGranted below, in the same way as the
            // TvListBean overload.
            mCalendarNotificationUtil.deleteCalendarEvent(mContext,"您预约的《"+mVideoThmeStyleModel.getTitle()+"》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~");
            if (!mList.contains( mVideoThmeStyleModel.getCont_id())) {//取消预约失败
                ToastUtil.showBottomToast("取消失败");
            } else {//移除预约
                mList.remove(mList.indexOf( mVideoThmeStyleModel.getCont_id()));
                String mListSting = new Gson().toJson(mList);
                PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", mListSting);
                PreferenceHelper.ins().commit();
                ToastUtil.showBottomToast("取消成功");
                mLiveMackCall.succeed();
            }
        } else {//马上预约
            final HashMap<String,String> map = new HashMap<>();
            map.put("title", mVideoThmeStyleModel.getTitle());
            UMUpLog.upLog(mContext,"time_watch_add_reservation",map);
            PermissionUtil.requestPermission(mContext, mPermissionList,
                    new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            CalendarNotificationUtil mCalendarNotificationUtil=new CalendarNotificationUtil(mContext);
                            // Same timing as the other overload: seconds times 1000, with the
                            // start placed ten minutes before.
                            if( mCalendarNotificationUtil.insertCalendarEvent(mContext, "您预约的《" +  mVideoThmeStyleModel.getTitle() + "》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~",
                                    getAppName(mContext), Long.parseLong( mVideoThmeStyleModel.getStart_time()) * 1000 - 10 * 60 * 1000,
                                    Long.parseLong( mVideoThmeStyleModel.getStart_time()) * 1000)){

                                mList.add( mVideoThmeStyleModel.getCont_id());
                                String mListSting = new Gson().toJson(mList);
                                PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", mListSting);
                                PreferenceHelper.ins().commit();
                                // The context is cast to Activity. Passing a non-Activity context
                                // throws ClassCastException here, after the list has already been
                                // saved.
                                DialogUtils.contentDingYueDialog((Activity) mContext,"订阅成功，记得来看喔~");//预约成功
                                mLiveMackCall.succeed();
                            }else {
                                ToastUtil.showBottomToast("预约失败，请检查您的日程是否冲突");
                            }

                        }

                        @Override
                        public void onDenied() {

                        }
                    }
            );
        }
    }
}
