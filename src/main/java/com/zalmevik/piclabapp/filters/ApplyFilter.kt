/*
 * Bundles a filter, the package it belongs to and an integer progress value.
 */
package com.zalmevik.piclabapp.filters

import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage

data class ApplyFilter(val pack: FilterPackage, val filter: Filter, val progress: Int)
