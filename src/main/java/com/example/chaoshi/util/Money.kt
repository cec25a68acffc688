package com.example.chaoshi.util

import java.util.Locale

/** An amount as the screens show it, e.g. ¥35.00. */
fun Double.asMoney(): String = String.format(Locale.US, "¥%.2f", this)
