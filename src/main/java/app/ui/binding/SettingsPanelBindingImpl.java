/*
 * Concrete binding whose single bound flag, mEnabled, switches a result panel between two states.
 * When it is true, copyText shows and imgCancelCopyText hides; when it is false or null, the
 * opposite holds. In both cases mEnabled goes to AppUtils.setSelectedState for firstText, and its
 * negation goes to setSelectedState for secondText. The constructor resolves an 18-slot view
 * array, hands thirteen views to FragmentResultScanBinding and keeps firstText and secondText
 * itself. It then sets bit 1 so that the first a() pass applies everything, and c() and a() read
 * the bits under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.util.AppUtils;

public final class SettingsPanelBindingImpl extends FragmentResultScanBinding  {

    /**
     * Assigns ids to slots 5 to 17. The constructor also reads slots 1 to 4, which have no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.resultText, 5);
        sViewsWithIds.put(R.id.body_bleed, 6);
        sViewsWithIds.put(R.id.bottomPanel, 7);
        sViewsWithIds.put(R.id.copyContainer, 8);
        sViewsWithIds.put(R.id.llVoice, 9);
        sViewsWithIds.put(R.id.llSearch, 10);
        sViewsWithIds.put(R.id.llCamera, 11);
        sViewsWithIds.put(R.id.llTranslate, 12);
        sViewsWithIds.put(R.id.llShare, 13);
        sViewsWithIds.put(R.id.card_progress, 14);
        sViewsWithIds.put(R.id.statusText, 15);
        sViewsWithIds.put(R.id.animation_view, 16);
        sViewsWithIds.put(R.id.adPlaceHolder, 17);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;

    public SettingsPanelBindingImpl(View root) {
        this(root, ViewDataBinding.f(root, 18, sViewsWithIds));
    }

    private SettingsPanelBindingImpl(View root, Object[] bindings) {
        // Slots 1 and 2 become firstText and secondText. The other indices listed here must follow
        // the base constructor's parameter order, since several of the types repeat.
        super(root, (FrameLayout) bindings[17], (ImageView) bindings[6], (LinearLayout) bindings[9],
                (LinearLayout) bindings[11], (LinearLayout) bindings[7], (TextView) bindings[12],
                (LinearLayout) bindings[10], (TextView) bindings[15], (ImageView) bindings[4],
                (FrameLayout) bindings[16], (ConstraintLayout) bindings[13], (TextView) bindings[3],
                (View) bindings[14]);
        // Views with ids that this binding does not keep.
        LinearLayout copyContainer = (LinearLayout) bindings[8];
        ConstraintLayout resultText = (ConstraintLayout) bindings[5];
        this.imgCancelCopyText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.firstText = (android.widget.TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (android.widget.TextView) bindings[2];
        this.secondText.setTag(null);
        this.copyText.setTag(null);
        h(root);
        synchronized(this) {
            // Bit 1 lies inside the mask 3 that a() tests, so the first pass sets both
            // visibilities and both selected states.
            mDirtyFlags = 2L;
        }
        g();
    }

    @Override
    public final boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean resultValue = mEnabled;
        long resultDirty = dirtyFlags & 3L;
        int cancelVisibility = 0;
        boolean notResult;
        int copyVisibility;
        if (resultDirty != 0L) {
            boolean result;
            if (resultValue == null) {
                result = false;
            } else {
                result = resultValue;
            }
            if (resultDirty != 0L) {
                // 40 and 20 add only bits above bit 1, so the mask 3 tested below is unaffected.
                dirtyFlags |= result ? 40L : 20L;
            }
            notResult = !result;
            copyVisibility = result ? 0 : 8;
            if (result) {
                cancelVisibility = 8;
            }
        } else {
            // These defaults are never used, because the block that reads them tests the same mask
            // as this branch.
            notResult = false;
            copyVisibility = 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.imgCancelCopyText.setVisibility(cancelVisibility);
            // firstText receives the boxed mEnabled, which may be null, while secondText receives
            // the negation of the null-as-false value. With mEnabled null, that means null and
            // true.
            AppUtils.setSelectedState(this.firstText, resultValue);
            AppUtils.setSelectedState(this.secondText, notResult);
            this.copyText.setVisibility(copyVisibility);
        }
    }
}
