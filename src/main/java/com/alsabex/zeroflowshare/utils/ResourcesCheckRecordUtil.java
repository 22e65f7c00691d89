/*
 * Holds, in one shared, eagerly created instance, a set of selected item positions for each of
 * five categories keyed 0 to 4. A key outside that range has no set: addItem and deleteItem then
 * throw NullPointerException, and getItem returns null.
 */
package com.alsabex.zeroflowshare.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 用于记录图片、应用程序、文件等共享资源的选择情况
 * */
public class ResourcesCheckRecordUtil {
	private static ResourcesCheckRecordUtil instance = 
					new ResourcesCheckRecordUtil();
	private final int NUM_ITEM = 5;
	private Map<Integer,Set<Integer>> records;
	private ResourcesCheckRecordUtil(){
		records = new HashMap<Integer,Set<Integer>>();
		for(int i=0;i<NUM_ITEM;i++){
			Set<Integer> set = new HashSet<Integer>();
			records.put(i, set);
		}
	}
	public static ResourcesCheckRecordUtil getInstance(){
		return instance;
	}
	public void addItem(int key,int item){
		records.get(key).add(item);
	}
	public void deleteItem(int key,int item){
		records.get(key).remove(item);
	}
	public void deleteAllItem(){
		for(int i=0;i<NUM_ITEM;i++){
			records.get(i).clear();
		}
	}
	/**
	 * Returns the live set itself, so changes made through it change the record.
	 */
	public Set<Integer> getItem(int key){
		return records.get(key);
	}
}
