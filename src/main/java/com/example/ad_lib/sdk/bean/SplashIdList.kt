package com.example.ad_lib.sdk.bean

/**
 * A named type for a list of string rows, whose element type reflection can read.
 */
class SplashIdList : ArrayList<ArrayList<String>>()
