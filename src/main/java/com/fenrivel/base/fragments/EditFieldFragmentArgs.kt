/*
 * Rebuilds the navigation arguments of an edit-field screen from a Bundle, checking that both keys
 * are present and that editLabel is non-null.
 */
package com.fenrivel.base.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditFieldFragmentArgs(
    val editLabel: String,
    val valuePlaceholder : String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFieldFragmentArgs {
            // Set before any read so the Bundle unparcels its contents with this class's loader.
            bundle.classLoader = EditFieldFragmentArgs::class.java.classLoader
            val editLabel = if (bundle.containsKey("editLabel")) {
                bundle.getString("editLabel")
                    ?: throw IllegalArgumentException("Argument \"editLabel\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"editLabel\" is missing and does not have an android:defaultValue")
            }
            // The key is required even though its value may be null; a stored null passes through
            // as null.
            val valuePlaceholder = if (bundle.containsKey("valuePlaceholder")) {
                bundle.getString("valuePlaceholder")
            } else {
                throw IllegalArgumentException("Required argument \"valuePlaceholder\" is missing and does not have an android:defaultValue")
            }
            return EditFieldFragmentArgs(editLabel, valuePlaceholder)
        }
    }

}
