/*
 * Supplies the pages of a ViewPager banner carousel from a list of DisparkInfo.Bundel entries. It
 * reports two more pages than there are banners, so the last banner also appears before the first
 * and the first appears again after the last. instantiateItem maps each page to a banner index,
 * inflates a page view, loads its image through BitmapLoader and attaches a click handler;
 * destroyItem and isViewFromObject use that same view as the page key. A click sends a logged-out
 * user to LoginActivity; otherwise a type "1" banner opens WelfareCentreActivity and any other
 * type opens InviteActivity, each followed by a UMUpLog event.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.InviteActivity;
import com.video.lizhi.future.user.activity.WelfareCentreActivity;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Held by reference and returned as-is by getBanners, so changes made to the list from outside
     * are what pages built later will read.
     */
    private List<DisparkInfo.Bundel> banners;
    private Context context;
    
    public BannerPagerAdapter(Context context, List<DisparkInfo.Bundel> banners) {
        this.banners = banners;
        this.context = context;
    }


    
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        // The two extra pages hold the wrapped copies, so 3 banners give 5 pages. The count is
        // still 2 for an empty list, and the index mapping below then yields -1, so at least one
        // banner is expected.
        return banners.size() + 2;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Maps the pager position to a banner index. With 3 banners the 5 pages show banners 2, 0,
        // 1, 2, 0: page 0 shows the last banner, the others shift down by one, and the last wraps to 0.
        if(position == 0){
            position = banners.size() - 1;
        }else {
            position -= 1;
        }

        // Only the final page reaches this branch: with 3 banners, page 4 becomes index 3 after
        // the shift and wraps to 0.
        if(position >= banners.size()){
            position = 0;
        }
        
        View pagerItemView = View.inflate(context, R.layout.user_center_pager_item, null);
        ImageView imageView = (ImageView) pagerItemView.findViewById(R.id.iv_bg);
        BitmapLoader.ins().loadImage(context, banners.get(position).getUrl(), imageView);
        
        if(TextUtils.equals(banners.get(position).getType(), "1")){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked when the user clicks, not when the page is built, so a page
                    // created while logged out works once the user has logged in.
                    if(!UserManager.ins().isLogin()){
                        LoginActivity.start(context);
                        return;
                    }
                    context.startActivity(new Intent(context, WelfareCentreActivity.class));
                    HashMap<String,String> map = new HashMap<>();
                    map.put("type","usercenter_banner");
                    UMUpLog.upLog(context,"enter_welfarecenter",map);
                }
            });
        }else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UserManager.ins().isLogin()){
                        LoginActivity.start(context);
                        return;
                    }
                    context.startActivity(new Intent(context, InviteActivity.class));
                    HashMap<String,String> map = new HashMap<>();
                    map.put("type","usercenter_banner");
                    UMUpLog.upLog(context,"enter_invitefriends",map);
                }
            });
        }
        container.addView(pagerItemView);
        return pagerItemView;
    }
    
    public List<DisparkInfo.Bundel> getBanners() {
        return banners;
    }
}
