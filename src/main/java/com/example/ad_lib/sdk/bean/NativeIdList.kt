package com.example.ad_lib.sdk.bean

/**
 * Rows of strings as a named subclass, so the element type is kept at runtime for reflection-based
 * parsers.
 */
class NativeIdList : ArrayList<ArrayList<String>>()
