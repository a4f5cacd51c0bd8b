package com.example.ad_lib.sdk.models

// A purchase whose signature checked out.
data class PurchaseInfo(
    val productIds: List<String>,
    val orderId: String?,
    val purchaseToken: String,
    val purchaseTime: Long
)
