/*
 * Fixed header record of eight fields whose sizes total 23 bytes. Its accessors turn the four IP
 * bytes and the two port bytes into numbers and test the 消息续包 byte against 0x55.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanNetworkHeadData extends BaseBeanStruct
{
    public static final byte 消息续包标志_YES = 0x55;

    @Struct.StructField(iIndex = 0)
    public byte[] 加密算法编号 = new byte[2];
    @Struct.StructField(iIndex = 1)
    public byte 长短连接标识;
    @Struct.StructField(iIndex = 2)
    public byte[] 多应用编号 = new byte[8];
    @Struct.StructField(iIndex = 3)
    public byte[] 卡类型 = new byte[2];
    @Struct.StructField(iIndex = 4)
    @Struct.StructFieldType(strType = "IP")
    public byte[] 目标主机IP地址 = new byte[4];
    @Struct.StructField(iIndex = 5)
    @Struct.StructFieldType(strType = "SHORT")
    public byte[] 目标主机端口 = new byte[2];
    @Struct.StructField(iIndex = 6)
    @Struct.StructFieldType(strType = "HEX")
    public byte 消息续包;
    @Struct.StructField(iIndex = 7)
    public byte[] 超时时间 = new byte[3];

    public BeanNetworkHeadData()
    {

    }

    public BeanNetworkHeadData(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * True only when 消息续包 holds exactly 0x55; any other value, including 0, gives false.
     */
    public boolean isNetworkPackage()
    {
        return this.消息续包 == 消息续包标志_YES;
    }

    /**
     * Returns -1 if the array has been set to null; otherwise returns the four bytes as converted
     * by MathUtil.bytesToLong.
     */
    public long getIp()
    {
        if (this.目标主机IP地址 == null)
        {
            return -1;
        }

        return MathUtil.bytesToLong(this.目标主机IP地址, false);
    }

    /**
     * The result is a Java short, so any 16-bit value of 0x8000 or more comes back negative.
     * Callers that need the full port number mask it with 0xFFFF. A null array gives -1.
     */
    public short getPort()
    {
        if (this.目标主机端口 == null)
        {
            return -1;
        }

        return MathUtil.bytesToShort(this.目标主机端口, false);
    }

    public byte getNetworkType()
    {
        return this.长短连接标识;
    }
}
