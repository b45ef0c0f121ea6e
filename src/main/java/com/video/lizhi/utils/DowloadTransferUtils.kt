/*
 * Routes a DownBean to one of two download paths and chains queued downloads one after another.
 * Beans with dloadType 0 go to M3U8Downloader, either at once when isSafety is set or after
 * DowloadJudgeUtils calls back through IsSafety. Beans with dloadType 1 are first resolved by
 * TVFenduanDowloadUtils. Its DLCallback either rewrites the bean into the type 0 path with a new
 * URL or passes a list of URLs to DowloadSectionUtils. When a section download finishes, the
 * stored list from DLUtils is updated and the next waiting bean is started through DowloadTruns.
 */
package com.video.lizhi.utils

import android.app.Activity
import android.text.TextUtils
import com.aldano.library.log.Logger
import com.aldano.library.event.bus.EventManager
import com.video.lizhi.future.main.acitivity.MainActivity
import com.video.lizhi.utils.crack.crackUtils.DLCallback
import com.video.lizhi.utils.dowload.DowloadJudgeUtils
import jaygoo.library.m3u8downloader.bean.DownBean
import jaygoo.library.m3u8downloader.bean.M3U8Task
import jaygoo.library.m3u8downloader.ErrorChangger
import jaygoo.library.m3u8downloader.M3U8Downloader
import jaygoo.library.m3u8downloader.g_2

class DowloadTransferUtils private constructor(){
    private object SingletonHolder {
        internal var instance: DowloadTransferUtils = DowloadTransferUtils()
    }
    private var innerInstance: DowloadTransferUtils? = null
    private var number: Int = 0
    private var error:String=""
    /**
     * Receives error reports from this class and from DowloadJudgeUtils; stays null until setError
     * is called.
     */
    private var mMyErrorChangger: ErrorChangger? = null
    /**
     * 1 while a section download is in progress, 0 once it has finished
     */
    private var dowloadType:Int=0
    /**
     * Taken from MainActivity.dowloadSectionUtils on the first DowloadTruns call, so dowLoadVideo
     * needs DowloadTruns to have run at least once before it reaches its Dowload call.
     */
    private var dowloadUtils: DowloadSectionUtils? =null
    private var isLoade:Boolean=true

    companion object{

        private var instance : DowloadTransferUtils?=null
        /**
         * Creates the shared instance on the first call and returns that same object on every
         * later call.
         */
        fun  get(): DowloadTransferUtils{
            if(instance==null){
                instance= DowloadTransferUtils()
            }
            return  instance!!
        }
    }

    fun setError(error: ErrorChangger){
        mMyErrorChangger=error
    }

    /**
     * Calls dStop before starting anything; a dloadType other than 0 or 1 only stops and starts
     * nothing.
     */
    fun DowloadTruns(mDownBean: DownBean, mContext: Activity){
        dStop()
        if(dowloadUtils==null){
            dowloadUtils= MainActivity.dowloadSectionUtils
        }
        // Both branches below start the bean only if the no-argument b() on M3U8Downloader returns
        // false.
        if(mDownBean!!.getDloadType()==0){
            KLOG.e("走M3U8下载")
            if(mDownBean.isSafety){
                    if (!M3U8Downloader.getInstance().b()){
                        M3U8Downloader.getInstance().b(mDownBean)
                    }

            }else{
                /**
                 * 判断视频源播放类型
                 */
                DowloadJudgeUtils.nextOrretry+=1
                // The static nextOrretry counter is raised before every judge call in this class,
                // so it counts attempts across all beans.
                DowloadJudgeUtils.DowloadJudgeUtilsDL(mDownBean.getPath(), DowloadJudgeUtils.nextOrretry,
                    mDownBean, mMyErrorChangger,object : DowloadJudgeUtils.IsSafety {
                        override fun safety() {
                            if (!M3U8Downloader.getInstance().b()){
                                M3U8Downloader.getInstance().b(mDownBean)
                            }
                        }
                    },mContext)
            }
        }else  if(mDownBean!!.getDloadType()==1){
            KLOG.e("走M3U8下载判断-")
            DowloadVideo(mDownBean, 0,mContext)
        }
    }

    /**
     * The number argument is only written to the log.
     */
    fun DowloadVideo(mDownBean: DownBean, number: Int,mContext: Activity) {
        // A retry bean skips resolution and downloads its stored path as a one-item list; an empty
        // path reports code 2001 instead.
        if(mDownBean.isRetryType){
            if(!TextUtils.isEmpty(mDownBean.path)){
                var pathList=ArrayList<String>()
                pathList.add(mDownBean.path)
                dowLoadVideo(mDownBean, pathList,mContext)
            }else{
                mMyErrorChangger?.error("2001")
            }
            return
        }
        // Resolution ends in one of three ways: a single URL (flvcdrest), a failure (flvcdError)
        // or a list of URLs for section download (flvcdPlay).
        var DLCallBack= object : DLCallback {
            override fun flvcdrest(url: String?) {
                if(TextUtils.isEmpty(url)){
                    flvcdError(100088,"地址异常")
                    return
                }
                // The bean becomes type 0 with the resolved URL and replaces every stored entry
                // with the same wurl, so a later restart takes the M3U8 path; for example, a match
                // at the second of three entries overwrites index 1.
                mDownBean.dloadType=0
                mDownBean.path = url!!
                mDownBean.surl=url
                var inde=0
                var mDownlist=DLUtils.ins().getDownLoadInfo()
                for (i in mDownlist.iterator()){
                    if(i.wurl==mDownBean.wurl){
                        mDownlist.set(inde, mDownBean)
                    }
                    inde++
                }
                DLUtils.ins().setDownLoadInfo(mDownlist)
                if(mDownBean.isSafety){
                    if (!M3U8Downloader.getInstance().b()){
                        M3U8Downloader.getInstance().b(mDownBean)
                    }
                }else{
                    /**
                     * 判断视频源播放类型
                     */
                    DowloadJudgeUtils.nextOrretry+=1
                    DowloadJudgeUtils.DowloadJudgeUtilsDL(mDownBean.path, DowloadJudgeUtils.nextOrretry,
                        mDownBean, mMyErrorChangger,object : DowloadJudgeUtils.IsSafety {
                            override fun safety() {
                                if (!M3U8Downloader.getInstance().b()){
                                    M3U8Downloader.getInstance().b(mDownBean)
                                }
                            }
                        },mContext)
                }
            }

            // A failed resolution goes to DowloadJudgeUtils.notSafety with a freshly incremented
            // attempt count.
            override fun flvcdError(errorCode: Int, sourceName: String?) {
                KLOG.e("下载破解失败"+errorCode)
                DowloadJudgeUtils.nextOrretry+=1
                DowloadJudgeUtils.notSafety(mDownBean, DowloadJudgeUtils.nextOrretry,
                    mMyErrorChangger,mContext)
            }
            override fun flvcdPlay(durl: List<String>) {
                dowLoadVideo(mDownBean,durl,mContext)
            }
        }

        KLOG.e("导入下载"+mDownBean.wurl+"----"+mDownBean.vquatly+"---"+number+"---"+mDownBean.site)
        TVFenduanDowloadUtils(mContext).initForMatList(mDownBean.vquatly,DLCallBack,mDownBean,mDownBean.site)
    }


    fun dowLoadVideo(mDownBean: DownBean, durl:List<String>,mContext: Activity) {
        try {
            // An unconfirmed bean is judged by its first URL; on the safety callback it is flagged
            // isSafety and re-enters, so the second pass skips this check.
            if (!mDownBean.isSafety) {
                DowloadJudgeUtils.nextOrretry += 1
                DowloadJudgeUtils.DowloadJudgeUtilsDL(
                    durl[0], DowloadJudgeUtils.nextOrretry,
                    mDownBean, mMyErrorChangger, object : DowloadJudgeUtils.IsSafety {
                    override fun safety() {
                        mDownBean.isSafety = true
                        dowLoadVideo(mDownBean, durl,mContext)
                    }
                    }, mContext
                )
                return
            }
        }catch (e:Exception){
            KLOG.e("打印异常--"+e.message)
        }
         var DCallBack=object : DowloadSectionUtils.DCallBack{
            // Marks the finished bean as status 3 with its size, saves the list, then starts at
            // most one further download.
            override fun onFinish() {
                dowloadType=0
                KLOG.e("下载成功"+this)
                EventManager.getInstance().notifyEvent(20488,0,0,mDownBean.wurl)
                var mDownBeanList=DLUtils.ins().getDownLoadInfo()
                // Only entries that are not already status 3, have dloadType 1 and match this
                // bean's wurl are updated.
                for (index in 0 until  mDownBeanList!!.size){
                    if(mDownBeanList!!.get(index).status==3){
                        continue
                    }
                    if(mDownBeanList!!.get(index).dloadType==1 ) {
                        if (mDownBeanList!!.get(index).wurl == mDownBean.wurl) {
                            Logger.d("下载完成")
                            mDownBeanList!!.get(index).status=3
                            // The size is measured on the directory named after vname under the
                            // path returned by g_2.c().
                            var dowloadSize=FileUtils.getDirSize1(g_2.c()+"/"+ mDownBeanList!!.get(index).vname)
                            Logger.d("获取文件大小--"+dowloadSize)
                            mDownBeanList!!.get(index).setDowloadSizi(dowloadSize)

                        }
                    }
                }
                DLUtils.ins().setDownLoadInfo(mDownBeanList)
                // Starts the first entry for which a() on M3U8Downloader returns false and whose
                // status is 0, then marks it 1; the break stops the loop after that single start.
                for (index in 0 until mDownBeanList!!.size) {
                    var mDowload=M3U8Downloader.getInstance().a(mDownBeanList!!.get(index))
                    if(!mDowload){
                        if (mDownBeanList!!.get(index).status == 0) {
                            DowloadTruns(mDownBeanList!!.get(index),mContext)
                            mDownBeanList!!.get(index).status = 1
                            break
                        }
                    }
                }
            }

            override fun onError() {
                mMyErrorChangger!!.error("下载播放文件失败",mDownBean.getVmname())

            }

            // Each progress tick sets dowloadType to 1 and posts event 20487 with an M3U8Task
            // keyed by wurl and videoType 1, while finishing posts 20488 with wurl.
            override fun onProgress(pgress: Float) {
                dowloadType=1
                var task=M3U8Task(mDownBean.wurl)
                task.videoType=1
                task.progress=pgress
                task.url=mDownBean.wurl
                EventManager.getInstance().notifyEvent(20487, 0, 0,task)
            }
        }
       dowloadUtils!!.Dowload(durl,mDownBean,DCallBack)
    }

    /**
     * Runs at the start of each DowloadTruns: calls c() on M3U8Downloader and DStop on the section
     * downloader when one is set.
     */
    fun dStop(){
        M3U8Downloader.getInstance().c()
        if(dowloadUtils!=null){
            dowloadUtils?.DStop();
        }
    }
    /**
     * Both removal methods do nothing while dowloadUtils is still null.
     */
    fun dRemove(){
        dowloadUtils?.Dremove()
    }

    fun dRemove(mDownBean: DownBean){
        dowloadUtils?.Dremove(mDownBean)
    }
}
