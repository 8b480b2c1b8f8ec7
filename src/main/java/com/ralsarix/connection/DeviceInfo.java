/*
 * Holds what is known about one device and carries it between Android components as a Parcelable:
 * type bits, model, name, identifier, pairing state, signal strength and scan record.
 * setFromBluetoothDevice fills the type, name, identifier (the device address) and pairing flag
 * from a BluetoothDevice. writeToParcel and CREATOR must write and read the fields in the same
 * order. isTargetDevice tests the type field against a bit mask, and the Bluetooth and audio
 * checks reuse it.
 */
package com.ralsarix.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralsarix.debug.Log;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Parcelable, Serializable {

	private static final long serialVersionUID = -3880145742565633132L;
    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * Type values are bit flags for isTargetDevice; Unknow is zero, so it matches no mask.
     */
    public static final int iDeviceType_Unknow = 0x00000000;
    public static final int iDeviceType_Other = 0x00000001;
    public static final int iDeviceType_Audio = 0x01000000;
    public static final int iDeviceType_Bluetooth = 0x10000000;
    /**
     * -1 has every bit set, so isTargetDevice with this mask is true for any nonzero type.
     */
    public static final int iDeviceType_AllDevice = -1;

    private int deviceType = iDeviceType_Unknow;
    private String productModel = null;
    private String name = null;
    private String identifier  = null;
    private boolean isPaired = false;
    private int rssi = 0;
    private byte[] scanRecord;
    private List  uuids;
   
    @Override
    public int describeContents() 
    {
		return 0;
	}  
            
    @Override  
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(deviceType);
	    dest.writeString(productModel);
	    dest.writeString(name);
	    dest.writeString(identifier);
	    // The boolean is stored as the text "true" or "false", which createFromParcel turns back
	    // into a boolean with Boolean.parseBoolean.
	    dest.writeString(String.valueOf(isPaired));
	    dest.writeInt(rssi);
	    dest.writeByteArray(scanRecord);
    }  
          
    public static final Parcelable.Creator CREATOR = new Creator() {
		    @Override
		    public DeviceInfo[] newArray(int size) {
		    	return new DeviceInfo[size];
		    }
	      
		    @Override  
		    public DeviceInfo createFromParcel(Parcel source) {
		    	DeviceInfo deviceInfo = new DeviceInfo();  
		    	deviceInfo.setDeviceType(source.readInt());
		    	deviceInfo.setProductModel(source.readString());
		    	deviceInfo.setName(source.readString());  
		    	deviceInfo.setIdentifier(source.readString());
		    	deviceInfo.setIsPaired(Boolean.parseBoolean(source.readString()));
		    	deviceInfo.setRssi(source.readInt());
		    	// createByteArray pairs with writeByteArray and gives back null when null was
		    	// written.
		    	deviceInfo.setScanRecord(source.createByteArray());
		    	return deviceInfo;
		    }  
    };  
	
	
    public void setFromBluetoothDevice(BluetoothDevice device)
    {
    	// A null device leaves every field unchanged apart from the log line.
    	if (device == null)
    	{
    		Log.e(TAG, "BluetoothDevice = " + device);
    		return;
    	}
    	
    	this.deviceType = iDeviceType_Bluetooth;
    	this.name = device.getName();
    	// BluetoothDevice.getName can return null, so an empty name is stored instead.
    	if (this.name == null) 
    	{
    		this.name = "";
    	}
    	this.identifier = device.getAddress();
    	if (device.getBondState() == BluetoothDevice.BOND_BONDED) 
    	{
    		this.isPaired = true;
		}
    	else
    	{
    		this.isPaired = false;
    	}
    }
    
    public String getProductModel() 
	{
		return productModel;
	}

    public void setProductModel(String productModel) 
    {
		this.productModel = productModel;
	}
	
    public String getName() 
    {
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}	

    public String getIdentifier() 
    {
		return identifier;
	}

	public void setIdentifier(String identifier) 
	{
		this.identifier = identifier;
	}

	public int getDeviceType() 
	{
		return deviceType;
	}

	public void setDeviceType(int deviceType)
	{
		this.deviceType = deviceType;
	}
	
	public boolean getIsPaired() 
	{
		return isPaired;
	}

	public void setIsPaired(boolean pairedStatus) 
	{
		this.isPaired = pairedStatus;
	}
	
	public int getRssi()
	{
		return rssi;
	}
	
	public void setRssi(int rssi)
	{
		this.rssi = rssi;
	}
    
    public byte[] getScanRecord()
    {
		return scanRecord;
	}

	public void setScanRecord(byte[] scanRecord)
	{
		this.scanRecord = scanRecord;
	}
	
    public List getUUID()
    {
		return uuids;
	}

	public void setUUID(List uuids)
	{
		this.uuids = uuids;
	}
	
	public boolean isTargetDevice(int deviceType)
	{
		// True when any bit is shared: type 0x10000000 with mask 0x11000000 gives 0x10000000, so
		// true; with mask 0x01000000 it gives 0, so false.
		if (0 != (this.deviceType & deviceType))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isBluetoothDevice()
	{
		return isTargetDevice(iDeviceType_Bluetooth);
	}
	
	public boolean isAudioDevice()
	{
		return isTargetDevice(iDeviceType_Audio);
	}
	
	public void printDeviceInfo()
	{
		Log.i(TAG, "Device Product Model : "+ productModel);
    	Log.i(TAG, "Device Name : "+ name);
    	Log.i(TAG, "Device Identifier : "+ identifier);
    	Log.i(TAG, "Device Paired Status : "+ isPaired);
    	Log.i(TAG, "Device Rssi : "+ rssi);		
	}
}
