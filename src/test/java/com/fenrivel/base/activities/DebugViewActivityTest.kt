/*
 * Drives DebugViewActivity's navigation graph with plain Robolectric, so only
 * AppPreferences.initialize prepares state. One test edits the API URL through EditFieldFragment,
 * goes up and applies it. The other writes log.txt, opens the log list and filters it with the
 * toolbar search. After each navigation the looper is idled, and the current screen is read as the
 * NavHostFragment's primary navigation fragment.
 */
package com.fenrivel.base.activities

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.banner.AppPreferences
import com.fenrivel.base.R
import com.fenrivel.base.fragments.ConfigurationFragment
import com.fenrivel.base.fragments.EditFieldFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugViewActivityTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppPreferences.initialize(context)
    }

    private fun launch() = Robolectric.buildActivity(DebugViewActivity::class.java).setup().get()

    private fun navHost(activity: DebugViewActivity) =
        activity.findViewById<FragmentContainerView>(R.id.debugNavHost).getFragment<NavHostFragment>()

    /**
     * Runs pending main-looper tasks, such as the fragment transactions that a navigation queues.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editedApiUrlComesBackAndApplyStoresIt() {
        // Distinct target and API URLs show which field each view displays and which one apply
        // changes.
        AppPreferences.targetUrl = "http://127.0.0.1:9000"
        AppPreferences.apiUrl = "http://127.0.0.1:9001"
        val activity = launch()
        val host = navHost(activity)
        val config = host.childFragmentManager.primaryNavigationFragment as ConfigurationFragment
        val root = config.requireView()
        assertEquals("http://127.0.0.1:9000", root.findViewById<TextView>(R.id.urlValue).text.toString())

        // Opens EditFieldFragment prefilled with the current API URL.
        root.findViewById<TextView>(R.id.editApiButton).performClick()
        idle()
        val edit = host.childFragmentManager.primaryNavigationFragment as EditFieldFragment
        val value = edit.requireView().findViewById<TextView>(R.id.teEditFieldValue)
        assertEquals("http://127.0.0.1:9001", value.text.toString())
        // preset looked up by name: LOAD_API
        edit.requireView().findViewById<TextView>(R.id.tvConfigurationLocalHost).performClick()
        assertEquals(context.getString(R.string.LOAD_API), value.text.toString())

        // Going up returns to the configuration screen, which now shows the edited value.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)) // the up arrow
        idle()
        val configRoot = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(context.getString(R.string.LOAD_API),
            configRoot.findViewById<TextView>(R.id.apiValue).text.toString())
        // Apply writes the edited value to both apiUrl and envApiUrl and leaves targetUrl as it
        // was.
        configRoot.findViewById<TextView>(R.id.applyButton).performClick()
        assertEquals(context.getString(R.string.LOAD_API), AppPreferences.apiUrl)
        assertEquals(context.getString(R.string.LOAD_API), AppPreferences.envApiUrl)
        assertEquals("http://127.0.0.1:9000", AppPreferences.targetUrl)
    }

    @Test
    fun debugLogListsTheLogFileAndSearchFiltersIt() {
        // Three lines in the [time][level][message] form, two of which contain started.
        File(context.filesDir, "log.txt").writeText(
            "[10:00][INFO][app started]\n[10:01][ERROR][network lost]\n[10:02][INFO][game started]\n")
        val activity = launch()
        val host = navHost(activity)
        host.navController.navigate(R.id.debugLogFragment)
        idle()
        val recycler = host.childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<RecyclerView>(R.id.logsRecycler)
        assertEquals(3, recycler.adapter!!.itemCount)

        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Expands the search action so that its SearchView exists.
        assertTrue(menu.performIdentifierAction(R.id.actionSearch, 0))
        val search = menu.findItem(R.id.actionSearch).actionView as SearchView
        search.setQuery("started", false)
        // The filtered count may not arrive at once, so this polls up to 100 times. Each round is
        // 10 ms of sleep plus a looper run, about one second in all.
        for (i in 0 until 100) {
            if (recycler.adapter!!.itemCount == 2) break
            Thread.sleep(10)
            idle()
        }
        assertEquals(2, recycler.adapter!!.itemCount)
        // Without a measure and a layout the RecyclerView binds no rows, so no view holder would
        // be found.
        recycler.measure(0, 0); recycler.layout(0, 0, 480, 800)
        // The row shows the message without its brackets: [10:00][INFO][app started] becomes
        // [10:00][INFO]app started.
        assertEquals("[10:00][INFO]app started",
            recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.logText).text.toString())
    }
}
