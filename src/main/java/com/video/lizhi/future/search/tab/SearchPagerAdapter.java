/*
 * Feeds a ViewPager with one page per SearchHotItem: each page is a freshly inflated layout
 * holding a two-column grid of RankAdapter rows built from that item's word list. All pages share
 * one KeywordListener, so a keyword tap reaches the same handler from any page.
 */
package com.video.lizhi.future.search.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

public class SearchPagerAdapter extends PagerAdapter {
    private ArrayList<SearchHotItem> pages;
    private Context context;
    private RankAdapter.KeywordListener listener;

    public SearchPagerAdapter(Context context, ArrayList<SearchHotItem> pages, RankAdapter.KeywordListener listener) {
        this.pages = pages;
        this.context =context;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view =View.inflate(context, R.layout.srach_tab_pager_item,null);
        WrapRecyclerView recyclerView=(WrapRecyclerView) view.findViewById(R.id.wl_item);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        recyclerView.setAdapter(new RankAdapter(context,pages.get(position).getWord_list(),listener));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Pairs with the addView in instantiateItem; a page is inflated again, not reused, when
        // the pager returns to it.
        container.removeView((View) object);
    }
}
