/*
 * Builds request parameters and signing strings for HTTP calls. generationParams can first add an
 * "ncode" entry from initSign, which hashes the tag, user token, device id and time. It then
 * copies every entry into OkGo HttpParams as strings and logs them when logging is enabled.
 * getSign assembles a sorted, URL-encoded query string ending in the key, and returns it without
 * hashing. CC_MD5 and MDString are two MD5 hex helpers that differ in character set and letter
 * case.
 */
package com.video.lizhi.server.net;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.aldano.library.log.Logger;
import com.video.lizhi.AppHelper;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.logic.UserManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRequestParams {
	private static SignRequestParams api;
	private SignRequestParams(){ 
		super();
	}
	
	/**
	 * Hashes the bytes of str in the platform default charset. BigInteger.toString(16) drops
	 * leading zero digits, so the loop left-pads the result back to 32 characters; for example, a
	 * digest whose first byte is 0x0a yields 31 digits and gets one "0" prepended.
	 */
	public static String CC_MD5(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("没有md5这个算法！");
		}
		String md5 = new BigInteger(1, messageDigest.digest()).toString(16);
		int newLen = 32 - md5.length();
		for (int i = 0; i < newLen; i++) {
			md5 = "0" + md5;
		}
		return md5.toLowerCase();
	}

	/**
	 * Hashes the UTF-8 bytes and returns uppercase hex, unlike CC_MD5's lowercase. Returns null if
	 * the MD5 algorithm cannot be obtained.
	 */
	public static String MDString(String sourceStr) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		byte[] sourceBytes = null;
		try {
			sourceBytes = sourceStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] digestByte = digest.digest(sourceBytes);
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < digestByte.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending, so the byte -1 formats
			// as "ff" rather than a longer value.
			stringBuffer.append(String.format("%02x", digestByte[i] & 0xFF));
		}
		return stringBuffer.toString().toUpperCase();
	}

	/** 生成请求参数 */
	public static HttpParams generationParams(HashMap<String, Object> params, String TAG, boolean isAdd, long time) {
		// This mutates the caller's map, so after the call the caller's params contain "ncode",
		// replacing any existing value under that key.
		if (isAdd)
			params.put("ncode", initSign(TAG, time));// 验证

		// Keys are copied in the HashMap's iteration order, which is unspecified, so parameter
		// order in the request is not fixed.
		List<String> keyList = new ArrayList<>();
		keyList.clear();
		for (Map.Entry<String, Object> item : params.entrySet()) {
			keyList.add(item.getKey());
		}

		HttpParams httpParams=new HttpParams();
		String isLog="";
		for(String key : keyList){
			try {
				// String.valueOf turns a null value into the text "null" rather than skipping the
				// entry.
				httpParams.put(key,String.valueOf(params.get(key)));
				if(AppHelper.logEnabled){
					isLog+=key+"="+params.get(key)+"&";
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// Drops the trailing "&" left by the last appended pair.
		if(AppHelper.logEnabled&&isLog.length()>0){
			Logger.log("http",isLog.substring(0,isLog.length()-1));
		}
		return httpParams;
	}
	/** 获取htt请求的签名 */
	public static String getSign(Map<String, Object> params, String signKey) {
		// Entries with null or blank values are skipped, and each other entry becomes
		// "key=encodedValue&". The whole pieces are sorted case-insensitively and "key=" plus
		// signKey is appended. For example, {b:"x y", a:"1"} with signKey K gives
		// "a=1&b=x+y&key=K", since URLEncoder encodes a space as "+".
		List<String> keys = new ArrayList<String>();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString().trim()))
					continue;
				keys.add(entry.getKey()+"="+URLEncoder.encode(entry.getValue().toString(), "UTF-8") + "&");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String[] keyArrays = keys.toArray(new String[keys.size()]);
		Arrays.sort(keyArrays, String.CASE_INSENSITIVE_ORDER);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keyArrays.length; i++) {
			sb.append(keyArrays[i]);
		}
		String query = sb.toString();
		query = query + "key=" + signKey;
		return query;
	}


	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static SignRequestParams ins(){
		if (api == null) {
			api = new SignRequestParams();
		}
		return api;
	}

	public void init(){
	
	}

	/**
	 * 验证
	 */
	public static String initSign(String TAG, long time) {
		// The 32-character lowercase digest is split into its first 10 characters (substring 0 to
		// 10) and its last 10 (from index 22). The 20 characters are hashed again to form the
		// ncode. Because the input includes the user token and device id, a token change alters
		// every ncode.
		StringBuilder targetStr = new StringBuilder();
		targetStr.append(TAG).append(UserManager.ins().getToken()).append(PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication())).append(time);
		String md5Tre = CC_MD5(targetStr.toString());
		String hostid = md5Tre.substring(0, 10);
		String sessionId = md5Tre.substring(22, md5Tre.length());
		String md5Res = CC_MD5(hostid + sessionId);
		return md5Res;
	}

}
