/*
 * Describes one navigation action from the home screen to the intro-function screen, carrying a
 * single int finalDestination as its argument and comparing instances by that value.
 */
package pion.tech.magnifier2.framework.presentation.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import util.StringBuilderUtil;

public final class HomeToIntroFunctionDirections implements NavDirections {
        public final int finalDestination;

        public HomeToIntroFunctionDirections(int finalDestination) {
            this.finalDestination = finalDestination;
        }

        @Override
        public final int getActionId() {
            // Fixed navigation action id that NavController.navigate pairs with the bundle from
            // getArguments; it never depends on finalDestination.
            return 2131361859;
        }

        @Override
        public final Bundle getArguments() {
            // Each call builds a new Bundle, so a caller changing it does not affect this object
            // or later calls.
            Bundle bundle = new Bundle();
            bundle.putInt("finalDestination", this.finalDestination);
            return bundle;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HomeToIntroFunctionDirections)) {
                return false;
            }
            // Only finalDestination decides equality, matching hashCode, so two instances built
            // with the same destination compare equal and hash alike.
            return this.finalDestination == ((HomeToIntroFunctionDirections) obj).finalDestination;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.finalDestination);
        }

        @Override
        public final String toString() {
            return StringBuilderUtil.appendInt(new StringBuilder("ActionHomeFragmentToIntroFunctionFragment(finalDestination="), this.finalDestination, ")");
        }
    }
