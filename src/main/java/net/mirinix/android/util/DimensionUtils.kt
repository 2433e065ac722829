/*
 * Holds top-level helpers that fetch resources through the application context, format floats as
 * price or balance text in the device locale, and add small extensions to views, edit texts and
 * image views. The context and resources below are read once, when this file is first used, so
 * App.context must be set before any helper here is called.
 */
package net.mirinix.android.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.squareup.picasso.Picasso

import java.util.Locale

import net.mirinix.android.App

val appContext: Context = App.context
val appRes: Resources = App.context.resources
val defaultCardColors = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
val defaultProgressBarConditions = intArrayOf(0, 0)

//region View

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Passing the parent with attachToRoot false applies the parent's layout params but does not add
 * the view, so the caller must add it.
 */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/**
 * With a null root, the layout_ attributes on the inflated root view are not applied.
 */
fun Context.inflateFromContext(layout: Int): View = LayoutInflater.from(this).inflate(layout, null, false)

//endregion

//region EditText

fun EditText.onTextChange(block: (String?, Int, Int, Int) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
            // Only this callback forwards to the block, and a null sequence reaches it as null.
            block(str?.toString(), start, before, count)
        }
    })
}

//endregion

//region ImageView

fun ImageView.load(link: String) {
    if (link.contains("http")) Picasso.with(this.context).load(link).into(this)
    else Picasso.with(this.context).load("https:$link").into(this)
}

//endregion

//region extension functions

val EditText.string: String get() = text.toString()

fun getString(idRes: Int, vararg params: Any?): String {
    val text = appRes.getString(idRes)
    // The pattern is formatted in the device locale, so the decimal separator can differ between
    // devices.
    return String.format(Locale.getDefault(), text, *params)
}

fun getString(idRes: Int): String {
    return appRes.getString(idRes)
}

fun getColor(colorRes: Int): Int {
    return ContextCompat.getColor(appContext, colorRes)
}

fun getDimens(dimensRes: Int): Int {
    return appRes.getDimensionPixelOffset(dimensRes)
}

fun getFont(): Typeface? {
    return null
}

/**
 * Set price as integer if there is no fractional part and 2 digits after comma if it does exist
 * Example: "1.99" or "13"
 */
fun Float.asPrice() = String.format(Locale.getDefault(), if (this % 1.0f == 0.0f) "%.0f" else "%.2f", this)

fun Float.asBalance(): String = asBalance(true)

fun Float.asBalance(lineBreak: Boolean): String {
    // A whole value drops decimals, so 5f gives "\n5  " and 2.5f gives "\n2.50  ", with two
    // trailing spaces.
    val formatted = (if (lineBreak) "\n" else "") + if (this % 1.0f == 0.0f) "%.0f" else "%.2f"
    return String.format(Locale.getDefault(),"$formatted  ", this)
}

/**
 * The value always gets one decimal, so 3.14f with sign gives "+3.1".
 */
fun Float.plus(sign: Boolean = true): String = String.format(Locale.getDefault(), "${if (sign) "+" else ""}%.1f", this)

/**
 * The Long literal makes the product Long, so large second counts do not overflow Int; 5 gives
 * 5000L.
 */
fun Int.convertToMilliseconds() = this * 1000L

//endregion
