/*
 * Body of a transaction start request: ten fixed byte arrays totalling 380 bytes. It has no 卡类型
 * field; that value goes in the header. BeanUpdata.copyToBeanTransStart fills every field except
 * 原交易日期 and 原系统参照号, which keep whatever they held before.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransStartBodyData extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public byte[] 操作类型 = new byte[2];
    @Struct.StructField(iIndex = 1)
    public byte[] 交易类型 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 收银机编号 = new byte[6];
    @Struct.StructField(iIndex = 3)
    public byte[] 柜员号 = new byte[6];
    @Struct.StructField(iIndex = 4)
    public byte[] 交易金额 = new byte[12];
    @Struct.StructField(iIndex = 5)
    public byte[] 收银机流水号 = new byte[6];
    @Struct.StructField(iIndex = 6)
    public byte[] 原交易日期 = new byte[8];
    @Struct.StructField(iIndex = 7)
    public byte[] 撤消流水号 = new byte[6];
    @Struct.StructField(iIndex = 8)
    public byte[] 原系统参照号 = new byte[12];
    /**
     * 320 bytes, the same size as BeanUpdata.保留字段, so that copy fills it completely.
     */
    @Struct.StructField(iIndex = 9)
    public byte[] 保留字段 = new byte[320];

    public BeanTransStartBodyData()
    {

    }

    public BeanTransStartBodyData(byte flag)
    {
        super(flag);
        initStruct();
    }

}
