/*
 * Declares the Retrofit suspend endpoints for two backends. The meeting-cloud calls first get a
 * login result from appAuth using an Authorization header, then pass a token in X-Access-Token to
 * vmrList, assign and conferences. The gateway calls put the token in an Authorization header
 * instead. Request and response bodies are converted by whatever converter the Retrofit instance
 * was built with.
 */
package com.ixtavex.hwmeeting.network

import com.ixtavex.hwmeeting.entity.AuthEntity
import com.ixtavex.hwmeeting.entity.BaseResponse
import com.ixtavex.hwmeeting.entity.ConferencesReq
import com.ixtavex.hwmeeting.entity.ConferencesResItem
import com.ixtavex.hwmeeting.entity.MeetingEntity
import com.ixtavex.hwmeeting.entity.StatusUpdateRes
import com.ixtavex.hwmeeting.entity.VmrListData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    //非用户侧身份认证
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/v2/usg/acs/auth/appauth")
    suspend fun appAuth(
        @Header("Authorization") auth: String,
        @Body body: AuthEntity
    ): LoginEntity

    //查询会议室列表
    @GET("/v1/usg/dcs/corp/vmr")
    @Headers("Content-Type:application/json;charset=utf-8")
    suspend fun vmrList(
        @Header("X-Access-Token") token: String,
        @Query("vmrMode") mode: Int = 1, @Query("status") status: Int = 2
    ): VmrListData

    //VMR分配给与会端用户
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/v1/usg/dcs/corp/vmr/assign-to-member/{account}")
    suspend fun assign(
        @Header("X-Access-Token") token: String,
        @Path("account") account: String,
        @Query("accountType") accountType: Int = 0,
        @Body body: Array<String>
    ): String


    //预约会议
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/v1/mmc/management/conferences")
    suspend fun conferences(
        @Header("X-Access-Token") token: String,
        @Body body: ConferencesReq
    ): List<ConferencesResItem>

    /**
     * Unlike the endpoints above, these two gateway calls declare no explicit content-type header.
     */
    @POST("/gateway/ms-meeting/api/v1/meeting/sign/sign-in/{meetingId}")
    suspend fun meetingSignIn(
        @Header("Authorization") token: String,
        @Path("meetingId") meetingId: String
    ): BaseResponse<Any>

    /**
     * isSendNotice=1 is fixed in the path, so every save or update sends it.
     */
    @POST("/gateway/ms-meeting/api/v1/meeting/save-update?isSendNotice=1")
    suspend fun saveOrUpdateMeeting(
        @Header("Authorization") token: String?,
        @Body requestBody: StatusUpdateRes
    ): BaseResponse<MeetingEntity>


}
