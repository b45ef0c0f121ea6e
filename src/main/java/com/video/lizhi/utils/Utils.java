package com.video.lizhi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.LiveFlvcdInfo;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Utils {

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 解析结果里可选的清晰度：formatList 依次列出（分段来源的项是 {def, segs}，取 def）；没有时取 F.L 的各项，F.C 对应的为当前清晰度，否则当前为第一项
     */
    public static FlvcdDefInfo getDefList(FlvcdInfo info) {
        FlvcdDefInfo defInfo = new FlvcdDefInfo();
        ArrayList<String> defs = new ArrayList<>();
        if (info.getFormatList() != null) {
            for (Object format : info.getFormatList()) {
                defs.add(String.valueOf(format instanceof Map ? ((Map) format).get("def") : format));
            }
        } else if (info.getF() != null && info.getF().getL() != null) {
            for (Map.Entry<String, String> entry : info.getF().getL().entrySet()) {
                defs.add(0, entry.getValue());
                if (entry.getKey().equals(info.getF().getC())) {
                    defInfo.setDef(entry.getValue());
                }
            }
        }
        if (defInfo.getDef() == null && !defs.isEmpty()) {
            defInfo.setDef(defs.get(0));
        }
        defInfo.setDefs(defs);
        return defInfo;
    }

    /**
     * 直播流的清晰度列表与当前清晰度
     */
    public static FlvcdDefInfo getDefList(LiveFlvcdInfo info) {
        FlvcdDefInfo defInfo = new FlvcdDefInfo();
        defInfo.setDefs(info.getFormatList() != null ? info.getFormatList() : new ArrayList<String>());
        defInfo.setDef(info.getDef());
        defInfo.setSelectPosition(Math.max(0, defInfo.getDefs().indexOf(info.getDef())));
        return defInfo;
    }

    /**
     * 清晰度 key 转成显示项：def_rate 为 key，def_name 为显示名
     */
    public static TVPlayLinkItemBean.url_listItem selectDef(String def) {
        String name;
        switch (def == null ? "" : def) {
            case "super2":
                name = "蓝光";
                break;
            case "super":
                name = "超清";
                break;
            case "high":
                name = "高清";
                break;
            case "normal":
                name = "标清";
                break;
            case "fluent":
                name = "流畅";
                break;
            default:
                name = def;
                break;
        }
        TVPlayLinkItemBean.url_listItem item = new TVPlayLinkItemBean.url_listItem();
        item.setDef_rate(def);
        item.setDef_name(name);
        return item;
    }

    /**
     * 播放头等 map 转成 JSON 文本，空时返回 ""
     */
    public static String transMapToString(Map map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        return new Gson().toJson(map);
    }

    /**
     * 去掉重复的评论（按 comment_id），返回新列表
     */
    public static ArrayList<CommentNewBean> removeDuplicateUser(List<CommentNewBean> list) {
        ArrayList<CommentNewBean> result = new ArrayList<>();
        HashSet<String> ids = new HashSet<>();
        for (CommentNewBean bean : list) {
            if (TextUtils.isEmpty(bean.getComment_id()) || ids.add(bean.getComment_id())) {
                result.add(bean);
            }
        }
        return result;
    }
}
