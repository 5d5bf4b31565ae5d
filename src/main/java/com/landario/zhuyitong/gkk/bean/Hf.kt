/*
 * Holds a comment with its author, score and parent_id; all ten fields are mutable, nullable,
 * unparsed strings.
 */
package com.landario.zhuyitong.gkk.bean

data class Hf(

   var avatar:String?,
   var comment:String?,
   var dateline:String?,
   var id:String?,
   var kid:String?,
   var parent_id:String?,
   var score:String?,
   var status:String?,
   var uid:String?,
   var username:String?
)
