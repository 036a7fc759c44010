package com.renvano.parent.data.repo

import com.renvano.parent.data.models.ApiEnvelope
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/** Runs one call and turns a non-200 envelope or a failed request into a failure with a message. */
suspend fun <T> apiCall(block: suspend () -> ApiEnvelope<T>): Result<T?> = try {
    val envelope = block()
    if (envelope.code == 200) Result.success(envelope.data)
    else Result.failure(IllegalStateException(envelope.message ?: "请求失败"))
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    Result.failure(IllegalStateException(if (e.code() == 401) "未登录或登录已过期" else "服务器错误（${e.code()}）"))
} catch (e: IOException) {
    Result.failure(IllegalStateException("网络连接失败，请稍后重试"))
}
