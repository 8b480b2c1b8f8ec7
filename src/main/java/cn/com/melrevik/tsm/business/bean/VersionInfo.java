/*
 * Holds a version string, a download location and an update flag, all set through setters.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 应用版本信息
 */
public class VersionInfo {

	private String version;
	private String url;
	private boolean update;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
