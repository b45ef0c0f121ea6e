/*
 * Keeps statistics state in PreferenceStore and sends statistics config requests. Static methods
 * store counters, on/off flags and the last time of the active, create and nsclick events under
 * fixed keys. The shouldReport checks compare those times with now to see whether a new weekday or
 * more than a day has come. The lazily created singleton owns the shared request queue:
 * reportEvent queues a config request whose success callback starts StatisticsSdk when the total
 * flag is on, and getRomTag maps the detected ROM to a tag.
 */
package com.aldevo.bdvsdk.repackage;

import java.util.Date;

import app.stats.sdk.StatisticsSdk;

/**
 * 数据统计相关接口
 */
public class StatsReporter {
	private static StatsReporter instance = null;
	private RequestQueue mQueue;
	
	private StatsReporter() {
		mQueue = RequestQueueProvider.get(SdkContext.get());
	}
	
	/**
	 * Being synchronized keeps concurrent first calls from building two instances.
	 */
	public static synchronized StatsReporter getInstance() {
		if (instance == null)
			instance = new StatsReporter();
		return instance;
	}
	
	/**
	 * Unset counters read as 0 and unset flags as false, from the defaults passed to get.
	 */
	public static void setActiveCount(int value) {PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_total_active", value);}
	
	public static int getActiveCount() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_total_active", 0);
	}
	
	public static void setActiveTime(int value) {PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_total_active_time", value);}
	
	public static int getActiveTime() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_total_active_time", 0);
	}
	
	/**
	 * 记录上一次的活跃时间
	 */
	public static void recordLastActive() {
		long t = System.currentTimeMillis();
		PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_lat", t);
	}
	
	/**
	 * The interval, the positive check and the day comparison all use the last active time.
	 * getDay() is the local weekday (0-6), so dates exactly seven days apart
	 * only pass through the interval check (24 * 3600 * 1000 = 86,400,000 ms). A missing stored
	 * value reads as 0, so the first call returns true. The curTime > last check returns false
	 * when the clock is behind the stored time.
	 */
	public static boolean shouldReportDaily() {
		long curTime = System.currentTimeMillis();
		long last = getLastActiveTime();
		Date curDate = new Date(curTime);
		Date lastDate = new Date(getLastActiveTime());
		return curTime > last && (curDate.getDay() != lastDate.getDay() || curTime - last > 24 * 3600 * 1000);
	}
	
	private static long getLastActiveTime() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_lat", 0L);
	}
	
	public static void recordLastCreate() {
		long t = System.currentTimeMillis();
		PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_lct", t);
	}
	
	public static boolean shouldReportCreate() {
		// Uses the same rule as shouldReportDaily, applied to the last create time. With the last
		// create at 23:50 and now at 00:10 the next day, the weekdays differ and this returns true
		// after only 20 minutes. With the last at 10:00 and now at 15:00 the same day, it returns
		// false.
		long curTime = System.currentTimeMillis();
		long last = getLastCreateTime();
		Date curDate = new Date(curTime);
		Date lastDate = new Date(getLastCreateTime());
		return curTime > last && (curDate.getDay() != lastDate.getDay() || curTime - last > 24 * 3600 * 1000);
	}
	
	private static long getLastCreateTime() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_lct", 0L);
	}
	
	public static void recordNsclickTime() {
		long t = System.currentTimeMillis();
		PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_total_active_last_nsclick_time", t);
	}
	
	/**
	 * Both the interval and the weekday come from the last nsclick time.
	 */
	public static boolean shouldReportNsclick() {
		long curTime = System.currentTimeMillis();
		long last = getLastNsclickTime();
		Date curDate = new Date(curTime);
		Date lastDate = new Date(getLastNsclickTime());
		return curTime > last && (curDate.getDay() != lastDate.getDay()|| curTime - last > 24 * 3600 * 1000);
	}
	
	private static long getLastNsclickTime() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_total_active_last_nsclick_time", 0L);
	}
	
	public static void setInitedInMainApplication(boolean hasInited) {
		PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_inited_in_main_application", hasInited);
	}
	
	public static boolean isTotalEnabled() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_total", false);
	}
	
	public static void setTotalEnabled(boolean flag) {PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_total", flag);}
	
	public static boolean isActiveEnabled() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_act", false);
	}
	
	public static void setActiveEnabled(boolean flag) {PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_act", flag);}
	
	public static boolean isActiveExtEnabled() {
		return PreferenceStore.getInstance(SdkContext.get()).get("bdvsdk_event_act_ext", false);
	}
	
	public static void setActiveExtEnabled(boolean value) {
		PreferenceStore.getInstance(SdkContext.get()).put("bdvsdk_event_act_ext", value);
	}
	
	/**
	 * 配置请求成功后，按需启动统计
	 */
	public ResultCallback statsListener = new ResultCallback() {
		@Override
		public void onStart(UrlBuilder request) {
			
		}
		@Override
		public void onSuccess(UrlBuilder request) {
			// The flag is read when the response arrives, and isStarted keeps a second success
			// from starting the statistics twice.
			if (StatsReporter.isTotalEnabled()) {
				if (!StatisticsSdk.isStarted()) {
					StatisticsSdk.startStatistics(SdkContext.get());
					Logger.log("hrt", "mtj init at mtj config callback!");
				}
			}
		}

		@Override
		public void onException(UrlBuilder request, TaskCallback.ExceptionType type) {
			
		}
	};
	
	public void reportEvent(int count, int second) {
		// build runs before the timestamp, count and seconds are set on the request; a request
		// failing isValid is not queued.
		FeedConfigRequest request = new FeedConfigRequest(SdkContext.get(), statsListener);
		request.setType(1);
		request.build();
		request.setTimestamp(System.currentTimeMillis());
		request.setCount(count);
		request.setTimeSeconds(second);
		if (RequestQueue.isValid(request)) {
			mQueue.add(request);
		}
	}
	
	/**
	 * 根据ROM返回对应的ROM标记
	 * @return ROM标记
	 */
	public String getRomTag() {
		String romTag = "3516c";
		// Checks run in this order and the first match wins. The isRom checks share one cached ROM
		// name, so at most one of them can be true. isSamsung reads Build.BRAND and comes before
		// isMiui, so a device with brand samsung and a MIUI property gets the Samsung tag. Any
		// other device keeps the default.
		if (RomUtils.isEmui()) {
			romTag = "942j";
		} else if (RomUtils.isOppo()) {
			romTag = "875f";
		} else if (RomUtils.isVivo()) {
			romTag = "563o";
		} else if (RomUtils.isFlyme()) {
			romTag = "879d";
		} else if (RomUtils.isSamsung()) {
			romTag = "124p";
		} else if (RomUtils.isMiui()) {
			romTag = "1201a";
		} else if (RomUtils.isGionee()) {
			romTag = "806b";
		}
		return romTag;
	}
}
