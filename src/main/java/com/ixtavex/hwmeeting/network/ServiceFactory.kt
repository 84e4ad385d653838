/*
 * Builds Retrofit service proxies that use Gson conversion and ten-second connect and read
 * timeouts. The OkHttp builder and the Retrofit builder are each created once, lazily, and then
 * reused. Every create call builds a new client from that builder and sets the given base URL
 * before creating the proxy.
 */
package com.ixtavex.hwmeeting.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {


    private val okHttpClientBuilder = lazy {
        OkHttpClient().newBuilder().apply {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)

        }
    }


    private val retrofitBuilder = lazy {
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
    }


    fun <T> create(clazz: Class<T>, baseUrl: String): T {
        return retrofitBuilder.value.baseUrl(baseUrl).client(okHttpClientBuilder.value.build()).build().create(clazz)
    }

    fun <T> createService(clazz: Class<T>, baseUrl: String): T {
        return create(clazz, baseUrl)
    }
}
