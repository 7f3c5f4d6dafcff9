/*
 * Shows the current endpoint and advertising-ID settings held in AppPreferences, lets each one be
 * changed on the edit screen, and writes them back only when Apply is pressed. Each Edit button
 * navigates with a label and the current stored value. EditFieldFragment writes the typed text
 * into this entry's saved state under that same label, and the matching observer copies it into
 * the text view. The text views therefore hold a pending draft between navigation and Apply. The
 * QA override switch is the exception: it is saved as soon as it is toggled.
 */
package com.fenrivel.base.fragments

import databinding.ConfigurationBinding
import app.ads.banner.AppPreferences
import startup.StartupHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class ConfigurationFragment: Fragment() {

    private lateinit var binding: ConfigurationBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfigurationBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity)
            .supportActionBar?.setTitle("Configurations")

        // StartupHelper is started each time the view is created, before the stored values are
        // read into the views.
        StartupHelper(requireContext()).start()
        // The views are filled from storage first; a value returned from the edit screen later
        // overwrites the view text but not storage.
        binding.urlValue.text = AppPreferences.targetUrl
        binding.apiValue.text = AppPreferences.apiUrl
        binding.socketValue.text = AppPreferences.socketUrl
        binding.idfaValue.text = AppPreferences.advertId
        binding.qaMobileIdOverrideSwitch.isChecked = AppPreferences.isQaMobileIdOverrideEnabled

        // Values edited in EditFieldFragment come back through the saved state handle
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("URL")
            ?.observe(viewLifecycleOwner, { binding.urlValue.text = it })

        // The label "URL" does two jobs: it titles the edit screen, and it is the saved-state key
        // the observer above listens on. Both strings must change together, and the same holds for
        // "API", "Socket" and "IDFA".
        binding.editUrlButton.setOnClickListener {
            findNavController().navigate(
                EditFieldDirections.actionCreateEdit("URL", AppPreferences.targetUrl)
            )
        }

        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("API")
            ?.observe(viewLifecycleOwner, { binding.apiValue.text = it })

        binding.editApiButton.setOnClickListener {
            findNavController().navigate(
                EditFieldDirections.actionCreateEdit("API", AppPreferences.apiUrl)
            )
        }

        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("Socket")
            ?.observe(viewLifecycleOwner, { binding.socketValue.text = it })

        binding.editSocketButton.setOnClickListener {
            findNavController().navigate(
                EditFieldDirections.actionCreateEdit("Socket", AppPreferences.socketUrl)
            )
        }

        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("IDFA")
            ?.observe(viewLifecycleOwner, { binding.idfaValue.text = it })

        binding.editIdfaButton.setOnClickListener {
            findNavController().navigate(
                EditFieldDirections.actionCreateEdit("IDFA", AppPreferences.advertId)
            )
        }

        binding.testCrashButton.setOnClickListener {
            throw RuntimeException("This is a test crash")
        }

        binding.webDebuggingButton.setOnClickListener {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.applyButton.setOnClickListener {
            AppPreferences.targetUrl = binding.urlValue.text.toString()
            AppPreferences.apiUrl = binding.apiValue.text.toString()
            // The API field feeds both apiUrl and envApiUrl, so one edit sets two preferences.
            AppPreferences.envApiUrl = binding.apiValue.text.toString()
            AppPreferences.socketUrl = binding.socketValue.text.toString()
            AppPreferences.advertId = binding.idfaValue.text.toString()
            // The toast asks for a reload because this handler only stores the values and does
            // nothing else with them.
            Toast.makeText(requireContext(), "Successfully applied data. Please reload!", Toast.LENGTH_LONG).show()
        }

        // Relaunches the launcher activity in a fresh task and kills the current process
        binding.restartButton.setOnClickListener {
            val context: Context = requireContext()
            val packageManager: PackageManager = context.packageManager
            // The launch intent's component becomes the root of a cleared new task built by
            // makeRestartActivityTask.
            val intent: Intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
            val componentName: ComponentName? = intent.component
            val restartIntent: Intent = Intent.makeRestartActivityTask(componentName)
            context.startActivity(restartIntent)
            // The process ends right after the restart intent is sent, so the relaunched activity
            // starts without this process's in-memory state.
            Runtime.getRuntime().exit(0)
        }

        // The switch is saved on every toggle, independent of Apply.
        binding.qaMobileIdOverrideSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.isQaMobileIdOverrideEnabled = isChecked
        }

        return binding.root
    }
}
