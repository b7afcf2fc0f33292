/*
 * Holds a user's account profile as mutable string properties, including identifiers, avatar link,
 * nickname, gender and location.
 */
package com.calrivo.photosmeasure.bean

class UserBean {

    var wechat_app_id = ""
    var wechat_open_id = ""
    var wechat_union_id = ""
    var wechat_headimgurl = ""
    var wechat_nickname = ""
    var wechat_gender = ""
    var wechat_country = ""
    var wechat_province = ""
    var wechat_city = ""
}
