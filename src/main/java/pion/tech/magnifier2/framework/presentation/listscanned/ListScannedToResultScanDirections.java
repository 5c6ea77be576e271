/*
 * Describes one navigation action from the list of scanned texts to the scan-result screen,
 * carrying a single long idTextScanned that identifies the chosen item.
 */
package pion.tech.magnifier2.framework.presentation.listscanned;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ListScannedToResultScanDirections implements NavDirections {
        public final long idTextScanned;

        public ListScannedToResultScanDirections(long idTextScanned) {
            this.idTextScanned = idTextScanned;
        }

        @Override
        public final int getActionId() {
            // Fixed navigation action id that NavController.navigate pairs with the bundle from
            // getArguments; it is the same for every id carried.
            return 2131361872;
        }

        @Override
        public final Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Stored as a long under the key idTextScanned, in a new Bundle on each call.
            bundle.putLong("idTextScanned", this.idTextScanned);
            return bundle;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListScannedToResultScanDirections)) {
                return false;
            }
            // Only idTextScanned decides equality, matching hashCode, so two instances for the
            // same scanned item compare equal.
            return this.idTextScanned == ((ListScannedToResultScanDirections) obj).idTextScanned;
        }

        @Override
        public final int hashCode() {
            // Long.hashCode folds the high 32 bits into the low ones by XOR, so an id of 5 hashes
            // to 5.
            return Long.hashCode(this.idTextScanned);
        }

        @Override
        public final String toString() {
            return "ActionListScannedFragmentToResultScanFragment(idTextScanned=" + this.idTextScanned + ")";
        }
    }
