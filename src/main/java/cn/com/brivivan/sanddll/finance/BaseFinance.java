/*
 * Base for payment back ends: it keeps the Android context from construction and a device set
 * later through setDevice, and subclasses supply init and the bean-based transaction. The
 * Updata/Downdata overload adapts callers to that bean form by copying in, delegating and copying
 * back.
 */
package cn.com.brivivan.sanddll.finance;

import android.content.Context;
import android.content.Intent;

import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.device.BaseDevice;

/*
java.lang.Object
   ↳	cn.com.brivivan.sanddll.finance.BaseFinance
Direct Known Subclasses:
FinanceM35CUP, FinanceM35SandPay, FinanceSandPay, FinanceSptc
* */
public abstract class BaseFinance {
	private static final String logTag = "BaseFinance";

	public BaseFinance(Context context) {
		this.context = context;
	}
	public void setDevice(BaseDevice device) {
		this.device = device;
	}

	public abstract void init();
	public abstract int transSendRecv(final BeanTransStart beanTransStart, BeanTransResult beanTransResult, int nTimeOut);
	/**
	 * Both beans start fresh, so the subclass sees only what copyToBeanTransStart fills; the
	 * downdata is copied from the result whatever nRet is, and nRet is returned unchanged.
	 */
	public int transSendRecv(BeanUpdata beanUpdata, BeanDowndata beanDowndata, int nTimeOut) {
		int nRet;
		BeanTransStart beanTransStart = new BeanTransStart();
		BeanTransResult beanTransResult = new BeanTransResult();

		beanUpdata.copyToBeanTransStart(beanTransStart);
		nRet = transSendRecv(beanTransStart, beanTransResult, nTimeOut);
		beanDowndata.copyFromBeanTransResult(beanTransResult);

		return nRet;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	protected Context context = null;
	protected BaseDevice device = null;
}
