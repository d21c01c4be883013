/*
 * Shows the filters of the current filter package as a RecyclerView list of name, preview image
 * and lock icon, and reports taps to a listener. The package, the listener and the current
 * selection are static fields, so every holder's click handler and every adapter instance share
 * them. changeFilterPackage must run before the list lays out, since the item count reads the
 * package. destroy resets this shared state to its starting values.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.model.Filter;
import com.zalmevik.piclabapp.model.FilterFactory;
import com.zalmevik.piclabapp.model.FilterPackage;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private static FilterPackage sFilterPackage;
    private static IFilterClicks sListener;
    /**
     * Name matched against each filter's name to mark the selected item; it starts at the
     * no-filter entry.
     */
    private static String sSelectedFilterName = "No Filter";
    /**
     * Image of the selected row, kept so a later tap can clear its selected state.
     */
    private static ImageView sSelectedView;
    private Context mContext;

    public FilterAdapter(Context context, IFilterClicks listener) {
        mContext = context;
        sListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setPosition(position);

        Filter filter = sFilterPackage.getFilters()[position];
        holder.getTextView().setText(filter.getFilterName());
        holder.getImageView().setImageResource(filter.getImgRes());
        // Rows are recycled, so the selected state is set on every bind rather than left from a
        // previous filter.
        holder.getImageView().setSelected(filter.getFilterName().equals(sSelectedFilterName));

        if (filter.getFilterName().equals(sSelectedFilterName)) {
            sSelectedView = holder.getImageView();
        }

        // The lock shows only when the package is locked and the row is not the first. Position 0
        // stays unlocked even in a locked package, while position 2 there shows the lock.
        holder.getFilterLock().setVisibility(position == 0 || !FilterFactory.isFilterLocked(mContext, sFilterPackage) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return sFilterPackage.getFilters().length;
    }

    public void changeFilterPackage(FilterPackage filterPackage) {
        sFilterPackage = filterPackage;
        // Rebinds every row, so the lock icons and selection follow the new package.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView imageView;
        private final ImageView filterLock;
        /**
         * Written by onBindViewHolder and read by the click handler, so a tap picks the filter
         * last bound to this row.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(clickedView -> {
                if (sSelectedView != null) {
                    sSelectedView.setSelected(false);
                }

                sSelectedView = getImageView();
                sSelectedView.setSelected(true);
                sSelectedFilterName = sFilterPackage.getFilters()[position].getFilterName();
                sListener.onFilterClicked(sSelectedFilterName);
            });

            textView = (TextView) view.findViewById(R.id.filter_name);
            imageView = (ImageView) view.findViewById(R.id.filter_image);
            filterLock = (ImageView) view.findViewById(R.id.filter_lock);
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView getFilterLock() {
            return filterLock;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface IFilterClicks {
        void onFilterClicked(String name);
    }

    /**
     * Clears the shared fields. A later adapter needs changeFilterPackage before it can count or
     * bind items.
     */
    public static void destroy() {
        sFilterPackage = null;
        sListener = null;
        sSelectedView = null;
        sSelectedFilterName = "No Filter";
    }
}
