/*
 * A compound input field built on ConstraintLayout: it inflates its own layout and drives an inner
 * editText together with a floating title, an error line, a hint under the field and two side
 * images. The constructor reads the platform text, hint and inputType attributes and the custom
 * styleable ones, then attaches focus, text and click listeners. Each focus change, and each text
 * change while floatingLabelEnabled is set, reruns applyFocusedState or applyDefaultState. Those
 * two methods reset the border, the colours and which labels show. So an error state set by
 * setErrorState lasts only until the next such event. Masking ORs a password variation into
 * baseInputType, so baseInputType must be set before secured is set.
 */
package uk.co.eldavik.flexipass.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorFilter
import androidx.core.widget.doAfterTextChanged
import edittext.NoActionModeCallback
import kotlinx.android.synthetic.main.edittext_bordered_floating.*
import uk.co.eldavik.flexipass.R

class FloatingBorderedEditText constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * The setter copies the value into textTitle, so setting this property replaces whatever title
     * was shown.
     */
    var hintText: Spanned? = null
        set(value) {
            field = value
            textTitle.text = value
        }

    /**
     * Records whether setTextVisible last masked the text; the toggle icon passes it back so each
     * click flips the state.
     */
    var textHidden: Boolean = false

    /**
     * Runs after every text change; its result lands in isValid, and a null validator counts as
     * valid.
     */
    var onValidate: ((validationText: String) -> Boolean)? = null
    var doAfterTextChanged: ((String) -> Unit)? = null
    var onFocusChanged: ((hasFocus: Boolean) -> Unit)? = null

    /** What onValidate said of the text last typed or set; true while there is no validator. */
    var isValid: Boolean = true
        private set

    /**
     * The setter shows or hides the toggle icon and applies masking at once through
     * setTextVisible, which reads baseInputType.
     */
    var secured: Boolean = false
        set(value) {
            field = value
            if (value) {
                visibilityImageView.visibility = View.VISIBLE
                setTextVisible(false)
            } else {
                visibilityImageView.visibility = View.GONE
                setTextVisible(true)
            }
        }

    var rightImageVisible: Boolean = false
        set(value) {
            field = value
            rightImageView.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Gates the state refresh only in the text setter and the text watcher; the focus listener
     * refreshes regardless.
     */
    var floatingLabelEnabled: Boolean = true

    /**
     * The unmasked input type. For example, TYPE_CLASS_TEXT (0x1) OR TYPE_TEXT_VARIATION_PASSWORD
     * (0x80) gives the masked 0x81.
     */
    var baseInputType: Int = InputType.TYPE_CLASS_TEXT

    var inputEnabled = true

    var titleAlwaysVisible = false
    var forceFloatLabel = false
    var clearOnFocus = false
    /**
     * When true, applyDefaultState keeps floatingView shown even while the field is empty.
     */
    var keepFloatingVisible = false
    /**
     * The getter goes through toString, so it yields an empty string rather than null. Setting it
     * does not make the error line visible; applyErrorState does that.
     */
    var errorText: String?
        get() = errorTextView.text.toString()
        set(value) {
            errorTextView.text = value
        }

    var text: String?
        get() = editText.text.toString()
        set(value) {
            // setText also fires the doAfterTextChanged watcher, so onValidate and the
            // doAfterTextChanged callback run for programmatic text too.
            editText.setText(value)

            if (floatingLabelEnabled) {
                if (editText.hasFocus()) {
                    applyFocusedState()
                } else {
                    applyDefaultState()
                }
            }
        }

    var underFieldHint: String?
        get() = underFieldHintTextView.text.toString()
        set(value) {
            underFieldHintTextView.text = value
            // Made visible even when the value is null; init always calls this setter from the
            // underFieldHint attribute.
            underFieldHintTextView.visibility = View.VISIBLE
        }

    init {
        // Inflation must come first, since every synthetic view reference below looks up a child
        // of this layout.
        inflate(context, R.layout.edittext_bordered_floating, this)
        // Indices 0, 1 and 2 in the reads below are positions in this array: text, hint,
        // inputType.
        val platformAttrs = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.text, android.R.attr.hint, android.R.attr.inputType,
            )
        )

        val styledAttrs = context.obtainStyledAttributes(
            attrs, R.styleable.FloatingBorderedEditText
        )

        // The finally block recycles both TypedArrays even if reading an attribute throws.
        try {
            //Handle platform defined view properties

            editText.setText(platformAttrs.getString(0))

            platformAttrs.getString(1)?.let {
                editText.hint = Html.fromHtml(it)
            }

            baseInputType = platformAttrs.getInt(2, InputType.TYPE_CLASS_TEXT)
            editText.inputType = baseInputType

            textTitle.text = platformAttrs.getString(1)
                ?.replace("[","")?.replace("]","") //Strips out square-bracket markup from the hint

            // Setting null text leaves an empty title, which is hidden here when no hint is given.
            if (textTitle.text.isEmpty()) {
                textTitle.visibility = View.GONE
            }

            platformAttrs.getString(1)?.let {
                // The hintText setter rewrites textTitle with the HTML-parsed hint.
                hintText = Html.fromHtml(it) //handles markup
            }

            //Handle custom view properties
            errorTextView.text = styledAttrs.getString(R.styleable.FloatingBorderedEditText_errorText)
            secured = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_secured, false)
            underFieldHint = styledAttrs.getString(R.styleable.FloatingBorderedEditText_underFieldHint)
            titleAlwaysVisible = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_titleAlwaysVisible, false)
            forceFloatLabel = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_forceFloatLabel, false)
            inputEnabled = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_inputEnabled, true)
            // The alpha is applied to the border, the input and the title, not to the error or
            // hint lines.
            val alpha = styledAttrs.getFloat(R.styleable.FloatingBorderedEditText_fieldAlpha, 1f)
            clearOnFocus = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_clearOnFocus, false)
            keepFloatingVisible = styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_keepFloatingVisible, false)

            editText.isEnabled = inputEnabled
            backgroundLayout.alpha = alpha
            editText.alpha = alpha
            textTitle.alpha = alpha

            // A value of -1 means no limit; otherwise this array replaces any filters already set
            // on editText.
            val maxLength = styledAttrs.getInt(R.styleable.FloatingBorderedEditText_maxLength, -1)
            if (maxLength != -1) {
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            // Centered text without margins
            if (styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_centered, false)) {

                editText.gravity = Gravity.CENTER
                val params = editText.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                params.topMargin = 0
                params.marginEnd = 0
                params.bottomMargin = 0
            }

            // Disables copying out of the field
            if (styledAttrs.getBoolean(R.styleable.FloatingBorderedEditText_noCopy, false)) {
                editText.isLongClickable = false
                editText.customSelectionActionModeCallback = NoActionModeCallback()
            }

            // Read after the hint, so a fieldTitle attribute wins over the hint-derived title.
            styledAttrs.getString(R.styleable.FloatingBorderedEditText_fieldTitle)?.let {
                textTitle.text = it
            }


            // Hidden by default; getResourceId returns 0 when the rightImage attribute is absent,
            // which keeps it hidden.
            rightImageView.visibility = View.GONE

            styledAttrs.getResourceId(R.styleable.FloatingBorderedEditText_rightImage, 0).let { rightImageResource ->
                if (rightImageResource != 0) {
                    val rightImageDrawable = AppCompatResources.getDrawable(context, rightImageResource)
                    rightImageView.setImageDrawable(rightImageDrawable)
                    rightImageView.visibility = View.VISIBLE
                }
            }

            // Sets the starting look before the listeners below exist.
            applyDefaultState()

        } finally {
            styledAttrs.recycle()
            platformAttrs.recycle()
        }

        //Don't save state
        editText.isSaveEnabled = false

        // Masks when secured is set, otherwise restores baseInputType, after all attributes are
        // read.
        setTextVisible(!secured)

        editText.setOnFocusChangeListener { _, hasFocus ->
            when (hasFocus) {
                true -> applyFocusedState()
                false -> applyDefaultState()
            }
            onFocusChanged?.invoke(hasFocus)
        }

        editText.doAfterTextChanged {
            if (floatingLabelEnabled) {
                if (editText.hasFocus()) {
                    applyFocusedState()
                } else {
                    applyDefaultState()
                }
            }
            val text = it.toString()
            isValid = onValidate?.invoke(text) ?: true
            doAfterTextChanged?.invoke(text)
        }

        // Toggles between hidden and shown text
        visibilityImageView.setOnClickListener {
            // Passing textHidden inverts it: hidden text (true) becomes visible, and shown text
            // (false) becomes masked.
            setTextVisible(textHidden)
        }
    }

    /**
     * Loads the drawable and tints it with an SRC_IN filter in the resolved colour; returns null
     * if the resource yields no drawable.
     */
    fun getTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorRes: Int): Drawable? {
        val color = ContextCompat.getColor(context, colorRes)
        return AppCompatResources.getDrawable(context, drawableId)?.apply {
            colorFilter = PorterDuff.Mode.SRC_IN.toColorFilter(color)
        }
    }

    /**
     * Shows the error line in place of the under-field hint and tints the title, border and cursor
     * in the error colour.
     */
    fun applyErrorState() {
        errorTextView.visibility = View.VISIBLE
        underFieldHintTextView.visibility = View.INVISIBLE
        floatingView.visibility = View.VISIBLE

        textTitle.setTextColor(ContextCompat.getColor(context, R.color.error_border_color))
        backgroundLayout.background = getTintedDrawable(R.drawable.shape_edittext_bold_border, R.color.error_border_color)
        // textCursorDrawable needs API 29 (Q); older devices keep the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = getTintedDrawable(R.drawable.shape_cursor, R.color.error_border_color)
        }
    }

    fun applyFocusedState() {
        errorTextView.visibility = View.INVISIBLE
        underFieldHintTextView.visibility = View.VISIBLE
        floatingView.visibility = View.VISIBLE

        textTitle.setTextColor(ContextCompat.getColor(context, R.color.field_floating_light))
        backgroundLayout.background = getTintedDrawable(R.drawable.shape_edittext_bold_border, R.color.focused_border_color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = getTintedDrawable(R.drawable.shape_cursor, R.color.main_text_dark)
        }
    }

    /**
     * floatingView hides only when the text is empty and keepFloatingVisible is false; for
     * example, "abc" keeps it visible.
     */
    fun applyDefaultState() {
        errorTextView.visibility = View.INVISIBLE
        underFieldHintTextView.visibility = View.VISIBLE
        floatingView.visibility = when {
            editText.text.isNullOrEmpty() && !keepFloatingVisible -> View.GONE
            else -> View.VISIBLE
        }

        textTitle.setTextColor(ContextCompat.getColor(context, R.color.field_floating_light))
        backgroundLayout.background = getTintedDrawable(R.drawable.shape_edittext_border, R.color.default_border_color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = getTintedDrawable(R.drawable.shape_cursor, R.color.main_text_dark)
        }
    }

    /**
     * Switches inputType between the base type and its password variant, then records the result
     * in textHidden.
     */
    private fun setTextVisible(visible: Boolean) {
        if (visible) {
            editText.inputType = baseInputType
            textHidden = false
        } else {
            editText.inputType = (baseInputType or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            textHidden = true
        }
        // Puts the cursor at the end after the type change; for "abc" that is position 3, and an
        // empty field gives 0.
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Stores the message before switching to the error look, so the error line shows the new text.
     */
    fun setErrorState(message: String) {
        errorText = message
        applyErrorState()
    }

    /** A view of the field's own layout (edittext_bordered_floating), e.g. its editText. */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Does not change visibility; the image shows only if rightImageVisible or the rightImage
     * attribute made it visible.
     */
    fun setRightImage(drawable: Drawable) {
        rightImageView.setImageDrawable(drawable)
    }

}
