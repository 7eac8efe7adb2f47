/*
 * A home section: a title with an Int enabled flag, its items, sequence, layout and content types,
 * and a background colour or image.
 */
package com.app.sugarcosmetics.entity.homeV2

data class Section(
    val id: Long? = null,
    val title: String? = null,
    val isTitleEnabled: Int? = null,
    val contentData: ArrayList<ContentData>? = null,
    val sequence: Int? = null,
    val layoutType: Int? = null,
    val contentType: Int? = null,
    val backgroundColor: String? = null,
    val backgroundImg: String? = null
)
