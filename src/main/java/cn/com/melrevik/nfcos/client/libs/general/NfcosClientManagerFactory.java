/*
 * Lazily creates the single NfcosClientManager and returns it on each call; synchronized so
 * concurrent first calls share one instance.
 */
package cn.com.melrevik.nfcos.client.libs.general;

public class NfcosClientManagerFactory {

	private static NfcosClientManager manager;

	public static synchronized NfcosClientManager getNfcosClientManager() {
		if (manager == null) {
			manager = new NfcosClientManager();
		}
		return manager;
	}
}
