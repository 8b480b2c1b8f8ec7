/*
 * Flat transaction-result record of 24 fixed byte arrays, annotated for the Struct library in
 * declaration order, with array sizes totalling 274 bytes. copyFromBeanTransResult fills it from
 * the body of a BeanTransResult. That body's class, BeanTransResultBodyData, declares the same
 * names and sizes in the same order, so each copy moves one whole field. The result's 包头 header is
 * never copied.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.StringUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanDowndata extends BaseBeanStruct
{
    /**
     * The iIndex values run 0 to 23 in declaration order and match the index of the same-named
     * field in BeanTransResultBodyData.
     */
    @Struct.StructField(iIndex = 0)
    public byte[] 操作类型 = new byte[2];
    @Struct.StructField(iIndex = 1)
    public byte[] 交易类型 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 卡类型 = new byte[2];
    @Struct.StructField(iIndex = 3)
    public byte[] 交易返回码 = new byte[2];
    /**
     * 交易返回信息 is the only field here tagged with a StructFieldType, "ASC", as it is in
     * BeanTransResultBodyData.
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
    public BeanDowndata()
    {

    }

    /**
     * initStruct runs after super(flag) because Java runs the field initializers between the two,
     * so it sees every array already allocated.
     */
    public BeanDowndata(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * Copies the 24 body fields of bean one by one into the fields of the same name here, with
     * each pair of equal length. If a size changes in either class, it has to change in the other
     * to keep the copy complete. Both bean and bean.包体 must be non-null.
     */
    public void copyFromBeanTransResult(BeanTransResult bean)
    {
        StringUtil.memcpy(this.操作类型, bean.包体.操作类型);
        StringUtil.memcpy(this.交易类型, bean.包体.交易类型);
        StringUtil.memcpy(this.卡类型, bean.包体.卡类型);
        StringUtil.memcpy(this.交易返回码, bean.包体.交易返回码);
        StringUtil.memcpy(this.交易返回信息, bean.包体.交易返回信息);
        StringUtil.memcpy(this.收银机编号, bean.包体.收银机编号);
        StringUtil.memcpy(this.柜员号, bean.包体.柜员号);
        StringUtil.memcpy(this.交易金额, bean.包体.交易金额);
        StringUtil.memcpy(this.结算批次号, bean.包体.结算批次号);
        StringUtil.memcpy(this.商户号, bean.包体.商户号);
        StringUtil.memcpy(this.商户名称, bean.包体.商户名称);
        StringUtil.memcpy(this.终端号, bean.包体.终端号);
        StringUtil.memcpy(this.卡号, bean.包体.卡号);
        StringUtil.memcpy(this.卡有效期, bean.包体.卡有效期);
        StringUtil.memcpy(this.发卡行编码, bean.包体.发卡行编码);
        StringUtil.memcpy(this.交易日期, bean.包体.交易日期);
        StringUtil.memcpy(this.交易时间, bean.包体.交易时间);
        StringUtil.memcpy(this.授权号, bean.包体.授权号);
        StringUtil.memcpy(this.系统参照号, bean.包体.系统参照号);
        StringUtil.memcpy(this.收银机流水号, bean.包体.收银机流水号);
        StringUtil.memcpy(this.原收银机流水号, bean.包体.原收银机流水号);
        StringUtil.memcpy(this.系统流水号, bean.包体.系统流水号);
        StringUtil.memcpy(this.原系统流水号, bean.包体.原系统流水号);
        StringUtil.memcpy(this.保留字段, bean.包体.保留字段);
    }
}
