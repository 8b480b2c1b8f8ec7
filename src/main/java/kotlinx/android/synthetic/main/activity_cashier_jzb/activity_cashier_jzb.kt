// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_cashier_jzb.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_cashier_jzb

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R

/**
 * Each access calls findViewById again. The !! throws NullPointerException when the id is not in
 * the current content view, for example before setContentView.
 */
val Activity.cashier_jz_confirm_tv: TextView get() = findViewById<TextView>(R.id.cashier_jz_confirm_tv)!!
val Activity.count_time_tv: TextView get() = findViewById<TextView>(R.id.count_time_tv)!!
val Activity.jz_pay_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.jz_pay_rv)!!
val Activity.merchant_name_tv: TextView get() = findViewById<TextView>(R.id.merchant_name_tv)!!
val Activity.order_amount_tv: TextView get() = findViewById<TextView>(R.id.order_amount_tv)!!
val Activity.order_number_tv: TextView get() = findViewById<TextView>(R.id.order_number_tv)!!
val Activity.order_time_tv: TextView get() = findViewById<TextView>(R.id.order_time_tv)!!
val Activity.password_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.password_layout)!!
val Activity.recharge_Card: EditText get() = findViewById<EditText>(R.id.recharge_Card)!!
val Activity.yuebuzu: TextView get() = findViewById<TextView>(R.id.yuebuzu)!!
