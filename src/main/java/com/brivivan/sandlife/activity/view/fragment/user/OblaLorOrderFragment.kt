/*
 * Lists NFC card orders for one account in a RecyclerView and shows an empty-state layout when
 * there are none. The account number and sequence come in through the Bundle that newInstance
 * builds and are read in onCreate. onCreateView creates the NfcPresenter with this fragment as its
 * view, and onViewCreated wires the adapter. Each onResume calls getData, which asks the presenter
 * for page page_num, and results come back through setNfcCardOrderListPo, which replaces the
 * adapter contents and toggles the empty view.
 */
package com.brivivan.sandlife.activity.view.fragment.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcOrderAdapter
import com.brivivan.sandlife.activity.view.base.BaseFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val ARG_ACC_NO = "param1"
private const val ARG_ACC_SEQ = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [OblaLorOrderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OblaLorOrderFragment : BaseFragment(), NfcContract.CardOrderListView {
    private var acc_no: String? = null
    private var acc_seq: String? = null
    var selPosition=0
    var nfcErrorAdapter: NfcOrderAdapter? = null
    private var nfcPresenter: NfcPresenter? = null

    /**
     * Page passed to accTransDetail; it starts at 1 and this class never changes it, so each load
     * asks for the first page.
     */
    var page_num: Int = 1;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            acc_no = it.getString(ARG_ACC_NO)
            acc_seq = it.getString(ARG_ACC_SEQ)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_sand_card_order, container, false)
        // The presenter exists only from this point on; getData uses a safe call, so calling it
        // before onCreateView does nothing.
        nfcPresenter= NfcPresenter(this)
        return inflate;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Because loading happens in onResume, the list is fetched again each time the fragment
        // returns to the foreground, for example after coming back from another screen.
        getData()
    }

    fun getData(){
        // The !! operators throw NullPointerException if the fragment was not created through
        // newInstance, since acc_no and acc_seq are set nowhere else.
        nfcPresenter?.accTransDetail(acc_no!!,acc_seq!!,page_num)
    }

    private fun getCurrentTime(): String {
        try {
            val currenttime = Date()
            val formatter = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return formatter.format(currenttime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun initView() {
        nfcErrorAdapter = NfcOrderAdapter()
        // requireView works here because initView runs from onViewCreated, after the view exists.
        requireView().findViewById<RecyclerView>(R.id.rv_order).adapter = nfcErrorAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_order).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

    nfcErrorAdapter?.setOnItemClickListener { adapter, view, position ->
    }
    }

    override fun setNfcCardOrderListPo(nfcOrderListPo: NfcCardOrderListPo?) {
        nfcErrorAdapter?.setNewInstance(nfcOrderListPo?.list?.toMutableList())
        // The check runs on the adapter after the new list is set, so a null response, a null list
        // and an empty list all show nfc_error; two orders give an itemCount of 2 and hide it.
        if ((nfcErrorAdapter?.itemCount ?: 0) <= 0) {
            requireView().findViewById<LinearLayout>(R.id.nfc_error).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.nfc_error).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param acc_no Account number.
         * @param acc_seq Account sequence.
         * @return A new instance of fragment OblaLorOrderFragment.
         */
        @JvmStatic
        fun newInstance(acc_no: String, acc_seq: String) =
            OblaLorOrderFragment().apply {
                // Keys must match the ones onCreate reads: ARG_ACC_NO is acc_no, ARG_ACC_SEQ is
                // acc_seq.
                arguments = Bundle().apply {
                    putString(ARG_ACC_NO, acc_no)
                    putString(ARG_ACC_SEQ, acc_seq)
                }
            }
    }
}
