/*
 * Lists every category title from DevSettings.allCategories. Tapping a row launches
 * PelveTorCategoryActivity with that category's position in the same list, and the reset menu item
 * resets every category.
 */
package com.solvirel.app.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import app.di3.ServiceLocator
import app.navigation.destinations.PelveTorCategoryListNavGraph
import app.resources.ResourceLayouts
import app.resources.ResourceMenus
import app.resources.ResourceIds
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import com.solvirel.app.ui.GlobalNavActivity

class PelveTorCategoryListActivity : GlobalNavActivity(), NavigationGraphHost {

    lateinit var navGraph: PelveTorCategoryListNavGraph

    override fun getNavigationGraph(): NavigationGraph = navGraph

    private lateinit var recyclerView: RecyclerView

    /**
     * Holds the same list instance the category screen indexes. Its nine entries are distinct
     * objects, so indexOf on a tapped category returns the position that screen looks up again.
     */
    private val categories = DevSettings.allCategories

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().injectPelveTorCategoryListActivity(this)
        setContentView(ResourceLayouts.activityPelveTor)
        recyclerView = findViewById(ResourceIds.recyclerView)
        recyclerView.adapter = PelveTorCategoryListAdapter(categories, object : PelveTorCategoryListAdapter.OnItemClickListener {
            override fun onClick(category: JalmeZaCategory) {
                PelveTorCategoryActivity.launch(this@PelveTorCategoryListActivity, categories.indexOf(category))
            }
        })

        supportActionBar?.let {
            it.title = "Dev Features"
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceMenus.pelveTorCategoryList, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.reset -> {
                // No adapter refresh follows, because rows on this screen bind only category
                // titles.
                categories.forEach { it.reset() }
                true
            }

            android.R.id.home -> {
                // Going through the back dispatcher lets any registered back callbacks handle the
                // press before the activity closes.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, PelveTorCategoryListActivity::class.java))
        }
    }
}
