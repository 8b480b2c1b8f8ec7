/*
 * Transaction start packet: a 23-byte BeanTransHeadData header followed by a 380-byte
 * BeanTransStartBodyData body. BeanUpdata.copyToBeanTransStart fills it.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.BaseBeanStruct;
import com.ralsarix.utils.Struct;

@Struct.StructClass
public class BeanTransStart extends BaseBeanStruct
{
    @Struct.StructField(iIndex = 0)
    public BeanTransHeadData 包头 = new BeanTransHeadData();
    @Struct.StructField(iIndex = 1)
    public BeanTransStartBodyData 包体 = new BeanTransStartBodyData();

    public BeanTransStart()
    {

    }

    public BeanTransStart(byte flag)
    {
        super(flag);
        initStruct();
    }
}
