/*
 * A view model holding a mutable page index that starts at zero, with dependencies injected on
 * creation.
 */
package app.homepage.hero

import androidx.lifecycle.ViewModel
import app.di3.ServiceLocator

class PageIndexViewModel : ViewModel() {

    var pageIndex = 0

    init {
        ServiceLocator.get().inject(this)
    }

    companion object
}
