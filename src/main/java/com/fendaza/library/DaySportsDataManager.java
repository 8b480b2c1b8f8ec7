/*
 * Keeps per-device daily step totals in SharedPreferences and merges new activity into them.
 * Activity segments are queued with addPendingData and folded into day records by savePendingData.
 * changeTodaySteps overwrites today's record with reported totals and estimates any missing times
 * and calories. Records for one serial are cached in dataArray, and currentSn tracks which serial
 * that cache belongs to; each public read or write reloads from preferences when a different
 * serial is passed. Both writers serialize the whole cache back under one key per serial.
 */
package com.fendaza.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DaySportsDataManager {

	private Context mContext = null;
	/**
	 * Cached day records for currentSn, each stamped with its local-midnight time in seconds; the
	 * list is unordered and new days are appended.
	 */
	private ArrayList<DaySportsData> dataArray = new ArrayList<DaySportsData>();
	private String currentSn = "";
	/**
	 * Queued activity segments not yet merged; savePendingData reads them without removing any,
	 * and only clearPendingData and clearTodayPendingData drop entries.
	 */
	private ArrayList<RawData> pendingRawDataArray = new ArrayList<RawData>();
	private final static String TAG = DaySportsDataManager.class.getSimpleName();

	
	public DaySportsDataManager(Context c) {
		mContext = c;
	}
	
	public void clearPendingData() {
		pendingRawDataArray.clear();
	}
	
	public void addPendingData(int steps, int stepType, long startTime, long endTime) {
		RawData newd = new RawData();
		newd.steps = steps;
		newd.stepType = stepType;
		newd.startTime = startTime;
		newd.endTime = endTime;
		
		pendingRawDataArray.add(newd);
		
		FFLog.d(TAG, "add pendingdata: " + newd.steps + ", " + newd.stepType + ", " + newd.startTime);
	}
	
	/**
	 * Returns the first cached record whose window from timestamp to timestamp plus 86400 seconds
	 * contains ts, with both ends inclusive, or null. Because the list is unordered, a ts exactly
	 * at midnight can match either adjacent day depending on list order.
	 */
	private DaySportsData getDataByTimestamp(long ts) {
		
		DaySportsData ret = null;
		
		Iterator<DaySportsData> it = dataArray.iterator();
		while (it.hasNext()) {
			
			DaySportsData item = it.next();
			
			if ((ts >= item.timestamp) && (ts <= item.timestamp+24*3600)) {
			
				ret = item;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Truncates a timestamp in seconds to local midnight in the device time zone; ts*1000 has no
	 * milliseconds, so dividing back gives whole seconds.
	 */
	private long getDayBeginTimestamp(long ts) {
		
        Date today = new Date(ts * 1000);
        today.setHours(0);
        today.setMinutes(0);
        today.setSeconds(0);

        return today.getTime()/1000;
	}
	
	/**
	 * True when both timestamps in seconds fall on the same local calendar date; getYear counts
	 * from 1900, but only equality matters here.
	 */
	private boolean isTheSameDay(long ts1, long ts2) {
		
        boolean ret = false;
        
        Date d1 = new Date(ts1 * 1000);
        Date d2 = new Date(ts2 * 1000);      
        
        if ((d1.getYear() == d2.getYear()) && (d1.getMonth() == d2.getMonth()) && (d1.getDate() == d2.getDate())) {
        	
        	ret = true;
        }
        
        return ret;
	}
	
	/**
	 * Replaces the cache with the records stored for sn. The value is a list of records separated
	 * by ';', each holding 14 comma-separated integers: steps, time, distance and calories for
	 * total, walk and run, then the day timestamp and an unused field. Records with another field
	 * count are skipped. A non-numeric field makes Integer.parseInt throw, which abandons the load
	 * with the cache partly filled.
	 */
	public void loadData(String sn) {

		dataArray.clear();
		
		String key = "fastfox_d1_" + sn;
		
		SharedPreferences sp = mContext.getSharedPreferences("fastfox", Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		
		if ((value == null) || (value.length() == 0)) {
			
			FFLog.d(TAG, "content of key " + key + " is empty.");
			currentSn = sn;
			return;
		}
		
		FFLog.d(TAG, "load " + value);
		
		String[] top = value.split(";");
		
		
		
		long currenttime = new Date().getTime()/1000;
		// Records whose day start is more than 31 days (2,678,400 seconds) before now are dropped,
		// so stale days disappear at the next save.
		long currenttime_minus1month = currenttime - 24*3600*31;
		
		
		for (String st : top) {
			
			String[] parts = st.split(",");
			
			if (parts.length != 14) {
				
				FFLog.d(TAG, "daysportsdata not valid! " +st);
				continue;
			}
			
			DaySportsData dat = new DaySportsData();
			
			dat.totalSteps = Integer.parseInt(parts[0]);
			dat.totalTime = Integer.parseInt(parts[1]);
			dat.totalDistance = Integer.parseInt(parts[2]);
			dat.totalCalories = Integer.parseInt(parts[3]);
			
			dat.walkSteps = Integer.parseInt(parts[4]);
			dat.walkTime = Integer.parseInt(parts[5]);
			dat.walkDistance = Integer.parseInt(parts[6]);
			dat.walkCalories = Integer.parseInt(parts[7]);
			
			dat.runSteps = Integer.parseInt(parts[8]);
			dat.runTime = Integer.parseInt(parts[9]);
			dat.runDistance = Integer.parseInt(parts[10]);
			dat.runCalories = Integer.parseInt(parts[11]);
			
			dat.timestamp = Integer.parseInt(parts[12]);
			
			if (dat.timestamp >= currenttime_minus1month) {
				
				dataArray.add(dat);
			}
		}

		// currentSn is set after a completed load, and also when the key is empty, so the cleared
		// data always belongs to the serial just requested.
		currentSn = sn;
	}
	
	private void clearTodayPendingData() {
		
		long now = new Date().getTime()/1000;
		
		// Walks backwards so that removing index i does not shift the entries still to be visited.
		for (int i = pendingRawDataArray.size() - 1; i >=0 ; i--) {
			
			RawData pendingdata = pendingRawDataArray.get(i);
			
			if (isTheSameDay(now, pendingdata.startTime)) {
				
				FFLog.d(TAG, "remove today pending data: idx " + i + ", count " + pendingRawDataArray.size());
				pendingRawDataArray.remove(i);
			}
			
		}
	}
	
	/**
	 * Merges the queued segments into the cached day records for sn, then writes the whole cache
	 * back.
	 */
	public void savePendingData(String sn) {

		if (sn.equalsIgnoreCase(this.currentSn) == false) {
			
			this.loadData(sn);
		}

		for (RawData rawdata : pendingRawDataArray) {
			
			// Only type 10 (walk) and type 11 (run) segments are counted; all other types are
			// ignored.
			if ((rawdata.stepType == 10) || (rawdata.stepType == 11)) {
				
				// Segment duration in seconds, clamped to 0..3600; for example, start 1000 and end
				// 5000 give 4000, which is stored as 3600.
				int timespan = (int) (rawdata.endTime - rawdata.startTime);
				if (timespan < 0) {
				
					timespan = 0;
				}
				if (timespan > 60*60) {
					
					timespan = 60*60;
				}
				
				FFLog.d(TAG, "save pendingdata: " + rawdata.steps + ", " + rawdata.stepType + ", timespan " + timespan);
				
				DaySportsData des = this.getDataByTimestamp(rawdata.startTime);
				
				// A segment on a day that has no record starts a new zeroed record stamped at that
				// day's local midnight.
				if (des == null) {
					
					des = new DaySportsData();
					des.runSteps = 0;
					des.walkSteps = 0;
					des.totalSteps = 0;
					
					des.runTime = 0;
					des.walkTime =0;
					des.totalTime = 0;
					
					des.runCalories = 0;
					des.walkCalories = 0;
					des.totalCalories = 0;
					
					des.runDistance = 0;
					des.walkDistance = 0;
					des.totalDistance = 0;
					
					des.timestamp = this.getDayBeginTimestamp(rawdata.startTime);
					
					dataArray.add(des);
				}
				
				if (rawdata.stepType == 10) {
					
					des.walkSteps += rawdata.steps;
					des.walkTime += timespan;
				}
				else {
					
					des.runSteps += rawdata.steps;
					des.runTime += timespan;
				}
				
				des.totalSteps += rawdata.steps;
				des.totalTime += timespan;
				
			}
		}
		
		String value = "";
		boolean isFirst = true;
		
		// Serializes in the same 14-field layout that loadData reads; the timestamp is cast to int
		// and the last field is always 0.
		for (DaySportsData dat : dataArray) {
			
			String src = String.format("%d,%d,%d,%d,%d,%d,"
					+"%d,%d,%d,%d,%d,%d,%d,%d",
					dat.totalSteps, dat.totalTime, dat.totalDistance, dat.totalCalories, 
					dat.walkSteps, dat.walkTime, dat.walkDistance, dat.walkCalories,
					dat.runSteps, dat.runTime, dat.runDistance, dat.runCalories,
					(int)dat.timestamp, 0);
			
			if (isFirst) {
				
				isFirst = false;
				value = src;
			}
			else {
				
				value = value + ";" +src;
			}
		}
		
		String key = "fastfox_d1_" + sn;
		
		FFLog.d(TAG, "write: " + key + " - " + value);
		
		// When the cache is empty nothing is written, so the value already stored under the key
		// stays in place.
		if (isFirst == false) {
		
			SharedPreferences sp = mContext.getSharedPreferences("fastfox", Context.MODE_PRIVATE );
			SharedPreferences.Editor et = sp.edit();
			et.putString(key, value);
			et.commit();
		}
	}

	/**
	 * Sets today's totals from the values reported for sn, recomputes the walk and run split, then
	 * saves the whole cache.
	 */
	public void changeTodaySteps(String sn, int steps, int calories, int walksteps, int runsteps) {
		
		if (sn.equalsIgnoreCase(this.currentSn) == false) {
			
			this.loadData(sn);
		}
		
		// Dropping today's queued segments stops a later savePendingData from adding them on top
		// of the totals set here.
		this.clearTodayPendingData();
		
		
		DaySportsData des = this.getDataByTimestamp(new Date().getTime()/1000);
		
		if (des == null) {
			
			des = new DaySportsData();
			
			des.timestamp = this.getDayBeginTimestamp(new Date().getTime()/1000);
						
			des.runDistance = 0;
			des.walkDistance = 0;
			des.totalDistance = 0;
			
			dataArray.add(des);
		}
		
		des.totalSteps = steps;
		des.walkSteps = walksteps;
		des.runSteps = runsteps;
		
		// Times are estimated only when unset, at 0.8 s per walk step and 0.4 s per run step,
		// truncated; 1000 walk steps give 800 and 500 run steps give 200.
		if (des.walkTime == 0) {
			
			des.walkTime = walksteps * 8/10;
		}
		if (des.runTime == 0) {
			
			des.runTime = runsteps * 4/10;
		}
		
		if (des.totalTime == 0) {
			
			des.totalTime = des.walkTime + des.runTime;
		}
		else {
			
			// When a total is known, run time is capped at it and walk time takes the remainder,
			// so the two parts sum to the total.
			if (des.runTime > des.totalTime) {
				
				des.runTime = des.totalTime;
			}
			
			des.walkTime = des.totalTime - des.runTime;
		}
		
		
		des.totalCalories = calories;
		
		if (des.runCalories == 0) {
			
			// Calorie estimates use a fixed weight of 65: 1000 run steps give 1000*65*90/97200 =
			// 60, and 1000 walk steps give 1000*65*30/61200 = 31. The product is an int, so it
			// overflows above about 367,000 run steps.
			int weight = 65;
			
			
			des.runCalories = runsteps*weight*90/97200;
		}
		if (des.walkCalories == 0) {
			
			int weight = 65;
			
			des.walkCalories = walksteps*weight*30/61200;
		}
		
		if (des.totalCalories == 0) {
			
			des.totalCalories = des.runCalories + des.walkCalories;
		}
		else {
			
			// Same rule as for time: run calories are capped at the total and walk calories take
			// the rest.
			if (des.totalCalories < des.runCalories) {
				
				des.runCalories = des.totalCalories;
			}
			
			des.walkCalories = des.totalCalories - des.runCalories;
		}
		
		String value = "";
		boolean isFirst = true;
		
		for (DaySportsData dat : dataArray) {
			
			String src = String.format("%d,%d,%d,%d,%d,%d,"
					+"%d,%d,%d,%d,%d,%d,%d,%d",
					dat.totalSteps, dat.totalTime, dat.totalDistance, dat.totalCalories, 
					dat.walkSteps, dat.walkTime, dat.walkDistance, dat.walkCalories,
					dat.runSteps, dat.runTime, dat.runDistance, dat.runCalories,
					(int)dat.timestamp, 0);
			
			if (isFirst) {
				
				isFirst = false;
				value = src;
			}
			else {
				
				value = value + ";" +src;
			}
		}
		
		String key = "fastfox_d1_" + sn;
		
		FFLog.d(TAG, "write: " + key + " - " + value);
		
		if (isFirst == false) {
		
			SharedPreferences sp = mContext.getSharedPreferences("fastfox", Context.MODE_PRIVATE );
			SharedPreferences.Editor et = sp.edit();
			et.putString(key, value);
			et.commit();
		}
	}
	
	/**
	 * Returns the cached record for the day index days before now (0 is today, up to 30), or null
	 * when the index is out of range or no record exists.
	 */
	public DaySportsData getData(int index, String sn, int currentHeight, int currentWeight) {
		
		DaySportsData des;
		
		if ((index < 0) || (index > 30)) {
			
			des = null;
		}
		else {
		
			// A height outside the accepted range falls back to 170, and a weight outside its
			// range falls back to 70, before either enters the formulas.
			if ((currentHeight < 100) || (currentHeight > 240)) {
				
				currentHeight = 170;
			}
			
			if ((currentWeight < 10) || (currentWeight > 200)) {
				
				currentWeight = 70;
			}
			
			Log.d(TAG, "getData: sn " + sn + ", currentSn " + currentSn + ", data size " + (this.dataArray == null ? 0 : this.dataArray.size()));
			if (sn.equalsIgnoreCase(this.currentSn) == false) {
				
				this.loadData(sn);
			}
			
			long tm = (new Date().getTime()/1000) - index*24*60*60;
			des = this.getDataByTimestamp(tm);
			
			// The returned object is the one held in dataArray, so the values filled in here stay
			// in the cache and are written by the next save.
			if (des != null) {
				
				if (des.walkCalories == 0) {
					des.walkCalories = des.walkSteps*currentWeight*30/61200;
				}
				if (des.runCalories == 0) {
					des.runCalories = des.runSteps*currentWeight*90/97200;
				}
				
				// Distance scales steps by height: at 170, 1000 walk steps give 1000*65*170/17000
				// = 650, and 1000 run steps give 860.
				des.walkDistance = des.walkSteps*65*currentHeight/17000;
				des.runDistance = des.runSteps*86*currentHeight/17000;
				
				if (des.totalCalories == 0) {
					
					des.totalCalories = des.walkCalories + des.runCalories;
				}
				
				des.totalDistance = des.walkDistance + des.runDistance;
				
			}
		}
				
		return des;
	}
	
	
	/**
	 * One queued activity segment with start and end in seconds; the enclosing manager reads its
	 * private fields directly.
	 */
	class RawData {
		
		private int steps = 0;
		private int stepType = 0;
		private long startTime = 0;
		private long endTime = 0;
	}
}
