/*
 * Shows the features of one category as a list. The category comes from DevSettings.allCategories
 * at the index carried in the launch Intent, and the adapter receives only features whose
 * isVisible is true. A JalmeZaChangedEvent rebinds the matching row, and the reset menu item
 * resets the whole category.
 */
package com.solvirel.app.features

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di3.ServiceLocator
import app.navigation.destinations.PelveTorCategoryNavGraph
import app.resources.ResourceLayouts
import app.resources.ResourceMenus
import app.resources.ResourceIds
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import com.solvirel.app.ui.GlobalNavActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PelveTorCategoryActivity : GlobalNavActivity(), NavigationGraphHost {

    /**
     * Reading it before it has been assigned throws UninitializedPropertyAccessException, which
     * getNavigationGraph would pass on.
     */
    lateinit var navGraph: PelveTorCategoryNavGraph

    override fun getNavigationGraph(): NavigationGraph = navGraph

    private lateinit var recyclerView: RecyclerView

    /**
     * An Intent without the extra yields -1, and List.get rejects that with
     * IndexOutOfBoundsException. That happens on first access, which is in onCreate.
     */
    private val category: JalmeZaCategory by lazy {
        DevSettings.allCategories.get(intent.getIntExtra(ARG_CATEGORY, -1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ServiceLocator.get().injectPelveTorCategoryActivity(this)

        setContentView(ResourceLayouts.activityPelveTor)
        recyclerView = findViewById(ResourceIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = PelveTorAdapter(this, category.features.filter { it.isVisible })

        supportActionBar?.let {
            it.title = category.title
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceMenus.pelveTorCategory, menu)
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JalmeZaChangedEvent) {
        // The index is computed over the same isVisible filter the adapter was given, so it
        // matches the adapter position while visibility is unchanged. It is -1 when the changed
        // feature belongs to another category or is hidden, and the event is then ignored.
        category.features.filter { it.isVisible }.indexOf(event.jalmeZa).let { index ->
            when (index < 0) {
                true -> return
                else -> recyclerView.adapter?.notifyItemChanged(index)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.reset -> {
                category.reset()
                // Resetting the category can change any row, so every row is rebound instead of a
                // single one.
                recyclerView.adapter!!.notifyDataSetChanged()
                true
            }

            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val ARG_CATEGORY = "category"
        /**
         * categoryIndex must be a position in DevSettings.allCategories, which onCreate looks
         * up again.
         */
        fun launch(context: Context, categoryIndex: Int) {
            context.startActivity(Intent(context, PelveTorCategoryActivity::class.java).apply {
                putExtra(ARG_CATEGORY, categoryIndex)
            })
        }
    }
}
