/*
 * Subclasses the Coze CreateChatReq so its generic builder produces CreateChatReqCopy: builder()
 * returns a CreateChatReqBuilderImpl whose self() returns itself for chained setters and whose
 * build() hands the builder to the private constructor.
 */
package com.landario.zhuyitong.zysw.sdkXf

import com.coze.openapi.client.chat.CreateChatReq

class CreateChatReqCopy private constructor(b : CreateChatReqBuilderImpl)
    : CreateChatReq(b) {

    class CreateChatReqBuilderImpl
        : CreateChatReqBuilder<CreateChatReqCopy, CreateChatReqBuilderImpl>() {
        override fun self(): CreateChatReqBuilderImpl {
            return this
        }

        override fun build(): CreateChatReqCopy {
            return CreateChatReqCopy(this)
        }
    }

    companion object {
        fun builder(): CreateChatReqBuilder<CreateChatReqCopy, CreateChatReqBuilderImpl> {
            return CreateChatReqBuilderImpl()
        }
    }
}
