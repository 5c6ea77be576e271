package pion.tech.magnifier2;

import app.ui.binding.FragmentMagnifierCameraBinding;
import app.ui.binding.FragmentResultPictureBinding;
import app.ui.binding.ItemLanguageBinding;
import app.ui.binding.ResultCompactBindingImpl;
import app.ui.binding.ResultItemBindingImpl;
import app.ui.binding.SettingsPanelBindingImpl;
import app.ui.binding.ToggleTextRowBindingImpl;
import app.ui.binding.ViewPagerBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;
import java.util.List;

import pion.tech.magnifier2.framework.customview.CustomResultImageView;
import pion.tech.magnifier2.framework.customview.SeekbarHorizontal;
import pion.tech.magnifier2.framework.customview.SeekbarVertical;

/**
 * Turns a layout resource id and its inflated root view into the binding class for that layout.
 * Layouts not listed in layoutIds give null, not an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the binder cases below
    public static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and b
        // and c treat 0 as not mapped. A new layout needs an entry here and a matching case in b.
        layoutIds.put(R.layout.fragment_choose_version, 1);
        layoutIds.put(R.layout.fragment_magnifier_camera, 2);
        layoutIds.put(R.layout.fragment_on_board, 3);
        layoutIds.put(R.layout.fragment_result_picture, 4);
        layoutIds.put(R.layout.fragment_result_scan, 5);
        layoutIds.put(R.layout.item_custom_font, 6);
        layoutIds.put(R.layout.item_language, 7);
        layoutIds.put(R.layout.pager_onboard_3, 8);
    }

    /**
     * Builds a new list holding two other mappers, in this order, on every call.
     */
    @Override
    public final List a() {
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.test.dialognew.DataBinderMapperImpl());
        return list;
    }

    /**
     * A mapped layout needs a root tag equal to "layout/<name>_0". A null tag throws
     * RuntimeException and any other value throws IllegalArgumentException. The tag is read before
     * any setTag(null) below clears view tags.
     */
    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    // This case and cases 3, 5, 7 and 8 pass only the root view to the
                    // constructor.
                    case 1: {
                        if ("layout/fragment_choose_version_0".equals(tag)) {
                            return new ResultCompactBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_choose_version is invalid. Received: " + tag);
                    }
                    case 2: {
                        if ("layout/fragment_magnifier_camera_0".equals(tag)) {
                            // The array has 15 slots, indices 0 to 14. Each cast throws
                            // ClassCastException if the view in that slot changes type. The slot
                            // numbers, the casts and the constructor arguments must change
                            // together.
                            Object[] bindings = ViewDataBinding.f(view, 15, FragmentMagnifierCameraBinding.sViewsWithIds);
                            FrameLayout frameLayout14 = (FrameLayout) bindings[14];
                            ImageView imageView6 = (ImageView) bindings[6];
                            ImageView imageView4 = (ImageView) bindings[4];
                            ImageView imageView1 = (ImageView) bindings[1];
                            ImageView imageView3 = (ImageView) bindings[3];
                            ImageView imageView12 = (ImageView) bindings[12];
                            TextView textView2 = (TextView) bindings[2];
                            CameraView cameraView5 = (CameraView) bindings[5];
                            FrameLayout frameLayout13 = (FrameLayout) bindings[13];
                            // Type-checked only, the binding does not take it
                            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
                            SeekbarVertical seekbarVertical10 = (SeekbarVertical) bindings[10];
                            SeekbarVertical seekbarVertical9 = (SeekbarVertical) bindings[9];
                            SeekbarHorizontal seekbarHorizontal7 = (SeekbarHorizontal) bindings[7];
                            View view8 = (View) bindings[8];
                            FragmentMagnifierCameraBinding binding = new FragmentMagnifierCameraBinding(view, frameLayout14,
                                    imageView6, imageView4, imageView1, imageView3, imageView12, textView2, cameraView5,
                                    frameLayout13, seekbarVertical10, seekbarVertical9, seekbarHorizontal7, view8);
                            // -1L sets every bit. It is overwritten below before g() is called.
                            binding.mDirtyFlags = -1L;
                            // Only these views and bindings[0] lose their tags; the other bound
                            // views keep theirs.
                            binding.imageView4.setTag(null);
                            binding.imageView1.setTag(null);
                            binding.imageView3.setTag(null);
                            binding.textView2.setTag(null);
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.h(view);
                            // The final flag value is written while holding the binding's own
                            // monitor. It differs per layout: 16L here, and 2L in cases 4 and 6.
                            synchronized (binding) {
                                binding.mDirtyFlags = 16L;
                            }
                            binding.g();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_magnifier_camera is invalid. Received: " + tag);
                    }
                    case 3: {
                        if ("layout/fragment_on_board_0".equals(tag)) {
                            return new ViewPagerBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_on_board is invalid. Received: " + tag);
                    }
                    case 4: {
                        if ("layout/fragment_result_picture_0".equals(tag)) {
                            // 24 slots, indices 0 to 23. bindings[0] must be a ConstraintLayout or
                            // the cast below throws.
                            Object[] bindings = ViewDataBinding.f(view, 24, FragmentResultPictureBinding.sViewsWithIds);
                            FrameLayout frameLayout23 = (FrameLayout) bindings[23];
                            ImageView imageView1 = (ImageView) bindings[1];
                            ImageView imageView13 = (ImageView) bindings[13];
                            ImageView imageView5 = (ImageView) bindings[5];
                            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
                            ImageView imageView3 = (ImageView) bindings[3];
                            LinearLayout linearLayout19 = (LinearLayout) bindings[19];
                            ImageView imageView12 = (ImageView) bindings[12];
                            LinearLayout linearLayout17 = (LinearLayout) bindings[17];
                            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
                            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
                            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
                            CustomResultImageView customResultImageView14 = (CustomResultImageView) bindings[14];
                            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                            FrameLayout frameLayout15 = (FrameLayout) bindings[15];
                            EditText editText16 = (EditText) bindings[16];
                            FrameLayout frameLayout22 = (FrameLayout) bindings[22];
                            RecyclerView recyclerView20 = (RecyclerView) bindings[20];
                            RecyclerView recyclerView21 = (RecyclerView) bindings[21];
                            SeekbarHorizontal seekbarHorizontal7 = (SeekbarHorizontal) bindings[7];
                            SeekbarHorizontal seekbarHorizontal6 = (SeekbarHorizontal) bindings[6];
                            TextView textView2 = (TextView) bindings[2];
                            // Type-checked only, the binding does not take it
                            ConstraintLayout constraintLayout11 = (ConstraintLayout) bindings[11];
                            FragmentResultPictureBinding binding = new FragmentResultPictureBinding(view, frameLayout23,
                                    imageView1, imageView13, imageView5, linearLayout18, imageView3, linearLayout19,
                                    imageView12, linearLayout17, linearLayout8, linearLayout9, linearLayout10,
                                    customResultImageView14, linearLayout4, frameLayout15, editText16, frameLayout22,
                                    recyclerView20, recyclerView21, seekbarHorizontal7, seekbarHorizontal6, textView2);
                            // Same order as case 2: all bits set first, then replaced by 2L under
                            // the lock before g().
                            binding.mDirtyFlags = -1L;
                            binding.imageView1.setTag(null);
                            binding.imageView5.setTag(null);
                            binding.imageView3.setTag(null);
                            binding.linearLayout8.setTag(null);
                            binding.linearLayout9.setTag(null);
                            binding.linearLayout10.setTag(null);
                            binding.linearLayout4.setTag(null);
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.seekbarHorizontal7.setTag(null);
                            binding.seekbarHorizontal6.setTag(null);
                            binding.textView2.setTag(null);
                            binding.h(view);
                            synchronized (binding) {
                                binding.mDirtyFlags = 2L;
                            }
                            binding.g();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_result_picture is invalid. Received: " + tag);
                    }
                    case 5: {
                        if ("layout/fragment_result_scan_0".equals(tag)) {
                            return new SettingsPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_result_scan is invalid. Received: " + tag);
                    }
                    case 6: {
                        if ("layout/item_custom_font_0".equals(tag)) {
                            // Five slots; slots 1 to 4 hold TextViews. Only the first two
                            // TextViews and bindings[0] have their tags cleared.
                            Object[] bindings = ViewDataBinding.f(view, 5, ToggleTextRowBindingImpl.sViewsWithIds);
                            TextView textView1 = (TextView) bindings[1];
                            TextView textView2 = (TextView) bindings[2];
                            TextView textView4 = (TextView) bindings[4];
                            TextView textView3 = (TextView) bindings[3];
                            ToggleTextRowBindingImpl binding = new ToggleTextRowBindingImpl(view, textView1, textView2,
                                    textView4, textView3);
                            binding.mDirtyFlags = -1L;
                            binding.textView1.setTag(null);
                            binding.textView2.setTag(null);
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.h(view);
                            synchronized (binding) {
                                binding.mDirtyFlags = 2L;
                            }
                            binding.g();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for item_custom_font is invalid. Received: " + tag);
                    }
                    case 7: {
                        if ("layout/item_language_0".equals(tag)) {
                            return new ItemLanguageBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
                    }
                    case 8: {
                        if ("layout/pager_onboard_3_0".equals(tag)) {
                            return new ResultItemBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for pager_onboard_3 is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Reached only for layout ids missing from layoutIds, because every case returns or
        // throws.
        return null;
    }

    /**
     * Never returns a binding. An empty array gives null. A mapped layout whose first view has no
     * tag throws. Every other input gives null.
     */
    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        } else {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
    }
}
