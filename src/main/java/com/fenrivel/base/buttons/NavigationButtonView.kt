/*
 * Builds a navigation button as a ConstraintLayout that inflates its own label layout, takes its
 * styling from XML attributes and paints a rounded, layered background. Construction is one pass:
 * the property initializers load resource defaults, the init block reads the attributes, and
 * readAttributes ends with applyStyle, which sets the background, the padding and the label style.
 * The drawable creates the gradient shader on a size change, using the color fields as they are at
 * that moment.
 */
package com.fenrivel.base.buttons

import com.fenrivel.base.R.color as ColorResources
import com.fenrivel.base.R.string as StringResources
import com.fenrivel.base.R.styleable as StyleableResources

import databinding.NavigationButtonBinding

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class NavigationButtonView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gives layout inflation the (Context, AttributeSet) constructor it calls by reflection, since
     * the primary constructor's default values alone do not produce that overload for Java
     * callers.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding = NavigationButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var labelText: String = resources.getString(StringResources.defaultLabel)
    private var textColor: Int = ContextCompat.getColor(context, ColorResources.defaultTextColor)
    private var shadowColor: Int = ContextCompat.getColor(context, ColorResources.defaultShadowColor)
    private var allCaps: Boolean = false
    private var cornerRadius: Float = 5f
    private var gradientStartColor: Int = ContextCompat.getColor(context, ColorResources.defaultGradientStartColor)
    private var gradientEndColor: Int = ContextCompat.getColor(context, ColorResources.defaultGradientEndColor)
    private var verticalPadding: Int = 2
    private var backgroundColor: Int = ContextCompat.getColor(context, ColorResources.defaultGradientEndColor)

    /**
     * Must stay below the property declarations, because Kotlin runs initializers in source order
     * and readAttributes needs binding and every field set first.
     */
    init {
        readAttributes(attrs)
    }

    /**
     * Stacks two rounded rectangles: layer 0 is filled with backgroundColor, and layer 1 holds the
     * gradient inset from the bottom by verticalPadding. With verticalPadding 2, the bottom 2 px
     * show solid backgroundColor below the gradient.
     */
    private fun createBackground(radius: Float): Drawable {
        val shape = RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null)
        val colorBm = ShapeDrawable(shape).apply {
            // The factory runs when the drawable's bounds change, so the gradient is built once
            // the view has a real size, not at construction when the size is 0.
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                   return createGradient()
                }
            }
        }

        val colorBack = ShapeDrawable(RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null)).apply {
            paint.color = backgroundColor
        }

        return LayerDrawable(arrayOf(colorBack,colorBm)).apply {
            setLayerInset(1,0,0,0,verticalPadding)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.NavigationButtonView)

        labelText = typedArray.getString(StyleableResources.NavigationButtonView_label) ?: resources.getString(
            StringResources.defaultLabel)
        textColor = typedArray.getColor(StyleableResources.NavigationButtonView_textColor, ContextCompat.getColor(context,
            ColorResources.defaultTextColor))
        shadowColor = typedArray.getColor(StyleableResources.NavigationButtonView_shadowColor, ContextCompat.getColor(context,
            ColorResources.defaultShadowColor))
        allCaps = typedArray.getBoolean(StyleableResources.NavigationButtonView_allCaps, false)
        cornerRadius = typedArray.getDimension(StyleableResources.NavigationButtonView_cornerRadius, cornerRadius)
        gradientStartColor = typedArray.getColor(StyleableResources.NavigationButtonView_gradientStartColor, ContextCompat.getColor(context,
            ColorResources.defaultGradientStartColor))
        gradientEndColor = typedArray.getColor(StyleableResources.NavigationButtonView_gradientEndColor, ContextCompat.getColor(context, ColorResources.defaultGradientEndColor))
        // Read with getInt, not getDimension, so the value gets no density scaling and is used as
        // raw pixels for the padding and the inset.
        verticalPadding = typedArray.getInt(StyleableResources.NavigationButtonView_verticalPadding, 2)
        backgroundColor = typedArray.getColor(StyleableResources.NavigationButtonView_backgroundColor, ContextCompat.getColor(context, ColorResources.defaultGradientEndColor))
        typedArray.recycle()

        applyStyle()
    }

    /**
     * Draws a top-to-bottom gradient from this view's current width and height, not from the sizes
     * passed to resize. For a 200x48 view it runs from (100,0) to (100,48).
     */
    private fun createGradient(): LinearGradient {
        return LinearGradient((width / 2).toFloat(), 0f, (width / 2).toFloat(), height.toFloat(),
            intArrayOf(gradientStartColor, gradientEndColor), null, Shader.TileMode.CLAMP)
    }


    // Функция, которая применяет стили
    private fun applyStyle() {
        background = createBackground(cornerRadius)
        setPadding(0, verticalPadding, 0, verticalPadding)
        applyTextStyle()
    }

    // Функция для применения текстовых настроек
    private fun applyTextStyle() {
        binding.label.apply {
            text = labelText
            setTextColor(textColor)
            setShadowLayer(1f, 0f, 1f, shadowColor)
            isAllCaps = allCaps
        }
    }

    // Метод для изменения текста кнопки
    fun setLabelResource(textId: Int) {
        // Writes the TextView directly and leaves labelText unchanged, which only takes effect
        // during construction, so the new text stays and keeps the earlier color, shadow and caps
        // settings.
        binding.label.text = resources.getString(textId)
    }
}
