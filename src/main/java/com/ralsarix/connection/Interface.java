/*
 * Groups the callbacks for device discovery (start, each device found, finish) and for the outcome
 * of a pairing attempt.
 */
package com.ralsarix.connection;

public class Interface {
	
	public interface DiscoveryDevicesListener
	{
		public void discoveryStarted();
		public void deviceFound(DeviceInfo devInfo);
		public void discoveryFinished();
	};
	
	public interface PairDeviceListener
	{
		public void pairSuccess();
		public void pairFail();
	}
}
