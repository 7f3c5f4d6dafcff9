/*
 * Collects user feedback through a data-bound layout backed by FeedbackViewModel, then sends the
 * user back to InitialActivity. Submit calls the view model's submit before leaving, and cancel
 * leaves without it. The screen hides the system bars. Full immersive-sticky flags are applied
 * whenever the window regains focus and whenever either input loses focus and the keyboard is
 * hidden.
 */
package com.fenrivel.base.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import viewmodel.FeedbackViewModel
import com.fenrivel.base.R.layout as LayoutRes
import bindings.UserfeedbackLayoutBinding as FeedbackBinding

class UserFeedbackActivity : AppCompatActivity() {

    private lateinit var viewModel: FeedbackViewModel
    /**
     * Public and lateinit, assigned in onCreate before any listener can fire.
     */
    lateinit var binding: FeedbackBinding
    /**
     * Sticky immersive mode hides both bars and lets them reappear only briefly on a swipe. The
     * layout flags keep content sized as if the bars were hidden.
     */
    private var immersiveUiFlags: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    /**
     * Starts a new InitialActivity and finishes this one, so the startup chain runs again from the
     * beginning.
     */
    private fun returnToInitial() {
        startActivity(Intent(this@UserFeedbackActivity, InitialActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel provider keeps the same FeedbackViewModel across configuration changes for
        // this activity.
        viewModel = ViewModelProviders.of(this)[FeedbackViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, LayoutRes.userfeedback_layout)

        // Setting the lifecycle owner lets LiveData in the layout update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.submitButton.setOnClickListener { it -> onSubmitClick(it) }
        binding.cancelButton.setOnClickListener { it -> onCancelClick(it) }
        binding.firstInput.setOnFocusChangeListener { view, hasFocus -> onFirstFocusChange(view, hasFocus) }
        binding.secondInput.setOnFocusChangeListener { view, hasFocus -> onSecondFocusChange(view, hasFocus) }
        
        // Hide the status and navigation bars
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

    }

    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The token of the view losing focus identifies the window whose keyboard is hidden. Flag
        // 0 requests no special hide behavior.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        // Hiding the keyboard can show the system bars again, so the immersive flags are
        // reapplied.
        window.decorView.systemUiVisibility = immersiveUiFlags
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus after a dialog or an app switch restores the immersive flags, replacing
        // the lighter ones set in onCreate.
        if (hasFocus) {
            window.decorView.systemUiVisibility = immersiveUiFlags
        }
    }

        /* Event Handlers */

        private fun onSubmitClick(view: View) {
            // submit runs before navigation, while the view model is still alive.
            viewModel.submit()
            returnToInitial()
        }

        private fun onCancelClick(view: View) {
            returnToInitial()
        }

        /**
         * Only losing focus hides the keyboard; gaining focus leaves it for the system to show.
         */
        private fun onFirstFocusChange(view: View, isFocused: Boolean) {
            if (!isFocused) {
                hideKeyboard(view)
            }
        }
        private fun onSecondFocusChange(view: View, isFocused: Boolean) {
            if (!isFocused) {
                hideKeyboard(view)
            }
        }
    }
