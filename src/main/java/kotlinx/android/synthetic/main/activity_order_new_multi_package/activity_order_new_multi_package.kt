// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_order_new_multi_package.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_order_new_multi_package

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R

/**
 * Found through findViewById on every access. It throws through !! when rv_list is absent from the
 * current content view.
 */
val Activity.rv_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_list)!!
