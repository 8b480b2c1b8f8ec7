/*
 * Shows the payment success screen with two buttons: one finishes this screen, returning to the
 * activity beneath it, and the other starts SlidingActivity.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * 支付成功
 *
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 继续购买
	 */
	private final int ID_CONTINUE = R.id.order_continue;
	/**
	 * 回到首页
	 */
	private final int ID_BACK = R.id.order_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		initBar();
		initView();
	}
	private void initBar() {
		BaseActivity.getToolbar(this).setCenterText("支付成功");
	}

	private void initView() {
		findViewById(ID_CONTINUE).setOnClickListener(this);
		findViewById(ID_BACK).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener; ID_BACK opens SlidingActivity with
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT without finishing this screen, while ID_CONTINUE only
		// finishes it.
		switch (v.getId()) {
			case ID_BACK:
				Intent intent = new Intent(OrderSuccessActivity.this, SlidingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
				break;
			case ID_CONTINUE:
				finish();
				break;
		}
	}
}
