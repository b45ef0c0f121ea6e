/*
 * Shows a list of banners as pages of a ViewPager-style adapter. instantiateItem inflates a page,
 * loads the banner's image into it, adds it to the container and returns that same view as the
 * page key. isViewFromObject matches the key by identity, and destroyItem removes it. Tapping the
 * image opens the detail screen for the banner's jump id and logs a click event, but only when
 * that id is non-empty.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerPagerAdapter extends PagerAdapter{
    private ArrayList<BannerList> banners;
    private Context context;

    public BannerPagerAdapter(Context context, ArrayList<BannerList> banners){
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on each call, so changes made through getBanners
        // show up here.
        return banners.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container,  int position) {
        // Any position at or past the end maps to the first banner. For example, position 5 with 3
        // banners shows banner 0, not banner 2, and the modulo that follows leaves 0 as it is.
        if(position >= banners.size()){
            position = 0;
        }
        position %= banners.size();
        // Final so the click listener below reads the banner this page was built for.
        final int index = position;
        View ll = View.inflate(context, R.layout.bum_pager_item, null);
        ImageView imageView = (ImageView) ll.findViewById(R.id.iv_cover);
        // Any exception while loading the image, such as from a missing tv_info, is caught, so the
        // page is still added to the container and returned.
        try {
            BitmapLoader.ins().loadImage(context, banners.get(index).getTv_info().getHar_pic(), R.drawable.def_fanqie, imageView);
        } catch (Exception e) {
        }
        container.addView(ll);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners without a jump id get a listener that does nothing, so neither
                // navigation nor logging happens.
                if(!TextUtils.isEmpty(banners.get(index).getJump_news_id())){

                    TVParticularsActivity.instens(context,banners.get(index).getJump_news_id());
                    HashMap<String,String> map=new HashMap<>();
                    // The analytics map records the banner's type, jump id and title under the
                    // click_movie_cover event.
                    map.put("type",banners.get(index).getType());
                    map.put("movieid",banners.get(index).getJump_news_id());
                    map.put("title",banners.get(index).getTitle());
                    UMUpLog.upLog(context,"click_movie_cover",map);
                }

            }
        });
        return ll ;
    }

    /**
     * Returns the same list the adapter pages over, not a copy.
     */
    public ArrayList<BannerList> getBanners(){
        return banners;
    }

}
