/*
 * Retrofit endpoint that posts a chat request to /v3/chat with the conversation id as a query
 * parameter and a BaseReq as the request tag. @Streaming leaves the response body unbuffered.
 */
package com.landario.zhuyitong.zysw.sdkXf;

import com.coze.openapi.client.common.BaseReq;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;

public interface ChatAPICopy {
    @POST("/v3/chat")
    @Streaming
    Call<ResponseBody> stream(@Query("conversation_id") String conversationId,
                              @Body CreateChatReqCopy req,
                              @Tag() BaseReq baseReq);
}
