package com.ralvitec.element.wnldzj.widgets.bean

/** One image of the device's gallery. */
class PhotoAlbumBean {
    var path: String = ""
}
