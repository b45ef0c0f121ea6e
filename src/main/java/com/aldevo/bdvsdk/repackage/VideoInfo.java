/*
 * Holds one video entry parsed from JSON, together with its recommendation list and a small
 * ad-data record. parseFrom fills the fields with optString and rebuilds recommendList from the
 * "recommend" array. It also uses VideoExtra's play count to set autoPlay and then increments that
 * count. VideoExtra.update merges new values without blanking the ones already there.
 */
package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo
{
	// 标题
	public String title;
	public String url;
	// 水平图片 url
	public String imageHUrl;
	// 垂直图片 url
	public String imageVUrl;
	// 简介
	public String intro;
	// 发布时间
	public String pubTime;
	// 热度
	public String hot;
	// 来源
	public String source;
	/**
	 * This record persists across parses, so its play count accumulates over repeated parseFrom
	 * calls.
	 */
	public VideoExtra adInfo = new VideoExtra();
	// 如果有效，这条视频使用自制数据
	public boolean custom = false;
	public String recommendTitle = null;
	public List<RecommendItem> recommendList = new ArrayList<RecommendItem>();
	public boolean autoPlay = true;
	public String nsClickP;
	public String duration;
	public String videoStream;
	public boolean hasRecommend = false;
	public long timestamp = 0;

	/**
	 * A missing key gives an empty string, or false for is_custom, rather than throwing. A null
	 * JSON object leaves every field as it was.
	 */
	public void parseFrom(JSONObject json) {
		if (json == null) {
			return;
		}
		title = json.optString("title");
		url = json.optString("url");
		imageHUrl = json.optString("imgh_url");
		imageVUrl = json.optString("imgv_url");
		intro = json.optString("intro");
		pubTime = json.optString("pubtime");
		hot = json.optString("hot");
		source = json.optString("source");
		custom = json.optBoolean("is_custom");
		recommendTitle = json.optString("recommend_title");
		nsClickP = json.optString("nsclick_p");
		duration = json.optString("duration");
		videoStream = json.optString("video_stream");
		JSONArray recommends = json
				.optJSONArray("recommend");
		// The list is cleared before refilling, so a second parse replaces it instead of
		// appending.
		recommendList.clear();
		if (recommends != null) {
			for (int i = 0; i < recommends.length(); i++) {
				JSONObject itemJson = recommends.optJSONObject(i);
				if (itemJson != null) {
					recommendList.add(new RecommendItem(itemJson));
				}
			}
			// hasRecommend follows the raw array length. An array holding only non-object entries
			// therefore sets it true while the list stays empty.
			hasRecommend = recommends.length() > 0 ? true : false;
			// These three updates happen only when the array is present. autoPlay is true only
			// when the count was 1 before the increment: the first parse gives false and count 1,
			// the second gives true and count 2, and the third gives false.
			autoPlay = adInfo.playCount == 1 ? true : false;
			adInfo.incrementPlayCount();
		}
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public static class VideoExtra {

		public String id;
		public String name;
		public String desc;
		public String adUrl;
		public String adImage;

		public int playCount = 0;
		public int exposeCount = 0;

		public void incrementPlayCount() {
			playCount++;
		}

		public String tag;
		// 标记位
		public String flag;

		/**
		 * Null or empty strings and counts below 1 keep the current value. For example,
		 * update(null, "n", null, null, null, 0, 3, null) changes only name and exposeCount.
		 */
		public void update(String id, String name, String desc, String adUrl,
				String adImage, int playCount, int exposeCount, String tag) {
			if (!TextUtils.isEmpty(id)) {
				this.id = id;
			}
			if (!TextUtils.isEmpty(name)) {
				this.name = name;
			}
			if (!TextUtils.isEmpty(adUrl)) {
				this.adUrl = adUrl;
			}
			if (!TextUtils.isEmpty(adImage)) {
				this.adImage = adImage;
			}
			if (playCount >= 1) {
				this.playCount = playCount;
			}
			if (exposeCount >= 1) {
				this.exposeCount = exposeCount;
			}
			if (!TextUtils.isEmpty(desc)) {
				this.desc = desc;
			}
			if (!TextUtils.isEmpty(tag)) {
				this.tag = tag;
			}
			// flag is reset to an empty string on every update, whatever the arguments.
			this.flag = "";
		}
	}

	public static class RecommendItem {

		public String title;
		public String url;
		public String imageHUrl;
		public String imageVUrl;
		public String intro;
		public String subIntro;
		public String pubTime;
		public String hot;
		public String source;
		public String nsClickV;
		public String duration;
		public String videoStream;

		private static final String TAG = "c4$b";

		public RecommendItem(JSONObject json) {
			parse(json);
		}

		/**
		 * A null JSON object leaves every field null. Otherwise missing keys become empty strings.
		 */
		private void parse(JSONObject json) {
			if (json == null) {
				return;
			}
			title = json.optString("title");
			url = json.optString("url");
			imageHUrl = json.optString("imgh_url");
			imageVUrl = json.optString("imgv_url");
			intro = json.optString("intro");
			subIntro = json.optString("s_intro");
			pubTime = json.optString("pubtime");
			hot = json.optString("hot");
			source = json.optString("source");
			nsClickV = json.optString("nsclick_v");
			duration = json.optString("duration");
			videoStream = json.optString("video_stream");
		}
	}
}
