/*
 * Hosts ArticleReaderFragment over the whole content area and passes the launching intent's whole
 * extras bundle as its arguments. start builds that intent from the document and an optional
 * referrer.
 */
package com.solvirel.app.articles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one article in ArticleReaderFragment, which reads the "document" and "referrer" extras as
 * its arguments.
 */
class ArticleReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first create: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would swap it for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ArticleReaderFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, document: Parcelable, referrer: String?) {
            activity.startActivity(
                Intent(activity, ArticleReaderActivity::class.java)
                    .putExtra("document", document)
                    .putExtra("referrer", referrer)
            )
        }
    }
}
