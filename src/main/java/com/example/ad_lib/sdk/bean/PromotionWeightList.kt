package com.example.ad_lib.sdk.bean

/**
 * A named list of string rows; the subclass keeps its generic element type readable at runtime.
 */
class PromotionWeightList : ArrayList<ArrayList<String>>()
