/*
 * Shows news items in a RecyclerView and lets the list be searched by title or date. The displayed
 * list is the caller's own list object, while a copy made in the constructor is the source for
 * every search. The Filter collects matches from that copy, then clears and refills the displayed
 * list in place. Each row's ViewHolder forwards taps to the listener from the constructor with the
 * row's adapter position. On bind, a row shows the title and a date line, and the title turns red
 * when the item's St1 value parses as true.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.News;

import java.util.ArrayList;
import java.util.List;

public class Adapter_News extends RecyclerView.Adapter<Adapter_News.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_News";
    /**
     * Rows are bound from this list. It is the caller's list object, and publishResults rewrites
     * it.
     */
    private List<News> listItems;
    /**
     * A shallow snapshot taken once at construction. Every search scans it, so an empty query
     * restores all original items.
     */
    private List<News> listItemsFull;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private OnNewsListener mOnNewsListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2, txtv3;
        private final ColorStateList defaultColor1;
        public final OnNewsListener listener1;

        public ViewHolder(@NonNull View itemView, OnNewsListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list2_txtv3);
            // The layout's own title colours are captured before any bind, so they can be restored
            // after a row was shown in red.
            defaultColor1 = txtv1.getTextColors();

            listener1 = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the current adapter position, or RecyclerView.NO_POSITION (-1) if the holder
            // has been detached.
            listener1.OnNewsListener(getAdapterPosition());
        }
    }

    /**
     * The position given to the implementer indexes the displayed list, which may be filtered.
     */
    public interface OnNewsListener {
        void OnNewsListener(int position);
    }

    public Adapter_News(Context context, List<News> listItems, OnNewsListener mOnNewsListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.imageLoader = new Class_ImageLoader(context); //Manages images
        this.mOnNewsListener = mOnNewsListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list2, parent, false);
        // All holders share the single listener passed to the constructor.
        ViewHolder vh = new ViewHolder(v, mOnNewsListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final News listItem = listItems.get(position);

        holder.txtv1.setText(listItem.getNewsTitle());
        // A fixed literal is placed before the news date on the second line.
        holder.txtv2.setText("ثبت شده در تاریخ: " + listItem.getNewsDate());
        // The third text view is hidden on every bind; this adapter never shows it.
        holder.txtv3.setVisibility(View.GONE);

        // parseBoolean is true only for "true" in any case; null or any other text restores the
        // default colour here.
        if (Boolean.parseBoolean(listItem.getNewsSt1())) {
            holder.txtv1.setTextColor(Color.parseColor("#B00020"));
        } else {
            // Resetting here matters for recycled holders. For example, a holder that showed an
            // item with St1 "TRUE" in red, rebound to an item with "false", only loses the red
            // through this branch.
            holder.txtv1.setTextColor(holder.defaultColor1);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    private Filter NewsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<News> filteredList = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                // A null or empty query restores every item from the snapshot.
                filteredList.addAll(listItemsFull);
            } else {
                // Title and date are lowercased, and the query is passed through
                // StaticHelpers.normalize. An item matching in both fields is still added only
                // once, because the two tests share one if.
                String filtertext = StaticHelpers.normalize(charSequence);
                for (News sampleItem : listItemsFull) {
                    if (sampleItem.getNewsTitle().toLowerCase().contains(filtertext)
                            || sampleItem.getNewsDate().toLowerCase().contains(filtertext)) {
                        filteredList.add(sampleItem);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after the worker-thread filtering. The list is refilled in
            // place so the adapter's reads see the result, then every row is redrawn.
            listItems.clear();
            listItems.addAll((List)filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return NewsFilter;
    }
}
