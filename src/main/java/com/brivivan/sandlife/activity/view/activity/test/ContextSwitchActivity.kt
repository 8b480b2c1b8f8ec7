/*
 * A debug screen that switches the app between the production and test API environments, links to
 * NFC pages and opens a typed URL in the web view. The choice is stored under "api_environment"
 * and mirrored in Protocol.typeUrl, where true means production. Picking a radio button updates
 * both and reinitialises Protocol. It then wipes stored and current login state and relaunches
 * SlidingActivity with the "home" extra and the clear-top flag, so the user starts logged out on
 * the new environment.
 */
package com.brivivan.sandlife.activity.view.activity.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.SpUtil
import com.brivivan.sandlife.activity.view.activity.SlidingActivity
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcCardInfoActivity
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment

class ContextSwitchActivity : BaseActivity() {
    private var tv_current_environment: TextView? = null
    private var rg_ip: RadioGroup? = null
    private var rb_ip_release: RadioButton? = null
    private var rb_ip_debug: RadioButton? = null
    private var et_url: EditText? = null
    private var tv_open_url: TextView? = null
    private var userLoginResultBiz: UserLoginResultBiz? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_context_switch)
        initUI()
        userLoginResultBiz = UserLoginResultBiz(this@ContextSwitchActivity)
        getToolbar(this).setCenterText("环境切换")
        findViewById<View>(R.id.tv_NFC).setOnClickListener { view -> IntentUtil.startActivity(NFCActivity::class.java) }
        findViewById<View>(R.id.tv_NFC_new).setOnClickListener { view ->
            NfcCardInfoActivity.goPage(myActivity as Activity)
        }
        findViewById<View>(R.id.tv_NFC_old).setOnClickListener {
        }
        findViewById<View>(R.id.tv_NFC_order).setOnClickListener {
        }
        findViewById<View>(R.id.tv_NFC_order_s).setOnClickListener {
        }
        // The stored flag wins. When nothing is stored yet, the current Protocol.typeUrl is the
        // default.
        val apiEnvironment = SpUtil.getInstance().get("api_environment", Protocol.typeUrl)
        tv_current_environment!!.setText(if (apiEnvironment) "当前环境：生产" else "当前环境：测试")
        // Both buttons are set before the change listener is attached below, so this initial
        // selection does not trigger the environment reset.
        rb_ip_release!!.isChecked = apiEnvironment
        rb_ip_debug!!.isChecked = !apiEnvironment
        rg_ip!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_ip_release -> {
                    Protocol.typeUrl = true
                    SpUtil.getInstance().put("api_environment", true)
                    tv_current_environment!!.setText("当前环境：生产")
                }
                R.id.rb_ip_debug -> {
                    Protocol.typeUrl = false
                    SpUtil.getInstance().put("api_environment", false)
                    tv_current_environment!!.setText("当前环境：测试")
                }
            }
            // The reset runs for any checked id. Protocol.init is called only after typeUrl
            // already holds the new choice.
            Protocol.init()
            // Login state from the old environment is dropped: all stored users, the current user
            // and code are cleared, so a session from one server is not carried over to the other.
            userLoginResultBiz!!.delAllUser()
            setCurrentUser(null)
            code = null
            // needSwitchTab is set before the relaunch so that it is already true when
            // MainFragment is shown again.
            MainFragment.needSwitchTab = true
            val intent1 = Intent(this, SlidingActivity::class.java)
            intent1.putExtra("home", true)
            // FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing SlidingActivity,
            // this screen included, so navigation restarts from the main screen.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent1)
        }
        initIm()
    }

    private fun initUI() {
        tv_current_environment = findViewById(R.id.tv_current_environment)
        rg_ip = findViewById(R.id.rg_ip)
        rb_ip_release = findViewById(R.id.rb_ip_release)
        rb_ip_debug = findViewById(R.id.rb_ip_debug)
        et_url = findViewById(R.id.et_url)
        et_url?.setText("http://m.baidu.com")
        tv_open_url = findViewById(R.id.tv_open_url)
        tv_open_url?.setOnClickListener { view ->  startWebActivity(et_url?.text.toString(),"")
            Unit
        }
    }

    private fun initIm() {
    }

    fun initService() {
    }

    /**
     * Returns the first index of target, or -1 if it is absent; for [4, 7, 7] and target 7 the
     * result is 1.
     */
    public fun search(nums: IntArray, target: Int): Int {
        return nums.indexOf(target)
    }


}
