/*
 * Shows the current user's orders in statuses "04" and "05" from the past year, with an
 * empty-state view when there are none. onCreate builds the presenter before initView wires the
 * adapter and click handler, and every onResume asks the presenter for data. The presenter answers
 * through setPreOrderList, which replaces the adapter's contents and toggles the placeholder. The
 * query window is computed from the device clock each time.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NfcErrorListActivity:BaseActivity(),NfcContract.NfcOrderListView {
    companion object{
        fun goPage(context: Context) {
            // A user who is not logged in is left on the current screen and nothing is opened.
            if (isNotLogin()) {
                return
            }
            IntentUtil.startActivity(NfcErrorListActivity::class.java)
        }
    }
    var nfcErrorAdapter:NfcErrorAdapter? = null
    private var nfcPresenter: NfcPresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_error_list)
        //界面初始化
        nfcPresenter = NfcPresenter(this)
        initView()
    }


    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the list after returning from the detail screen.
        getData()
    }
    //获取data
    fun getData(){
        // Passes a window from one year ago to now, the literal values 1 and 40, the user's id and
        // token, and the status filter "04,05".
        nfcPresenter?.oblaLorNotify(getCurrentTimeStart(),getCurrentTime(),1,40,getCurrentUser().userid,"","","04,05",getCurrentUser().token)
    }
    //界面初始化
    private fun initView(){
        getToolbar(this).setCenterText("异常记录")
        nfcErrorAdapter = NfcErrorAdapter()
        findViewById<RecyclerView>(R.id.rv_error).adapter = nfcErrorAdapter
        findViewById<RecyclerView>(R.id.rv_error).layoutManager = LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false)
        //查看详情
        nfcErrorAdapter?.setOnItemClickListener { _, _, position ->
            NfcOrderDetailsActivity.goPage(myActivity, nfcErrorAdapter?.getItem(position)?.orderNo?:"")
        }
    }

    override fun setPreOrderList(nfcOrderListPo: NfcOrderListPo?) {
        var size = nfcOrderListPo?.oblaLorOrderList?.size
        Util.print("size$size")
        // setNewInstance swaps in the new list; a null response or null list leaves the adapter
        // empty.
        nfcErrorAdapter?.setNewInstance(nfcOrderListPo?.oblaLorOrderList?.toMutableList())

        // An item count of zero shows the nfc_error placeholder, and any rows hide it.
        if ((nfcErrorAdapter?.itemCount?:0) <= 0){
            findViewById<LinearLayout>(R.id.nfc_error).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.nfc_error).visibility = View.GONE
        }
    }
    //得到当前时间
    private fun getCurrentTime(): String {
        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return format.format(Date())
    }

    /**
     * Calendar subtracts the year in the local zone, so a run on a leap day gives the 28th of
     * February of the previous year.
     */
    private fun getCurrentTimeStart(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        val startDate = calendar.time
        val dateFormat= SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return dateFormat.format(startDate)
    }
}
