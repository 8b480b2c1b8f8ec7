// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_delete_account.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_delete_account

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.brivivan.sandlife.activity.R

/**
 * Each getter calls findViewById on every read, so keep the view in a local when it is used often.
 * The !! throws if the content view lacks the id.
 */
val Activity.et_code: EditText get() = findViewById<EditText>(R.id.et_code)!!
val Activity.tv_get_code: TextView get() = findViewById<TextView>(R.id.tv_get_code)!!
val Activity.tv_go: TextView get() = findViewById<TextView>(R.id.tv_go)!!
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_phone: TextView get() = findViewById<TextView>(R.id.tv_phone)!!
