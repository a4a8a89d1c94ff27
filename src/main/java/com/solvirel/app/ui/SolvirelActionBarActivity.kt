package com.solvirel.app.ui

/** The activities with the app's toolbar as their action bar: the global-navigation screens. */
typealias SolvirelActionBarActivity = GlobalNavActivity
