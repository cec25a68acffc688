package com.example.chaoshi.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sales and the report count days by a yyyy-MM-dd key in the device's time zone.
 */
object AppDateUtils {
    private const val DATE_KEY_PATTERN = "yyyy-MM-dd"

    fun todayKey(): String = SimpleDateFormat(DATE_KEY_PATTERN, Locale.US).format(Date())
}
