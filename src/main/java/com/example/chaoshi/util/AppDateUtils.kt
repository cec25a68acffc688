/*
 * Formats day keys and record timestamps; a new SimpleDateFormat per call keeps that
 * non-thread-safe class from being shared between threads.
 */
package com.example.chaoshi.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sales and the report count days by a yyyy-MM-dd key in the device's time zone.
 */
object AppDateUtils {
    private const val DATE_KEY_PATTERN = "yyyy-MM-dd"
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"

    /**
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    fun todayKey(): String = SimpleDateFormat(DATE_KEY_PATTERN, Locale.US).format(Date())

    fun formatDateTime(millis: Long): String = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(Date(millis))
}
