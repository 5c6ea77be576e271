/*
 * Resolves a layout resource id, or the tag on a layout's root view, to the generated binding
 * class for that layout, and variable ids to their names. layoutIds turns a resource id into a
 * case number; getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the binding. getLayoutId goes the other way, from tag
 * to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Every
 * table is static and filled once when its class loads, so lookups share read-only state and need
 * no call order.
 */
package pion.tech.magnifier2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pion.tech.magnifier2.databinding.FragmentChooseVersionBindingImpl;
import pion.tech.magnifier2.databinding.FragmentMagnifierCameraBindingImpl;
import pion.tech.magnifier2.databinding.FragmentOnBoardBindingImpl;
import pion.tech.magnifier2.databinding.FragmentResultPictureBindingImpl;
import pion.tech.magnifier2.databinding.FragmentResultScanBindingImpl;
import pion.tech.magnifier2.databinding.FragmentScanCameraBindingImpl;
import pion.tech.magnifier2.databinding.ItemCustomFontBindingImpl;
import pion.tech.magnifier2.databinding.ItemLanguageBindingImpl;
import pion.tech.magnifier2.databinding.PagerOnboard3BindingImpl;

/**
 * Instances hold no fields, so every instance answers identically from the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the binder cases below
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats 0 as not mapped. A new layout needs an entry here, a matching case
        // in getDataBinder and its tag in InnerLayoutIdLookup.
        layoutIds.put(R.layout.fragment_choose_version, 1);
        layoutIds.put(R.layout.fragment_magnifier_camera, 2);
        layoutIds.put(R.layout.fragment_on_board, 3);
        layoutIds.put(R.layout.fragment_result_picture, 4);
        layoutIds.put(R.layout.fragment_result_scan, 5);
        layoutIds.put(R.layout.item_custom_font, 6);
        layoutIds.put(R.layout.item_language, 7);
        layoutIds.put(R.layout.pager_onboard_3, 8);
        layoutIds.put(R.layout.fragment_scan_camera, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        // Two more mappers, from other packages, are handed back with this one so that their
        // layouts can be resolved as well.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.test.dialognew.DataBinderMapperImpl());
        return list;
    }

    /**
     * A mapped layout needs a root tag equal to "layout/<name>_0". A null tag throws
     * RuntimeException and any other value throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table gives 0, so the method skips the tag check and returns
        // null. For example, R.layout.item_language gives 7, and case 7 then requires the tag
        // "layout/item_language_0".
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The null check comes before the switch, so a missing tag raises the generic
            // RuntimeException rather than the message for that layout.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // equals is called on the literal, so a tag that is not a String, such as an
                    // Integer, fails the match and leads to the IllegalArgumentException below.
                    if ("layout/fragment_choose_version_0".equals(tag)) {
                        return new FragmentChooseVersionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_choose_version is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_magnifier_camera_0".equals(tag)) {
                        return new FragmentMagnifierCameraBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_magnifier_camera is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_on_board_0".equals(tag)) {
                        return new FragmentOnBoardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_on_board is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_result_picture_0".equals(tag)) {
                        return new FragmentResultPictureBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_picture is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_result_scan_0".equals(tag)) {
                        return new FragmentResultScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_scan is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/item_custom_font_0".equals(tag)) {
                        return new ItemCustomFontBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_custom_font is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/item_language_0".equals(tag)) {
                        return new ItemLanguageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/pager_onboard_3_0".equals(tag)) {
                        return new PagerOnboard3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_onboard_3 is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/fragment_scan_camera_0".equals(tag)) {
                        return new FragmentScanCameraBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_camera is invalid. Received: " + tag);
                }
            }
        }
        // Cases 1 to 9 cover every value in layoutIds, so only unmapped ids reach this line.
        return null;
    }

    /**
     * Never returns a binding: no layout here has a merge root. An empty array gives null. A
     * mapped layout whose first view has no tag throws. Every other input gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard has to come before views[0] is read below, or an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the rest of the array is never read.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gets the same 0 as an unknown tag.
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get gives null for an unknown tag, and unboxing that null without this check
        // would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id with no entry, so 16 gives null while 0 gives
        // "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The ids run from 0 to 15 with no gaps, one name per id.
     */
    private static class InnerBrLookup {
        // The variable ids that the *BindingImpl classes test in setVariable
        static final SparseArray<String> sKeys = new SparseArray<>(16);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "currentMode");
            sKeys.put(2, "currentPos");
            sKeys.put(3, "currentZoom");
            sKeys.put(4, "giaGach");
            sKeys.put(5, "giaThat");
            sKeys.put(6, "isFishEyeOn");
            sKeys.put(7, "isFlashOn");
            sKeys.put(8, "isNegativeOn");
            sKeys.put(9, "isNoAdsVersion");
            sKeys.put(10, "isSelect");
            sKeys.put(11, "isShowingText");
            sKeys.put(12, "language");
            sKeys.put(13, "enabled");
            sKeys.put(14, "price");
            sKeys.put(15, "priceStriked");
        }
    }

    /**
     * Holder class that is loaded on the first getLayoutId call.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The keys are the same tag strings that getDataBinder compares, and each value is a key
         * of layoutIds, so the two tables have to list the same nine layouts.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(9);

        static {
            sKeys.put("layout/fragment_magnifier_camera_0", R.layout.fragment_magnifier_camera);
            sKeys.put("layout/fragment_on_board_0", R.layout.fragment_on_board);
            sKeys.put("layout/fragment_result_picture_0", R.layout.fragment_result_picture);
            sKeys.put("layout/fragment_result_scan_0", R.layout.fragment_result_scan);
            sKeys.put("layout/fragment_scan_camera_0", R.layout.fragment_scan_camera);
            sKeys.put("layout/item_custom_font_0", R.layout.item_custom_font);
            sKeys.put("layout/item_language_0", R.layout.item_language);
            sKeys.put("layout/pager_onboard_3_0", R.layout.pager_onboard_3);
            sKeys.put("layout/fragment_choose_version_0", R.layout.fragment_choose_version);
        }
    }
}
