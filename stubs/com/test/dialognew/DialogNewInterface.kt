// Stand-in for the rate-dialog library com.test.dialognew (not served): how the rating ended.
package com.test.dialognew

interface DialogNewInterface {
    fun onCancelFB()
    fun onCancelRate()
    fun onFB(count: Int)
    fun onRate(count: Int)
}
