/*
 * Splits a received buffer into a fixed BeanNetworkHeadData header and a variable-length body
 * holding whatever bytes follow it.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.StringUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanNetwork extends BaseBeanStruct
{
    /**
     * Eight bytes: the word followed by two spaces, encoded with the platform default charset.
     */
    public static final byte[] 网络通信取消包 = "CANCEL  ".getBytes();

    @Struct.StructField(iIndex = 0)
    public BeanNetworkHeadData 网络通信包头 = new BeanNetworkHeadData();
    @Struct.StructField(iIndex = 1)
    public byte[] 网络通讯包体 = null;

    public BeanNetwork()
    {

    }

    public BeanNetwork(byte flag)
    {
        super(flag);
        initStruct();
    }

    @Override
    public void fromByteArray(byte[] data)
    {
        fromByteArray(data, 0);
    }

    /**
     * Parses the header with Struct.byteToStruct and takes the position it returns as the start of
     * the body, which runs to the end of data.
     */
    @Override
    public void fromByteArray(byte[] data, int iDataOffset)
    {
        int length = Struct.byteToStruct(this, data, iDataOffset);
        网络通讯包体 = StringUtil.subBytes(data, length, data.length - length);
    }
}
