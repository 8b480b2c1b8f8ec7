/*
 * Record of nine fixed fields, 362 bytes in all, that copyToBeanTransStart spreads over a
 * BeanTransStart.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.StringUtil;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanUpdata extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public byte[] 操作类型 = new byte[2];
    @Struct.StructField(iIndex = 1)
    public byte[] 交易类型 = new byte[2];
    @Struct.StructField(iIndex = 2)
    public byte[] 卡类型 = new byte[2];
    @Struct.StructField(iIndex = 3)
    public byte[] 收银机编号 = new byte[6];
    @Struct.StructField(iIndex = 4)
    public byte[] 柜员号 = new byte[6];
    @Struct.StructField(iIndex = 5)
    public byte[] 交易金额 = new byte[12];
    @Struct.StructField(iIndex = 6)
    public byte[] 收银机流水号 = new byte[6];
    @Struct.StructField(iIndex = 7)
    public byte[] 撤消流水号 = new byte[6];
    @Struct.StructField(iIndex = 8)
    public byte[] 保留字段 = new byte[320];

    public BeanUpdata()
    {

    }

    public BeanUpdata(byte flag)
    {
        super(flag);
        initStruct();
    }

    /**
     * Copies each field into the same-named field of bean: 卡类型 goes into the header 包头, and every
     * other field into the body 包体. Sizes match pair by pair, including the 320-byte 保留字段. The
     * body's 原交易日期 and 原系统参照号 have no source here and are left untouched, so a caller who needs
     * them must set them separately. bean and both of its parts must be non-null.
     */
    public void copyToBeanTransStart(BeanTransStart bean)
    {
        StringUtil.memcpy(bean.包体.操作类型, this.操作类型);
        StringUtil.memcpy(bean.包体.交易类型, this.交易类型);
        StringUtil.memcpy(bean.包头.卡类型, this.卡类型);
        StringUtil.memcpy(bean.包体.收银机编号, this.收银机编号);
        StringUtil.memcpy(bean.包体.柜员号, this.柜员号);
        StringUtil.memcpy(bean.包体.交易金额, this.交易金额);
        StringUtil.memcpy(bean.包体.收银机流水号, this.收银机流水号);
        StringUtil.memcpy(bean.包体.撤消流水号, this.撤消流水号);
        StringUtil.memcpy(bean.包体.保留字段, this.保留字段);
    }
}
