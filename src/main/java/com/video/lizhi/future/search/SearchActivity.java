/*
 * Search screen whose text box drives two flows that share the keyword and isShow fields. Typing
 * calls getSearchHotList, which asks API_Search for suggestions and shows them in a sliding card.
 * Submitting from the keyboard, tapping a suggestion or calling setSearchDate runs doSearch.
 * doSearch records history in SearchHomFragment, hands the term to SearchDateFragment for results
 * and loads an ad into fl_ad. keyword stops duplicate suggestion requests, and isShow lets
 * doSearch hide the card for a suggestion response that arrives after the search has started. Both
 * fragments are looked up in initView, which must run before doSearch.
 */
package com.video.lizhi.future.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.SearchHotAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADSearchUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity {
    private ViewGroup fl_ad;
    private EditText et_search;
    private View ib_clear;
    private View ib_clear_hot;
    private View cd_search_hot;
    private View v_x_click;
    private WrapRecyclerView wl_ls;
    private SearchHotAdapter searchHotAdapter;
    /**
     * Backing list shared with SearchHotAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<String> searchHot = new ArrayList<>();
    /**
     * True lets the next suggestion response show the card. doSearch may set it false, so that one
     * response hides the card instead; that response then sets it back to true.
     */
    private boolean isShow = true;
    private View rlSearchFmRoot;
    private View rlSearchDateFmRoot;
    private SearchHomFragment searchhomfragment;
    private SearchDateFragment searchdatefragment;
    private RelativeLayout ll_title;

    private TvADEntry.SearchBean searchBean;

    /**
     * Starts the screen with an optional hint term. FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * non-activity context.
     */
    public static void statrt(Context context, String searchString) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchString", searchString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void initData() {
        // On the keyboard search action it uses the typed text, or the hint when the box is empty;
        // the hint is set from the launch extra by setSearchContentHint. An empty hint, or the
        // default placeholder hint, shows a toast instead of searching. Returning true consumes
        // every editor action, not only search.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String toString = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(toString)) {
                        toString = et_search.getHint().toString().trim();
                        if (TextUtils.isEmpty(toString) || TextUtils.equals("输入片名、主演或导演", toString)) {
                            ToastUtil.showBottomToast("搜索词不能为空");
                            return true;
                        }
                    }

                    doSearch(toString);
                }
                return true;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                if (!TextUtils.isEmpty(toString)) {
                    //获取搜索热词
                    getSearchHotList(toString);
                    v_x_click.setVisibility(View.VISIBLE);
                } else {
                    v_x_click.setVisibility(View.GONE);
                    cd_search_hot.setVisibility(View.GONE);
                    keyword = "";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // v_x_click and ib_clear both empty the box, which through afterTextChanged also hides the
        // suggestion card. Only ib_clear also hides the results area.
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.v_x_click:
                v_x_click.setVisibility(View.GONE);
                et_search.setText("");
                break;
            case R.id.ib_clear:
                et_search.setText("");
                v_x_click.setVisibility(View.GONE);
                rlSearchDateFmRoot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initView() {
        Log.e("SearchActivity", ServerAddressManager.DEFAULT_BASE_ADDRESS);
        StatusBarUtil.setLightMode(this, true);
        AppHelper.setWhiteStatusBar(this);
        String searchString = getIntent().getStringExtra("searchString");

        fl_ad = (ViewGroup) findViewById(R.id.fl_ad);
        wl_ls = (WrapRecyclerView) findViewById(R.id.wl_ls);
        wl_ls.setLayoutManager(new LinearLayoutManager(this));
        cd_search_hot = findViewById(R.id.cd_search_hot);
        ll_title = (RelativeLayout) findViewById(R.id.ll_title);
        et_search = (EditText) findViewById(R.id.et_search);
        ib_clear_hot = findViewById(R.id.ib_clear_hot);
        v_x_click = findViewById(R.id.v_x_click);
        v_x_click.setOnClickListener(this);
        ib_clear = findViewById(R.id.ib_clear);
        ib_clear.setOnClickListener(this);
        ib_clear_hot.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        rlSearchFmRoot = findViewById(R.id.rl_search_fm_root);
        rlSearchDateFmRoot = findViewById(R.id.rl_search_date_fm_root);

        // Both fragments come from the layout, so they exist once the content view is set;
        // doSearch calls them without null checks.
        searchhomfragment = (SearchHomFragment) getSupportFragmentManager().findFragmentById(R.id.searchhomfragment);
        searchdatefragment = (SearchDateFragment) getSupportFragmentManager().findFragmentById(R.id.searchdatefragment);

        // A launch term becomes only the hint, not the text, so no suggestion request fires. It is
        // searched when the user submits with an empty box.
        if (!TextUtils.isEmpty(searchString)) {
            setSearchContentHint(searchString);
        }

        searchHotAdapter = new SearchHotAdapter(this, searchHot, new SearchHotAdapter.OnHotItemClickListener() {
            @Override
            public void clickItem(int position) {
                // A tapped suggestion is searched as the exact string shown, and a click event is
                // logged.
                doSearch(searchHot.get(position));
                UMUpLog.upLog(SearchActivity.this, "click_search_associate");
            }
        });

        wl_ls.setAdapter(searchHotAdapter);

        // Replaces the activity listener set a few lines above, so this button only hides the
        // suggestion card and never reaches onClick.
        ib_clear_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd_search_hot.setVisibility(View.GONE);
            }
        });
        setSwipeBackEnable(false);
    }


    /**
     * setText fires afterTextChanged at once, which may send a suggestion request; isShow is set
     * false afterwards only when a request was sent, so that response hides the card instead of
     * showing it over the results.
     */
    private void doSearch(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Captured before setText, because setText triggers getSearchHotList, which overwrites
        // keyword when the term differs. Example: keyword is 'ab' and the user taps suggestion
        // 'abc'. setText sends a request and sets keyword to 'abc', lastKeyword stays 'ab', so
        // isShow becomes false and the pending response hides the card. Submitting an
        // already-typed 'abc' sends no request, lastKeyword equals str, and isShow stays true.
        String lastKeyword = keyword;
        et_search.setText(str);
        et_search.setSelection(str.length());
        et_search.clearFocus();
        SoftKeyboardUtil.hideSoftKeyboard(et_search);
        HashMap<String, String> map = new HashMap<>();
        map.put("search_title", str);
        UMUpLog.upLog(this, "search_proceed", map);
        Logger.d("MobclickAgent.onEvent--------search_proceed");
        // If recording history throws, the activity closes instead of showing results.
        try {
            searchhomfragment.addHistory(str);
        } catch (Exception e) {
            finish();
        }

        // The results panel is shown before searchVideos, which itself does nothing if the
        // fragment is not attached.
        rlSearchDateFmRoot.setVisibility(View.VISIBLE);
        searchdatefragment.searchVideos(str);
        cd_search_hot.setVisibility(View.GONE);
        isShow = TextUtils.equals(lastKeyword, str);
        loadAd();
    }

    /**
     * Last term a suggestion request was sent for; it is empty after the box is cleared.
     */
    String keyword = "";

    /**
     * Skips the request when keyString matches the last requested term, so a repeated setText with
     * the same text sends nothing. Only a non-empty response with code 200 updates the list. The
     * card slides in from 100 px above only when isShow is true, the box still has text and the
     * card is not already visible.
     */
    private void getSearchHotList(final String keyString) {
        if (TextUtils.equals(keyString, keyword)) {
            return;
        }
        keyword = keyString;
        API_Search.ins().getAssociateList("", keyString, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int requestCode, String message, int rid, boolean isCache) {
                if (!TextUtils.isEmpty(result) && requestCode == 200) {
                    if (!isShow) { // 判断是否在隐藏状态
                        // Uses up the suppression set by doSearch and re-arms isShow, so later
                        // typing can show the card again.
                        isShow = true;
                        cd_search_hot.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(et_search.getText().toString())) {
                            if (cd_search_hot.getVisibility() != View.VISIBLE) {
                                showScrollAnimation(cd_search_hot, -100, 0);
                            }
                        }
                    }
                    ArrayList<String> strings = GsonUtils.jsonToList(result, String.class);
                    // The list is refilled even when the card stays hidden, so its contents match
                    // the latest successful response.
                    searchHot.clear();
                    searchHot.addAll(strings);
                    searchHotAdapter.setKeyword(keyString);
                    searchHotAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    /**
     * 纵向平移动画，start 为 0 时动画结束后隐藏控件
     */
    private void showScrollAnimation(final View view, int start, final int end) {

        // Made visible before animating so the slide is seen. With start -100 and end 0, the view
        // drops into place over 300 ms.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);

        animator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.start();

        // The interpolator and end listener are attached after start(). The running animator reads
        // them on later frames and at its end, so they still take effect.
        if (start == 0) {
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }

    }

    /**
     * Sets only the hint, so no TextWatcher callback fires. The null check allows calls before the
     * views are bound.
     */
    public void setSearchContentHint(String content) {
        if (et_search != null) {
            et_search.setHint(content);
            et_search.clearFocus();
        }
    }

    public void setSearchDate(String searchString) {
        // This setText fires afterTextChanged, and so getSearchHotList, before doSearch runs.
        // doSearch then sets the same string again, which getSearchHotList skips because keyword
        // already matches.
        et_search.setText(searchString);
        doSearch(searchString);
    }

    /**
     * Ad config is re-read on each search. A missing config or empty ad type skips the ad; type 1
     * picks one loader and any other non-empty type picks the other.
     */
    private void loadAd() {
        TvADEntry adInfo = TvADEntry.loadADInfo();
        searchBean = adInfo.getSearch();
        if(searchBean == null || TextUtils.isEmpty(searchBean.getAdtype())){
            return;
        }
        if (TextUtils.equals("1",searchBean.getAdtype())) {
            ADSearchUtils.ins().loadUserGDTAD(this,fl_ad);
        }else{
            ADSearchUtils.ins().loadUserCSJAD(this,fl_ad);
        }
    }
}
