/*
 * Carries only an act_id, which may be null, and nothing else.
 */
package com.landario.zhuyitong.base.bean

class RemindSuccess(var act_id: String?)
