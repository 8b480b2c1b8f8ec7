// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_forgot_password1.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_forgot_password1

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.view.widget.MyButton
import com.brivivan.sandlife.activity.view.widget.MyEditText

/**
 * Looked up again on every read. The !! throws NullPointerException when the activity's content
 * view is not this layout or lacks the id.
 */
val Activity.iv_mobile_delete: ImageView get() = findViewById<ImageView>(R.id.iv_mobile_delete)!!
val Activity.iv_verification_code: ImageView get() = findViewById<ImageView>(R.id.iv_verification_code)!!
/**
 * The nfc_order_list_account package also declares ll_bg. Import only the package that matches the
 * activity's layout, or the name is ambiguous.
 */
val Activity.ll_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_bg)!!
val Activity.ll_verification_code: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_verification_code)!!
val Activity.mbt_next_step: MyButton get() = findViewById<MyButton>(R.id.mbt_next_step)!!
val Activity.met_username: MyEditText get() = findViewById<MyEditText>(R.id.met_username)!!
val Activity.met_verification_code: MyEditText get() = findViewById<MyEditText>(R.id.met_verification_code)!!
val Activity.tv_change: TextView get() = findViewById<TextView>(R.id.tv_change)!!
