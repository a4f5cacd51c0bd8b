package com.example.ad_lib.sdk.bean

/*
* 配置, ThinkingSDK接入需要
* app_id：项目的APP ID
* server_url：接收端地址
* */
data class ThinkingConfig(
    var app_id: String,
    var server_url: String)
