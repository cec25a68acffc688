package com.example.chaoshi.ui.report

import androidx.fragment.app.Fragment

// SKELETON: to be written.
class ReportFragment : Fragment()
