// Stands for the view accessors that the kotlin-android-extensions compiler plugin (gone since
// Kotlin 1.8) generated from res/layout/activity_home_classify_two.xml: one property per view id that the
// activity reads, typed as the layout declares it, looked up in the activity's content view.
package kotlinx.android.synthetic.main.activity_home_classify_two

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R

/**
 * Both lists are looked up on each access. They throw through !! until setContentView has attached
 * this layout.
 */
val Activity.classify_left_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.classify_left_rv)!!
val Activity.classify_right_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.classify_right_rv)!!
