package com.landario.zhuyitong.zysw.sdkXf;

import com.landario.zhuyitong.util.AppHttpHelper;
import com.coze.openapi.api.ChatAPI;
import com.coze.openapi.api.ChatMessageAPI;
import com.coze.openapi.service.auth.Auth;
import com.coze.openapi.service.auth.TokenAuth;
import com.coze.openapi.service.config.Consts;
import com.coze.openapi.service.service.CozeAPI;
import com.coze.openapi.service.service.conversation.ConversationService;
import com.coze.openapi.service.service.workflow.WorkflowService;
import com.coze.openapi.service.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * chat() 为 ChatServiceCopy 的 coze 客户端，聊天时把 CreateChatReqCopy 经 ChatAPICopy 以流式发出。
 * 会话和工作流用 SDK 自己的服务。
 */
public class CozeAPICopy {
    private final CozeAPI cozeAPI;
    private final ChatServiceCopy chatService;

    public CozeAPICopy(String token) {
        this(new Builder().auth(new TokenAuth(token)));
    }

    private CozeAPICopy(Builder builder) {
        String baseURL = builder.baseURL != null ? builder.baseURL : AppHttpHelper.base("coze", Consts.COZE_CN_BASE_URL);
        // Retrofit 要求地址以 / 结尾，带路径的地址（如 zyt.server/coze）不补上会抛异常
        if (!baseURL.endsWith("/")) baseURL += "/";
        CozeAPI.Builder apiBuilder = new CozeAPI.Builder()
                .baseURL(baseURL)
                .auth(builder.auth)
                .readTimeout(builder.readTimeout)
                .connectTimeout(builder.connectTimeout);
        if (builder.client != null) {
            apiBuilder.client(builder.client);
        }
        cozeAPI = apiBuilder.build();

        final Auth auth = builder.auth;
        OkHttpClient client = (builder.client != null ? builder.client.newBuilder() : new OkHttpClient.Builder())
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (auth != null) {
                        request.header("Authorization", auth.tokenType() + " " + auth.token());
                    }
                    return chain.proceed(request.build());
                })
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(Utils.getMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        chatService = new ChatServiceCopy(retrofit.create(ChatAPI.class), retrofit.create(ChatAPICopy.class),
                retrofit.create(ChatMessageAPI.class));
    }

    public ConversationService conversations() {
        return cozeAPI.conversations();
    }

    public WorkflowService workflows() {
        return cozeAPI.workflows();
    }

    public ChatServiceCopy chat() {
        return chatService;
    }

    public static class Builder {
        private String baseURL;
        private Auth auth;
        private OkHttpClient client;
        private int readTimeout = 5000;
        private int connectTimeout = 5000;

        public Builder baseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder auth(Auth auth) {
            this.auth = auth;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public CozeAPICopy build() {
            return new CozeAPICopy(this);
        }
    }
}
