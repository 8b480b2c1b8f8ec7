/*
 * Fixed 23-byte header used by BeanTransStart and BeanTransResult. It is the same total size as
 * BeanNetworkHeadData but laid out differently: a three-byte 加密算法编号, and no IP, port or 长短连接标识
 * fields.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransHeadData extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public byte[] 加密算法编号 = new byte[3];
    @Struct.StructField(iIndex = 1)
    public byte[] 多应用编号 = new byte[8];
    @Struct.StructField(iIndex = 2)
    public byte[] 卡类型 = new byte[2];
    @Struct.StructField(iIndex = 3)
    public byte[] 通讯协议版本 = new byte[3];
    @Struct.StructField(iIndex = 4)
    public byte[] 动态库版本 = new byte[3];
    @Struct.StructField(iIndex = 5)
    public byte 消息续包;
    @Struct.StructField(iIndex = 6)
    public byte[] 超时时间 = new byte[3];

    public BeanTransHeadData()
    {

    }

    public BeanTransHeadData(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * Compares against the 0x55 constant in BeanNetworkHeadData, so both header types test the
     * same flag value.
     */
    public boolean isNetworkPackage()
    {
        return this.消息续包 == BeanNetworkHeadData.消息续包标志_YES;
    }
}
