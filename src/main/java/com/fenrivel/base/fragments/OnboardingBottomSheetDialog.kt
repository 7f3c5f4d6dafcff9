/*
 * Presents a full-screen, non-cancelable onboarding pager inside a bottom sheet. onCreate inflates
 * the binding, builds one page per entry of the titles array, and wires the pager, the back and
 * next buttons and a row of dot indicators. It also sizes the sheet when the dialog is shown. Page
 * changes update the dots and the button labels, and the buttons either move one page with a fake
 * drag of two thirds of the screen width or dismiss the dialog at either end. Every helper reads
 * views through getBinding, so they must run only while binding is set.
 */
package com.fenrivel.base.fragments

import com.fenrivel.base.R.array as ArrayRes
import com.fenrivel.base.R.drawable as DrawableRes
import com.fenrivel.base.R.id as IdRes
import com.fenrivel.base.R.string as StringResources

import databinding.OnboardingDialogBinding

import adapters.OnboardingAdapter as OnboardingPagerAdapter

import models.OnboardingPage as OnboardingItem

import com.google.android.material.R.id as DesignIds

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OnboardingBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    private lateinit var viewPagerAdapter: OnboardingPagerAdapter
    private var binding: OnboardingDialogBinding? = null
    private lateinit var viewPager: ViewPager2
    /**
     * System display metrics, read once on first use; screenRect derives the full display size
     * from them.
     */
    private val displayMetricsLazy: Lazy<DisplayMetrics> = lazy { Resources.getSystem().displayMetrics }

    private fun expandBottomSheet(behavior: BottomSheetBehavior<FrameLayout?>) {
        // skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
        // height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun scrollPage(action: String) {
        val screenWidth = screenRect.width().toFloat()
        // A positive drag offset moves content right and reveals the previous page, so "back" uses
        // +1 and any other action uses -1. On a 1080-pixel-wide screen the offset is ±720 pixels.
        // fakeDragBy needs the surrounding begin and end calls.
        val actionSign = if (action == "back") 1 else -1
        val distance = actionSign * screenWidth * 2 / 3
        viewPager.beginFakeDrag()
        viewPager.fakeDragBy(distance)
        viewPager.endFakeDrag()
    }

    // Getter to avoid double bang (!!) usage
    private fun getBinding(): OnboardingDialogBinding {
        // Throws NullPointerException if called after the cancel listener has cleared binding.
        return binding!!
    }

    private val systemDisplayMetrics: DisplayMetrics
        get() = displayMetricsLazy.value

    private fun createOnboardingItems(): List<OnboardingItem> {
        val onBoardingItems: MutableList<OnboardingItem> = ArrayList()
        val titles = context.resources.getStringArray(ArrayRes.onboardingTitles)
        val descriptions =
            context.resources.getStringArray(ArrayRes.onboardingDescriptions)
        // Pages pair titles and descriptions by index, so descriptions needs at least as many
        // entries as titles. Drawable names are 1-based: index 0 looks up onboarding_screen_1, and
        // a missing drawable yields resource id 0.
        for ((index, title) in titles.withIndex()) {
            val description = descriptions[index]
            val resourceName = "onboarding_screen_${index+1}"
            val resourceId = context.resources.getIdentifier(
                resourceName,
                "drawable",
                context.packageName
            )
            onBoardingItems.add(OnboardingItem(resourceId, title, description))
        }
        return onBoardingItems
    }

    private val screenRect: Rect
        get() {
            val displayMetrics = systemDisplayMetrics
            return Rect(0,
                0,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels)
        }

    /**
     * Expects every child of the container to be an ImageView; a position outside the range leaves
     * all dots unselected.
     */
    private fun updateIndicators(position: Int) {
        val indicatorLayout = getBinding().indicatorContainer
        val childCount = indicatorLayout.childCount
        for (i in 0 until childCount) {
            val imageView = indicatorLayout.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(ContextCompat.getDrawable(indicatorLayout.context,
                    DrawableRes.indicator_selected))
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(indicatorLayout.context,
                    DrawableRes.indicator_unselected))
            }
        }
    }

    private fun createIndicators() {
        val itemCount = viewPagerAdapter.itemCount
        val indicators = arrayOfNulls<ImageView>(itemCount)
        // Size and margins are raw pixels, not dp, and this one params object is shared by every
        // dot.
        val params = LinearLayout.LayoutParams(20, 20)
        params.setMargins(8,0,9,0)

        // Appends to the container without clearing it, so this must run once, after
        // viewPagerAdapter is set.
        for (i in 0 until itemCount) {
            indicators[i] = ImageView(context)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    DrawableRes.indicator_unselected
                )
            )
            indicators[i]?.layoutParams = params

            // Make sure binding is not null before attempting to use it
            getBinding().indicatorContainer.addView(indicators[i])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the binding
        binding = OnboardingDialogBinding.inflate(LayoutInflater.from(context))

        // Runs when the dialog is shown: it stretches the sheet container to full height, makes it
        // transparent and expands it. Without a container the listener does nothing.
        setOnShowListener {
            val bottomSheet =
                findViewById<FrameLayout>(DesignIds.design_bottom_sheet) ?: return@setOnShowListener
            val behavior: BottomSheetBehavior<FrameLayout?> =
                BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            expandBottomSheet(behavior)
        }

        setContentView(getBinding().root)

        setCancelable(false)

        // Fires only on cancel(), which setCancelable(false) blocks for back presses and outside
        // touches; dismiss() from the buttons does not run it.
        setOnCancelListener {
            binding = null
        }

        // Onboarding screen should cover the whole screen
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Make it full screen
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Set the viewpager
        viewPagerAdapter = OnboardingPagerAdapter(createOnboardingItems())
        viewPager = getBinding().root.findViewById(IdRes.viewPager)
        viewPager.adapter = viewPagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
                // Position 0 is tested first, so with a single page the buttons read next and
                // close rather than done. With three pages: 0 gives next/close, 1 gives next/back
                // and 2 gives done/back.
                when {
                    position == 0 -> {
                        getBinding().nextButton.setLabelResource(StringResources.nextLabel)
                        getBinding().backButton.setLabelResource(StringResources.closeLabel)
                    }

                    position == viewPagerAdapter.itemCount - 1 -> {
                        getBinding().nextButton.setLabelResource(StringResources.doneLabel)
                        getBinding().backButton.setLabelResource(StringResources.backLabel)
                    }

                    else -> {
                        getBinding().nextButton.setLabelResource(StringResources.nextLabel)
                        getBinding().backButton.setLabelResource(StringResources.backLabel)
                    }
                }
            }
        })

        getBinding().backButton.setOnClickListener {
            if (viewPager.currentItem > 0) {
                scrollPage("back")
            } else {
                dismiss()
            }
        }

        getBinding().nextButton.setOnClickListener {
            // At the last page next dismisses instead of scrolling. With no pages it also
            // dismisses, since 0 < -1 is false.
            if (viewPager.currentItem < viewPagerAdapter.itemCount - 1) {
                scrollPage("next")
            } else {
                dismiss()
            }
        }

        createIndicators()
        // The dots are created all unselected, so the first one is marked here explicitly.
        updateIndicators(0)
    }
}
