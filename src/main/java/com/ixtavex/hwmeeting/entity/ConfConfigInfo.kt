package com.ixtavex.hwmeeting.entity

/**
 * 会议配置
 * @param allowGuestStartConf 是否允许guest发起会议
 * @param audienceCallInRestriction 旁听呼入限制
 * @param callInRestriction 主会场呼入限制
 * @param dispatchMode 加入类型
 * @param enableWaitingRoom 是否开启等候室
 * @param inviteMode 与会人邀请类型
 * @param isAutoMute 是否会议静音（软终端用户）
 * @param isGuestFreePwd 是否vmr用户免密
 * @param isHardTerminalAutoMute 是否会议静音（硬终端用户）
 * @param isSendCalendar 是否发送日程给与会人
 * @param isSendNotify 是否发送邮件通知与会人
 * @param isSendSms 是否发送短信通知与会人
 * @param prolongLength 延长会议的时长
 */
data class ConfConfigInfo(
    val allowGuestStartConf:Boolean,
    val audienceCallInRestriction:Int,
    val callInRestriction:Int,
    val dispatchMode:String,
    val enableWaitingRoom:Boolean,
    val inviteMode:String,
    val isAutoMute:Boolean,
    val isGuestFreePwd:Boolean,
    val isHardTerminalAutoMute:Boolean,
    val isSendCalendar:Boolean,
    val isSendNotify:Boolean,
    val isSendSms:Boolean,
    val prolongLength:Int,
)
