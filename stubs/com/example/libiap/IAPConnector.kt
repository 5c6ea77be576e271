// Stand-in for the billing library com.example.libiap (billingclient is not served): there is no
// store, so nothing is bought, no product is found and the purchase state is UNPURCHASED.
package com.example.libiap

import android.app.Activity
import android.app.Application
import com.example.libiap.model.ProductModel
import com.example.libiap.utils.StateCheckIap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object IAPConnector {
    val state: StateFlow<StateCheckIap> = MutableStateFlow(StateCheckIap.UNPURCHASED)

    fun init(application: Application, iapFileName: String) {}

    fun buyIap(activity: Activity, productId: String) {}

    fun getProductById(productId: String): ProductModel? = null
}
