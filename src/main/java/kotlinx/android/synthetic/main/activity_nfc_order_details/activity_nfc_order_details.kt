// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_nfc_order_details.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_nfc_order_details

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivivan.sandlife.activity.R

/**
 * Every getter calls findViewById again. Before setContentView, or under another layout, !! throws
 * NullPointerException instead of returning null.
 */
val Activity.rl_nfc_order_07: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_nfc_order_07)!!
val Activity.tv_go_error: TextView get() = findViewById<TextView>(R.id.tv_go_error)!!
val Activity.tv_nfc_order_01: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_01)!!
val Activity.tv_nfc_order_02: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_02)!!
val Activity.tv_nfc_order_03: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_03)!!
val Activity.tv_nfc_order_04: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_04)!!
val Activity.tv_nfc_order_05: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_05)!!
val Activity.tv_nfc_order_06: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_06)!!
val Activity.tv_nfc_order_07: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_07)!!
/**
 * Only row 07 has a RelativeLayout accessor here. The other numbered rows expose just their
 * TextView.
 */
val Activity.tv_nfc_order_money: TextView get() = findViewById<TextView>(R.id.tv_nfc_order_money)!!
