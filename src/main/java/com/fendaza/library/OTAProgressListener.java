/*
 * Callbacks reporting the progress, failure or completion of an OTA transfer.
 */
package com.fendaza.library;

public interface OTAProgressListener {
	
	public void onOTAProgress(int totalSize, int sentSize);
	public void onOTAError(int errorCode);
	public void onOTAComplete();
}
