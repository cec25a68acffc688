package com.example.chaoshi.ui.sales

import androidx.fragment.app.Fragment

// SKELETON: to be written.
class SalesFragment : Fragment()
