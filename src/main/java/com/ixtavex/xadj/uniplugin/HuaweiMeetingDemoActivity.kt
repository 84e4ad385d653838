/*
 * Demo screen whose two buttons drive the meeting flow. The first button authenticates, fetches
 * the room list and assigns the first room to a fixed user, storing that room's id in vmrId. The
 * second button opens a date-time picker. When the user confirms, it authenticates as a fixed
 * account and books a meeting in vmrId. Both handlers share vmrId, so a booking made after a
 * successful assignment uses the fetched room, and otherwise the initial default.
 */
package com.ixtavex.xadj.uniplugin

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.ixtavex.hwmeeting.MeetingRepository
import com.ixtavex.hwmeeting.entity.ConferencesReq
import com.ixtavex.hwmeeting.network.Api
import com.ixtavex.hwmeeting.network.ServiceFactory
import com.ixtavex.xadj.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class HuaweiMeetingDemoActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huawei_meeting_demo)
        // Declared var because the assign handler reassigns it and the picker callback reads it
        // later.
        var vmrId: String = "104c3809ada647b190a5ff8d96d9ada4" // 默认的"大会议室id"

        val fenpei = findViewById<Button>(R.id.fenpei)

        fenpei.setOnClickListener {
            val joinUserUid = "2cececcfaa4f4335bff5933e996049b8" // 被分配会议室的用户 Uid
            lifecycleScope.launch {
                // If authentication returns null, the coroutine ends without sending any request.
                val auth = MeetingRepository.auth() ?: return@launch // 1, 用于权限校验
                val vmrApiDataRes = MeetingRepository.vmrListApi(auth) // 获取 "大会议室id" 的列表
                val records = vmrApiDataRes?.data
                // An empty or missing list leaves vmrId unchanged and skips the assignment.
                if (!records.isNullOrEmpty()) {
                    vmrId = records[0].id // 用第一个"大会议室id"
                    val api =
                        ServiceFactory.create(Api::class.java, MeetingRepository.baseUrl)
                    // The named body argument is needed because the defaulted accountType comes
                    // before it, so accountType stays 0.
                    api.assign(auth, joinUserUid, body = arrayOf(vmrId)) // 2, 把"大会议室id"分配给该用户
                }
            }
        }


        val create = findViewById<Button>(R.id.create)
        create.setOnClickListener {
            val userAccount = "123456789"  // 第三方账号

            // The picker opens at the current moment.
            val selectedDate: Calendar = Calendar.getInstance()
            val pvTime = TimePickerBuilder(
                this
            ) { date, v ->  //选中事件回调
                val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
                // startTime has minute precision, so the seconds the picker shows are dropped. It
                // feeds both the subject and the request. Running on lifecycleScope ties the
                // requests to this activity's lifecycle.
                lifecycleScope.launch {
                    val code = MeetingRepository.auth(userAccount)
                    code?.let { token ->
                        if (vmrId.isNotEmpty()) {
                            val subject = "视频会议:$startTime"

                            val saveMeetingReq =
                                ConferencesReq(null, 0, 15, null, startTime, subject, 1, vmrId)

                            // A null result stops the coroutine; in a non-empty list, the first
                            // item is taken as the booked conference.
                            val res = MeetingRepository.conferences(token, saveMeetingReq) // 1, 会议预约
                                ?: return@launch
                            if (res.isNotEmpty()) {
                                val result = res[0]
                            }
                        }
                    }
                }
            }
                .setType(booleanArrayOf(true, true, true, true, true, true)) //年 月 日 时 分 秒 显示或隐藏
                .setCancelText("Cancel") //取消按钮文字
                .setSubmitText("Sure") //确认按钮文字
                .setTitleSize(20) //标题文字大小
                .setTitleText("Title") //标题文字
                .setOutSideCancelable(false) //点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true) //是否循环滚动
                .setTitleColor(Color.BLACK) //标题文字颜色
                .setSubmitColor(Color.BLUE) //确定按钮文字颜色
                .setCancelColor(Color.BLUE) //取消按钮文字颜色
                .setDate(selectedDate) //默认选中的时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(true) //是否显示为对话框样式
                .build()
            // The picker is rebuilt on every click and shown as a dialog that outside taps cannot
            // dismiss.
            pvTime.show()
        }
    }

}
