/*
 * Holds one sleep sample: a motion quantity with a timestamp, a validity flag and a label. The
 * flag and label setters are package-private, so only code in this package can set them.
 */
package com.caltevan.bsbandlib.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BSSleepData {
	
    private int quantityOfMotion;	// int 动量
    /**
     * Protected, so subclasses and same-package code can read and write them directly.
     */
    protected boolean valid;		// true:数据有效
    protected long time;			// long 时间戳
    protected String label;			// 标签
    
    public BSSleepData()
    {}

	public BSSleepData(int quantityOfMotion)
	{
		this.quantityOfMotion = quantityOfMotion;
	}
	
	public int getmQuantityOfMotion() {
		return quantityOfMotion;
	}

	public void setmQuantityOfMotion(int mQuantityOfMotion) {
		this.quantityOfMotion = mQuantityOfMotion;
	}

	boolean getValid() {
		return valid;
	}

	void setValid(boolean mValid) {
		this.valid = mValid;
	}

	void setLabel(String mLabel) {
		this.label = mLabel;
	}
    
    public void setmTime(long mTime) {
        this.time = mTime;
    }

    public long getmTime() {
        return time;
    }
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();  	 
    	// The timestamp is read as milliseconds since the epoch and shown in the default time
    	// zone. Month and day are not zero-padded. The label and validity flag are not printed.
    	sb.append("[time]="+(new SimpleDateFormat("yyyy-M-d HH:mm:ss")).format(new Date(this.time)) + "\t");
    	sb.append("[quantity of motion]="+quantityOfMotion);
    	return sb.toString();
    }
}
