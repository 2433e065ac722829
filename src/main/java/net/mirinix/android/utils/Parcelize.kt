package net.mirinix.android.utils

import android.os.Parcelable

/**
 * An item that can be handed to another screen in an Intent or a Bundle.
 */
interface Parcelize : Parcelable
