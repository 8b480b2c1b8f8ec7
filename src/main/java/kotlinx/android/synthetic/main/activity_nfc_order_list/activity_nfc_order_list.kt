// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_nfc_order_list.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_nfc_order_list

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.brivivan.sandlife.activity.R
import com.google.android.material.tabs.TabLayout

/**
 * The TabLayout and the ViewPager are found in the content view on each read. Reading them before
 * setContentView throws through !!.
 */
val Activity.tab_order_type: TabLayout get() = findViewById<TabLayout>(R.id.tab_order_type)!!
val Activity.vp_order: ViewPager get() = findViewById<ViewPager>(R.id.vp_order)!!
