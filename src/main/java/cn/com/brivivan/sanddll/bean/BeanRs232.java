/*
 * Frames serial-port data behind a header of the four-byte 保留, the two-byte 校验 and the two-byte
 * 长度. To send, assign 串口数据 first, then setLen and setCrc fill the header from it. To receive,
 * fromByteArray reads the header and cuts out as many bytes as 长度 states. checkLen and checkCrc
 * then compare the header against that payload.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanRs232 extends BaseBeanStruct
{
    private static final String logTag = BeanRs232.class.getSimpleName();

    @Struct.StructField(iIndex = 0)
    public byte[] 保留 = new byte[4];
    @Struct.StructField(iIndex = 1)
    public byte[] 校验 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 长度 = new byte[2];
    @Struct.StructField(iIndex = 3)
    public byte[] 串口数据 = null;

    public BeanRs232()
    {

    }

    public BeanRs232(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * Two-byte XOR check: bytes at even positions fold into result[0] and bytes at odd positions
     * into result[1]. Example: {0x01, 0x02, 0x03} gives {0x02, 0x02}, and a zero length gives
     * {0x00, 0x00}.
     */
    private byte[] calcCrc(byte[] data, int length)
    {
        int iOffset = 0;
        byte[] result = { (byte) 0x00, (byte) 0x00 };

        for (int i = 0; i < length; ++i)
        {
            if ((i % 2) == 0)
            {
                result[0] ^= data[iOffset++];
            } else
            {
                result[1] ^= data[iOffset++];
            }
        }

        return result;
    }

    public void setCrc()
    {
        byte[] crc = calcCrc(this.串口数据, this.串口数据.length);
        StringUtil.memcpy(this.校验, crc);
    }

    public void setLen()
    {
        byte[] len = MathUtil.intToBytes(this.串口数据.length, 2);
        StringUtil.memcpy(this.长度, len);
    }

    public int getLen()
    {
        return MathUtil.bytesToInt(this.长度, false);
    }

    /**
     * Recomputes the check over the current 串口数据; if either byte differs from 校验, logs a warning
     * and returns false.
     */
    public boolean checkCrc()
    {
        byte[] crc = calcCrc(this.串口数据, this.串口数据.length);
        if (crc[0] != this.校验[0] || crc[1] != this.校验[1])
        {
            Log.w(BeanRs232.logTag, "CRC 校验失败，" + StringUtil.bytesToAscString(crc) + " != " + StringUtil.bytesToAscString(校验) + "。");
            return false;
        }

        return true;
    }

    public boolean checkLen()
    {
        int len = MathUtil.bytesToInt(this.长度, false);
        if (len != this.串口数据.length)
        {
            Log.w(BeanRs232.logTag, "LEN 校验失败，" + len + " != " + this.串口数据.length + "。");
            return false;
        }

        return true;
    }

    @Override
    public void fromByteArray(byte[] data)
    {
        fromByteArray(data, 0);
    }

    /**
     * byteToStruct must run first, because getLen reads the 长度 bytes it has just parsed.
     */
    @Override
    public void fromByteArray(byte[] data, int iDataOffset)
    {
        int length = Struct.byteToStruct(this, data, iDataOffset);
        this.串口数据 = StringUtil.subBytes(data, length, getLen());
    }
}
