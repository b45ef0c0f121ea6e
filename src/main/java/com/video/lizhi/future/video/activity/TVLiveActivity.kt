/*
 * Hosts a live TV screen: a player view sits above a two-page ViewPager. Page 0 is a
 * TvLiveFragment that resolves stream URLs, and page 1 is a TvLiveFragment2 that lists channels. A
 * channel picked on page 1 goes through clickCall into page 0, which reports the resolved source
 * back through dataCall, where the activity builds a SuperPlayerModel and starts playback. Player
 * events arrive through playCall and vodCall, and projection events through eventListener. Ad
 * countdowns run as self-rescheduling messages on myHandler, with isAdShowing shared across them
 * so the player stays paused while an ad is up.
 */
package com.video.lizhi.future.video.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.meituan.android.walle.WalleChannelReader
import com.aldano.library.util.NetworkUtil
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.view.TCVideoQulity
import com.video.lizhi.AppHelper
import com.video.lizhi.R
import com.video.lizhi.detail.support.DetailPlayerController
import com.video.lizhi.future.video.fragment.TvLiveFragment
import com.video.lizhi.future.video.fragment.TvLiveFragment2
import com.video.lizhi.server.entry.FlvcdDefInfo
import com.video.lizhi.server.entry.TvADEntry
import com.video.lizhi.server.entry.TvLiveBean
import com.video.lizhi.utils.ADShowVideoChanger
import com.video.lizhi.utils.BaseActivity
import com.video.lizhi.utils.DeviceUtil
import com.video.lizhi.utils.EvtRunManager
import com.video.lizhi.utils.KLOG
import com.video.lizhi.utils.ToastUtil
import com.video.lizhi.utils.UMUpLog
import com.video.lizhi.utils.Utils
import com.video.lizhi.utils.ad.ADPlayerUtils
import com.video.lizhi.utils.ad.ADUserCenterUtils
import com.video.lizhi.utils.adapter.TabAdapter
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView
import com.aldano.library.log.Logger
import com.aldano.library.event.bus.EventListener

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList

/**
 * Listens for clicks on the two tab titles, the countdown text and the close-ad button, all wired
 * in initView. Most fields below are filled in initView or initData and then dereferenced with !!,
 * so every callback assumes both have already run.
 */
class TVLiveActivity : BaseActivity(), View.OnClickListener {

    /**
     * The layout must contain every id looked up with findViewById in this class, because each
     * lookup result is used with !! or directly.
     */
    override fun getLayoutId(): Int {

        return R.layout.activity_tv_live
    }


    private var superVodPlayerView: MySuperPlayerView? = null
    private var rl_video_root: View? = null
    /**
     * Current channel ids. They start from the intent extras and are replaced on each channel pick
     * in clickCall; setTileColor and setFeedBackInfo read them.
     */
    private var vid: String = ""
    private var cpid: String = ""
    private var play_url: String = ""
    /**
     * Collect state handed to TvLiveFragment in initData and to initChannel on every channel pick.
     */
    private var Iscollect: String? = ""
    private var tv_particulars: TextView? = null
    private var tv_exchange: TextView? = null
    private var pg_tv_view: ViewPager? = null
    private var tabAdapter: TabAdapter? = null
    private var liveFragmentShowRoot: TvLiveFragment? = null
    /**
     * Position of the current channel in the channel list, passed to locateChannel when the second
     * tab is shown.
     */
    private var myposition: Int = 0
    /**
     * Seconds left before an ad can be closed. loadAD resets it to the configured show_time, or to
     * 5 when none is set.
     */
    private var adTimer = 5
    /**
     * Remaining ad length in seconds. It is set by showTimer and lowered by one on each tick of
     * the video ad countdown.
     */
    private var videoAdDuration: Int = 0
    /**
     * Delay in seconds, counted after the closable countdown ends, before close_ad is made
     * visible.
     */
    private var skipAdDuration: Int = 0
    private var format: String = ""
    /**
     * Last source description from onSourceLoaded. It is reused to replay locally when projection
     * ends.
     */
    private var formatList: FlvcdDefInfo? = null
    var mPartiularsProjectionScreenManeger: DetailPlayerController? = null
    /**
     * Last playback position reported by setUpSchedule. selectDefinition copies it into seekTo.
     */
    private var schedule: Int = 0
    /**
     * Console lock state from setIsSlewing. While it is true, the back key in play mode 2 refuses
     * to leave.
     */
    private var isLatching: Boolean? = false
    private var defName: String = "超清"
    /**
     * Pending position applied by the next 2003 player event that comes while no ad is showing; 0
     * means nothing is pending.
     */
    private var seekTo = 0
    private var newInstance: TvLiveFragment2? = null
    private var fromJson: TvLiveBean? = null
    /**
     * True while playback is projected. onSourceLoaded then hands new URLs to the projection
     * controller instead of the local player.
     */
    internal var isProjetionPlay: Boolean = false
    /**
     * Kept from videoCSJOver so that closing the ad can destroy it.
     */
    private var nativeUnifiedADData: NativeUnifiedADData? = null


    /**
     * Message codes for myHandler. They only need to differ from each other and from the literal
     * 2003 that handleMessage also handles.
     */
    private val VIEW_PLAY_HIDE_BAR = 18003
    private val VIEW_PLAY_ISACROSS_HIDE_BAR = 18004
    private val VIEW_PLAY_GO_NEWXT = 18005
    private val VIEW_PLAY_SHOW_CONSOLE = 18006
    private val SELECT_VIDEO_POSITION = 18007
    private val AD_DISSMISS = 1887

    private val LODING_END = 1701
    private val SHOW_HIT = 1702
    private val AD_TIMER = 1101
    private val AD_ERROR = 1102
    private val AD_TIMER_VIDEO = 1103
    private val AD_TIMER_VIDEO_DURATION = 1104// 视频倒计时
    private val SKIP_TIMER_VIDEO_DURATION = 1105
    private val LOAD_AD = 1180

    /**
     * A Handler built without a Looper binds to the thread creating the activity. Each ad timer
     * removes its pending copies before posting itself one second later, so at most one copy of
     * each timer is queued.
     */
    internal var myHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                VIEW_PLAY_HIDE_BAR -> hideNavigationBar()
                VIEW_PLAY_GO_NEWXT -> theNextSetOf()
                VIEW_PLAY_ISACROSS_HIDE_BAR -> {
                    // Hides the controls only in mode 1, the mode in which VIEW_PLAY_SHOW_CONSOLE
                    // below uses the small controller.
                    if (superVodPlayerView!!.getPlayMode() == 1) {
                        superVodPlayerView!!.hideControl()
                    }
                }
                VIEW_PLAY_SHOW_CONSOLE -> {
                    if (superVodPlayerView!!.getPlayMode() != 1) {
                        Logger.d("横屏显示")
                        superVodPlayerView!!.mMyControllerlarge.show()
                    } else {
                        Logger.d("竖屏显示")
                        superVodPlayerView!!.mMyTCVodControllerSmall.show()
                    }

                }
                // Image-ad countdown. With adTimer at 5 it shows 5, 4, 3, 2, 1, 0 about one second
                // apart. On 0 it stops rescheduling, clears the ad container and resumes the
                // player.
                AD_TIMER -> {
                    if (isFinishing) return
                    AD_timer!!.visibility = View.VISIBLE
                    AD_timer!!.text = "${adTimer} 秒"
                    if (adTimer == 0) {
                        sendEmptyMessage(AD_DISSMISS)
                        removeMessages(AD_TIMER)
                        isAdShowing = false
                        Logger.d("ADTIME---1132")
                        AD_timer!!.visibility = View.GONE
                        findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                        superVodPlayerView!!.onResume()
                        return
                    }
                    adTimer--

                    removeMessages(AD_TIMER)
                    sendEmptyMessageDelayed(AD_TIMER, 1000)
                }
                // Video-ad countdown showing two numbers: ad length left and seconds until the ad
                // is closable. With time 15 and adTimer 5, it shows "15 | 5…" down to "11 | 1…".
                // The next tick finds adTimer at 0, shows "10 | 关闭" and hands the rest over to
                // AD_TIMER_VIDEO_DURATION and SKIP_TIMER_VIDEO_DURATION. While isAdTimer is false,
                // it only reposts itself.
                AD_TIMER_VIDEO -> {
                    if (isFinishing) return
                    AD_timer!!.visibility = View.VISIBLE
                    Logger.log("测试remove", "isAdTimer==" + isAdTimer)
                    if (isAdTimer) {
                        if (adTimer <= 0) {
                            // A negative remaining length hides the timer text instead of showing
                            // a negative number.
                            if (videoAdDuration >= 0) {
                                AD_timer!!.text = "${videoAdDuration} | 关闭"
                            } else {
                                AD_timer!!.visibility = View.GONE
                            }

                            videoAdDuration--
                            Logger.d("测试remove", "remove1")
                            removeMessages(AD_TIMER_VIDEO)

                            removeMessages(AD_TIMER_VIDEO_DURATION)
                            sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, 1000)

                            removeMessages(SKIP_TIMER_VIDEO_DURATION)
                            // A skipAdDuration of 0 posts with no delay, so close_ad appears at
                            // once.
                            sendEmptyMessageDelayed(SKIP_TIMER_VIDEO_DURATION, (skipAdDuration * 1000).toLong())

                            return
                        }

                        AD_timer!!.text = "${videoAdDuration} | ${adTimer}秒可关闭"
                        adTimer--
                        videoAdDuration--
                    }

                    Logger.d("测试remove", "remove2")
                    removeMessages(AD_TIMER_VIDEO)
                    Logger.d("测试remove", "send1")
                    sendEmptyMessageDelayed(AD_TIMER_VIDEO, 1000)
                }
                // Counts down the rest of the ad one second at a time. On reaching 0 it clicks
                // close_ad, reusing onClick's teardown to end the ad and resume the player.
                // Continuing the example above, it runs from 9 down to 0.
                AD_TIMER_VIDEO_DURATION -> {
                    if (isFinishing) return
                    if (isAdTimer) {
                        if (videoAdDuration >= 0) {
                            AD_timer!!.text = "${videoAdDuration} | 关闭"
                        } else {
                            AD_timer!!.visibility = View.GONE
                        }
                        if (videoAdDuration <= 0) {
                            AD_timer!!.text = "0 | 关闭"
                            removeMessages(AD_TIMER_VIDEO_DURATION)
                            findViewById<TextView>(R.id.close_ad).performClick()
                            return
                        } else {
                            videoAdDuration--
                        }
                    }
                    removeMessages(AD_TIMER_VIDEO_DURATION)
                    sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, 1000)
                }
                // Fires once and only reveals the close button; the countdowns keep running.
                SKIP_TIMER_VIDEO_DURATION -> {
                    removeMessages(SKIP_TIMER_VIDEO_DURATION)
                    findViewById<TextView>(R.id.close_ad).visibility = View.VISIBLE

                }
                // Same teardown as the end of the image countdown, reached through adError.
                AD_ERROR -> {
                    sendEmptyMessage(AD_DISSMISS)
                    AD_timer!!.visibility = View.GONE
                    isAdShowing = false
                    Logger.d("ADTIME---1133")
                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                    superVodPlayerView!!.onResume()
                }
                // Nothing in this activity posts LOAD_AD or 2003. They reach myHandler from
                // whoever holds it, and initData hands it to TvLiveFragment.
                LOAD_AD -> {
                    loadAD()
                }
                // Keeps the player paused while an ad is up, matching the 2003 branch in playCall.
                2003 -> {
                    if (isAdShowing) superVodPlayerView?.onPause()
                }
            }
        }
    }


    /**
     * Callbacks passed to ADPlayerUtils.loadVideoStreamGDTAd in loadAD. They start a countdown
     * (showTimer), end the ad (videoOver) or fall back to the error path (showError).
     */
    internal var adShowVideoChanger: ADShowVideoChanger = object : ADShowVideoChanger() {
        override fun videoCBXOver() {
            TODO("Not yet implemented")
        }

        // A null data leaves any earlier stored value in place.
        override fun videoCSJOver(data: NativeUnifiedADData?) {
            if (data != null) {
                nativeUnifiedADData = data
            }
        }

        // Ends the ad early: drops the pending skip timer, clears the ad views, hides close_ad and
        // resumes the player.
        override fun videoOver() {
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
            myHandler.sendEmptyMessage(AD_DISSMISS)
            isAdShowing = false
            isAdDestory = true
            AD_timer!!.visibility = View.GONE
            findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
            superVodPlayerView!!.onResume()
            findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
        }

        override fun showError() {
            myHandler.sendEmptyMessage(AD_DISSMISS)
            adError()
        }

        // Clears every pending ad message first, so a repeated call restarts the countdown rather
        // than running two. Type 1 runs the image countdown AD_TIMER, and any other type runs the
        // video countdown, with time as the ad length.
        override fun showTimer(type: Int, time: Int) {
            videoAdDuration = time
            isAdShowing = true
            myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
            myHandler.removeMessages(AD_TIMER_VIDEO)
            myHandler.removeMessages(AD_ERROR)
            myHandler.removeMessages(AD_TIMER)
            if (type == 1) {
                myHandler.sendEmptyMessage(AD_TIMER)
            } else {
                myHandler.sendEmptyMessage(AD_TIMER_VIDEO)
            }
            // Stays hidden until SKIP_TIMER_VIDEO_DURATION shows it.
            findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
        }
    }

    /**
     * 展示剩余时间
     */
    protected var AD_timer: TextView? = null
    /**
     * True from loadAD or showTimer until the ad ends by timeout, close, error or videoOver. While
     * it is true, 2003 events pause the player.
     */
    private var isAdShowing: Boolean = false
    /**
     * Set in loadAD before the video ad is requested. It gates both video countdown handlers.
     */
    private var isAdTimer: Boolean = false
    private var isAdDestory: Boolean = false

    /**
     * Receives the resolved stream for the current channel and definition from TvLiveFragment.
     */
    val dataCall: TvLiveFragment.PlayerCallback = object : TvLiveFragment.PlayerCallback {
        override fun onSourceLoaded(src: String, defInfo: FlvcdDefInfo) {
            // An empty URL is reported to the fragment as a failed play, and nothing is started.
            if (TextUtils.isEmpty(src)) {
                liveFragmentShowRoot!!.reportPlay(false)
                return
            }
            KLOG.e("获取当前url和清晰度$src-----" + defInfo.def)
            format = defInfo.def
            formatList = defInfo
            play_url = src
            // While projecting, only the projection controller gets the new URL; the local player
            // is left alone.
            if (isProjetionPlay) {
                mPartiularsProjectionScreenManeger!!.onTitleChanged(play_url)
                return
            }

            // The projection controller is created on the first source, with the player and the
            // layout's projection views. Later sources only update its URL.
            if (mPartiularsProjectionScreenManeger == null) {
                mPartiularsProjectionScreenManeger = DetailPlayerController(this@TVLiveActivity,
                        findViewById<RelativeLayout>(R.id.rl_live_root), superVodPlayerView,
                        findViewById<View>(R.id.rl_screen_layout)!!, play_url, null)
            } else {
                mPartiularsProjectionScreenManeger!!.updateParams(play_url, null)
            }
            var model: SuperPlayerModel = SuperPlayerModel()
            model.videoURL = src
            model.title = defInfo.title
            goflvcdPlay(model, defInfo)
        }

        // Shows the error cover on the player; the fragment is not told here.
        override fun onPlayError(code: Int) {
            KLOG.e("打印直播流获取失败" + code)
            superVodPlayerView!!.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
        }
    }
    /**
     * Handles events from the channel list page.
     */
    val clickCall: TvLiveFragment2.ChannelListener = object : TvLiveFragment2.ChannelListener {
        //  关注和未关注时调用,收藏按钮显示修改
        override fun onMenuChanged(vid: String?) {
            liveFragmentShowRoot!!.updateCollectIcon(vid)
        }

        // Switches back to page 0 and asks the main fragment to load the picked channel; the
        // result returns through dataCall.onSourceLoaded.
        override fun onSubChannelClick(channelCpid: String?, channelVid: String?, is_collect: String, position: Int) {
            Iscollect = is_collect
            // Appending "" turns each nullable id into a String, so a null argument is stored as
            // the text "null".
            vid = channelVid + ""
            cpid = channelCpid + ""
            myposition = position
            pg_tv_view!!.currentItem = 0
            setTileColor(0)
            liveFragmentShowRoot!!.initChannel(channelVid, Iscollect)
        }
    }
    /**
     * Callbacks from the player's large controller.
     */
    val vodCall: MySuperPlayerView.MyTCVodControllerLargeCallback = object : MySuperPlayerView.MyTCVodControllerLargeCallback {

        override fun clickGoPlay() {}

        override fun selectVideo(position: Int, isSelectVideo: Boolean) {
            theNextSetOf()
        }

        override fun onPause() {

        }

        override fun dowload() {
        }

        /**
         * 快捷收藏
         */
        override fun collect() {
            liveFragmentShowRoot!!.toggleCollect()
        }

        /**
         * 切换源
         */
        override fun selectDefinition(definition: String) {
            // Keeps the current position in seekTo so that the 2003 event of the new stream seeks
            // back. For example, switching at schedule 120 sets seekTo to 120; playCall passes
            // that to seekToPosition and then resets it to 0.
            defName = definition
            seekTo = schedule
            superVodPlayerView!!.onPause()
            superVodPlayerView!!.is2003 = true
            superVodPlayerView!!.setBgImagView()
            liveFragmentShowRoot!!.changeDefinition(definition)
        }

        override fun setIsSlewing(isPull: Boolean) {
            // Read by onKeyDown to refuse leaving full screen while the console is locked.
            isLatching = isPull
        }

        override fun setCalculateSeek(position: Int) {}

        override fun upError() {
            liveFragmentShowRoot!!.reportPlay(false)
        }

        /**
         * 意见反馈
         */
        override fun feedback() {
            setFeedBackInfo()
            FeedbackAPI.openFeedbackActivity()
        }

        override fun share() {}


        override fun setUpSchedule(time: Long, allTime: Long) {
            // The Long position is narrowed with toInt. It is forwarded only once the main
            // fragment exists.
            schedule = time.toInt()
            if (liveFragmentShowRoot != null)
                liveFragmentShowRoot!!.updateProgress(time, allTime)
        }

        /**
         * 进入投屏状态
         */
        override fun projectionScreen() {
            // Shrinks the player first and shows the projection UI 1000 ms later. The null check
            // is needed because the controller only exists after the first source has loaded.
            superVodPlayerView!!.settingSmallVideo()
            superVodPlayerView!!.postDelayed({
                if (mPartiularsProjectionScreenManeger != null)
                    mPartiularsProjectionScreenManeger!!.showProjection()
            }, 1000)
        }

        override fun clickErrorPlay(isRecommend: Boolean) {
            // Retry from the error cover reloads the current channel through the fragment.
            liveFragmentShowRoot?.reloadCurrent()
        }

        override fun clickShare(sharetype: MySuperPlayerView.shareType?) {}

    }

    /**
     * 播放器回调
     */
    val playCall: SuperPlayerView.SuperPlayEvt = object : SuperPlayerView.SuperPlayEvt {

        override fun playChangger(playCode: Int) {
            when (playCode) {
                -2301 -> {
                    superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
                }
                // Stretches the video root to the screen width, shows the console after 1 s, hides
                // the projection UI and the navigation bar, and removes any ad views.
                2807 -> {//横屏
                    rl_video_root!!.layoutParams.height = AppHelper.getScreenWidth()
                    myHandler.sendEmptyMessageDelayed(VIEW_PLAY_SHOW_CONSOLE, 1000)
                    mPartiularsProjectionScreenManeger?.hideProjection()
                    hideNavigationBar()
                    UMUpLog.upLog(this@TVLiveActivity, "play_sertting_landscape")
                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
                }
                2808 -> {//竖屏
                    // 16:9 height from the screen height, still the landscape short side when
                    // this event comes (as the width is in 2807): 1080 gives 1080 * 9 / 16 = 607.
                    rl_video_root!!.layoutParams.height = AppHelper.getScreenHeight() * 9 / 16
                    myHandler.sendEmptyMessageDelayed(VIEW_PLAY_SHOW_CONSOLE, 1000)
                    superVodPlayerView?.hideControl()
                    mPartiularsProjectionScreenManeger?.hideProjection()
                    UMUpLog.upLog(this@TVLiveActivity, "play_sertting_window")

                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                    findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
                }
                2103 -> {
                    // Only when the network type is "not_net" or "normal" does it show the toast,
                    // set the error cover and pause; other network types ignore the event.
                    if (NetworkUtil.getNetworkType(this@TVLiveActivity) == "not_net" || NetworkUtil.getNetworkType(this@TVLiveActivity) == "normal") {
                        ToastUtil.showCenterToast("视频加载失败，请检查网络后重试")
                        superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
                        superVodPlayerView?.onPause()
                    }
                }
                2003 -> {
                    // Reports a successful play. A pending seek is applied only when no ad is
                    // showing, otherwise playback is paused, so seekTo waits for a later 2003.
                    liveFragmentShowRoot?.reportPlay(true)

                    if (isAdShowing) {
                        superVodPlayerView?.onPause()
                    } else {
                        if (seekTo > 0) {
                            liveFragmentShowRoot?.seekToPosition(seekTo)
                            seekTo = 0
                        }
                    }

                }
                -2305 -> {
                    superVodPlayerView?.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR)
                    // Forces the small view whenever the player is not in mode 1, or when the
                    // player is null.
                    if (superVodPlayerView == null || superVodPlayerView!!.getPlayMode() != 1) {
                        Logger.d("先强行转换为竖屏显示")
                        superVodPlayerView?.settingSmallVideo()
                    }

                }
                2006 -> {
                    // Moves on through theNextSetOf.
                    theNextSetOf()
                }
            }
        }
    }


    /**
     * 事件回调，处理投屏的开始与结束
     */
    internal var eventListener: EventListener = object : EventListener {
        override fun handleMessage(type: Int, childType: Int, errorCode: Int, obj: Any?) {
            // Every event is forwarded to the main fragment before the projection branches below.
            liveFragmentShowRoot!!.handleMessage(type, childType, errorCode, obj)
            if (type == 67586) {
                // Ends projection: resumes the local player, releases the controller and clears
                // the flag.
                objectionPlayStop()
                if (mPartiularsProjectionScreenManeger != null) mPartiularsProjectionScreenManeger!!.release()
                isProjetionPlay = false
            } else if (type == 67585) {
                // Starts projection at most once. The event is ignored before the controller or
                // player exist, or while already projecting; obj must be a String, or the cast
                // throws.
                if (mPartiularsProjectionScreenManeger == null || superVodPlayerView == null) return
                if (isProjetionPlay) return
                isProjetionPlay = true
                mPartiularsProjectionScreenManeger!!.hideProjection()
                superVodPlayerView!!.resetPlayer()
                superVodPlayerView!!.setProjection(obj as String, object : MySuperPlayerView.projetionCallBack {
                    // Returns to local playback: the controller's position becomes seekTo, and the
                    // last URL is replayed through dataCall. formatList is non-null there because
                    // onSourceLoaded sets it together with play_url.
                    override fun delect() {
                        isProjetionPlay = false
                        val position = mPartiularsProjectionScreenManeger!!.currentPosition
                        seekTo = position.toInt()
                        if (!TextUtils.isEmpty(play_url)) {
                            dataCall.onSourceLoaded(play_url, formatList!!)
                        } else {
                            superVodPlayerView!!.onResume()
                        }
                        mPartiularsProjectionScreenManeger!!.hideProjection()
                        mPartiularsProjectionScreenManeger!!.release()
                        ToastUtil.showBottomToast("投射关闭")
                    }

                    override fun selectMalv(quality: TCVideoQulity) {
                        ToastUtil.showToast("正在为您切换清晰度...")
                        isProjetionPlay = true
                        // The new source returns through dataCall. Because isProjetionPlay is
                        // true, that source goes to the controller.
                        liveFragmentShowRoot!!.changeDefinition(quality.name)
                    }

                    override fun selectDeiv() {
                        mPartiularsProjectionScreenManeger!!.showProjection()
                        isProjetionPlay = true
                    }

                    override fun schedule(schedule: Int) {
                        // Position changes reach the controller only while projecting.
                        if (isProjetionPlay) mPartiularsProjectionScreenManeger!!.onPageSelected(schedule)
                    }

                    override fun volume(schedule: Int) {
                        var schedule = schedule
                        // While projecting, the value is clamped to 0..100 and rounded down to a
                        // multiple of 5: 47 gives 45, 130 gives 100 and -3 gives 0. When not
                        // projecting, it passes through unchanged.
                        if (isProjetionPlay) {
                            schedule = if (schedule > 100) {
                                100
                            } else if (schedule < 0) {
                                0
                            } else {
                                schedule / 5 * 5
                            }
                        }
                        mPartiularsProjectionScreenManeger!!.setPlayMode(schedule)
                    }

                    override fun backDeiv(mTCVideoQulity: TCVideoQulity) {
                        isProjetionPlay = true
                    }
                })
            }
        }
    }

    /**
     * Reads the extras written by start. extras!! means a launch without extras throws here.
     */
    override fun initView() {
        super.initView()
        setSwipeBackEnable(false)
        EvtRunManager.startEvent(eventListener)
        myposition = intent.extras!!.getInt("position", 0)
        vid = intent.extras!!.getString("vid", "")
        cpid = intent.extras!!.getString("cpid", "")
        Iscollect = intent.extras!!.getString("Iscollect", "")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        rl_video_root = findViewById<View>(R.id.rl_video_root)
        // Initial 16:9 player height from the portrait screen width; a width of 1080 gives 607.
        rl_video_root!!.layoutParams.height = AppHelper.getScreenWidth() * 9 / 16
        tv_particulars = findViewById<TextView>(R.id.tv_particulars)
        tv_exchange = findViewById(R.id.tv_exchange)
        AD_timer = findViewById<TextView>(R.id.timer)
        AD_timer!!.setOnClickListener(this)
        findViewById<TextView>(R.id.close_ad).setOnClickListener(this)

        superVodPlayerView = findViewById(R.id.superVodPlayerView)
        // Callbacks are wired here, before initData creates the fragments that drive the player.
        superVodPlayerView!!.setMyTCVodControllerLargeCallback(vodCall)
        superVodPlayerView!!.setSuperPlayEvt(playCall)
        pg_tv_view = findViewById<ViewPager>(R.id.pg_tv_view)
        tabAdapter = TabAdapter(supportFragmentManager)
        tv_particulars!!.setOnClickListener(this)
        tv_exchange!!.setOnClickListener(this)
    }

    /**
     * Adds the pages in a fixed order, main fragment at index 0 and channel list at index 1,
     * matching the indices used by setTileColor. The first channel load is posted so it runs on a
     * later main-thread pass, after the adapter is set.
     */
    override fun initData() {
        super.initData()
        liveFragmentShowRoot = TvLiveFragment(dataCall, superVodPlayerView, Iscollect, myHandler)
        newInstance = TvLiveFragment2.newInstance(cpid, vid)
        newInstance!!.setListener(clickCall)
        tabAdapter!!.addFragment(liveFragmentShowRoot, "主页")
        tabAdapter!!.addFragment(newInstance, "换台")
        pg_tv_view!!.adapter = tabAdapter
        tabAdapter!!.notifyDataSetChanged()
        pg_tv_view!!.post { liveFragmentShowRoot!!.changeChannel(vid) }


    }

    /**
     * 结束投屏，恢复本地播放
     */
    fun objectionPlayStop() {
        // Clears the flag before resuming, so later sources play locally again.
        isProjetionPlay = false
        superVodPlayerView!!.onResume()
        superVodPlayerView!!.delectProjection()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_particulars -> setTileColor(0)
            R.id.tv_exchange -> setTileColor(1)

            // Manual close shares this path with the end of the duration countdown, which calls
            // performClick. It stops the timers, hides the ad views, resumes the player and
            // destroys the stored native ad data.
            com.aldano.fanqie.R.id.close_ad -> {
                myHandler.sendEmptyMessage(AD_DISSMISS)
                findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
                isAdShowing = false
                Logger.d("ADTIME---1177")
                myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
                myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
                AD_timer!!.visibility = View.GONE
                findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
                superVodPlayerView!!.onResume()
                nativeUnifiedADData?.destroy()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so projection events stop reaching this finished activity.
        EvtRunManager.delect(eventListener)
        superVodPlayerView!!.resetPlayer()
        superVodPlayerView!!.release()
        superVodPlayerView!!.resetPlayer()
    }

    /**
     * Handles the back key in layers. In mode 2 it leaves full screen, or refuses while the
     * console is locked. Otherwise an open fragment popup is dismissed. Failing both, playback
     * pauses and the activity finishes before the key is passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (superVodPlayerView!!.getPlayMode() == 2) {
                if (isLatching!!) {
                    ToastUtil.showToast("请先解除控制台锁")
                } else {
                    superVodPlayerView!!.mMyControllerlarge.backWindow()
                }
                return true
            }

            if (liveFragmentShowRoot != null) {
                val popup = liveFragmentShowRoot!!.getPopup()
                if (popup != null) {
                    if (popup.isShowing) {
                        popup.dismiss()
                        return true
                    }
                }
            }

            superVodPlayerView!!.onPause()
            if (!isFinishing) {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The player follows the activity's pause and resume.
        superVodPlayerView!!.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-applies the hidden navigation bar when returning in mode 2.
        if (superVodPlayerView!!.getPlayMode() == 2) {
            hideNavigationBar()
        }
    }

    override fun onResume() {
        super.onResume()
        superVodPlayerView!!.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies the fullscreen flags whenever focus changes while in mode 2.
        if (superVodPlayerView != null && superVodPlayerView!!.getPlayMode() == 2) {
            hideNavigationBar()
        }
    }

    /**
     * Position 0 shows page 0 and highlights its title. Any other value shows page 1, highlights
     * its title and asks the channel list to locate the current cpid, vid and myposition.
     */
    fun setTileColor(position: Int) {
        if (position == 0) {
            pg_tv_view!!.currentItem = 0;
            tv_particulars!!.setTextColor(Color.parseColor("#557BE6"))
            tv_exchange!!.setTextColor(Color.parseColor("#666666"))
        } else {
            pg_tv_view!!.currentItem = 1;
            tv_particulars!!.setTextColor(Color.parseColor("#666666"))
            tv_exchange!!.setTextColor(Color.parseColor("#557BE6"))
            newInstance!!.locateChannel(cpid, vid, myposition)
        }
    }

    /**
     * 播放下一集
     */
    fun theNextSetOf() {
        // Delegates to the main fragment with the value -2. It is reached from player code 2006,
        // from VIEW_PLAY_GO_NEWXT and from selectVideo, whose arguments are ignored.
        liveFragmentShowRoot!!.selectIndex(-2)
    }

    /**
     * 设置反馈的附加信息
     */
    private fun setFeedBackInfo() {
        // Attaches the channel name and the current vid to feedback. The channel is read through
        // WalleChannelReader and falls back to DeviceUtil when it is empty; a JSONException is
        // only printed.
        try {
            var json: JSONObject = JSONObject()

            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication()))) {
                json.put("channel", DeviceUtil.getChannelName(AppHelper.getApplication(), "4"));
            } else {
                json.put("channel", WalleChannelReader.getChannel(AppHelper.getApplication()))
            }

            json.put("Vid", vid)

            FeedbackAPI.setAppExtInfo(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Extra keys must match those read in initView. A null context throws at startActivity.
         */
        fun start(context: Context?, vid: String?, cpid: String?, Iscollect: String?, position: Int?) {
            var intent = Intent(context, TVLiveActivity::class.java)
            intent.putExtra("vid", vid)
            intent.putExtra("Iscollect", Iscollect)
            intent.putExtra("cpid", cpid)
            intent.putExtra("position", position)
            context!!.startActivity(intent)
        }

    }


    /**
     * Pauses playback and clears every ad timer before requesting ads. A user ad goes into the
     * fragment's adContainer when user.adtype is "1" or "2". The player ad is requested only when
     * player config has hd and adtype "1"; every other case goes to adError, which resumes the
     * player through AD_ERROR.
     */
    private fun loadAD() {
        isAdShowing = true
        myHandler.removeMessages(AD_TIMER)
        Logger.d("测试remove", "remove4")


        myHandler.removeMessages(AD_TIMER_VIDEO)
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)

        AD_timer!!.visibility = View.GONE
        findViewById<FrameLayout>(R.id.rl_Ad_video).visibility = View.INVISIBLE
        superVodPlayerView!!.onPause()
        var user: TvADEntry.UserBean? = TvADEntry.loadADInfo().user
        if (user != null && TextUtils.equals("1", user.adtype)) {
            ADUserCenterUtils.ins().loadUserGDTAD(this, liveFragmentShowRoot!!.adContainer)
        } else if (user != null && TextUtils.equals("2", user.adtype)) {
            ADUserCenterUtils.ins().loadUserCSJAD(this, liveFragmentShowRoot!!.adContainer)
        }
          var adBean: TvADEntry.PlayerBean? = TvADEntry.loadADInfo().player
          if (adBean?.hd != null) {
          // A positive show_time uses the configured durations. Otherwise the defaults are 5
          // seconds to close and no skip delay.
          if (adBean!!.show_time > 0) {
              adTimer = adBean!!.show_time
              skipAdDuration = adBean!!.skip_time
          } else {
              adTimer = 5
              skipAdDuration = 0
          }

          findViewById<TextView>(R.id.close_ad).visibility = View.INVISIBLE
          findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViews()
          findViewById<FrameLayout>(R.id.rl_Ad_video).removeAllViewsInLayout()
          if (TextUtils.equals("1", adBean?.adtype)) {
              // isvideo "1" selects the video id; any other value selects the image id.
              var img = if (TextUtils.equals(adBean!!.isvideo, "1")) {
                  adBean!!.hd.g_videoid
              } else {
                  adBean!!.hd.g_imgid
              }
              Logger.log("测试remove", "true")
              isAdTimer = true
              isAdDestory = false
              // The last argument is true whenever the player is not in mode 1.
              ADPlayerUtils.ins().loadVideoStreamGDTAd(this, adBean!!.isvideo, img, adShowVideoChanger, findViewById<FrameLayout>(R.id.rl_Ad_video), superVodPlayerView!!.getPlayMode() != 1)
          } else {
              adError()
          }
      } else {
          adError()
      }
    }

    /**
     * Removes every pending ad message, including AD_ERROR, then posts one AD_ERROR, so the
     * teardown runs once even if called repeatedly.
     */
    fun adError() {
        isAdShowing = false
        myHandler.removeMessages(AD_ERROR)
        myHandler.removeMessages(AD_TIMER)
        myHandler.removeMessages(AD_TIMER_VIDEO)
        myHandler.removeMessages(AD_TIMER_VIDEO_DURATION)
        myHandler.removeMessages(SKIP_TIMER_VIDEO_DURATION)
        myHandler.sendEmptyMessage(AD_ERROR)
    }

    /**
     * Builds the quality list from defs through Utils.selectDef, with empty URLs, since changing
     * definition goes back through the fragment. It starts playback, then marks selectPosition as
     * the selected entry.
     */
    fun goflvcdPlay(superPlayerModelV3: SuperPlayerModel, defList: FlvcdDefInfo) {
        var def = defList.def
        var scrren = defList.selectPosition
        var list: ArrayList<TCVideoQulity>? = ArrayList()
        for (i in defList.defs) {

            var iitem = Utils.selectDef(i)
            var qulity: TCVideoQulity = TCVideoQulity()
            qulity.name = iitem.def_rate
            qulity.title = iitem.def_name
            qulity.url = ""
            list!!.add(qulity)
        }
        superVodPlayerView!!.playWithMode(superPlayerModelV3, 0, 0, 0, false)
        superVodPlayerView!!.setVideoQualityList(list, scrren, false)
    }

    fun hideNavigationBar() {
        try {
            // API 12 to 18 only hides the navigation bar. From API 19 on it also adds fullscreen
            // and immersive sticky flags. Both paths paint the decor black, and any exception is
            // ignored.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                val v = window.decorView
                v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                window.decorView.setBackgroundColor(resources.getColor(R.color.black))
            } else if (Build.VERSION.SDK_INT >= 19) {
                window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
                window.decorView.setBackgroundColor(resources.getColor(R.color.black))
            }
        } catch (e: Exception) {
        }

    }

}
