/*
 * Command frame made of a four-byte 命令, a two-byte 长度 and a variable 数据 payload, with no check
 * value and no fromByteArray override.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransMp100 extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public byte[] 命令 = new byte[4];
    @Struct.StructField(iIndex = 1)
    public byte[] 长度 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 数据 = null;

    public BeanTransMp100()
    {

    }

    public BeanTransMp100(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * 数据 must be assigned first. Its length goes into the two-byte 长度 field, which holds at most
     * 65535.
     */
    public void setLen()
    {
        byte[] len = MathUtil.intToBytes(this.数据.length, 2);
        StringUtil.memcpy(this.长度, len);
    }
}
