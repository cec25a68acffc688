package com.example.chaoshi

import org.junit.Assert.assertEquals
import org.junit.Test

class SmokeTest : AppTest() {
    @Test
    fun logsIn() {
        val main = logIn()
        assertEquals("库存", main.supportActionBar?.title)
    }
}
