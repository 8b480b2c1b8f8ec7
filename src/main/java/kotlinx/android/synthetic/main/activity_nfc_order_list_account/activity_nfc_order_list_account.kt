// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_nfc_order_list_account.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_nfc_order_list_account

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R

/**
 * Each read is a fresh findViewById. The !! throws if the id is missing, so use these only after
 * setContentView with this layout.
 */
val Activity.iv_in_q: ImageView get() = findViewById<ImageView>(R.id.iv_in_q)!!
val Activity.iv_out_q: ImageView get() = findViewById<ImageView>(R.id.iv_out_q)!!
/**
 * The forgot_password1 package declares a property with the same name. A file that imports both
 * packages by wildcard cannot resolve ll_bg.
 */
val Activity.ll_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg)!!
val Activity.ll_month: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_month)!!
val Activity.nfc_error: LinearLayout get() = findViewById<LinearLayout>(R.id.nfc_error)!!
val Activity.rv_order: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_order)!!
val Activity.toolbar_title_back_ib: ImageButton get() = findViewById<ImageButton>(R.id.toolbar_title_back_ib)!!
val Activity.toolbar_title_name_tv: TextView get() = findViewById<TextView>(R.id.toolbar_title_name_tv)!!
val Activity.toolbar_title_view: RelativeLayout get() = findViewById<RelativeLayout>(R.id.toolbar_title_view)!!
val Activity.tv_money_in: TextView get() = findViewById<TextView>(R.id.tv_money_in)!!
val Activity.tv_money_out: TextView get() = findViewById<TextView>(R.id.tv_money_out)!!
val Activity.tv_month: TextView get() = findViewById<TextView>(R.id.tv_month)!!
val Activity.tv_year: TextView get() = findViewById<TextView>(R.id.tv_year)!!
