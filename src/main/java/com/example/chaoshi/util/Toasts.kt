/*
 * Short-toast helpers for contexts and fragments; the fragment one throws when the fragment is not
 * attached.
 */
package com.example.chaoshi.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(message: String) {
    requireContext().toast(message)
}
