/*
 * Shows a bottom-anchored dialog listing payment tools in a vertical RecyclerView. onCreate reads
 * the list from the fragment's bundle under "pay_way_list", so the caller has to place it there.
 * initView binds that same list to a JZPayToolsAdapter, and item clicks look up the entry by
 * position and print its payName. The back image only dismisses the dialog.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.util.getScreenWidthPx
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.adapter.JZPayToolsAdapter
import com.brivivan.sandlife.activity.view.adapter.PayToolData

class PaymentDialog: BaseDialogFragment() {
    private var pay_way_rv: RecyclerView? = null
    private var payToolsAdapter: JZPayToolsAdapter? = null
    private var pay_way_back_img: ImageView? = null
    private var payCheck: String = ""
    private var pay_way_list: MutableList<PayToolData>? = null
    private var mList: MutableList<PayToolData>? = null

    private var mIOnClickInterface: IOnClickInterface? = null


    override fun setSubView() {

    }
    override fun onStart() {
        super.onStart()
        // Gravity is set on the window and again in the layout params, so the dialog stays at the
        // bottom, with MATCH_PARENT width and WRAP_CONTENT height.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.attributes?.height?.let { height ->
            dialog?.window?.setLayout(getScreenWidthPx(), height)
        }
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_payment
    }

    override fun initView(view: View) {
        pay_way_back_img = view.findViewById(R.id.pay_way_back_img)
        pay_way_rv = view.findViewById(R.id.pay_way_rv)

        // 返回
        pay_way_back_img?.setOnClickListener {
            dismiss()
        }
        pay_way_rv?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter receives pay_way_list as filled in onCreate; if the bundle lacked that
        // entry, the list is null.
        payToolsAdapter = JZPayToolsAdapter(activity, pay_way_list)
        pay_way_rv?.adapter = payToolsAdapter
        // position indexes pay_way_list directly, so the adapter's rows and this list must keep
        // the same order; with a null list the printed name is null.
        payToolsAdapter?.setOnItemClickListener { position ->
            val payName = pay_way_list?.get(position)?.payName
            Util.print(payName)
        }

    }
    interface IOnClickInterface {
        fun onClick(code: Int)
    }
    fun setOnClickPayWayListener(iOnClickInterface: IOnClickInterface) {
        mIOnClickInterface = iOnClickInterface
    }
    override fun onCancel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = getBundle()
        // With no bundle or no entry under "pay_way_list", the list stays null.
        pay_way_list = bundle?.getParcelableArrayList("pay_way_list")
    }
}
