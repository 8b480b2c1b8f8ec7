/*
 * Body of a transaction result: 24 fixed byte arrays in iIndex order 0 to 23, with sizes totalling
 * 274 bytes. BeanDowndata repeats this list with the same names, sizes and order, and its
 * copyFromBeanTransResult copies field by field from here. Changing a size or adding a field here
 * therefore needs the same change there.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransResultBodyData extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public byte[] 操作类型 = new byte[2];
    @Struct.StructField(iIndex = 1)
    public byte[] 交易类型 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 卡类型 = new byte[2];
    @Struct.StructField(iIndex = 3)
    public byte[] 交易返回码 = new byte[2];
    /**
     * The only field in this class tagged with a StructFieldType, "ASC".
     */
    @Struct.StructField(iIndex = 4)
    @Struct.StructFieldType(strType = "ASC")
    public byte[] 交易返回信息 = new byte[40];
    @Struct.StructField(iIndex = 5)
    public byte[] 收银机编号 = new byte[6];
    @Struct.StructField(iIndex = 6)
    public byte[] 柜员号 = new byte[6];
    @Struct.StructField(iIndex = 7)
    public byte[] 交易金额 = new byte[12];
    @Struct.StructField(iIndex = 8)
    public byte[] 结算批次号 = new byte[6];
    @Struct.StructField(iIndex = 9)
    public byte[] 商户号 = new byte[15];
    @Struct.StructField(iIndex = 10)
    public byte[] 商户名称 = new byte[40];
    @Struct.StructField(iIndex = 11)
    public byte[] 终端号 = new byte[8];
    @Struct.StructField(iIndex = 12)
    public byte[] 卡号 = new byte[19];
    @Struct.StructField(iIndex = 13)
    public byte[] 卡有效期 = new byte[4];
    @Struct.StructField(iIndex = 14)
    public byte[] 发卡行编码 = new byte[6];
    @Struct.StructField(iIndex = 15)
    public byte[] 交易日期 = new byte[8];
    @Struct.StructField(iIndex = 16)
    public byte[] 交易时间 = new byte[6];
    @Struct.StructField(iIndex = 17)
    public byte[] 授权号 = new byte[6];
    @Struct.StructField(iIndex = 18)
    public byte[] 系统参照号 = new byte[12];
    @Struct.StructField(iIndex = 19)
    public byte[] 收银机流水号 = new byte[6];
    @Struct.StructField(iIndex = 20)
    public byte[] 原收银机流水号 = new byte[6];
    @Struct.StructField(iIndex = 21)
    public byte[] 系统流水号 = new byte[6];
    @Struct.StructField(iIndex = 22)
    public byte[] 原系统流水号 = new byte[6];
    @Struct.StructField(iIndex = 23)
    public byte[] 保留字段 = new byte[48];

    /**
     * Keeps the declared arrays and does not call initStruct.
     */
    public BeanTransResultBodyData()
    {

    }

    /**
     * initStruct runs after super(flag) and after Java has run the field initializers, so it sees
     * every array allocated.
     */
    public BeanTransResultBodyData(byte flag)
    {
        super(flag);
        initStruct();
    }
}
