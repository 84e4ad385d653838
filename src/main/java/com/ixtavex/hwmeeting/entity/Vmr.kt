/*
 * Describes one Vmr with audience limits, commercial flags, package details, expiry time and
 * lifecycle status.
 */
package com.ixtavex.hwmeeting.entity

/**
 * The device, member and uncommercialType fields are typed Any, so callers must cast them before
 * use.
 */
data class Vmr(
    val commercialMaxAudienceParties: Int,
    val device: Any,
    val enableCommercial: Boolean,
    val expireDate: Long,
    val id: String,
    val length: Int,
    val maxAudienceParties: Int,
    val member: Any,
    val status: Int,//1：当前VMR已创建，但尚未开始使用；2：当前VMR正在使用；4：当前VMR已过期，不可使用。
    val uncommercialType: Any,
    val vmrId: String,
    val vmrName: String,
    val vmrPkgName: String,
    val vmrPkgParties: Int
)
