/*
 * Shows a checkout screen for goods whose ids arrive in the fragment arguments. The first
 * onCreateView binds the views, builds a ShopCartPresenter and asks it to check the goods, and the
 * presenter answers through jdCheckingResult, getCostResult and orderCreateResult.
 * jdCheckingResult stores the bill in mJDBillsInfoPo, which getCost and getCostResult depend on.
 * Consignee details live in mJDAddrInfoPo, filled from the bill or from setAddressInfo. Picking an
 * area in the dialog shows the area panel and asks for postage, and submitting requires both a
 * consignee and that visible panel.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.ConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.jd.JDAddrInfoPo;
import com.brivivan.sandlife.activity.model.po.jd.JDBillsInfoPo;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsListPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SelectConsigneeAdressFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.JDAddressDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class JDBalanceFragment extends BaseFragment implements View.OnClickListener,
									  ShopCartContract.JDCheckView {

	private final boolean AddressFlag = false;

	@BindView(R.id.fragment_jd_balance_order_zrc)
	ZrcListView order_ListView;
	@BindView(R.id.fragment_jd_balance_consignee_rl)
	RelativeLayout consignee_RL;
	@BindView(R.id.fragment_jd_balance_consignee_tv)
	MyTextView consignee_tv;
	@BindView(R.id.fragment_jd_balance_consignee_ll)
	LinearLayout consignee_LL;
	@BindView(R.id.fragment_jd_balance_consignee_name_tv)
	MyTextView consignee_name_TV;
	@BindView(R.id.fragment_jd_balance_consignee_contact_tv)
	MyTextView consignee_contact_TV;
	@BindView(R.id.fragment_jd_balance_consignee_address_tv)
	MyTextView consignee_address_TV;
	@BindView(R.id.fragment_jd_balance_selected_areas_rl)
	RelativeLayout selected_areas_RL;
	@BindView(R.id.fragment_jd_balance_selected_areas_ll)
	LinearLayout selected_areas_LL;
	@BindView(R.id.fragment_jd_balance_selected_areas_tv)
	MyTextView selected_areas_TV;
	@BindView(R.id.fragment_jd_balance_order_postage_tv)
	MyTextView order_postage_TV;
	@BindView(R.id.fragment_jd_balance_order_total_amount_tv)
	MyTextView order_total_amount_TV;
	@BindView(R.id.fragment_jd_balance_pay_mode_tv)
	MyTextView pay_mode_TV;
	@BindView(R.id.fragment_jd_balance_send_mode_tv)
	MyTextView send_mode_TV;
	@BindView(R.id.fragment_jd_balance_final_amount_tv)
	MyTextView final_amount_TV;
	@BindView(R.id.fragment_jd_balance_submit_order_ll)
	LinearLayout submit_order_LL;

	@BindView(R.id.fragment_jd_balance_order_fail_ll)
	LinearLayout order_fail_LL;
	@BindView(R.id.layout_order_submit_fail_cancle_iv)
	ImageView fail_cancle_IV;
	@BindView(R.id.layout_order_submit_fail_tv)
	MyTextView fail_message_TV;

	private Activity mAct;
	/**
	 * Keeps the inflated layout so later onCreateView calls reuse it instead of binding and
	 * loading again.
	 */
	private View mView;

	private MyAdapter adapter;
	private List<JDGoodsListPo> mGoodsList;
	/**
	 * Stays "" when the arguments lack the "good_ids" key or there are no arguments.
	 */
	private String mGoodIds = "";

	/**
	 * Set only by a non-null checking result. Until then getCost does nothing.
	 */
	private JDBillsInfoPo mJDBillsInfoPo;
	/**
	 * Must be non-null with a non-blank addr_id before an order can be submitted.
	 */
	private JDAddrInfoPo mJDAddrInfoPo;
	private ShopCartContract.Presenter mShopCartPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, binding, presenter creation and init run only on the first call. The checking
		// request is therefore sent once per fragment instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_jd_balance, container, false);
			ButterKnife.bind(this, mView);
			mAct = getActivity();
			mShopCartPresenter = new ShopCartPresenter(this, (FragmentActivity) mAct);
			init();
		}
		return mView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Argument reading must come before getData so the request carries the good ids. initBar needs
	 * mAct and mView, which onCreateView has already set.
	 */
	private void init() {
		this.getFrom();
		this.initBar();
		this.getData();
		this.initView();
	}

	private void getFrom() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("good_ids"))
				mGoodIds = bundle.getString("good_ids");
			else
				mGoodIds = "";
		}
	}

	private void initBar() {
		Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
		toolbar.setCenterText("结算");
		toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void initView() {
		Util.setEmptyClick(order_fail_LL);
		consignee_RL.setOnClickListener(this);
		selected_areas_RL.setOnClickListener(this);
		submit_order_LL.setOnClickListener(this);
        fail_cancle_IV.setOnClickListener(this);
	}

	private void getData() {
		// Without a logged-in user no check is sent and a login dialog appears instead.
		if (BaseActivity.getCurrentUser() != null) {
			BaseActivity.showProgressDialog();
			mShopCartPresenter.jdChecking(BaseActivity.getCurrentUser().getCode(), mGoodIds);
		} else {
			BaseActivity.showLoginDialog(mAct);
		}
	}

    /**
     * Builds a JSON array with one {skuId, num} object per bill item and asks the presenter for
     * postage. For example, two items give [{"skuId":"A","num":"2"},{"skuId":"B","num":"1"}], and
     * num becomes a string through the +"" concatenation.
     */
    private void getCost(final String zoneId) {
        if (mJDBillsInfoPo == null) {
            return;
        }
        List<JDGoodsListPo> goodsList = mJDBillsInfoPo.getGoodsList();
        // A null or empty goods list sends nothing and shows no dialog.
        if (goodsList != null && goodsList.size() > 0) {
            try {
                JSONArray skus = new JSONArray();
                for (int i = 0; i< goodsList.size(); i++) {
                    JSONObject jsonGoods = new JSONObject();
                    jsonGoods.put("skuId", goodsList.get(i).getGoodsBn());
                    jsonGoods.put("num", goodsList.get(i).getGoodsNum()+"");
                    skus.put(jsonGoods);
                }
                Util.print(skus.toString());
                String couponDetails = skus.toString();
                // The checks run in order: logged in, then a non-blank zone id, then a non-blank
                // payload. Each failure shows its own dialog.
                if (BaseActivity.getCurrentUser() != null) {
                    if (StringUtil.isNotBlank(zoneId)) {
                        if (StringUtil.isNotBlank(couponDetails)) {
                            BaseActivity.showProgressDialog();
                            mShopCartPresenter.getCost(zoneId, couponDetails, BaseActivity.getCurrentUser().getCode());
                        } else {
                            BaseActivity.showAlertDialog("商品信息不正确");
                        }
                    } else {
                        BaseActivity.showAlertDialog("第三级地区信息不正确");
                    }
                } else {
                    BaseActivity.showLoginDialog(mAct);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * The visibility of the area panel serves as the flag that an area was chosen. Only VISIBLE
	 * goes on to the presenter, and every other state shows the same prompt.
	 */
	private void orderCreat(String zoneId) {
		if (selected_areas_LL.getVisibility() == View.VISIBLE) {
			if (BaseActivity.getCurrentUser() != null) {
				if (StringUtil.isNotBlank(zoneId)) {
					BaseActivity.showProgressDialog();
					mShopCartPresenter.orderCreate( zoneId, BaseActivity.getCurrentUser().getCode());
				} else {
					BaseActivity.showAlertDialog("请确认收货地址");
				}
			} else {
				BaseActivity.showLoginDialog(mAct);
			}
		} else if (selected_areas_LL.getVisibility() == View.GONE || selected_areas_LL.getVisibility() == View.INVISIBLE) {
			BaseActivity.showAlertDialog("请选择收货地区");
		} else {
			BaseActivity.showAlertDialog("请选择收货地区");
		}
	}

	private void setData(JDBillsInfoPo JDBillsInfoPo) {
		// The consignee is shown only when name, mobile and addr are all non-blank. Otherwise the
		// placeholder text appears and any earlier mJDAddrInfoPo is kept.
		JDAddrInfoPo addrInfoPo = JDBillsInfoPo.getAddrInfo();
		if (addrInfoPo != null && StringUtil.isNotBlank(addrInfoPo.getName())
							   && StringUtil.isNotBlank(addrInfoPo.getMobile())
							   && StringUtil.isNotBlank(addrInfoPo.getAddr())) {
			mJDAddrInfoPo = addrInfoPo;
			consignee_tv.setText("收货人信息");
			consignee_LL.setVisibility(View.VISIBLE);
			consignee_name_TV.setText(mJDAddrInfoPo.getName());
			consignee_contact_TV.setText(mJDAddrInfoPo.getMobile());
			// The address line shows getArea, not getAddr.
			consignee_address_TV.setText(mJDAddrInfoPo.getArea());
		} else {
			consignee_tv.setText("添加收货地址");
			consignee_LL.setVisibility(View.GONE);
			consignee_name_TV.setText("");
			consignee_contact_TV.setText("");
			consignee_address_TV.setText("");
		}
		if (JDBillsInfoPo.getGoodsList() != null) {
			mGoodsList = JDBillsInfoPo.getGoodsList();
			// A new adapter is built for each result. It reads mGoodsList, which is assigned just
			// before.
			adapter = new MyAdapter();
			order_ListView.setFocusable(false);
			order_ListView.setAdapter(adapter);
			// Sizes the list to the total height of its rows.
			Util.setListViewHeightBasedOnChildren(order_ListView);
		}
		order_postage_TV.setText("邮费：" + MoneyUtil.getCurrency(JDBillsInfoPo.getCost()));
		order_total_amount_TV.setText(MoneyUtil.getCurrency(JDBillsInfoPo.getTotal()));
		pay_mode_TV.setText("网上支付");
		send_mode_TV.setText("京东配送");
		// The final amount shown here is the bill's own amount. getCostResult later replaces it
		// with postage plus total.
		final_amount_TV.setText(MoneyUtil.getCurrency(JDBillsInfoPo.getAmount()));
	}

	/**
	 * Called from outside when an address is chosen. It hides the area panel first, so the user
	 * must pick an area again before orderCreat will submit.
	 */
	public void setAddressInfo(ConsigneeAdressPo consigneeAdressPo) {
		selectorAddress(false, "");
		if (consigneeAdressPo != null) {
			// If the conversion returns null, the consignee views keep whatever they showed
			// before.
			mJDAddrInfoPo = modelA2B(consigneeAdressPo, JDAddrInfoPo.class);
			if (mJDAddrInfoPo != null) {
				consignee_tv.setText("收货人信息");
				consignee_LL.setVisibility(View.VISIBLE);
				consignee_name_TV.setText(mJDAddrInfoPo.getName());
				consignee_contact_TV.setText(mJDAddrInfoPo.getMobile());
				consignee_address_TV.setText(mJDAddrInfoPo.getArea());
			}
		} else {
			consignee_tv.setText("添加收货地址");
			consignee_LL.setVisibility(View.GONE);
			consignee_name_TV.setText("");
			consignee_contact_TV.setText("");
			consignee_address_TV.setText("");
		}
	}

	/**
	 * Serialises the source with Gson and parses the JSON as JDAddrInfoPo, so only fields whose
	 * serialised names match carry over. Any failure returns null.
	 */
	private JDAddrInfoPo modelA2B(Object source, Class<JDAddrInfoPo> clazz) {
		JDAddrInfoPo converted = null;
		try {
			Gson gson = new Gson();
			String json = gson.toJson(source);
			converted = gson.fromJson(json, clazz);
		} catch (Exception e) {
			// Reading source's class here throws if source is null.
			Util.print("modelA2B Exception=" + source.getClass() + " " + clazz + " " + e.getMessage());
		}
		return converted;
	}

	private boolean confirmAddressInfo(AddressPo prov, AddressPo city, AddressPo zone) {
		boolean curr = false;
		if (mJDAddrInfoPo != null) {
			if (prov != null && city != null && zone != null) {
				if (prov.getName().equals(mJDAddrInfoPo.getProv()) && prov.getId().equals(mJDAddrInfoPo.getProvId())
						&& city.getName().equals(mJDAddrInfoPo.getCity()) && city.getId().equals(mJDAddrInfoPo.getCityId())
						&& zone.getName().equals(mJDAddrInfoPo.getZone()) && zone.getId().equals(mJDAddrInfoPo.getZoneId())) {
					getCost(zone.getId());
					curr = true;
				} else {
					BaseActivity.showAlertDialog("请确认收货地区和选择地区是否一致");
				}
			} else {
				BaseActivity.showAlertDialog("请选择收货地区");
			}
		} else {
			BaseActivity.showAlertDialog("请确认收货信息");
		}
		return curr;
	}

	@Override
	public void onClick(View v) {
		if (!BaseActivity.isClickable()) {
			return;
		}
		switch (v.getId()) {
			case R.id.fragment_jd_balance_consignee_rl:
				// TYPE is a static field, so the value 3 stays set for any later reader until
				// something changes it.
				SelectConsigneeAdressFragment.TYPE = 3;
				Intent intent = new Intent(mAct, JDBalanceActivity.class);
				intent.putExtra("selectAddr", true);
				startActivity(intent);
				break;
			case R.id.fragment_jd_balance_selected_areas_rl:
				JDAddressDialog addressDialog = new JDAddressDialog(mAct, new JDAddressDialog.JDSetAddressCallBack() {
					@Override
					public void addressInfo(AddressPo province, AddressPo city, AddressPo area, AddressPo town) {
						String towns = "";
						if (town != null) {
							towns = town.getName();
						}
						String address = province.getName() + " " + city.getName() + " " + area.getName() + " " + towns;
						selectorAddress(true, address);
						// Postage is requested with the area's id, not the town's.
						getCost(area.getId());
					}
				});
				addressDialog.show();
				break;
			case R.id.fragment_jd_balance_submit_order_ll:
				MyProtocol.UMaccount("京东提交订单点击次数");
				if (mJDAddrInfoPo != null) {
					// The consignee's addr_id is what orderCreat receives as its zoneId argument.
					String addr_id = mJDAddrInfoPo.getAddr_id();
					if (StringUtil.isNotBlank(addr_id)) {
						orderCreat(addr_id);
					} else {
						BaseActivity.showAlertDialog("收货人信息ID为空");
					}
				} else {
					BaseActivity.showAlertDialog("请确认收货人信息");
				}
				break;
            case R.id.layout_order_submit_fail_cancle_iv:
                order_fail_LL.setVisibility(View.GONE);
                break;
			default:
				break;
		}
	}

	/**
	 * 收货地址
	 *
	 * @param bool 是否显示
	 * @param address 地址
	 */
	private void selectorAddress(boolean bool, String address) {
		// true shows the panel with the text. false hides and clears it, which makes orderCreat
		// refuse to submit.
		if (bool) {
			selected_areas_LL.setVisibility(View.VISIBLE);
			selected_areas_TV.setText(address);
		} else {
			selected_areas_LL.setVisibility(View.GONE);
			selected_areas_TV.setText("");
		}
	}

	@Override
	public void setPresenter(ShopCartContract.Presenter presenter) {
		// Replaces the presenter that onCreateView created.
		mShopCartPresenter = presenter;
	}

	@Override
	public void jdCheckingResult(JDBillsInfoPo jdBillsInfoPo) {
		// A null result is ignored, which leaves the screen and the stored bill unchanged.
		if (jdBillsInfoPo != null) {
			mJDBillsInfoPo = jdBillsInfoPo;
			setData(jdBillsInfoPo);
		}
	}

	@Override
	public void getCostResult(String cost) {
		order_postage_TV.setText("邮费：" + MoneyUtil.getCurrency(cost));
		// The final amount becomes postage plus the bill total. This needs mJDBillsInfoPo, and
		// getCost only sends a request once that bill is set.
		final_amount_TV.setText(MoneyUtil.getSum(cost,  mJDBillsInfoPo.getTotal()));
	}

	@Override
	public void orderCreateResult(String orderId, String orderMoney, boolean isSuccess) {
		// On success the fail overlay is hidden and the order id and money go to the host
		// activity. On failure the overlay shows, with orderMoney appended to the message.
		if (isSuccess) {
			order_fail_LL.setVisibility(View.GONE);
			((JDBalanceActivity)mAct).startOrderSuccess(orderId, orderMoney);
		} else {
			order_fail_LL.setVisibility(View.VISIBLE);
			fail_message_TV.setText("抱歉，提交失败！" + orderMoney);
		}
	}

	@Override
	public void back() {
		((JDBalanceActivity) mAct).JDback();
	}

	/**
	 * Reads mGoodsList on each call, so it shows whatever list setData last stored.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGoodsList.size();
		}

		@Override
		public JDGoodsListPo getItem(int position) {
			return mGoodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// New rows get a Holder stored in the view's tag, and recycled rows reuse it to skip
			// lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mAct).inflate(R.layout.item_jd_balance_order, parent, false);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			JDGoodsListPo goodsListPo = getItem(position);
			GlideUtil.loadImage(holder.iv, goodsListPo.getGoodsImg(), R.mipmap.icon_zhanwei);
			holder.name_TV.setText(goodsListPo.getGoodsName());
			holder.num_TV.setText(goodsListPo.getGoodsNum() + "X");
			try {
				// The count is shown only above 1. For example, "1" hides it and "2" shows "2X". A
				// non-numeric count is printed and skipped, so a recycled row keeps its old
				// visibility.
				int num = Integer.valueOf(goodsListPo.getGoodsNum());
				if (num > 1) holder.num_TV.setVisibility(View.VISIBLE);
				else holder.num_TV.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.price_TV.setText(MoneyUtil.getCurrency(goodsListPo.getGoodsPrice()));
			return convertView;
		}

		/**
		 * Its four row views are filled by the generated Holder_ViewBinding through
		 * ButterKnife.bind.
		 */
		class Holder {
			@BindView(R.id.item_jd_balance_order_iv)
			ImageView iv;
			@BindView(R.id.item_jd_balance_order_name_tv)
			MyTextView name_TV;
			@BindView(R.id.item_jd_balance_order_num_tv)
			MyTextView num_TV;
			@BindView(R.id.item_jd_balance_order_price_tv)
			MyTextView price_TV;

			Holder(View v) {
				ButterKnife.bind(this, v);
			}
		}
	}
}
