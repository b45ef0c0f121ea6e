/*
 * Holds the views of one film card and fills them from a VideoThmeStyleModel. The constructor
 * takes a viewType and looks up extra views only for types 102 and 1012. bindCard takes a separate
 * adapter_type that picks the badge text, the cover size and the image source; the two types must
 * agree, since bindCard uses descRoot when adapter_type is 102. bindCard first writes the score
 * into desc, then may overwrite desc in the per-type branch, and finally sets the title, loads the
 * cover and attaches a click listener that only logs.
 */
package com.video.lizhi.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.TimeUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

/**
 * 影片卡片View
 */

public class VideoCardViewHolder extends AdapterViewHolder {

    /**
     * Looked up only when viewType is 102; null for every other type.
     */
    public TextView clauses;
    public TextView desc;
    public ImageView cover;
    public TextView title;
    public TextView content;
    public ViewGroup adLayout;
    /**
     * Found only for viewType 102; bindCard shows or hides it only when adapter_type is 102, so
     * the holder must have been built with that type.
     */
    private View descRoot;
    public TextView episode;
    public RelativeLayout relativeRoot;
    public View rootItem;
    /**
     * This and the two fields around it are looked up only for viewType 1012 and stay null
     * otherwise; bindCard never touches them.
     */
    public ImageView dingyueIcon;
    public TextView dingyueText;
    public View dingyueLayout;
    /**
     * Same view that bindCard looks up again through rootItem when it resizes the cover.
     */
    public View coverRoot;

    public VideoCardViewHolder(View view,int viewType) {
        super(view);
        this.rootItem = view;
        if (viewType==102){
            descRoot = view.findViewById(R.id.tv_des_root);
            episode = view.findViewById(R.id.tv_episode);
            clauses = view.findViewById(R.id.tv_clauses);
        }

        if (viewType==1012){
            dingyueLayout = view.findViewById(R.id.ll_dingyue);
            dingyueIcon = view.findViewById(R.id.iv_dingyue);
            dingyueText = view.findViewById(R.id.tv_dingyue);
        }

        relativeRoot = view.findViewById(R.id.rel);
        desc = view.findViewById(R.id.tv_des);
        cover = view.findViewById(R.id.iv_cover);
        title = view.findViewById(R.id.tv_title);
        content = view.findViewById(R.id.tv_content);
        adLayout = view.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        coverRoot = view.findViewById(R.id.cv_cover_root);
    }

    /**
     * Flag kept for callers through the accessors below; bindCard neither reads nor resets it.
     */
    private boolean expanded = false;
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    public boolean isExpanded() {
        return expanded;
    }
    /**
     * 影片卡片根据获取到的数据进行绑定
     * @param context
     *  @param adapter_type
     *  @param model
     *
     **/
    public void bindCard(Context context,int adapter_type, VideoThmeStyleModel model){

        // A null model or an empty title returns before any view changes, so a recycled card keeps
        // the previous item's content.
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getTitle())) {
            return;
        }
        // A missing score, or exactly "0.0", writes a single space, and for 102 the score
        // container is hidden too; a real score makes it visible again.
        if (TextUtils.isEmpty(model.getScore())||model.getScore().equals("0.0")){
            desc.setText(" ");
            if (adapter_type==102) {
                descRoot.setVisibility(View.GONE);
            }
        }else if (adapter_type==102){
            // For 102 the score is formatted by length: "8.5" has three characters, so it becomes
            // <big>8</big>.5 with the first digit enlarged; "10.0" has four and is cut to "10";
            // any other length is shown unchanged.
            descRoot.setVisibility(View.VISIBLE);
            String s=model.getScore();
            if (!TextUtils.isEmpty(s)&&model.getScore().length()==3){
                String s1=s.substring(0,1);
                String s2=s.substring(1,s.length());
                desc.setText(Html.fromHtml("<big>"+s1+"</big>"+s2));
            }else  if (!TextUtils.isEmpty(s)&&model.getScore().length()==4){
                String s1=s.substring(0,2);
                desc.setText(s1);
            }else{
                desc.setText( ""+model.getScore());
            }
        }else {
            desc.setText(model.getScore());
        }
        // An empty subtitle hides the view instead of leaving stale text in it.
        if (!(TextUtils.isEmpty(model.getSub_title()))){
            content.setText(model.getSub_title());
            content.setVisibility(View.VISIBLE);
        }else{
            content.setVisibility(View.GONE);
        }
        // 101 sizes the cover to a third of the screen width less 2dp, with the height scaled by
        // 315/228: at 1080px where 2dp converts to 6px, the width is 354 and the height is
        // 354*315/228 = 489.
        if (adapter_type==101) {
            //调整薄片面板的比例
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().width = AppHelper.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context);
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().height = (AppHelper.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context)) * 315 / 228;
            // Type 12 compares the counts directly, with no empty-count case here; every type
            // other than 12 and 13 falls to the orange bold score.
            if (model.getNews_type().equals("12")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    desc.setText("全"+ model.getTotal_count() + "集");
                } else {
                    desc.setText("更新至" + model.getUp_count() + "集");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (model.getNews_type().equals("13")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                if (model.getOnline_time()==0){
                    if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                        if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                            desc.setText("全"+ model.getTotal_count() + "期");
                        } else {
                            desc.setText("更新至" + model.getUp_count() + "期");
                        }
                    }else{
                        desc.setText("");
                    }
                }else{
                    desc.setText("更新至:"+TimeUtil.formatTime(model.getOnline_time())+"   ");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                desc.setTextColor(Color.parseColor("#FF7136"));
                desc.setText(model.getScore());
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }else if (adapter_type==102){
            if (model.getNews_type().equals("12")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                    if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                        desc.setText("全"+ model.getTotal_count() + "集");
                    } else {
                        desc.setText("更新至" + model.getUp_count() + "集");
                    }
                }else{
                    desc.setText("");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (model.getNews_type().equals("13")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                // Same rule as in 101: a zero online time uses the issue-count label, and any
                // other value shows the formatted time.
                if (model.getOnline_time()==0){
                    if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                        if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                            desc.setText("全"+ model.getTotal_count() + "期");
                        } else {
                            desc.setText("更新至" + model.getUp_count() + "期");
                        }
                    }else{
                        desc.setText("");
                    }
                }else{
                    desc.setText("更新至:"+TimeUtil.formatTime(model.getOnline_time())+"   ");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (model.getNews_type().equals("11")) {
                desc.setTextColor(Color.parseColor("#FF7136"));

                desc.setText(model.getScore());
                    desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }  else if (adapter_type==103) {
            // 103 gives the cover half the screen width less 1dp, with the height scaled by
            // 93/164: at 1080px where 1dp converts to 3px, the cover is 537 wide and 537*93/164 =
            // 304 high.
            desc.setTextColor(Color.parseColor("#ffffff"));
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().width = (AppHelper.getScreenWidth() / 2 - DeviceUtil.dipToPixel(1, context));
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().height = (AppHelper.getScreenWidth() / 2 - DeviceUtil.dipToPixel(1, context)) * 93 / 164;
            // Type 13 shows the formatted time with no prefix, type 11 clears the label, and any
            // other type shows the episode count.
            if (model.getNews_type().equals("13")) {
                desc.setText(TimeUtil.formatTime(model.getOnline_time()) + "   ");
            } else if (model.getNews_type().equals("11")) {
                desc.setText("");
            } else {
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    desc.setText("全"+ model.getTotal_count() + "集");
                } else {
                    desc.setText("更新至" + model.getUp_count() + "集");
                }
            }

        }else if (adapter_type==104) {
            // 104 uses the same labels as 103 but leaves the cover size to the layout; in the
            // full-count case it prints up_count, which equals total_count there.
            desc.setTextColor(Color.parseColor("#ffffff"));
            if (model.getNews_type().equals("13")) {
                desc.setText(TimeUtil.formatTime(model.getOnline_time()) + "   ");
            } else if (model.getNews_type().equals("11")) {
                desc.setText("");
            } else {
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    desc.setText("全"+ model.getUp_count() + "集");
                } else {
                    desc.setText("更新至" + model.getUp_count() + "集");
                }
            }
        }else if (adapter_type==1012){
            //调整薄片面板的比例
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().width = AppHelper.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context);
            // 1012 repeats the 101 sizing and labels, except that only type 11 gets the score
            // styling; other types keep the desc written by the score step above.
            this.rootItem.findViewById(R.id.cv_cover_root).getLayoutParams().height = (AppHelper.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context)) * 315 / 228;
            if (model.getNews_type().equals("12")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    desc.setText("全"+ model.getTotal_count() + "集");
                } else {
                    desc.setText("更新至" + model.getUp_count() + "集");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (model.getNews_type().equals("13")) {
                desc.setTextColor(Color.parseColor("#ffffff"));
                if (model.getOnline_time()==0){
                    if (!TextUtils.isEmpty(model.getTotal_count())&&!TextUtils.isEmpty(model.getUp_count())){
                        if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                            desc.setText("全"+ model.getTotal_count() + "期");
                        } else {
                            desc.setText("更新至" + model.getUp_count() + "期");
                        }
                    }else{
                        desc.setText("");
                    }
                }else{
                    desc.setText("更新至:"+TimeUtil.formatTime(model.getOnline_time())+"   ");
                }
                desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (model.getNews_type().equals("11")) {
                desc.setTextColor(Color.parseColor("#FF7136"));
                desc.setText(model.getScore());

                desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        title.setText(model.getTitle());
        // 103 and 104 prefer the horizontal picture with its own placeholder and fall back to the
        // vertical picture when that is empty; every other adapter_type always loads the vertical
        // picture.
        if (adapter_type==104||adapter_type==103) {
            if (TextUtils.isEmpty(model.getHar_pic())) {
                BitmapLoader.ins().loadImage(context, model.getVer_pic(), R.drawable.def_fanqie_v, cover);
            } else {
                BitmapLoader.ins().loadImage(context, model.getHar_pic(), R.drawable.def_fanqie, cover);
            }
        }else{
            Logger.d("打印图片地址"+model.getName()+"---"+model.getVer_pic());
            BitmapLoader.ins().loadImage(context, model.getVer_pic(), R.drawable.def_fanqie_v, cover);
        }

        // Each bind installs a fresh listener that only logs, replacing any earlier one on the
        // cover.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("iv_cover");
            }
        });
    }

}
