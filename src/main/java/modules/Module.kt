package modules

/** The discover module that the navigators are handed; one class under the name they import. */
typealias Module = app.discover.modules2.DiscoverModule
