package com.example.ad_lib.sdk.enums

// The two kinds of Play product: one-time (consumable or not) and subscription.
enum class ProductType { INAPP, SUBS }
