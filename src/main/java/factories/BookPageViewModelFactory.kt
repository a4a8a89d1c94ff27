package factories

/** The book page's view model is built from the fragment's arguments, as every Bundle view model is. */
typealias BookPageViewModelFactory = app.viewmodel.BundleViewModelFactory
