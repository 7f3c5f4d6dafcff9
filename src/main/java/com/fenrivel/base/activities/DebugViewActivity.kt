/*
 * Shows a debug layout under a toolbar that acts as the action bar, with an up arrow tinted by a
 * color resource; tapping the arrow behaves like Back.
 */
package com.fenrivel.base.activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.fenrivel.base.R.color as ColorResources
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.layout as LayoutRes

class DebugViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityDebugView)
        setSupportActionBar(findViewById(IdRes.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // SRC_ATOP keeps the icon's shape and replaces its color; without an icon the safe call
        // skips the tint.
        findViewById<Toolbar>(IdRes.toolbar).navigationIcon?.setColorFilter(
            resources.getColor(ColorResources.navigationIconColor),
            PorterDuff.Mode.SRC_ATOP
        )
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The home item is consumed here by returning true; any other item goes to the default
            // handling.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
