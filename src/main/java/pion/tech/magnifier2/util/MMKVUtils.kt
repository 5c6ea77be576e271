/*
 * Persists a few app flags and values in the default MMKV instance, exposed as companion
 * properties, each stored under a fixed key. init must run before any property is used because
 * mmkv is lateinit. Before that, the uninitialized access throws inside the try, so getters return
 * their defaults (false, "sample" or null) and setters drop the write silently. Any other
 * exception from MMKV is swallowed the same way.
 */
package pion.tech.magnifier2.util

import com.tencent.mmkv.MMKV
import pion.tech.magnifier2.MyApplication

class MMKVUtils {
    companion object {
        lateinit var mmkv: MMKV
        /**
         * Initializes MMKV with the application and caches the default instance. Call it once,
         * before any property access.
         */
        fun init(application: MyApplication) {
            MMKV.initialize(application)
            mmkv = MMKV.defaultMMKV()
        }

        var isJustChangeLanguageFromSplash: Boolean
            set(value) {
                try {
                    mmkv.encode("isJustChangeLanguageFromSplash", value)
                } catch (_: Exception) {

                }
            }
            get() {
                return try {
                    mmkv.decodeBool("isJustChangeLanguageFromSplash", false)
                } catch (_: Exception) {
                    false
                }
            }


        var isPremium: Boolean
            set(value) {
                try {
                    mmkv.encode("isPremium", value)
                } catch (_: Exception) {

                }
            }
            get() {
                return try {
                    mmkv.decodeBool("isPremium", false)
                } catch (_: Exception) {
                    false
                }
            }

        /**
         * The getter returns "sample" when the key has never been written or when decoding throws.
         */
        var sampleData: String?
            set(value) {
                try {
                    mmkv.encode("sampleData", value)
                } catch (_: Exception) {

                }
            }
            get() {
                return try {
                    mmkv.decodeString("sampleData", "sample")
                } catch (_: Exception) {
                    "sample"
                }
            }

        var isJustChangeLanguageFromSetting: Boolean
            set(value) {
                try {
                    mmkv.encode("isJustChangeLanguageFromSetting", value)
                } catch (_: Exception) {

                }
            }
            get() {
                return try {
                    mmkv.decodeBool("isJustChangeLanguageFromSetting", false)
                } catch (_: Exception) {
                    false
                }
            }

        // -1 in either key means no navigation info is stored
        var navInfo: Pair<Int, Int>?
            set(value) {
                try {
                    if (value != null) {
                        mmkv.encode("navInfoCurrentScreen", value.first)
                        mmkv.encode("navInfoDestination", value.second)
                    } else {
                        mmkv.encode("navInfoCurrentScreen", -1)
                        mmkv.encode("navInfoDestination", -1)
                    }
                } catch (_: Exception) {

                }
            }
            get() {
                return try {
                    val currentScreen = mmkv.decodeInt("navInfoCurrentScreen", -1)
                    val destinationScreen = mmkv.decodeInt("navInfoDestination", -1)
                    // Either key being -1 yields null. For example, storing Pair(3, -1) writes 3
                    // and -1, but reading returns null, so a screen value of -1 cannot round-trip.
                    if (currentScreen == -1 || destinationScreen == -1) {
                        null
                    } else {
                        Pair(currentScreen, destinationScreen)
                    }
                } catch (_: Exception) {
                    null
                }
            }
    }


}
