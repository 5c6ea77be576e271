// Stand-in for the rate-dialog library com.test.dialognew (not served): the steps of the rating.
package com.test.dialognew

interface RateCallback {
    fun onClickStar(count: Int)
    fun onFBChoose(text: String)
    fun onFBShow(count: Int)
}
