/*
 * Declares an empty class PersonInfoChange with no members or behavior.
 */
package com.landario.zhuyitong.person

class PersonInfoChange
