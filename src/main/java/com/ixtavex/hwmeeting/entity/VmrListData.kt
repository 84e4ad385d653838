/*
 * Holds one page of Vmr records with count, limit and offset for paging.
 */
package com.ixtavex.hwmeeting.entity

data class VmrListData(
    val count: Int,
    val data: List<Vmr>,
    val limit: Int,
    val offset: Int
)
