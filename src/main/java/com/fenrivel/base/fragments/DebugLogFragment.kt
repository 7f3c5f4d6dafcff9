/*
 * Lists the lines of the app's log file, with search, sharing and a navigation shortcut in the
 * toolbar menu. The file at filesDir/log.txt is read once in onViewCreated into a LogAdapter,
 * which the search box then filters as the query changes. Sharing reads the file again, so it
 * sends the whole current file rather than the filtered list. The menu depends on
 * setHasOptionsMenu in onCreate, and search relies on logsAdapter having been set in onViewCreated
 * before a menu item is chosen.
 */
package com.fenrivel.base.fragments

import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.menu as MenuRes
import databinding.DebugLogBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent
import adsapi.AdsManager
import logs.readLogLines
import startup.StartupHelper

class DebugLogFragment : Fragment() {

    private lateinit var binding: DebugLogBinding
    private lateinit var logsAdapter: LogAdapter
    /**
     * Resolved lazily from Koin on first use, which here is the share action.
     */
    private val adsManager: AdsManager by KoinJavaComponent.inject<AdsManager>(AdsManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugLogBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity)
            .supportActionBar?.setTitle("Debug Logs")

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.debugLog, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            IdRes.actionSearch -> {
                // The query listener is attached when this item is selected, not when the menu is
                // built.
                val searchView: SearchView = item.actionView as SearchView
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        logsAdapter.filter.filter(query)
                        // Returning false leaves the SearchView's default submit handling in
                        // place; the filter has already been applied.
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        logsAdapter.filter.filter(newText)
                        return false
                    }
                })
                true
            }

            IdRes.actionOpen -> {
                findNavController().navigate(IdRes.openDestination)
                true
            }

            IdRes.actionShare -> {
                // Read anew at share time, so lines written since the list was built are included.
                val logText: List<String?> = readLogLines(
                    this,
                    "${requireActivity().filesDir.path}/log.txt"
                )

                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Debug log")

                    // One log line per line, as the list shows them.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        logText.joinToString("\n")
                    )
                }

                startActivity(Intent.createChooser(shareIntent, "Share via"))
                // Called right after the chooser is launched, without waiting for the share to
                // finish.
                adsManager.showDebugger(requireActivity())
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the share chooser or the opened
        // destination.
        StartupHelper(requireContext()).start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list: List<String> = readLogLines(
            this,
            "${requireActivity().filesDir.path}/log.txt"
        )

        // logsAdapter is lateinit and must be set here before any search query arrives.
        logsAdapter = LogAdapter(list)

        binding.logsRecycler.apply {
            adapter = logsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
    }
}
