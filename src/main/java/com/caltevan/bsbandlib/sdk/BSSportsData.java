/*
 * Holds one time slot of activity: steps, heat and distance, plus a timestamp and a validity flag.
 * Getters are public, but the value setters and the three-value constructor are package-private,
 * so only this package fills in the data.
 */
package com.caltevan.bsbandlib.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 运动数据，单位时间内的运动数据。
 *
 */
public class BSSportsData {
	
	private int steps; 			// int 步数
	// 热量
    private float heat;
    // 运动距离
    private float distance;
    protected boolean valid;		// true:数据有效
    protected long time;			// long 时间戳
       
    public BSSportsData()
    {}
    
    /**
     * Leaves valid false and time 0. Callers set these separately.
     */
    BSSportsData(int step, float heat, float distance)
    {
    	this.steps = step;
    	this.heat = heat;
    	this.distance = distance;
    }
 
    public int getmSteps() {
		return steps;
	}

	void setSteps(int steps) {
		this.steps = steps;
	}

	public float getmHeat() {
		return heat;
	}

	void setHeat(float heat) {
		this.heat = heat;
	}

	public float getmDistance() {
		return distance;
	}

	void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * Package-private, like setValid, so code outside the package cannot see the flag.
	 */
	boolean getValid() {
      		return valid;
    	}

    	void setValid(boolean mValid) {
      		this.valid = mValid;
    	}
    
    public void setmTime(long mTime) {
        this.time = mTime;
    }

    public long getmTime() {
        return this.time;
    }
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();  	 
    	// The time uses the same unpadded year-month-day format as BSSleepData. Every field,
    	// including the last, is followed by a tab. valid is not printed.
    	sb.append("[time]="+(new SimpleDateFormat("yyyy-M-d HH:mm:ss")).format(new Date(this.time)) + "\t");
    	sb.append("[step]="+steps+ "\t");
    	sb.append("[heat]="+heat+ "\t");
    	sb.append("[distance]="+distance+ "\t");
    	return sb.toString();
    }

}
