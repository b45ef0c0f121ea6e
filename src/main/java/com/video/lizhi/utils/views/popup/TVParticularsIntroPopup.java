/*
 * Shows a bottom popup with a title's details from a TVParticularsBean: name, episode count,
 * score, actors, year, category and description. Empty fields are hidden or blanked instead of
 * showing bare labels. The popup does not take focus, and its height is set each time it is shown,
 * from the anchor view. A report button opens ReportActivity for the item's news id.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.ReportActivity;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DeviceUtil;

public class TVParticularsIntroPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private final View rootView;
    private PaySwitchPop.IPaySelectListener iPaySelectListener;
    private TextView tv_title,tv_give_mark,tv_origin,tv_time,tv_style,tv_number,tv_intro,site_name;
    private TVParticularsBean mTVParticularsBean;

    public TVParticularsIntroPopup(Context context, TVParticularsBean mTVParticularsBean, TVPlayLinkItemBean itemBean) {
        super();
        this.mContext = context;
        this.mTVParticularsBean = mTVParticularsBean;

        rootView = LayoutInflater.from(mContext).inflate(R.layout.particulars_intro_layout, null);
        // 设置弹窗内容的宽
        setWidth((int) (AppHelper.getScreenWidth()));
        // Not focusable, so the window behind the popup keeps focus and key input.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        tv_title = rootView.findViewById(R.id.tv_title);
        tv_give_mark = rootView.findViewById(R.id.tv_give_mark);
        tv_origin = rootView.findViewById(R.id.tv_origin);

        tv_time = rootView.findViewById(R.id.tv_time);
        tv_style = rootView.findViewById(R.id.tv_style);
        tv_number = rootView.findViewById(R.id.tv_number);
        tv_intro = rootView.findViewById(R.id.tv_intro);
        site_name = rootView.findViewById(R.id.site_name);

        rootView.findViewById(R.id.iv_delect).setOnClickListener(this);
        rootView.findViewById(R.id.report).setOnClickListener(this);


        tv_title.setText(mTVParticularsBean.getTitle());
        // The episode count is set only when present; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mTVParticularsBean.getTotal_count()))
            tv_number.setText("全"+mTVParticularsBean.getTotal_count()+"集");
        // An empty score or exactly "0.0" shows a single space, so no zero rating appears. A value
        // such as "8.5" is shown as it is.
        if (TextUtils.isEmpty(mTVParticularsBean.getScore())|| TextUtils.equals(mTVParticularsBean.getScore(),"0.0"))
            tv_give_mark.setText(" ");
        else
            tv_give_mark.setText(mTVParticularsBean.getScore());
        // Actors and year use GONE when empty, so their rows take no space. Category uses
        // INVISIBLE, which keeps its space.
        if (TextUtils.isEmpty(mTVParticularsBean.getAct()))
            tv_origin.setVisibility(View.GONE);
        else {
            tv_origin.setVisibility(View.VISIBLE);
            tv_origin.setText("演员: "+mTVParticularsBean.getAct());
        }

        if (TextUtils.isEmpty(mTVParticularsBean.getPubdate()))
            tv_time.setVisibility(View.GONE);
        else
        tv_time.setText("年代: "+mTVParticularsBean.getPubdate());


        if (TextUtils.isEmpty(mTVParticularsBean.getCat()))
            tv_style.setVisibility(View.INVISIBLE);
        else
            tv_style.setText(mTVParticularsBean.getCat().replace(",","/"));

            // The site name is always hidden.
            site_name.setVisibility(View.GONE);
        tv_intro.setText(mTVParticularsBean.getDesc());
        setContentView(rootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_delect:
                if (isShowing())
                    dismiss();
                break;
            case R.id.report:
                // Checks the bean for null here, although the constructor already read many of its
                // fields.
                if (mTVParticularsBean!=null)
               ReportActivity.startActivity(mContext,mTVParticularsBean.getNews_id());
                break;
        }
    }

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    /**
     * 根据view位置进行弹出
     *
     * @param view
     */
    public void show(View view) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The height is recomputed on every show: the anchor's current height plus 40 converted by
        // DeviceUtil.dipToPixel. For example, a 600 px anchor with a result of 120 gives 720 px.
        setHeight(view.getHeight()+ DeviceUtil.dipToPixel(40, mContext));
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }
    public void backgroundAlpha(float bgAlpha) {
    }

    public interface IPaySelectListener {
        void onSelect(int code, Recharge pictureInfo);
    }

}
