/*
 * The three task extras of a push message, which PushUtils writes to JSON with Gson under these
 * names.
 */
package com.ixtavex.base.igexin.util

class PushExtra {
    var workId: String = ""
    var workType: String = ""
    var workChildType: String = ""
}
