/*
 * Immutable entry with id, parent pid and title, nesting its Children list.
 */
package com.brivivan.sandlife.activity.model.po

data class HomeClassifyBean2(
        val children: List<Children>,
        val id: String,
        val pid: String,
        val title: String
)
