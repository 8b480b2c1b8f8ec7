/*
 * Mutable id and title pair; both have defaults, so it can be built without arguments.
 */
package com.brivivan.sandlife.activity.model.po

data class HomeClassifyLeftBean(var id: String ="", var title: String="")
