package com.solvirel.app.audiobooks.armadillo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di3.ServiceLocator

/** Hosts the audiobook player screen; navigation opens it by its class name. */
class ArmadilloPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ArmadilloPlayerFragment())
                .commit()
        }
    }
}
