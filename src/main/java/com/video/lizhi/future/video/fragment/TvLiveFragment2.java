/*
 * Builds a two-pane live TV picker: a menu list on the left and the channels of the selected menu
 * on the right, both filled from one getLiveList reply keyed by parentId ("0" when there is none).
 * Tapping a menu stores its vid as parentId and requests again. Tapping a channel either starts
 * TVLiveActivity or, when already inside it, reports to the ChannelListener. onResume repeats the
 * request each time, and locateChannel lets the host select a menu once per fragment instance; the
 * reply handler keeps selectedIndex, currentMenuPosition and currentTitle in step with the lists
 * the adapters hold.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.MenuAdapter;
import com.video.lizhi.adapter3.TvStatRightAdapter;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.TvBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TvLiveFragment2 extends BaseFragment {
    private View rootView;
    private WrapRecyclerView leftRecycler;
    private WrapRecyclerView rightRecycler;
    private MenuAdapter leftAdapter;
    private TvStatRightAdapter rightAdapter;
    private EmptyLayout statusView;
    private String parentId;
    private String name;
    private String cpId;
    /**
     * Index of the menu row shown as selected. Each reply recomputes it from parentId,
     * locateChannel also sets it, and MenuAdapter receives it only at construction.
     */
    private int selectedIndex;
    /**
     * Set through setListener; channel taps need it when the host activity is TVLiveActivity.
     */
    private ChannelListener listener;
    private LinearLayout jumpOtherLayout;
    private LinearLayoutManager leftLayoutManager;
    private LinearLayoutManager rightLayoutManager;
    private TextView emptyText;
    private final String tag = "TVLiveFragment";
    /**
     * Both lists are shared with the adapters, so replies clear and refill them in place.
     */
    private ArrayList<TvBean.MenuListBean> menuList = new ArrayList<>();
    private ArrayList<TvBean.SubMenuListBean> subMenuList = new ArrayList<>();
    private boolean requesting = false;
    private int currentMenuPosition = 0;
    /**
     * Title of the selected menu, used as the prefix of the channel-change analytics value.
     */
    private String currentTitle = "";
    /**
     * Guards locateChannel so it acts only once; it is reset only when the root view is first
     * built.
     */
    private boolean requested = false;

    /**
     * Used when a start menu and channel are known; name stays null, so channel taps record the
     * vid of the channel's current program as child id.
     */
    public static TvLiveFragment2 newInstance(String parentId, String cpId) {
        TvLiveFragment2 fragment = new TvLiveFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        bundle.putString("cp_id", cpId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used when only a name is known; parentId is then null, so requests use "0" and channel taps
     * clear the child id.
     */
    public static TvLiveFragment2 newInstanceByName(String name) {
        TvLiveFragment2 fragment = new TvLiveFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached; later calls return it without running initViews
        // again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv_live, null);
            initViews();
        requested = false;
    }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the current menu, so both lists are reloaded each time the page
        // returns.
        API_Live.ins().getLiveList(tag, TextUtils.isEmpty(parentId) ? "0" : parentId, jsonCallback);
    }

    /**
     * Reads the arguments, so it needs the bundle set by newInstance or newInstanceByName.
     */
    private void initViews() {
        name = getArguments().getString("name");
        parentId = getArguments().getString("parentId");
        cpId = getArguments().getString("cp_id");
        jumpOtherLayout = rootView.findViewById(R.id.jump_other);
        leftRecycler = rootView.findViewById(R.id.recylerLeft);
        emptyText = rootView.findViewById(R.id.tv_null_data);
        rightRecycler = rootView.findViewById(R.id.recylerRight);
        statusView = new EmptyLayout(getActivity(), rightRecycler);
        statusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        statusView.showLoading();
        statusView.setEmptyImage(R.drawable.no_comment);
        statusView.setEmptyText("暂无数据");
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                API_Live.ins().getLiveList(tag, TextUtils.isEmpty(parentId) ? "0" : parentId, jsonCallback);
            }
        });
        leftLayoutManager = new LinearLayoutManager(getActivity());
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecycler.setLayoutManager(leftLayoutManager);
        rightLayoutManager = new LinearLayoutManager(getActivity());
        rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecycler.setLayoutManager(rightLayoutManager);
        // selectedIndex is the field's current value, 0 on a fresh instance; later replies move
        // the highlight.
        leftAdapter = new MenuAdapter(getActivity(), menuList, selectedIndex, parentId);
        rightAdapter = new TvStatRightAdapter(getActivity(), subMenuList, cpId, rightLayoutManager);
        // A listener set before the views existed is attached here; one set later goes through
        // setListener.
        if (listener != null) {
            rightAdapter.setCollectListener(listener, parentId);
        }
        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Rapid repeat taps are dropped.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                currentMenuPosition = position;
                currentTitle = menuList.get(position).getTitle();
                // parentId follows the tapped menu, so this reply and later onResume requests
                // select and load that menu.
                parentId = menuList.get(position).getVid();
                leftAdapter.setSelectedIndex(position);
                API_Live.ins().getLiveList(tag, menuList.get(position).getVid(), jsonCallback);
            }
        });
        rightAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (ClickUtil.isFastClick()) return;
                if (subMenuList == null) return;
                // A channel without a current program shows a toast and does nothing else.
                if (subMenuList.get(position) == null || subMenuList.get(position).getNow() == null) {
                    ToastUtil.showBottomToast("节目异常，请稍候重试");
                    return;
                }
                cpId = subMenuList.get(position).getNow().getCp_id();
                Logger.d("dev_tag", "cp_id=" + cpId + ",name=" + name);
                Logger.d("childId", cpId);
                // With a name argument the child id is cleared; otherwise it becomes the vid of
                // the channel's current program.
                if (!TextUtils.isEmpty(name)) {
                    rightAdapter.setChildId("");
                } else {
                    rightAdapter.setChildId(subMenuList.get(position).getNow().getVid());
                }

                HashMap<String, String> map = new HashMap<>();
                // The value joins the menu and channel titles, for example "Sports_Channel 5".
                map.put("channel", currentTitle + "_" + subMenuList.get(position).getTitle());
                UMUpLog.upLog(getActivity(), "change_tv_channel", map);
                // The host is matched by class name. Outside TVLiveActivity the activity is
                // started with the channel vid, menu id, collect flag as text and row position;
                // inside it, the listener is told instead.
                if (!getActivity().getClass().getName().contains("TVLiveActivity")) {
                    TVLiveActivity.Companion.start(getActivity(), subMenuList.get(position).getVid(), parentId, subMenuList.get(position).getIs_collect() + "", position);
                } else {
                    listener.onSubChannelClick(cpId, subMenuList.get(position).getVid(), subMenuList.get(position).getIs_collect() + "", position);
                }
            }
        });
        jumpOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This panel shows only when the right list is empty. Clicking the next menu
                    // row moves there (for example, from menu 0 to menu 1); if that row is not
                    // laid out the view is null and nothing happens.
                    View a = leftLayoutManager.findViewByPosition(currentMenuPosition + 1);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (a != null) {
                                a.performClick();
                            }
                        }
                    }, 100);
                } catch (Exception e) {

                }
            }
        });
    }

    JsonResponseCallback jsonCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject response, int requestId, String from, int tag, boolean isCache) {
            // Only request id 200 with a body fills the lists; anything else shows the empty state
            // and leaves the lists unchanged.
            if (requestId == 200 && response != null) {
                TvBean tvBean = GsonUtils.json2Bean(response.toString(), TvBean.class);
                if (!TextUtils.isEmpty(parentId)) {
                    ArrayList<TvBean.MenuListBean> menuBeansLeft = tvBean.getMenu_list();
                    // Finds the menu whose vid equals parentId; the last match wins, and with no
                    // match selectedIndex keeps its old value.
                    for (int i = 0; i < menuBeansLeft.size(); i++) {
                        if (TextUtils.equals(menuBeansLeft.get(i).getVid(), parentId)) {
                            selectedIndex = i;
                            currentMenuPosition = i;
                            leftAdapter.setSelectedIndex(i);
                        }
                    }
                }
                menuList.clear();
                menuList.addAll(tvBean.getMenu_list());
                subMenuList.clear();
                subMenuList.addAll(tvBean.getSub_menu_list());
                leftAdapter.notifyDataSetChanged();
                Logger.d("childId", "cp_id==" + cpId);
                rightAdapter.setChildId(cpId);
                statusView.showContent();
                // Without parentId the first menu's title is used, which requires the reply to
                // hold at least one menu.
                if (TextUtils.isEmpty(parentId)) {
                    currentTitle = menuList.get(0).getTitle();
                } else {
                    currentTitle = menuList.get(selectedIndex).getTitle();
                }
                // An empty channel list hides the right pane and shows the jump-to-next-menu
                // panel; the first menu gets the no-favourites text and the others get the
                // empty-channel text.
                if (subMenuList.size() == 0) {
                    jumpOtherLayout.setVisibility(View.VISIBLE);
                    rightRecycler.setVisibility(View.GONE);
                    if (currentMenuPosition == 0) {
                        emptyText.setText("您还没有收藏频道哦");
                    } else {
                        emptyText.setText("这个频道是空的");
                    }
                } else {
                    jumpOtherLayout.setVisibility(View.GONE);
                    rightRecycler.setVisibility(View.VISIBLE);
                }
            } else {
                statusView.showEmpty();
            }

            return false;
        }
    };

    /**
     * Can be called before or after the views exist; if the adapter is already built, it gets the
     * listener now.
     */
    public void setListener(ChannelListener listener) {
        this.listener = listener;
        if (rightAdapter != null) {
            rightAdapter.setCollectListener(listener, parentId);
        }
    }

    /**
     * Acts on the first call only per instance, and that call is used up even when vid is empty.
     * The match uses menuList as it is now, so it must follow a reply; with no match,
     * selectedIndex keeps its value.
     */
    public void locateChannel(String vid, String cpId, int position) {
        if (requested) return;
        requested = true;
        Logger.d("dev_tag", "mycpid=" + vid + ",rightId=" + cpId + ",position=" + position);
        if (TextUtils.isEmpty(vid)) return;
        if (!TextUtils.isEmpty(vid)) {
            for (int i = 0; i < menuList.size(); i++) {
                if (TextUtils.equals(menuList.get(i).getVid(), vid)) {
                    selectedIndex = i;
                }
            }
        }

        // After 50 ms the menu is highlighted and scrolled to, parentId and cpId take the given
        // values, and the list for vid is requested; its reply recomputes selectedIndex from that
        // parentId.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("dev_tag", "mycpid=" + vid + ",rightId=" + cpId + ",position=" + selectedIndex);
                leftAdapter.setSelectedIndex(selectedIndex);
                leftLayoutManager.scrollToPosition(selectedIndex);
                parentId = vid;
                TvLiveFragment2.this.cpId = cpId;
                try {
                    API_Live.ins().getLiveList(tag, vid, jsonCallback);
                } catch (Exception e) {

                }
            }
        }, 50);
    }

    /**
     * Host callbacks; onSubChannelClick receives the current program's cp id, the channel vid, the
     * collect flag as text and the row position.
     */
    public interface ChannelListener {
        void onMenuChanged(String vid);

        void onSubChannelClick(String cpId, String vid, String isCollect, Integer position);
    }
}
