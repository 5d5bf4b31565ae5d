/*
 * Extends the Coze SDK chat service with a two-step streaming chat. streamBefore builds the
 * Retrofit call through ChatAPICopy, and stream then wraps that call as a Flowable of ChatEvent.
 */
package com.landario.zhuyitong.zysw.sdkXf;

import com.coze.openapi.api.ChatAPI;
import com.coze.openapi.api.ChatMessageAPI;
import com.coze.openapi.client.chat.model.ChatEvent;
import com.coze.openapi.service.service.chat.ChatService;
import com.coze.openapi.service.service.common.ChatStream;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ChatServiceCopy extends ChatService {

    private final ChatAPICopy chatAPICopy;

    public ChatServiceCopy(ChatAPI chatAPI, ChatAPICopy chatAPICopy, ChatMessageAPI chatMessageAPI) {
        super(chatAPI, chatMessageAPI);
        this.chatAPICopy = chatAPICopy;
    }

    public Flowable<ChatEvent> stream(Call<ResponseBody> streamCaller) {
        return ChatStream.stream(streamCaller);
    }

    public Call<ResponseBody> streamBefore(CreateChatReqCopy req) {
        req.enableStream();
        // The conversation id is read before clearBeforeReq runs, so the query parameter carries
        // the value it had before that call. req is passed both as the body and as the tag.
        String cvsID = req.getConversationID();
        req.clearBeforeReq();
        Call<ResponseBody> caller = chatAPICopy.stream(cvsID, req, req);
        return caller;
    }
}
