/*
 * Application entry point: Hilt injects prefUtil first, then MMKVUtils is initialized with this
 * application.
 */
package pion.tech.magnifier2

import pion.tech.magnifier2.util.MMKVUtils
import pion.tech.magnifier2.util.PrefUtil
import javax.inject.Inject

open class MyApplication : Hilt_MyApplication() {
    @Inject
    lateinit var prefUtil: PrefUtil

    override fun onCreate() {
        super.onCreate()
        MMKVUtils.init(this)
    }
}
