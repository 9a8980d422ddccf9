/*
 * Lists Files entries in a RecyclerView, showing a numbered label, a formatted size and the file
 * type on each row, and lets the list be searched by file name. The caller's list object is the
 * displayed list, and a copy made in the constructor is the source for every search. The Filter
 * builds matches from that copy and clears and refills the displayed list in place. Each row's
 * ViewHolder passes taps to the listener from the constructor with the row's adapter position.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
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
import com.talsarex.k2school.dal.Files;

import java.util.ArrayList;
import java.util.List;

public class Adapter_News_Files extends RecyclerView.Adapter<Adapter_News_Files.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_orgFileThread";
    /**
     * Rows are bound from this list. It is the caller's list object, and publishResults clears and
     * refills it.
     */
    private List<Files> listItems;
    /**
     * A shallow copy taken once. Searches always start from it, so clearing the query returns all
     * original files.
     */
    private List<Files> listItemsFull;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private OnNews_FilesListener mOnNews_FilesListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2, txtv3;
        public final OnNews_FilesListener listener1;

        public ViewHolder(@NonNull View itemView, OnNews_FilesListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list3_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list3_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list3_txtv3);

            listener1 = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the current adapter position, which is RecyclerView.NO_POSITION (-1) if the
            // holder is no longer attached.
            listener1.OnNews_FilesListener(getAdapterPosition());
        }
    }

    /**
     * The position given to the implementer refers to the displayed list, which may be filtered.
     */
    public interface OnNews_FilesListener {
        void OnNews_FilesListener(int position);
    }

    public Adapter_News_Files(Context context, List<Files> listItems, OnNews_FilesListener mOnNews_FilesListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.imageLoader = new Class_ImageLoader(context); //Manages images
        this.mOnNews_FilesListener = mOnNews_FilesListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list3, parent, false);
        // Each holder receives the one listener passed to the constructor.
        ViewHolder vh = new ViewHolder(v, mOnNews_FilesListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Files listItem = listItems.get(position);

        // The label is numbered from the position in the displayed list, so it follows the current
        // filter. For example, if a search leaves two rows, they read 1 and 2 whatever their place
        // in the full list.
        holder.txtv1.setText("فایل " + (position + 1));
        // The size string must hold a decimal integer. Long.parseLong throws NumberFormatException
        // for anything else, including null or empty text. The parsed number is handed to
        // utility.getFileSize, and its result is shown.
        holder.txtv2.setText(utility.getFileSize(Long.parseLong(listItem.getFilesize())));
        holder.txtv3.setText(listItem.getFiletype());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    private Filter orgFileThreadFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Files> filteredList = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                // A null or empty query copies the whole snapshot back.
                filteredList.addAll(listItemsFull);
            } else {
                // The file name is searched even though no row displays it. It is lowercased and
                // must contain the query as returned by StaticHelpers.normalize.
                String filtertext = StaticHelpers.normalize(charSequence);
                for (Files sampleItem : listItemsFull) {
                    if (sampleItem.getFilename().toLowerCase().contains(filtertext)) {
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
            // Runs on the main thread after the worker-thread filtering. The same list object is
            // refilled so getItemCount and onBindViewHolder read the new rows, then
            // notifyDataSetChanged redraws them.
            listItems.clear();
            listItems.addAll((List)filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return orgFileThreadFilter;
    }
}
