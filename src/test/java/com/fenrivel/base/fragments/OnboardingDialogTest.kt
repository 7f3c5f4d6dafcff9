/*
 * Pages through OnboardingBottomSheetDialog and OnboardingDialog with their next button, and
 * checks the NavigationButtonView custom view on its own. Both dialog tests share pageThrough,
 * which shows the dialog and then handles three pages in turn. On each page it checks the
 * ViewPager2 position, which indicator dot shows the selected drawable, and the (next, back)
 * labels, then presses next; after the third press the dialog must be gone. Tests run on a plain
 * AppCompatActivity under a plain Application.
 */
package com.fenrivel.base.fragments

import android.app.Application
import android.app.Dialog
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.fenrivel.base.R
import com.fenrivel.base.buttons.NavigationButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingDialogTest {
    /**
     * JUnit creates a new test class instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs every task already due on the main looper, letting page changes and the dismissal take
     * effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Index of the dot whose drawable was created from the selected resource: -1 if there is none,
     * the first one if there are several.
     */
    private fun selectedDot(dots: LinearLayout, selected: Int) = (0 until dots.childCount).map {
        shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId
    }.indexOf(selected)

    /** Pages through the dialog with next; [labels] reads (next, back) from the buttons. */
    private fun pageThrough(dialog: Dialog, pagerId: Int, dotsId: Int, selected: Int,
                            labels: () -> Pair<String, String>, expected: List<Pair<String, String>>) {
        dialog.show()
        idle()
        val pager = dialog.findViewById<ViewPager2>(pagerId)
        val dots = dialog.findViewById<LinearLayout>(dotsId)
        // Exactly three dots, one per page, so the loop over pages 0 to 2 covers the whole dialog.
        assertEquals(3, dots.childCount)
        for (page in 0..2) {
            assertEquals(page, pager.currentItem)
            assertEquals(page, selectedDot(dots, selected))
            assertEquals(expected[page], labels())
            // On the last page next reads Done, and that press closes the dialog, which is checked
            // after the loop.
            dialog.findViewById<View>(R.id.nextButton).performClick()
            idle()
        }
        assertFalse(dialog.isShowing)
    }

    /**
     * The bottom sheet's buttons keep their text in a child with id label, whereas
     * OnboardingDialog's buttons are read directly as TextViews.
     */
    private fun label(dialog: Dialog, id: Int) =
        dialog.findViewById<View>(id).findViewById<TextView>(R.id.label).text.toString()

    @Test
    fun bottomSheetPagesWithNextAndClosesOnDone() {
        val dialog = OnboardingBottomSheetDialog(activity)
        // On the first page the back button reads Close; from the second page on it reads Back.
        pageThrough(dialog, R.id.viewPager, R.id.indicatorContainer, R.drawable.indicator_selected,
            { label(dialog, R.id.nextButton) to label(dialog, R.id.backButton) },
            listOf("Next" to "Close", "Next" to "Back", "Done" to "Back"))
    }

    @Test
    fun onboardingDialogPagesWithNextAndClosesOnDone() {
        val dialog = OnboardingDialog(activity)
        val text = { id: Int -> dialog.findViewById<TextView>(id)!!.text.toString() }
        // OnboardingDialog shows Skip on its first page where the bottom sheet shows Close.
        pageThrough(dialog, R.id.onboardingViewPager, R.id.indicators, R.drawable.selected_indicator,
            { text(R.id.nextButton) to text(R.id.backButton) },
            listOf("Next" to "Skip", "Next" to "Back", "Done" to "Back"))
    }

    @Test
    fun navigationButtonViewTakesItsAttributesFromXml() {
        // Inflating the layout with no parent applies its XML attributes to NavigationButtonView
        // without showing a dialog.
        val root = LayoutInflater.from(activity).inflate(R.layout.onboarding_dialog, null)
        val next = root.findViewById<NavigationButtonView>(R.id.nextButton)
        val label = next.findViewById<TextView>(R.id.label)
        assertEquals("Next", label.text.toString())
        assertTrue(label.isAllCaps)
        // toInt turns the Long literal into the Int form that currentTextColor returns.
        assertEquals(0xFFFFFFFF.toInt(), label.currentTextColor)
        assertEquals(4, next.paddingTop)
        assertTrue(next.background is LayerDrawable)

        // Built in code with no attributes, the view falls back to the defaultLabel string and
        // does not use all caps.
        val plain = NavigationButtonView(activity).findViewById<TextView>(R.id.label)
        assertEquals(activity.getString(R.string.defaultLabel), plain.text.toString())
        assertFalse(plain.isAllCaps)
    }
}
