/*
 * Declares the empty class FatieSuccess, which has no members or behavior.
 */
package com.landario.zhuyitong.luntan

class FatieSuccess
