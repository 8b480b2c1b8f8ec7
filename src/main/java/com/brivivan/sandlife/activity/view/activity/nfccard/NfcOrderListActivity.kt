/*
 * Shows one account's bills in two tabs, "主账户" (main account) and "钱包账户" (wallet account). Each
 * tab is an OblaLorOrderFragment built with acc_no and a type code, "04" for the first and "06"
 * for the second. onCreate reads the launch extras before initView builds the fragment and title
 * lists. A pager adapter reads both lists by position, and the TabLayout takes its labels from
 * that adapter.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.user.OblaLorOrderFragment

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_nfc_order_list.*

class NfcOrderListActivity : BaseActivity() {

    var acc_no: String? = null
    var acc_seq: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_order_list)
        acc_no = IntentUtil.getString("acc_no")
        acc_seq = IntentUtil.getString("acc_seq")
        initView()
    }

    private fun getCurrentTime(): String {
        val nowTime = Date()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return sdf.format(nowTime)
    }

    private fun getCurrentTimeStart(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        val d = calendar.time
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return sdf.format(d)
    }

    private fun initView() {

        val toolbar = getToolbar(this)
        toolbar.setCenterText("账单")

        mOrderFragments = ArrayList()
        // A missing acc_no is passed as an empty string rather than null.
        mOrderFragments?.add(OblaLorOrderFragment.newInstance(acc_no?:"", "04"))
        mOrderFragments?.add(OblaLorOrderFragment.newInstance(acc_no?:"", "06"))
        // Titles must stay in the same order and number as mOrderFragments, because both lists are
        // read with the same position.
        mTabTitles = ArrayList()
        mTabTitles?.add("主账户")
        mTabTitles?.add("钱包账户")

        // Both lists are filled above, so the !! reads in the adapter run on non-null lists.
        vp_order.adapter= object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return mOrderFragments!![position]

            }

            override fun getCount(): Int {
                // The page count comes from the fragment list alone, so a shorter title list would
                // make getPageTitle throw.
                return mOrderFragments?.size ?: 0
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mTabTitles!![position]
            }

        }
        // Creates one tab per page and labels it from getPageTitle.
        tab_order_type.setupWithViewPager(vp_order)
       vp_order.currentItem = 0
    }

    // Declared after initView but assigned there before the adapter reads it.
    private var mOrderFragments: ArrayList<Fragment>? = null
    private var mTabTitles: ArrayList<String>? = null

    companion object {
        fun goPage(acc_no: String, acc_seq: String) {
            // Returns without navigating when isNotLogin() is true; the keys below match the ones
            // onCreate reads.
            if (isNotLogin()) {
                return
            }
            val mData: MutableMap<String, Any> = HashMap()
            mData["acc_no"] = acc_no
            mData["acc_seq"] = acc_seq
            IntentUtil.startActivity(NfcOrderListActivity::class.java, mData)
        }


    }

}
