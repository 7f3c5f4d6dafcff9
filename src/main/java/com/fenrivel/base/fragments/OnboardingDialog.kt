/*
 * Shows onboarding pages in a ViewPager2 inside a bottom sheet that is stretched to full screen
 * and cannot be dismissed by the user cancelling it. createPages pairs string-array entries with
 * drawables looked up by name and feeds them to the adapter. The adapter's item count then drives
 * the indicator dots and the last-page checks. A page-change callback keeps the dots and the
 * button labels in step with the current page. The buttons either fake-drag the pager one page or
 * dismiss the dialog. The binding is created in onCreate and read through requireBinding, which
 * throws once the binding has been cleared.
 */
package com.fenrivel.base.fragments

import com.fenrivel.base.R

import com.google.android.material.R as MaterialR

import databinding.OnboardingBinding

import adapters.OnboardingAdapter

import models.OnboardingPage

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OnboardingDialog(context: Context) : BottomSheetDialog(context) {
    private var binding: OnboardingBinding? = null
    /**
     * Uses the system display size rather than the dialog window's size, and reads it once on the
     * first swipe.
     */
    private val displayMetricsLazy = lazy { Resources.getSystem().displayMetrics }
    private lateinit var viewPager: ViewPager2
    private lateinit var viewPagerAdapter: OnboardingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(LayoutInflater.from(context))
        // The sheet container exists only after the dialog is shown, so expansion is deferred to
        // the show listener.
        setOnShowListener { expandSheet(it) }
        setContentView(requireBinding().root)
        // With cancelling disabled, the cancel listener runs only on an explicit cancel() call.
        // dismiss() from the buttons does not trigger it, so the binding stays set in that case.
        setCancelable(false)
        setOnCancelListener { clearBinding(it) }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The adapter must be built before addIndicators and the callbacks run, because they read
        // its itemCount.
        viewPagerAdapter = OnboardingAdapter(createPages())
        viewPager = requireBinding().root.findViewById<ViewPager2>(R.id.onboardingViewPager)
        viewPager.adapter = viewPagerAdapter

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                selectIndicator(position)
                // Sets Next/Skip on the first page, Done/Back on the last and Next/Back elsewhere.
                // With 3 pages, position 2 equals itemCount - 1 and shows Done. With a single
                // page, position 0 takes the first branch.
                if (position == 0) {
                    requireBinding().nextButton.setText(R.string.next)
                    requireBinding().backButton.setText(R.string.skip)
                } else if (position == viewPagerAdapter.itemCount - 1) {
                    requireBinding().nextButton.setText(R.string.done)
                    requireBinding().backButton.setText(R.string.back)
                } else {
                    requireBinding().nextButton.setText(R.string.next)
                    requireBinding().backButton.setText(R.string.back)
                }
            }
        })

        requireBinding().backButton.setOnClickListener {
            onBackClicked(it)
        }

        requireBinding().nextButton.setOnClickListener { onNextClicked(it) }

        addIndicators()
        selectIndicator(0)
    }

    private fun onNextClicked(view: View) {
        val currentItem = viewPager.currentItem
        // For example, with 3 pages, currentItem 2 fails the check and the dialog dismisses.
        if (currentItem < viewPagerAdapter.itemCount - 1) {
            swipePage("next")
        } else {
            dismiss()
        }
    }

    private fun onBackClicked(view: View) {
        val currentItem = viewPager.currentItem
        // On the first page Back acts as Skip and dismisses.
        if (currentItem > 0) {
            swipePage("back")
        } else {
            dismiss()
        }
    }


    /**
     * Redraws every dot on each call, and casts each child to ImageView, so the container must
     * hold only ImageViews. A position outside the children leaves all dots unselected.
     */
    private fun selectIndicator(position: Int) {
        val indicatorsContainer = requireBinding().indicators
        val childCount = indicatorsContainer.childCount
        for (i in 0 until childCount) {
            val imageView = indicatorsContainer.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        indicatorsContainer.context, R.drawable.selected_indicator
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        indicatorsContainer.context, R.drawable.unselected_indicator
                    )
                )
            }
        }
    }

    private fun addIndicators() {
        val count = viewPagerAdapter.itemCount
        val indicators = arrayOfNulls<ImageView>(count)
        // One LayoutParams instance is shared by all dots: 20×20 raw pixels with 8 px left and 9
        // px right margins.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(20, 20)
        layoutParams.setMargins(8, 0, 9, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(context)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.unselected_indicator
                )
            )
            indicators[i]?.layoutParams = layoutParams
            requireBinding().indicators.addView(indicators[i])
        }
    }

    private fun expandSheet(dialog: DialogInterface) {
        // Returns without change if Material's bottom sheet container is not found.
        val sheet = findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        sheet.layoutParams = sheet.layoutParams.also { it.height = ViewGroup.LayoutParams.MATCH_PARENT }
        sheet.setBackgroundResource(android.R.color.transparent)
        configureBehavior(behavior)
    }

    private fun configureBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
        // Skipping the collapsed state and starting expanded keeps the sheet at full height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun clearBinding(dialog: DialogInterface) {
        binding = null
    }

    // Fake-drags the pager by two thirds of the screen width; a positive offset goes back.
    private fun swipePage(direction: String) {
        // For example, a width of 1080 gives an offset of 720. Next drags by -720, which advances
        // the pager, and Back drags by +720.
        val screenRect = getScreenRect()
        val offset = screenRect.width().toFloat() * 2 / 3

        // The drag must begin before fakeDragBy and end after it; endFakeDrag lets the pager
        // settle on a page.
        viewPager.beginFakeDrag()
        val multiplier = when (direction) {
            "back" -> 1
            else -> -1
        }
        viewPager.fakeDragBy(offset * multiplier)
        viewPager.endFakeDrag()
    }

    private fun getScreenRect(): Rect {
        val displayMetrics = displayMetricsLazy.value
        return Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }


    private fun requireBinding() = checkNotNull(binding)

    private fun createPages() = run {
        val pages = mutableListOf<OnboardingPage>()
        // Titles and descriptions are paired by index. A descriptions array shorter than titles
        // throws an out-of-bounds exception.
        val titles = context.resources.getStringArray(R.array.ONBOARDING_TITLES)
        val descriptions = context.resources.getStringArray(R.array.ONBOARDING_DESCRIPTIONS)
        repeat(titles.size) { index ->
            val title = titles[index]
            val description = descriptions[index]
            // Index 0 maps to onboarding_screen_1. getIdentifier returns 0 when no drawable has
            // that name, and that 0 is passed to OnboardingPage as is.
            val resourceName = "onboarding_screen_${index + 1}"
            val resourceId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
            pages.add(OnboardingPage(resourceId, title, description))
        }
        pages
    }
}
