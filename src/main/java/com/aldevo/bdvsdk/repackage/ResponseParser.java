/*
 * Turns an ad response JSON into lists of entries. parse returns early on a non-zero errno.
 * Otherwise it clears the previous results, collects every entry of the vs and dsp groups into
 * items without duplicates and sorts them. It then calls parseData to regroup the raw groups by
 * release position and appends items to resultList. Callers read the results through the getters
 * and the public items and pairsByPosition fields; any parsing exception, JSON ones included,
 * reaches the caller unchanged through rethrow.
 */
package com.aldevo.bdvsdk.repackage;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 解析响应数据
 */
public class ResponseParser {
	
	public List<AdvertEntry> items = new ArrayList<AdvertEntry>();
	
	private List<AdvertItem> resultList = new ArrayList<AdvertItem>();
	
	private int offset = 0;
	private int count = 0;
	private String message = "";
	private String keyword = "";
	private String dataKey;
	private boolean hasMoreFlag = false;
	private String sessionKey;
	private String adSlot;
	private String adType;
	private int maxCount = -1;
	private int minCount = -1;
	
    private HashMap<Integer, String> dataByPosition = new HashMap<Integer, String>(); 
    
    public String posId;
    
    public HashMap<Integer, List<Pair<String, AdvertEntry>>> pairsByPosition = 
    		new HashMap<Integer, List<Pair<String, AdvertEntry>>>();
	
	public ResponseParser(String dataKey) {
		this.dataKey = dataKey;
	}
	
	// 按release_pos分组，每个元素包装成单独的响应JSON
	private void parseData(String response){
	    // Each group becomes its own response of the form
	    // {"errno":0,"data":{dataKey:[group]},"category":..,"type":..}, so it can be handled later
	    // like a full response holding one group.
	    try {
	    	JSONObject obj = new JSONObject(response);
	    	obj = obj.getJSONObject("data");
	        JSONArray array = obj.optJSONArray(dataKey);
	        for (int i = 0; i < array.length(); i++) {
	        	
        		JSONObject item = array.optJSONObject(i);
        		
        		String category = item.optString("category");
        		String type = item.optString("type");
        		
        		JSONObject eachObj = new JSONObject();
        		eachObj.put("errno", 0);
        		JSONObject data = new JSONObject();
        		eachObj.put("data", data);
        		eachObj.put("category", category);
        		eachObj.put("type", type);
        		
        		JSONArray jarray = new JSONArray();
        		data.put(dataKey, jarray);
        		jarray.put(item);
        		
        		// -99 marks a group with no position, and such groups are left out of
        		// pairsByPosition; this includes every category other than vs, dsp or sdk. optInt
        		// gives 0 when release_pos is absent, so those groups land under key 0.
        		int pos = -99;
        		JSONObject itemData = null;
        		
        		if("vs".equalsIgnoreCase(category) || "dsp".equalsIgnoreCase(category)){
        			JSONArray iarray = item.optJSONArray("data");
        			if(iarray != null && iarray.length() > 0){
        				// For vs and dsp, only the first element of the data array supplies the
        				// position and the entry.
        				pos = iarray.getJSONObject(0).optInt("release_pos");
        				itemData = iarray.getJSONObject(0);
        			}
        		}else if ("sdk".equalsIgnoreCase(category)) {
						pos = item.getJSONObject("data").optInt(
								"release_pos");
						itemData = item.getJSONObject("data");
				}
        		if(pos != -99 ){
        			AdvertEntry adv =  new AdvertEntry(itemData);
        			adv.type = type;
        			adv.category = category;
        			// Example: two vs groups whose first data element has release_pos 3 yield one
        			// list under key 3 holding two pairs, in response order.
        			if (pairsByPosition.containsKey(pos)) {
						pairsByPosition.get(pos).add(new Pair<String, AdvertEntry>(eachObj.toString(), adv));
					} else {
						List<Pair<String, AdvertEntry>> pairs = new ArrayList<Pair<String,AdvertEntry>>();
						pairs.add(new Pair<String, AdvertEntry>(eachObj.toString(), adv));
						pairsByPosition.put(pos, pairs);
					}
        		}
        		 
	        }
	    } catch (Throwable t) {
	    	throw rethrow(t);
        }
	}
	

	public void parse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			// On a non-zero errno the earlier results stay as they were.
			int errno = obj.optInt("errno"); // 0: 成功
			if(errno != 0) {
				return ;
			}

			items.clear();
			dataByPosition.clear();
			pairsByPosition.clear();
			
			obj = obj.getJSONObject("data");
			JSONArray array = obj.optJSONArray(dataKey);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				
				String type = item.optString("type");
				String category = item.optString("category");
				
				if ("vs".equalsIgnoreCase(category) || "dsp".equalsIgnoreCase(category)) {
					JSONArray dArray = item.optJSONArray("data");
					for (int j = 0; dArray != null && j < dArray.length(); j++) {
						JSONObject jsonObject = dArray.optJSONObject(j);
						addItem(type, category, jsonObject);
					}
				}
			}
			
			Collections.sort(items);
			parseData(response);
			// resultList is only appended to in this class and never cleared, so it collects the
			// items of every successful parse.
			resultList.addAll(items);
		} catch (Throwable t) {
			throw rethrow(t);
        }
	}

	public void clearItems() {
		items.clear();
	}
	
	public List<AdvertItem> getResultList() {
		return resultList;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public String getDataKey() {
		return dataKey;
	}
	
	public int getMaxCount() {
		return maxCount;
	}
	
	public int getMinCount() {
		return minCount;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}
	
	public String getHasMoreFlag() {
		return hasMoreFlag ? "1" : "0";
	}
	
	public String getAdSlot() {
		return adSlot;
	}
	
	public String getAdType() {
		return adType;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setMinCount(int minCount){
		this.minCount = minCount;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}
	
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	private void addItem(String type, String category, JSONObject obj) {
		AdvertEntry item = new AdvertEntry(obj);
		item.type = type;
		item.category = category;
		// Equality comes from AdvertEntry's equals; for a repeat the new entry is dropped and the
		// one kept first is flagged as duplicated.
		if (!items.contains(item)) { //防止有重复的数据
			items.add(item);
		}else {
			try {
				AdvertEntry contain = items.get(items.indexOf(item));
				contain.duplicated = true;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public AdvertItem getItem(int index) {
		AdvertItem item = null;
		try {
			// An index out of range prints the stack trace and yields null instead of throwing.
			item = items.get(index);
		} catch (Exception e) {
			item = null;
			e.printStackTrace();
		}
		return item;
	}
	
	public int getItemCount() {
		return items.size();
	}

	// 原样抛出捕获的异常（包括受检的JSON异常）
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to a type variable lets any Throwable, checked ones included, leave a
		// method that declares none. The RuntimeException return type only lets callers write
		// throw rethrow(t), so the compiler sees that branch end. This method never returns
		// normally.
		throw (T) thrown;
	}
}
