/*
 * Holds one parsed video-feed response. parse fills the status, message, list of VideoItem
 * entries, PageInfo and nsclick path from the response JSON. ReportInfo carries the ad report
 * fields and their signature. The remaining fields (index, timestamp, tag, source, callback) are
 * bookkeeping that callers set and read through plain accessors.
 */
package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频的请求响应数据类
 */
public class VideoResponse {
	
	public static class VideoItem {
		private static final String TAG = "y3$c";
		public String title;
		public String url;
		public String imageUrl;
		public String imageWidth;
		public String imageHeight;
		public String publishTime;
		public String duration;
		public String nsclickVid;
		public String videoStream;
		public String hotness;
		public String showCount;
		public int likedNum;
		public VideoItem(JSONObject json) {
			parseJson(json);
		}
		
		/**
		 * 解析视频请求返回的JSON数据
		 */
		private void parseJson(JSONObject json) {
			// A null object leaves every string field null and likedNum 0; missing keys give empty
			// strings through optString, and liked_num defaults to 0.
			if (json == null) {
				return;
			}
			title = json.optString("title");
			url = json.optString("url");
			imageUrl = json.optString("imgh_url");
			publishTime = json.optString("pubtime");
			duration = json.optString("duration");
			nsclickVid = json.optString("nsclick_v");
			videoStream = json.optString("video_stream");
			hotness = json.optString("hot");
			showCount = json.optString("show");
			likedNum = json.optInt("liked_num", 0);
			imageWidth = json.optString("img_width", "");
			imageHeight = json.optString("img_height", "");
		}
	}
	
	public static class PageInfo {
		public String hasNext = "";
		public String vid = "";
		
		private void parse(JSONObject json) {
			// With no pageinfo object, hasNext and vid keep their empty defaults.
			if (json == null) {
				return;
			}
			
			hasNext = json.optString("hasNext");
			vid = json.optString("vid");
		}
		
		public PageInfo() {}
		public PageInfo(JSONObject json) {
			parse(json);
		}
	}
	
	public static class ReportInfo {
		public int sourceType = 0;
		public int position = 0;
		public String appId;
		public String adId;
		public String packageName;
		public String appKey;
		public int timeStamp = 0;
		public String signature;
		
		public void update(int sourceType, int position, String adId, String appId, String packageName, String appKey) {
			// Empty or null strings and a negative position keep the earlier values, while
			// sourceType and the timestamp are always replaced.
			if (!TextUtils.isEmpty(adId)) {
				this.adId = adId;
			}
			this.sourceType = sourceType;
			if (position >= 0) {
				this.position = position;
			}
			if (!TextUtils.isEmpty(appId)) { // AppId
				this.appId = appId;
			}
			if (!TextUtils.isEmpty(packageName)) { // 包名
				this.packageName = packageName;
			}
			if (!TextUtils.isEmpty(appKey)) { // AppKey
				this.appKey = appKey;
			}
			timeStamp = TimeUtils.currentTime(); // 时间戳
			// The signature is recomputed only when appId, appKey and packageName were all passed
			// non-empty. Otherwise it keeps the value from an earlier call, which was built with
			// that call's older timestamp.
			if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName)) {
				// AppId + “@” + AppKey +”@” + timestamp + “@” + 包名
				signature = HashUtils.hash(appId + "@" + appKey + "@" + timeStamp + "@" + packageName);
			}
		}
	}
	
	protected LoadType callback;
	private int index = -1;
	public long timestamp = 0;
	public ReportInfo reportInfo = new ReportInfo();
	public PageInfo pageInfo;
	public int status = 0;
	public String message = "";
	private List<VideoItem> videos = new ArrayList<VideoItem>();
	private int videoTotal = 1;
	public String nsclickPath = ""; 
	
	private boolean hasVideo = false; //保存缓存响应视频结果
	private String tag = "";
	protected DataSource from = DataSource.FROME_UNKONW;
	
	/**
	 * 解析请求返回的JSON数据
	 */
	public void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		
		status = json.optInt("status");
		message = json.optString("msg");
		
		JSONArray jsonVideos = json.optJSONArray("videos");
		// The list is rebuilt from scratch on each parse, and null array entries are skipped.
		videos.clear();
		if (jsonVideos != null) {
			for (int i = 0; i < jsonVideos.length(); i++) {
				JSONObject jsonVideo = jsonVideos.optJSONObject(i);
				if (jsonVideo != null) {
					videos.add(new VideoItem(jsonVideo));
				}
			}
			// videoTotal takes reportInfo.position, as last set by ReportInfo.update, only when a
			// videos array exists; otherwise it keeps its previous value, which starts at 1.
			videoTotal = reportInfo.position;
		}
		
		// pageInfo is always replaced, so a response without pageinfo resets vid to empty.
		pageInfo = new PageInfo(json.optJSONObject("pageinfo"));
		
		nsclickPath = json.optString("nsclick_p");
	}

	public VideoResponse() {}
	
	public List<VideoItem> getVideos() {
		return videos;
	}
	
	/**
	 * 返回保存响应视频结果的状态
	 */
	public boolean isVideoAvailable(){
		// hasVideo is only ever set to true, so once the list has held items this keeps returning
		// true after clearVideos or an empty parse, unlike hasVideos.
		synchronized (videos) {
			if(videos.size() > 0){
				hasVideo = true;
			}
			return hasVideo;
		}
	}
	
	public int getIndex() {
		return index;
	}
	
	public String getVid(){
		String vid = "";
		// Returns an empty string when there is no page info or no vid.
		if (pageInfo != null && !TextUtils.isEmpty(pageInfo.vid)) {
			vid = pageInfo.vid;
		}
		return vid;
	}
	
	public int getVideoTotal() {
		return videoTotal;
	}
	public LoadType getCallback() {
		return callback;
	}
	
	public String getTag(){
		return tag;
	}
	
	public DataSource getFrom() {
		return from;
	}

	public boolean hasVideos() {
		return videos.size() > 0;
	}

	public void setVideoTotal(int videoTotal) {
		this.videoTotal = videoTotal;
	}

	public void clearVideos() {
		videos.clear();
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	// 设置保存的响应数据的标签
	public void setTag(String tag){
		this.tag = tag;
	}

	public void setCallback(LoadType callback) {
		this.callback = callback;
	}
	
	public void setFrom(DataSource from){
		this.from = from;
	}
}
