/*
 * Edits one configuration value chosen by the label in its navigation arguments and sends every
 * change straight back to the screen it came from. The field starts with the passed value. Preset
 * buttons replace it with a string resource looked up by name or with a fixed prefix. Each text
 * change is written into the previous back-stack entry's saved state under the label, where
 * ConfigurationFragment observes it. Nothing is persisted here; the previous screen decides when
 * to store.
 */
package com.fenrivel.base.fragments

import databinding.EditFieldBinding
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import startup.StartupHelper
import java.util.Locale

class EditFieldFragment : Fragment() {

    private lateinit var binding: EditFieldBinding

    private val args: EditFieldFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditFieldBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity)
            .supportActionBar?.setTitle("Edit ${args.editLabel}")

        StartupHelper(requireContext()).start()

        // The label is upper-cased to build resource names: "Socket" becomes "SOCKET", and the
        // presets look up "LOAD_SOCKET" and "STAGING_SOCKET".
        val field: String = args.editLabel.uppercase(Locale.getDefault())

        binding.editFieldLayout.hint = args.editLabel
        binding.teEditFieldValue.setText(args.valuePlaceholder)

        // For the "IDFA" label both resource presets are hidden, so no "LOAD_IDFA" or
        // "STAGING_IDFA" lookup can be triggered.
        binding.tvConfigurationLocalHost.visibility = if (args.editLabel == "IDFA")
            View.GONE else
                View.VISIBLE

        binding.tvConfigurationStaging.visibility = if (args.editLabel == "IDFA")
            View.GONE else
                View.VISIBLE

        binding.tvConfigurationLocalHost.setOnClickListener {
            binding.teEditFieldValue.setText(getResourceString("LOAD_${field}"))
        }

        binding.tvConfigurationStaging.setOnClickListener {
            binding.teEditFieldValue.setText(getResourceString("STAGING_${field}"))
        }

        // This preset stays visible for every label, including "IDFA", and fills in a partial
        // address to be completed by hand.
        binding.tvConfigurationLocalNetwork.setOnClickListener {
            binding.teEditFieldValue.setText("http://10.10.")
        }

        // Passes the edited value back to the previous screen under the field's label
        binding.teEditFieldValue.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs for each keystroke and for the setText calls above, so preset text is also
                // sent back. The key must match the observer's key on the previous screen.
                findNavController().previousBackStackEntry?.savedStateHandle?.set(args.editLabel, text.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        return binding.root
    }

    private fun getResourceString(name: String): String {
        // Resolves the id by name at run time; getIdentifier returns 0 when no string resource of
        // that name exists.
        return getString(resources.getIdentifier(name, "string",
            requireActivity().packageName))
    }
}
