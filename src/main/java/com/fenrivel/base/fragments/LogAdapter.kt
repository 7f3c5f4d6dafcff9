/*
 * Shows log lines in a RecyclerView and filters them by substring. The adapter keeps the full list
 * in logs and displays currentLogs. The Filter computes a subset from logs, and publishResults
 * swaps that subset into currentLogs and refreshes every row. Each row colours the first two
 * bracketed segments of its line.
 */
package com.fenrivel.base.fragments

import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.layout as LayoutRes

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.regex.Pattern

class LogAdapter(private val logs: List<String>) : RecyclerView.Adapter<LogAdapter.LogViewHolder>(), Filterable {
    /**
     * Starts as the full list, and within this class only publishResults replaces it; both item
     * count and binding read it.
     */
    var currentLogs: List<String> = logs

    inner class LogViewHolder(logView: View) : RecyclerView.ViewHolder(logView) {
        private val logText: TextView

        init {
            logText = logView.findViewById(IdRes.logText)
        }

        /**
         * Collects every non-greedy bracketed segment, e.g. "[12:00][INFO][started]" yields 12:00,
         * INFO and started, then renders the first two as bold orange and green tags followed by
         * the third without brackets. A line with fewer than three segments makes the indexing
         * throw IndexOutOfBoundsException.
         */
        fun bindLog(log: String) {
            val matches: MutableList<String> = ArrayList()

            // Regex pattern to match text within square brackets
            val pattern = Pattern.compile("\\[(.*?)]")

            val matcher = pattern.matcher(log)

            while (matcher.find()) {
                matches.add(matcher.group(1))
            }

            // Now we build the formatted text programmatically and set it to the log view
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logText.setText(
                    Html.fromHtml(
                        "[<b><font color=#f4a31d>" + matches[0] + "</font></b>]" +
                                "[<b><font color=#3ca05c>" + matches[1] + "</font></b>]" + matches[2], Html.FROM_HTML_MODE_LEGACY
                    ), TextView.BufferType.SPANNABLE
                )
            } else {
                logText.setText(
                    Html.fromHtml(
                        "[<b><font color=#f4a31d>" + matches[0] + "</font></b>]" +
                                "[<b><font color=#3ca05c>" + matches[1] + "</font></b>]" + matches[2]
                    ), TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // An empty constraint returns the original list itself; otherwise lines are kept
                // by a case-sensitive substring test.
                val filtered = if (constraint.toString().isEmpty()) {
                    logs
                } else {
                    logs.filter { it.contains(constraint) }.toCollection(ArrayList())
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // A null result falls back to an empty list, so the list empties rather than
                // failing.
                currentLogs = (results.values ?: arrayListOf<String>()) as List<String>
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.log_item, parent, false)
        return LogViewHolder(view)
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        holder.bindLog(currentLogs[position])
    }

    override fun getItemCount(): Int {
        return currentLogs.size
    }
}
