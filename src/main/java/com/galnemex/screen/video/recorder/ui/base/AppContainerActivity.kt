/*
 * Generic host activity whose content is one fragment chosen by the caller. The intent supplies
 * the toolbar title under "key_title" and a Fragment subclass under "key_fragment". onCreate sets
 * the bound layout, makes the toolbar the action bar with an up button, and puts a new instance of
 * that class into fragment_container.
 */
package com.galnemex.screen.video.recorder.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.splash.base.PermissionActivity
import com.bravolia.module.kernel.viewbind.ViewBindingLazy
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.databinding.ActivityFragmentContainerBinding

/**
 * Main base activity holding one and only one fragment.
 *
 *
 */
class AppContainerActivity : PermissionActivity() {
    private val binding by ViewBindingLazy(ActivityFragmentContainerBinding::class, this, lazy { this })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // A missing title extra leaves the title null.
            title = intent.getStringExtra("key_title")
        }
        // Precondition: the extra must be a Class of a Fragment subclass; a missing extra makes
        // this non-null cast throw.
        val fragmentClass = intent.getSerializableExtra("key_fragment") as Class<out Fragment>
        // replace removes whatever is already in the container; a null argument bundle means the
        // fragment gets no arguments.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragmentClass, null)
                .commit()
    }
}
