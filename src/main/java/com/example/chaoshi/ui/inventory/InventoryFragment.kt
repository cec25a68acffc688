package com.example.chaoshi.ui.inventory

import androidx.fragment.app.Fragment

// SKELETON: to be written.
class InventoryFragment : Fragment()
