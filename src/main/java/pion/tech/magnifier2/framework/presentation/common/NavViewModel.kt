/*
 * Publishes NavView values: navView writes the private mutable LiveData, and observers read it
 * only through the read-only nav property.
 */
package pion.tech.magnifier2.framework.presentation.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

class NavViewModel @Inject constructor() : ViewModel() {
    private val _nav = MutableLiveData<NavView>()
    val nav: LiveData<NavView> get() = _nav

    fun navView(navView: NavView) {
        // Setting value must happen on the main thread, and a late observer receives only the most
        // recent value.
        _nav.value = navView
    }

}
