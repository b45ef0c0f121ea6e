/*
 * Builds a feed-info request for a video, puts it on the shared request queue and turns its result
 * into messages for the handler passed to the constructor. Each sendRequest stamps the request and
 * the VideoInfo with one current time, which it keeps in requestTime. responseListener drops any
 * callback whose request carries a different time, so only the newest request reaches the handler.
 * The message code depends on command; pushListener forwards its results without that check.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * 请求执行类，用于调度新请求等操作
 */
public class RequestDispatcher extends BaseLoader {
	
	private static final String TAG = "z";
	
	private RequestQueue queue;
	private FeedInfoRequest request;
	List<UrlBuilder> pending = new LinkedList<UrlBuilder>();
	private long requestTime;
	
	private boolean running = false;
	
	private int command = 0;
	
	private ResultCallback responseListener = new ResultCallback() {
		@Override
		public void onStart(UrlBuilder request) {
			
		}
		@Override
		public void onSuccess(UrlBuilder request) {
			Logger.log(TAG, "onSuccess.....");
			// An older request still in flight carries an earlier timestamp, so its late success
			// or failure is ignored rather than reported as the current result.
			if (requestTime != request.getTimestamp()) {
				return;
			}
			Logger.log(TAG, "onSuccess.mCmd = " + command);
			if (command == 0) {
				handler.sendMessage(Message.obtain(handler, 301,
						TaskCallback.ExceptionType.NO_EXCEPTION));
			} else {
				handler.sendMessage(Message.obtain(handler, 302,
						TaskCallback.ExceptionType.NO_EXCEPTION));
			}
		}

		@Override
		public void onException(UrlBuilder request, TaskCallback.ExceptionType type) {
			Logger.log(TAG, "onException. type=" + type.toString());
			if (requestTime != request.getTimestamp()) {
				return;
			}
			if (command == 0) {
				handler.sendMessage(Message.obtain(handler, 202, type));
			} else {
				handler.sendMessage(Message.obtain(handler, 204, type));
			}
		}
	};

	private ResultCallback pushListener = new ResultCallback() {
		@Override
		public void onStart(UrlBuilder request) {
			
		}
		@Override
		public void onSuccess(UrlBuilder request) {
			// Codes 205 and 206 are sent for every push result, whatever its timestamp.
			handler.sendMessage(Message.obtain(handler, 205,
					TaskCallback.ExceptionType.NO_EXCEPTION));
		}

		@Override
		public void onException(UrlBuilder request, TaskCallback.ExceptionType type) {
			handler.sendMessage(Message.obtain(handler, 206, type));
		}
	};
	
	public RequestDispatcher(Context context, Handler handler) {
		super(context, handler);
		queue = RequestQueueProvider.get(this.context);
	}
	
	public boolean sendRequest(VideoInfo infoHolder) {
		return sendRequest(infoHolder, false);
	}
	
	public boolean sendRequest(VideoInfo infoHolder, boolean isUseLocalData) {
		request = new FeedInfoRequest(SdkContext.get(), responseListener, infoHolder);
		request.setType(1);
		request.build();
		requestTime = System.currentTimeMillis();
		request.setTimestamp(requestTime);
		command = 0;
		infoHolder.setTimestamp(requestTime);
		// An invalid request is not queued, pending is unchanged and this returns false.
		running = false;
		if (RequestQueue.isValid(request)) {
			running = true;
			queue.add(request);
			// After this, pending holds only the request just queued; any earlier one is replaced.
			pending.clear();
			pending.add(request);
		}
		return running ;
	}
}
