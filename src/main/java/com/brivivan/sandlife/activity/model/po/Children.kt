/*
 * Immutable value record of ten non-null string fields, including a parent pid; HomeClassifyBean2
 * keeps a list of these as its children.
 */
package com.brivivan.sandlife.activity.model.po

data class Children(
        val id: String,
        val image_url: String,
        val pid: String,
        val sort: String,
        val title: String,
        val type: String,
        val url: String,
        val seller_id: String,
        val seller_name: String,
        val theme: String
)
