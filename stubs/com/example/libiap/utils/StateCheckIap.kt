// Stand-in for the billing library's purchase state (com.example.libiap is not served).
package com.example.libiap.utils

enum class StateCheckIap {
    PURCHASED, UNPURCHASED
}
