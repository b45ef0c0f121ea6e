/*
 * A RelativeLayout wrapper that, once setupView runs, shows a titled grid list inflated from
 * vertical_recycler_allbum. It scrolls that list to the top whenever event 21768 arrives on the
 * EventManager bus. The listener is added in setupView and again on each window attach after
 * setup, and it is removed on detach. setAdapter and scrollToTop need setupView to have run, since
 * recyclerView is null until then.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;

public class AllBumNewView extends RelativeLayout {

    private WrapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private RelativeLayout enterAllLayout;





    public interface OnPositionSelectListener {
        void select(int position);
    }

    /**
     * 选择的时间
     */
    public void setDatePosition(OnPositionSelectListener daySelectListener) {
        this.positionListener = daySelectListener;
    }

    private OnPositionSelectListener positionListener;

    private LinearLayout rootLayout;
    private View rootView;

    public AllBumNewView(Context context) {
        super(context);
    }

    public enum RecyThem {
        VERTICAL, HORIZONTAL
    }

    /**
     * textColor goes through Color.parseColor, which throws IllegalArgumentException for an
     * unknown color string; spCount becomes the grid's column count and must be at least 1 for
     * GridLayoutManager.
     */
    public void setupView(Context context,
                          String layoutName, String textColor, int spCount) {

        this.context = context;
        EventManager.getInstance().addListener(21768, messageHandler);
        rootView = View.inflate(context, R.layout.vertical_recycler_allbum, null);
        enterAllLayout = (RelativeLayout) rootView.findViewById(R.id.enter_all);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rcl_vertical);
        recyclerView.setFocusable(false);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(layoutName);
        titleView.setTextColor(Color.parseColor(textColor));

        layoutManager = new GridLayoutManager(context, spCount);
        recyclerView.setLayoutManager(layoutManager);
        // Clearing children first means a second setupView call replaces the earlier content
        // instead of stacking two copies.
        removeAllViews();
        addView(rootView);
    }



    public void setAdapter(RecyclerView.Adapter ada) {
        recyclerView.setAdapter(ada);
    }


    public AllBumNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllBumNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToTop(){
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // rootView is set only by setupView, so a view attached before setup does not join the
        // bus.
        if (rootView != null) {
            EventManager.getInstance().addListener(21768, messageHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener here stops scroll events from reaching a view that is off the
        // window.
        EventManager.getInstance().removeListener(21768, messageHandler);
        super.onDetachedFromWindow();
    }
    /**
     * 回到顶部
     **/
    EventListener messageHandler = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 21768:
                    scrollToTop();
                    break;
            }
        }
    };
}
