/*
 * Immutable user profile record; as a data class it gets value equality, copy and toString from
 * its fields, whose snake_case names are kept as given.
 */
package com.belderix.lib.api.mine.bean

data class  UserInfoBean(
        val user_id:Int,
        val address:String,
        val age:Int,
        val avatar:String,
        val city:String,
        val country:String,
        val email:String,
        val gender:Int,
        val nickname:String,
        val openid:String,
        val phone:String,
        val province:String,
        val username:String,
        val country_code:String,
        val theme_mode:Int,
        val whole_home_switch: Int
)
