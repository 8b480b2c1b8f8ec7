/*
 * Transaction result packet: a 23-byte BeanTransHeadData header followed by a 274-byte
 * BeanTransResultBodyData body. BeanDowndata.copyFromBeanTransResult reads only the body.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransResult extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public BeanTransHeadData 包头 = new BeanTransHeadData();
    @Struct.StructField(iIndex = 1)
    public BeanTransResultBodyData 包体 = new BeanTransResultBodyData();

    public BeanTransResult()
    {

    }

    public BeanTransResult(byte flag)
    {
        super(flag);
        initStruct();
    }
}
