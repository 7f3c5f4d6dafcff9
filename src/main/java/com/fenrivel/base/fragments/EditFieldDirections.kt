/*
 * Builds the navigation action to the edit-field screen. It packs the label and current value into
 * the bundle keys "editLabel" and "valuePlaceholder", which EditFieldFragment reads through its
 * navigation arguments. The private action class gives value equality over both fields.
 */
package com.fenrivel.base.fragments

import com.fenrivel.base.R.id as IdRes
import android.os.Bundle
import androidx.navigation.NavDirections

class EditFieldDirections {

    companion object Actions {

        fun actionCreateEdit(
            editLabel: String,
            valuePlaceholder: String?,
        ): NavDirections = ActionEditField(editLabel, valuePlaceholder)
    }

    private class ActionEditField(
        private val editLabel: String,
        private val valuePlaceholder: String?,
    ) : NavDirections {
        /**
         * The single action id this direction always navigates with.
         */
        override val actionId: Int = IdRes.actionEditField

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so callers cannot change the stored fields
                // through it.
                val result: Bundle = Bundle()
                result.putString("editLabel", this.editLabel)
                result.putString("valuePlaceholder", this.valuePlaceholder)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionEditField) return false
            if (this.editLabel != other.editLabel) return false
            if (this.valuePlaceholder != other.valuePlaceholder) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = editLabel.hashCode()
            // Kotlin's nullable hashCode gives 0 for a null placeholder, so ("URL", null) hashes
            // to 31 × "URL".hashCode().
            result = 31 * result + valuePlaceholder.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionEditField(editLabel=$editLabel, valuePlaceholder=$valuePlaceholder)"
        }
    }
}
