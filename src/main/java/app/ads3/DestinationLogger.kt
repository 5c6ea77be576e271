/*
 * On each call, stores destination.h in AdManager.currentDestinationId and writes destination.e()
 * to the debug log under TESTERADSEVENT. Five empty entries come before and after it, so it stands
 * apart from nearby log lines.
 */
package app.ads3

import android.util.Log
import androidx.navigation.p_2
import androidx.navigation.q_2
import androidx.navigation.w_2

class DestinationLogger : p_2 {
    override fun a(destination: w_2, controller: q_2) {
        AdManager.currentDestinationId = destination.h
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "screen change to: ${destination.e()}")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
        Log.d("TESTERADSEVENT", "")
    }
}
