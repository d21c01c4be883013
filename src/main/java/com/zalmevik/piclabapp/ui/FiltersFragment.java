/*
 * Shows a two-level filter picker: a horizontal list of filter packs, then, after a pack is
 * tapped, a horizontal list of that pack's filters previewed on a downscaled copy of the main
 * image, plus a seek bar for the value. Every pick and seek bar change goes to the host activity
 * through Callbacks.onApplyFilter with the current pack, filter name and value. The pack, filter
 * and value live in static fields, so they outlive one fragment instance and are restored when the
 * view is rebuilt. The back view and the apply button pop the fragment and tell EditActivity it
 * was dismissed.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.filters.FilterAdapter2;
import com.zalmevik.piclabapp.filters.FilterUtilsKt;
import com.zalmevik.piclabapp.model.Filter;
import com.zalmevik.piclabapp.model.FilterFactory;
import com.zalmevik.piclabapp.model.FilterPackage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FiltersFragment extends BaseFragment {

    public interface Callbacks {
        void onApplyFilter(FilterPackage pack, String filter, int value);
    }

    /**
     * Static, so the selection survives fragment recreation until destroy() clears it; "No Filter"
     * is the name treated as no selection, and 50 is the starting seek bar value.
     */
    private static String sCurrentFilter = "No Filter";
    private static FilterPackage sCurrentFilterPack;
    private static int sCurrentValue = 50;

    private TextView mTitle;
    private View mApplyButton;
    private SeekBar mSeekbar;
    private View mFiltersLayout;
    private LinearLayoutManager mLayoutManagerCategories;
    private LinearLayoutManager mLayoutManagerFilters;

    private Callbacks mCallBacks;
    private FilterAdapter2 mFilterAdapter;
    private RecyclerView mRecyclerViewFiltersCategories;
    private RecyclerView mRecyclerViewFilters;
    private List<FilterPackage> mFilterPackages;
    private FilterCategoryAdapter mFilterCategoryAdapter;

    /**
     * Clears the pack and filter name but keeps sCurrentValue, so a later fragment starts its seek
     * bar at the last value used and, with a null filter, opens in its no-selection layout.
     */
    public static void destroy() {
        sCurrentFilter = null;
        sCurrentFilterPack = null;
    }

    /**
     * Returns to the pack list; if the pack is locked, the selected filter is replaced by "No
     * Filter" and re-sent to the host so a locked filter is not left applied.
     */
    private void closeFilterPack() {
        // Drop a locked filter when leaving its pack
        if (sCurrentFilterPack != null && FilterFactory.Companion.isFilterLocked(getActivity(), sCurrentFilterPack)) {
            sCurrentFilter = "No Filter";
            mCallBacks.onApplyFilter(sCurrentFilterPack, sCurrentFilter, sCurrentValue);
        }
        // Cleared only after the callback, which still needs the pack being closed.
        sCurrentFilterPack = null;
        mTitle.setText(getString(R.string.piclab_filters));
        if (getView() != null) {
            getView().findViewById(R.id.recycler_view_categories).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.filter_layout).setVisibility(View.GONE);
            getView().findViewById(2131296303).setVisibility(View.GONE);
        }
        // Resets the filter list to its start so the next opened pack shows its first filters.
        mRecyclerViewFilters.scrollToPosition(0);
        mRecyclerViewFilters.invalidate();
    }

    /**
     * The static pack is set first because filter clicks and seek bar changes read it when calling
     * the host.
     */
    private void openFilterPack(FilterPackage pack) {
        sCurrentFilterPack = pack;
        mTitle.setText(sCurrentFilterPack.getName());
        if (getView() != null) {
            getView().findViewById(R.id.recycler_view_categories).setVisibility(View.GONE);
            getView().findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            getView().findViewById(2131296303).setVisibility(View.VISIBLE);
        }
        // Null when no main image was cached in onCreateView; then only the title and visibility
        // change.
        if (mFilterAdapter != null) {
            mFilterAdapter.setFilterPack(sCurrentFilterPack);
        }
    }

    /**
     * Throws ClassCastException if the host does not implement Callbacks, since every filter
     * change is sent through mCallBacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBacks = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while a pack is open, closing it; the false result lets the back
        // view's click handler pop the fragment instead.
        if (sCurrentFilterPack != null) {
            closeFilterPack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pack list is built once per fragment instance, before any view exists, and handed to
        // the category adapter.
        mFilterPackages = new FilterFactory().getFilterPackages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        mTitle = (TextView) view.findViewById(R.id.title);
        mApplyButton = view.findViewById(R.id.apply);
        mRecyclerViewFiltersCategories = (RecyclerView) view.findViewById(R.id.recycler_view_categories);
        mRecyclerViewFiltersCategories.setHasFixedSize(true);
        mRecyclerViewFilters = (RecyclerView) view.findViewById(R.id.recycler_view_filters);
        mRecyclerViewFilters.setHasFixedSize(true);
        mFiltersLayout = view.findViewById(R.id.filter_layout);

        mLayoutManagerCategories = new LinearLayoutManager(getActivity());
        mLayoutManagerCategories.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManagerFilters = new LinearLayoutManager(getActivity());
        mLayoutManagerFilters.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewFiltersCategories.setLayoutManager(mLayoutManagerCategories);
        mRecyclerViewFilters.setLayoutManager(mLayoutManagerFilters);

        mFilterCategoryAdapter = new FilterCategoryAdapter(mFilterPackages, new FilterCategoryAdapter.FilterCategoryClickListener() {
            @Override
            public void onCategoryClicked(FilterPackage pack) {
                openFilterPack(pack);
            }
        });

        Bitmap scaledBitmap = null;
        // The image comes only from the loader's memory cache under "main_image"; on a miss no
        // filter adapter is created and the filter list gets a null adapter.
        Bitmap full = ImageLoader.getInstance().getMemoryCache().get("main_image");
        if (full != null) {
            scaledBitmap = FilterUtilsKt.scaleDown(full, 400.0F, true);
            mFilterAdapter = new FilterAdapter2(scaledBitmap, new Function1<Filter, Unit>() {
                @Override
                public Unit invoke(Filter filter) {
                    sCurrentFilter = filter.getFilterName();
                    mCallBacks.onApplyFilter(sCurrentFilterPack, filter.getFilterName(), sCurrentValue);
                    // Hidden with INVISIBLE, keeping its layout space, while the current pack is
                    // locked, so a locked filter can be previewed but not confirmed with the apply
                    // button.
                    if (FilterFactory.Companion.isFilterLocked(getActivity(), sCurrentFilterPack)) {
                        mApplyButton.setVisibility(View.INVISIBLE);
                    } else {
                        mApplyButton.setVisibility(View.VISIBLE);
                    }
                    return null;
                }
            });
        }


        mRecyclerViewFiltersCategories.setAdapter(mFilterCategoryAdapter);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);

        mSeekbar = (SeekBar) view.findViewById(R.id.seek_bar);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Non-bitmap filters are re-applied on every progress change, which can also fire
                // from the setProgress call below when the value differs; bitmap filters wait for
                // onStopTrackingTouch.
                if (!FilterFactory.Companion.isBitmapFilter(sCurrentFilter)) {
                    sCurrentValue = progress;
                    mCallBacks.onApplyFilter(sCurrentFilterPack, sCurrentFilter, sCurrentValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Bitmap filters are costly, so apply them only once the drag ends
                if (FilterFactory.Companion.isBitmapFilter(sCurrentFilter)) {
                    sCurrentValue = seekBar.getProgress();
                    mCallBacks.onApplyFilter(sCurrentFilterPack, sCurrentFilter, sCurrentValue);
                }
            }
        });


        // Restores the stored value, for example 70 after an earlier drag, so the bar matches what
        // the host last received.
        mSeekbar.setProgress(sCurrentValue);
        // With a real filter chosen, the seek bar shows together with the pack list (isFilter
        // false keeps categories visible); otherwise the open pack's filters or the pack list are
        // shown.
        if (sCurrentFilter != null && !sCurrentFilter.equals("No Filter")) {
            showSeekBar(true, false);
        } else {
            showSeekBar(false);
        }
        // Back: close an open pack first, otherwise dismiss the fragment
        view.findViewById(2131296303).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is cast to EditActivity here, so this path relies on that activity type
                // in addition to Callbacks.
                if (!onBackPressed()) {
                    getFragmentManager().popBackStack();
                    ((EditActivity) getActivity()).onFragmentDismissed();
                }
            }
        });
        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply sends no further callback: the filter already reached the host when
                // picked, so closing keeps it.
                getFragmentManager().popBackStack();
                ((EditActivity) getActivity()).onFragmentDismissed();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no activity reference after detach; callbacks arriving
        // later would have no target.
        mCallBacks = null;
    }

    /**
     * Treats the change as filter-related, passing isFilter true.
     */
    public void showSeekBar(boolean visible) {
        showSeekBar(visible, true);
    }

    /**
     * Seek bar and title are always shown exclusively. Cases: (true, true) hides both lists,
     * leaving only the bar; (any, false) shows the pack list; (false, true) shows the open pack's
     * filters, or the pack list when none is open. Views not named in a branch keep their
     * visibility.
     */
    public void showSeekBar(boolean visible, boolean isFilter) {
        mSeekbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible && isFilter) {
            mRecyclerViewFiltersCategories.setVisibility(View.GONE);
            mFiltersLayout.setVisibility(View.GONE);
        } else if (!isFilter) {
            mRecyclerViewFiltersCategories.setVisibility(View.VISIBLE);
        } else {
            if (sCurrentFilterPack != null) {
                mFiltersLayout.setVisibility(View.VISIBLE);
            } else {
                mRecyclerViewFiltersCategories.setVisibility(View.VISIBLE);
            }
        }
        mRecyclerViewFilters.invalidate();
    }
}
