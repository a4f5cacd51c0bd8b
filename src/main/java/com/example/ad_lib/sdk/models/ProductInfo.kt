package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ProductType

// A product of the config found in the store; the price is the config's dollar price.
data class ProductInfo(
    val productId: String,
    val type: ProductType,
    val title: String,
    val price: String
)
