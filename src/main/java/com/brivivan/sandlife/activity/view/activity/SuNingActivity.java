/*
 * Hosts a family of shop screens as fragments in one container, choosing the fragment from the
 * first true boolean extra in the Intent, both on creation and on onNewIntent. The two-argument
 * startFragment hides or removes the current fragment, reuses a fragment found by its class-name
 * tag or creates one, hands it the Intent extras and records it as currentFragment. Back presses
 * and pay results are routed to whichever fragment is current. pay() stores the order id, amount
 * and type and asks OrderPresenter to pay; onResume then checks the result for the stored order
 * through PayService, which reports back through sucResult or failResult.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.consignee.SNAddConsigneeAddrFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SNEditConsigneeAddrFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SNSelectConsigneeAdressFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNGoodsDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNHomeFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNListFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNMenuFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNOrderDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNOrderListFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNPayResultFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNSearchFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNSubmitOrderFragment;
import com.brivivan.sandlife.activity.view.fragment.suning.SNTraceFragment;

public class SuNingActivity extends BaseActivity implements PayresultContract {
	public static final String KEY_WHICH = "suning";

	/**
	 * The boolean KEY_ extras are tested by startFragment(Intent) in its own if-chain order, so
	 * when several are true the first tested wins.
	 */
	public static final String KEY_HOME = "home";
	public static final String KEY_MENU = "menu";//显示全部商品
	public static final String KEY_LIST = "list";//某个catid的所有商品
	public static final String KEY_SEARCH_KEY = "search_key";
	public static final String KEY_SEARCH = "search";//搜索
	public static final String KEY_GOODSBN = "goodsBn";
	public static final String KEY_DETAIL = "detail";//商品详情
	public static final String KEY_FROM = "from";//来自
	/**
	 * When true, the outgoing fragment is removed instead of hidden, so its tag is gone and a
	 * later visit builds a new instance.
	 */
	public static final String KEY_REMOVE = "remove";//清除栈
	public static final String KEY_GOOD_IDS = "good_ids";

	public static final String KEY_CART = "cart";//购物车
	public static final String KEY_CATID = "cat_id";

	public static final String KEY_ORDERLIST_DETAIL = "orderlist_detail";//订单详情
	public static final String KEY_SN_BALANCE = "sn_balance";
	public static final String KEY_SN_SUBMITORDER = "sn_submitorder";
	public static final String KEY_SN_SELECT_ADDR = "sn_select_addr";
	public static final String KEY_SN_ADD_ADDR = "sn_add_addr";
	public static final String KEY_SN_EDIT_ADDR = "sn_edit_addr";
	public static final String KEY_SN_PAYRESULT = "sn_payresult";
	public static final String KEY_SN_ORDERLIST2 = "orderlist2";
	public static final String KEY_SLIP = "slip";
	//物流
	public static final String KEY_TRACE = "trace";
	/**
	 * Performs SNdoPay on behalf of pay(); it is constructed with this activity as its callback
	 * target.
	 */
	private OrderPresenter mOrderPresenter;
	/**
	 * Each fragment field is set when startFragment shows that type, and back() and goPayResult
	 * call the field that matches currentFragment's type; a failed switch stores null.
	 */
	private SNHomeFragment homeFragment;
	private SNMenuFragment menuFragment;
	private SNListFragment listFragment;//列表
	private SNSearchFragment searchFragment;//搜索
	private SNGoodsDetailFragment detailFragment;
	private ShopCartFragment shopCartFragment;
	private SNOrderListFragment mOrderListFragment2;
	private SNOrderDetailFragment mSNOrderDetailFragment;
	public SNBalanceFragment mSNBalanceFragment;
	private SNSubmitOrderFragment mSNSubmitOrderFragment;
	private SNSelectConsigneeAdressFragment mSNSelectConsigneeAdressFragment;
	private SNAddConsigneeAddrFragment mSNAddConsigneeAddrFragment;
	private SNEditConsigneeAddrFragment mSNEditConsigneeAddrFragment;
	private SNPayResultFragment mSNPayResultFragment;
	private SNTraceFragment mSNTraceFragment;
	/**
	 * Fragment shown last; back(), refreshCart and goPayResult all branch on its type.
	 */
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	/**
	 * Container into which every fragment is added.
	 */
	private final int ID_FL = R.id.activity_jd_balance_fl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jdbalance);
		mOrderPresenter = new OrderPresenter(this);

		fragmentManager = getSupportFragmentManager();

		// The launching Intent picks the first fragment; an Intent with no routing key finishes
		// the activity at once.
		startFragment(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same routing runs again, so a fragment already added is shown again rather than
		// recreated.
		startFragment(intent);
	}

	/**
	 * Runs on every resume but reloads the cart only while the cart fragment is current.
	 */
	private void refreshCart(){
		if(currentFragment instanceof ShopCartFragment){
			shopCartFragment.getData();
		}
	}


	public void startFragment(Intent intent){
		if (intent.getBooleanExtra(KEY_HOME, false)) {
			homeFragment = (SNHomeFragment)startFragment(intent,SNHomeFragment.class);
		}else if (intent.getBooleanExtra(KEY_MENU, false)) {
			menuFragment = (SNMenuFragment)startFragment(intent, SNMenuFragment.class);
		}else if (intent.getBooleanExtra(KEY_LIST, false)) {
			listFragment = (SNListFragment)startFragment(intent, SNListFragment.class);
		}else if (intent.getBooleanExtra(KEY_SEARCH, false)) {
			searchFragment = (SNSearchFragment)startFragment(intent, SNSearchFragment.class);
		}else if (intent.getBooleanExtra(KEY_DETAIL, false)) {
			detailFragment = (SNGoodsDetailFragment)startFragment(intent, SNGoodsDetailFragment.class);
		}else if(intent.getBooleanExtra(KEY_CART, false)){
			// 如果此时购物车界面已显示，并且进来的界面不是同一个界面，关闭该页面再显示新的界面
			if(MyProtocol.CART_FROM_CLASS==null|| MyProtocol.CART_FROM_CLASS == this.getClass()){
				// The cart opens only when no source class is recorded or the recorded one is this
				// activity; otherwise the activity finishes.
				shopCartFragment = (ShopCartFragment)startFragment(intent,ShopCartFragment.class);
			}else{
				finish();
			}
		}else if (intent.getBooleanExtra(KEY_SN_ORDERLIST2, false)) {
			mOrderListFragment2 = (SNOrderListFragment)startFragment(intent, SNOrderListFragment.class);
		}else if (intent.getBooleanExtra(KEY_ORDERLIST_DETAIL, false)) {
			mSNOrderDetailFragment = (SNOrderDetailFragment)startFragment(intent, SNOrderDetailFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_BALANCE, false)) {
			mSNBalanceFragment = (SNBalanceFragment)startFragment(intent, SNBalanceFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_SUBMITORDER, false)) {
			mSNSubmitOrderFragment = (SNSubmitOrderFragment)startFragment(intent, SNSubmitOrderFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_SELECT_ADDR, false)) {
			mSNSelectConsigneeAdressFragment = (SNSelectConsigneeAdressFragment)startFragment(intent, SNSelectConsigneeAdressFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_ADD_ADDR, false)) {
			mSNAddConsigneeAddrFragment = (SNAddConsigneeAddrFragment)startFragment(intent, SNAddConsigneeAddrFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_EDIT_ADDR, false)) {
			mSNEditConsigneeAddrFragment = (SNEditConsigneeAddrFragment)startFragment(intent, SNEditConsigneeAddrFragment.class);
		}else if (intent.getBooleanExtra(KEY_SN_PAYRESULT, false)) {
			mSNPayResultFragment = (SNPayResultFragment)startFragment(intent, SNPayResultFragment.class);
		}else if (intent.getBooleanExtra(KEY_TRACE, false)) {
			mSNTraceFragment = (SNTraceFragment)startFragment(intent, SNTraceFragment.class);
		}
		else{
			// Reached when none of the routing extras is true.
			this.finish();
		}
	}


	private Fragment startFragment(Intent intent, Class<? extends Fragment> clazz) {
		try {
			if (clazz == null && fragmentManager == null && myActivity == null
					&& myActivity.isFinishing()) {
				return null;
			}

			fragmentTransaction = fragmentManager.beginTransaction();

			// 隐藏当前界面
			if (currentFragment != null && currentFragment.getClass() != clazz) {
				if (intent
						.getBooleanExtra(KEY_REMOVE, false)) { // 移除当前页，不会再保存
					fragmentTransaction.remove(currentFragment);
				} else { // 隐藏，将来重新show()显示
					fragmentTransaction.hide(currentFragment);
				}

			}

			String clazzName = clazz.getName();
			// The tag is the fully qualified class name, so this manager holds at most one
			// fragment of each class.
			Fragment fragment = fragmentManager.findFragmentByTag(clazzName);

			if (fragment == null) {
				// newInstance needs an accessible no-argument constructor; if it throws, the catch
				// below returns null.
				fragment = clazz.newInstance();
			}

			Bundle bundle = intent.getExtras();
			// All extras, routing booleans included, become the fragment's arguments; an empty
			// bundle leaves earlier arguments untouched, and a cart fragment given extras sets the
			// shared ShopCartFragment.TYPE to 1.
			if (bundle != null && !bundle.isEmpty()) {
				if (fragment instanceof ShopCartFragment) {
					ShopCartFragment.TYPE = 1;
				}

				fragment.setArguments(bundle);
			}

			// 判断是否已经添加到Activity
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction
						.add(ID_FL, fragment, clazzName);
			}

			// commitAllowingStateLoss lets a switch go through even after the state is saved, and
			// that switch is lost if the state is later restored.
			fragmentTransaction.commitAllowingStateLoss();
			// currentFragment is updated at once, although the committed transaction runs later on
			// the main thread.
			currentFragment = fragment;
			return currentFragment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// The framework's handling runs first, then back() routes to the current fragment.
		super.onBackPressed();
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and super is skipped, so the default back handling does
		// not run from this event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Home and order list finish the activity, submit order calls goOrder, and the other known
	 * fragments use their own back(); a null or unknown current fragment finishes the activity.
	 */
	public void back(){
		if(currentFragment instanceof SNHomeFragment){
			this.finish();
		}else if(currentFragment instanceof SNMenuFragment){
			menuFragment.back();
		}else if(currentFragment instanceof SNListFragment){
			listFragment.back();
		}else if(currentFragment instanceof SNSearchFragment){
			searchFragment.back();
		} else if (currentFragment instanceof SNOrderListFragment){
			finish();
		}  else if (currentFragment instanceof SNOrderDetailFragment){
			mSNOrderDetailFragment.back();
		}  else if (currentFragment instanceof SNBalanceFragment){
			mSNBalanceFragment.back();
		}  else if (currentFragment instanceof SNSelectConsigneeAdressFragment){
			mSNSelectConsigneeAdressFragment.back();
		}  else if (currentFragment instanceof SNAddConsigneeAddrFragment){
			mSNAddConsigneeAddrFragment.back();
		}  else if (currentFragment instanceof SNEditConsigneeAddrFragment){
			mSNEditConsigneeAddrFragment.back();
		}  else if (currentFragment instanceof SNSubmitOrderFragment){
			mSNSubmitOrderFragment.goOrder();
		}  else if (currentFragment instanceof SNGoodsDetailFragment){
			detailFragment.back();
		}  else if (currentFragment instanceof ShopCartFragment){
			shopCartFragment.back();
		}  else if (currentFragment instanceof SNTraceFragment){
			mSNTraceFragment.back();
		} else {
			finish();
		}
	}



	private String mOrderId;
	private String mPayAmt;
	private int mType;

	/**
	 * A blank order id only shows an alert, and without a user a login dialog is shown; otherwise
	 * the id, amount and type are saved for the result check in onResume before the request goes
	 * out.
	 */
	public void pay(String orderid, String amt, int type) {
		if(StringUtil.isBlank(orderid)) {
			BaseActivity.showAlertDialog("订单号不能为空");
			return;
		}
		if (BaseActivity.getCurrentUser() != null) {
			BaseActivity.showProgressDialog();
			mOrderId = orderid;
			mPayAmt = amt;
			mType = type;
			// The pay source is fixed to PayService.PAY_SOURCE_SN, with the logged-in user's code.
			mOrderPresenter.SNdoPay(PayService.PAY_SOURCE_SN, BaseActivity.getCurrentUser().getCode(), mOrderId);
		} else {
			BaseActivity.showLoginDialog(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshCart();

		// Runs on every resume with the last stored order id, which is null until pay() has run.
		PayService.payresult(this, mOrderId);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also passed to unionpayResult.
		unionpayResult(requestCode, resultCode, data);
	}
	@Override
	public void sucResult() {
		goPayResult(true);
	}

	@Override
	public void failResult() {
		goPayResult(false);
	}
	/**
	 * The outcome goes only to the order list, order detail or pay result fragment when one of
	 * them is current; otherwise it is dropped.
	 */
	public void goPayResult(final boolean pay_sucess) {
		if(currentFragment instanceof SNOrderListFragment){
			mOrderListFragment2.goPayResult(pay_sucess);
		}else if(currentFragment instanceof SNOrderDetailFragment){
			mSNOrderDetailFragment.goPayResult(pay_sucess);
		}else if(currentFragment instanceof SNPayResultFragment){
			mSNPayResultFragment.showPayResult(pay_sucess);
		}
		}

}
