package cn.com.brivivan.sanddll.device;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;

/**
 * 设备相关操作接口，列出了每种接入方式必须实现的操作。
 */
public interface DeviceInterface {
    /**
     * 设备扫描
     */
    int startDiscoveryDevices(Interface.DiscoveryDevicesListener listener, long timeoutMillis);

    /**
     * 停止设备扫描
     */
    int stopDiscoveryDevices();

    /**
     * 配对设备
     */
    int pair(DeviceInfo device, Interface.PairDeviceListener listener);

    /**
     * 连接设备
     */
    int connect(DeviceInfo device);

    /**
     * 断开设备连接
     */
    int disconnect();

    /**
     * 判断设备是否连接状态
     */
    boolean isConnected();

    /**
     * 收发数据
     */
    byte[] sendRecv(byte[] cmd, int timeoutMillis);
}
