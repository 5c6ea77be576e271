/*
 * Implements P_2. Its a method only casts the value to Boolean and calls getClass on it, so a null
 * or non-Boolean value throws.
 */
package pion.datlt.libads.admob.ads;

import androidx.lifecycle.P_2;

public final class BooleanObserver implements P_2 {
    @Override
    public final void a(Object obj) {
        ((Boolean) obj).getClass();
    }
}
