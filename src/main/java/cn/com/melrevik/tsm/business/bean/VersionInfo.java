package cn.com.melrevik.tsm.business.bean;

/**
 * 应用版本信息
 */
public class VersionInfo {

	private String viersion;
	private String url;
	private boolean update;

	public void setViersion(String viersion) {
		this.viersion = viersion;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
