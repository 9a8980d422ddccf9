/*
 * Shows absence messages in a RecyclerView and lets the list be narrowed by a text query. The
 * constructor keeps the caller's list as the live list and copies it into a snapshot. Rows are
 * bound from the live list, while the filter searches the snapshot and then clears and refills the
 * live list before redrawing. Because the live list is the caller's own object, filtering changes
 * what the caller holds too, and items added to it after construction are not in the snapshot. Row
 * clicks reach the listener with the adapter position.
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
import com.talsarex.k2school.dal.stdAbsentMsg;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdAbsentMsg extends RecyclerView.Adapter<Adapter_stdAbsentMsg.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdAbsentMsg";
    /**
     * Live list bound to rows; it is the caller's list, emptied and refilled by each filter
     * result.
     */
    private List<stdAbsentMsg> listItems;
    /**
     * Snapshot taken once in the constructor; every search runs against it, so an empty query
     * brings back all original rows.
     */
    private List<stdAbsentMsg> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    private OnstdAbsentMsgListener mOnstdAbsentMsgListener;

    public Adapter_stdAbsentMsg(Context context,
                                    List<stdAbsentMsg> listItems,
                                    OnstdAbsentMsgListener OnstdAbsentMsgListener,
                                    boolean GetFromInternet ) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternet;
        this.imageLoader = new Class_ImageLoader(context);
        mOnstdAbsentMsgListener = OnstdAbsentMsgListener;
        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the three-text layout that the grade adapter also uses; the holder gets the
        // listener so that clicks can be reported.
        View convertView = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list2, parent, false);
        return new ViewHolder(convertView, mOnstdAbsentMsgListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        stdAbsentMsg listItemsLocal = listItems.get(position);

        holder.txtv1.setText(listItemsLocal.getSaKind());
        holder.txtv2.setText(listItemsLocal.getSaDate());
        // The third text shows only when the message text is not empty, so "" hides it; the
        // VISIBLE branch matters because a recycled holder may still be hidden from an earlier
        // row.
        if (!"".equals(listItemsLocal.getSaText())){
            holder.txtv3.setText(listItemsLocal.getSaText());
            holder.txtv3.setVisibility(View.VISIBLE);
        }
        else holder.txtv3.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return stdAbsentMsgFilter;
    }

    private Filter stdAbsentMsgFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<stdAbsentMsg> filteredList = new ArrayList<>();

            // A null or empty query copies the whole snapshot, undoing any earlier filtering.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // An item matches when its lowercased kind or date contains the normalized query;
                // the message text itself is not searched.
                for (stdAbsentMsg item : listItemsFull) {
                    if (item.getSaKind().toLowerCase().contains(filterPattern)
                            || item.getSaDate().toLowerCase().contains(filterPattern)
                            ) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // The live list is replaced in place, and notifyDataSetChanged redraws every row
            // because no per-item change is computed.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2, txtv3;
        public final OnstdAbsentMsgListener listener;

        public ViewHolder(@NonNull View item, OnstdAbsentMsgListener listener) {
            super(item);
            txtv1 = item.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = item.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = item.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = listener;

            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is clicked
            // while its removal is pending, so the listener may receive -1.
            listener.OnstdAbsentMsgListener(getAdapterPosition());
        }
    }

    public interface OnstdAbsentMsgListener {
        void OnstdAbsentMsgListener(int position);
    }

}
