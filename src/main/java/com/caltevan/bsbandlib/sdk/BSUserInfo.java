/*
 * Holds a user profile and turns it into a command byte list, or reads it back from one.
 * buildCommand writes three header bytes, six field bytes and eight fixed trailing bytes.
 * parseCommand accepts only a list of exactly 18 bytes and reads the six fields from indexes 3 to
 * 8.
 */
package com.caltevan.bsbandlib.sdk;

import java.util.ArrayList;

/**
 * 用户信息，可与设置用户信息的命令包互相转换。
 */
public class BSUserInfo {
	/**
	 * 男
	 */
	public static final int SEX_MALE = 1;
	/**
	 * 女
	 */
	public static final int SEX_FEMALE = 2;
    private int heightCm;		// 身高
    private int weightKg;		// 体重
    private int age;			// 年龄
    private int sex;			// 性別
    private int walkStepLengthCm;	// 步行步幅
    private int runStepLengthCm;	// 跑步步幅
    /**
     * A single list that buildCommand clears and refills, so a list it returned earlier changes on
     * the next call. parseCommand replaces it with the caller's own list.
     */
    private ArrayList<Byte> packet;
    
    /**
     * Leaves every field 0 and packet null until buildCommand or parseCommand runs.
     */
    BSUserInfo()
    {
    	
    }
    
    /**
     * 
     * @param heightCm			身高 单位cm
     * @param weightKg			体重 单位kg
     * @param age			年龄
     * @param sex			性别
     * @param walkStepLengthCm		走路步幅 单位cm
     * @param runStepLengthCm		跑步步幅 单位cm
     */
    public BSUserInfo(int heightCm, int weightKg, int age, int sex, int walkStepLengthCm, int runStepLengthCm)
    {
    	this.heightCm = heightCm;
    	this.weightKg = weightKg;
    	this.age = age;
    	this.sex = sex;
    	this.walkStepLengthCm = walkStepLengthCm;
    	this.runStepLengthCm = runStepLengthCm;
    }
    
    ArrayList<Byte> buildCommand()
    {
    	if(this.packet == null)
    		this.packet = new ArrayList<Byte>();
    	else
    		this.packet.clear();
    	
    	this.packet.add((byte)0xAA); 			//0 
		this.packet.add((byte)0x05); 			//1
		this.packet.add((byte)0x0e); 		//2
		// Only the low 8 bits are kept, so values above 255 wrap. For example, height 300 → 300 &
		// 0xFF = 44. sex has no mask, but the byte cast keeps the same low byte.
		this.packet.add((byte)((this.heightCm & 0xFF))); 							// 身高 cm 3
		this.packet.add((byte)((this.weightKg & 0xFF))); 							// 体重 kg 4
		this.packet.add((byte)((this.age & 0xFF))); 							// 年齡 5
		this.packet.add((byte)this.sex); 							// 性別 6
		this.packet.add((byte)((this.walkStepLengthCm & 0xFF))); 									// 走步步幅cm 7
		this.packet.add((byte)((this.runStepLengthCm & 0xFF))); 									// 跑步步幅cm 8
		// These trailing bytes are the same for every user and are not read back by parseCommand.
		this.packet.add((byte)60);
		this.packet.add((byte)0x32);
		this.packet.add((byte)0x01);
		this.packet.add((byte)0x17);
		this.packet.add((byte)0x70);
		this.packet.add((byte)0xFF);
		this.packet.add((byte)0x0A);
		this.packet.add((byte)0x00);
		
		return this.packet;
    }
    
    boolean parseCommand(ArrayList<Byte> data)
    {
    	// Any other size, or null, returns false and leaves the fields and packet as they were.
    	if(data != null && data.size() == 18)
    	{
    		this.packet = data;
 
    		// Masking turns the signed byte back into 0–255. For example, a stored (byte)180 reads
    		// as -76, and -76 & 0xFF = 180.
    		this.heightCm = data.get(3)&0xFF;
    		this.weightKg = data.get(4)&0xFF;
    		this.age = data.get(5)&0xFF;
    		this.sex = data.get(6)&0xFF;
    		this.walkStepLengthCm = data.get(7)&0xFF;
    		this.runStepLengthCm = data.get(8)&0xFF;
    		
    		return true;
    	}
    	
    	return false;
    }

	public int getmHeight_cm() {
		return heightCm;
	}

	public void setmHeight_cm(int mHeight_cm) {
		this.heightCm = mHeight_cm;
	}

	public int getmWeight_kg() {
		return weightKg;
	}

	public void setmWeight_kg(int mWeight_kg) {
		this.weightKg = mWeight_kg;
	}

	public int getmAge() {
		return age;
	}

	public void setmAge(int mAge) {
		this.age = mAge;
	}

	public int getmSex() {
		return sex;
	}

	public void setmSex(int mSex) {
		this.sex = mSex;
	}

	public int getmLengthWalkSingleStep_cm() {
		return walkStepLengthCm;
	}

	public void setmLengthWalkSingleStep_cm(int mLengthWalkSingleStep_cm) {
		this.walkStepLengthCm = mLengthWalkSingleStep_cm;
	}

	public int getmLengthRunSingleStep_cm() {
		return runStepLengthCm;
	}

	public void setmLengthRunSingleStep_cm(int mLengthRunSingleStep_cm) {
		this.runStepLengthCm = mLengthRunSingleStep_cm;
	}
    
    @Override
    public String toString()
    {
    	// The two step lengths and the packet are not printed.
    	StringBuffer sb = new StringBuffer();
    	sb.append("[mHeight_cm]:"+this.heightCm);
    	sb.append("\t[mWeight_kg]:"+this.weightKg);
    	sb.append("\t[mAge]:"+this.age);
    	sb.append("\t[mSex]:"+this.sex);
    	return sb.toString();
    }
}
