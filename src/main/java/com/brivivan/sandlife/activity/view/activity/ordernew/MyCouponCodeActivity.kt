/*
 * Lists the coupon codes of one order, one pager page per coupon, with a dot indicator under the
 * pager. onCreate creates an OrderNewPresenter, requests the order detail using the "orderId"
 * extra, configures the indicator and listens for page changes. setDetail, the OrderEnjoyView
 * callback, fills the goods header and order rows. When the coupon list is not empty, setDetail
 * also shows the coupon count and the first coupon's expiry, and builds the pages through setDta.
 * The pager adapter and the indicator are sized from the same list, so page index and dot index
 * match.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.OrderNewContract
import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyCouponPo
import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyDetailPo
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter
import com.brivivan.sandlife.activity.util.GlideUtil
import com.brivivan.sandlife.activity.util.IndicatorUtil
import com.brivivan.sandlife.activity.util.MyMoneyUtil
import com.brivivan.sandlife.activity.util.TimeUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.order.CouponCodeFragment2
import com.brivivan.sandlife.activity.view.widget.RoundImageView

/*
 * 我的券码
 */
class MyCouponCodeActivity : BaseActivity(), OrderNewContract.OrderEnjoyView {
    private var orderNewPresenter: OrderNewPresenter? = null
    /**
     * Set up once in initIndicator. After that it only receives a count when data arrives and a
     * position on each page change.
     */
    var indicatorUtil = IndicatorUtil()
    /**
     * Null until setDetail receives a non-empty coupon list. Each setDta call replaces it with a
     * freshly built list.
     */
    private var mList: ArrayList<CouponCodeFragment2>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coupon_code)
        getToolbar(myActivity).setCenterText("我的券码")
        orderNewPresenter = OrderNewPresenter(myActivity, this)
        // Matches the key written by actionStart. A missing extra gives null, which is passed on
        // to the presenter as is.
        val orderId = intent.getStringExtra("orderId")
        orderNewPresenter?.getOrderEnjoyDetail(orderId, "")
        initIndicator()
        /**
         * 页面滑动监听
         */
        findViewById<ViewPager>(R.id.cv).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The selected dot follows the zero-based page index; for example, swiping to the
            // third coupon passes 2.
            override fun onPageSelected(position: Int) {
                indicatorUtil.setInitIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A null result leaves the layout untouched. Goods, order and coupons are each checked
     * separately, so a missing section does not stop the others from being filled.
     */
    override fun setDetail(data: OrderEnjoyDetailPo?) {
        if (data == null) {
            return
        }
        val goodsBean = data.goods
        if (goodsBean != null) {
            GlideUtil.loadImage(findViewById<RoundImageView>(R.id.riv_icon), goodsBean.img)
            findViewById<TextView>(R.id.tv_title).text = goodsBean.name
            findViewById<TextView>(R.id.tv_info).text = goodsBean.subtitle
        }
        val orderBean = data.order
        if (orderBean != null) {
            findViewById<TextView>(R.id.tv_order01).text = orderBean.status
            findViewById<TextView>(R.id.tv_order02).text = orderBean.payed
            findViewById<TextView>(R.id.tv_order03).text = orderBean.pay_time
            findViewById<TextView>(R.id.tv_order04).text = orderBean.username
            findViewById<TextView>(R.id.tv_order05).text = orderBean.mobile
            findViewById<TextView>(R.id.tv_order06).text = orderBean.order_id
            findViewById<TextView>(R.id.tv_count).text =
                "数量：" + orderBean.nums
            // The same payed value appears unformatted in tv_order02; here it goes through
            // MyMoneyUtil after a fixed "实付：￥" prefix.
            findViewById<TextView>(R.id.tv_price).text =
                "实付：￥" + MyMoneyUtil.getCurrencyNoSign(orderBean.payed)
        }
        val couponBeans =
            data.coupon
        // A null or empty coupon list leaves the count, expiry, pager and dots unset. For three
        // coupons, the count reads "(3)" and the expiry shown is coupon[0]'s end_time.
        if (couponBeans != null && couponBeans.size > 0) {
            val couponBean =
                couponBeans[0]
            findViewById<TextView>(R.id.tv_coup_num)
                .text = "(" + couponBeans.size + ")"
            findViewById<TextView>(R.id.tv_time)
                .text = "有效期至：" + TimeUtil.getDateConvert(couponBean.end_time, 3)
            setDta(couponBeans)
            // Called with the same size as the number of pages built by setDta, so there is one
            // dot for each page.
            indicatorUtil.initIndicator(couponBeans.size)
        }
    }

    /**
     * 页面指示器
     */
    private fun initIndicator() {
        indicatorUtil
            .setLinearLayout(findViewById(R.id.ll_point))
            .setSize(4, 4, 4)
            .setDrawable(R.mipmap.dot_icon_default, R.mipmap.dot_home_selected)
    }

    /**
     * 设置优惠券卷码列表数据
     */
    private fun setDta(couponBeans: List<OrderEnjoyCouponPo>) {
        // mList belongs to this instance of the screen. Each call replaces it before a new
        // adapter is set.
        mList = ArrayList()
        // postion is numbered from 1 because of the pre-increment: the first coupon gets 1 and the
        // second gets 2. Pager positions start at 0.
        var i = 0
        for (po in couponBeans) {
            po.postion = ++i
            val codeFragment2 =
                CouponCodeFragment2.newInstance(po)
            mList!!.add(codeFragment2)
        }
        // A new adapter is set on every call, so the pager reads the list just built instead of an
        // earlier one.
        val adapter =
            MyAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.cv).adapter = adapter
    }

    /**
     * The inner class reads fragments from the owning activity's mList.
     */
    private inner class MyAdapter(fm: FragmentManager?) : FragmentPagerAdapter(
        fm!!
    ) {
        /**
         * The pager only asks for positions from 0 up to getCount minus one. setDta fills mList
         * before attaching the adapter, so mList is never null when this runs.
         */
        override fun getItem(position: Int): Fragment {
            return mList!![position]
        }

        override fun getCount(): Int {
            return if (mList != null) mList!!.size else 0
        }
    }

    companion object {

        /**
         * 启动活动
         *
         * @param context 上下文
         */
        fun actionStart(context: Context, orderId: String?, orderType: String?) {
            // Starting the screen through this method keeps the "orderId" extra key in step with
            // the one onCreate reads.
            val intent = Intent(
                context,
                MyCouponCodeActivity::class.java
            )
            intent.putExtra("orderId", orderId)
            intent.putExtra("orderType", orderType)
            context.startActivity(intent)
        }
    }
}
