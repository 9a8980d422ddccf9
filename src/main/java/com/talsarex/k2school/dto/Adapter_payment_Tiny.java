/*
 * Shows a compact RecyclerView list of payment line items, each row with a running number, a
 * title, a line built from two more fields and a formatted amount. The rows can be narrowed by the
 * first two info fields. The constructor keeps the caller's list as the displayed list and copies
 * it for filtering. The filter reads the copy on a worker thread, then empties and refills the
 * displayed list on the main thread and notifies the RecyclerView. A row click reports only its
 * adapter position to the listener passed in at construction.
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
import com.talsarex.k2school.dal.payment_Tiny;

import java.util.ArrayList;
import java.util.List;

public class Adapter_payment_Tiny extends RecyclerView.Adapter<Adapter_payment_Tiny.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_payment_Tiny";


    /**
     * Same reference the caller passed in; the filter's clear and addAll alter it directly.
     */
    private List<payment_Tiny> listItems;
    private Context context;

    private Onpayment_TinyListener mOnpayment_TinyListener;

    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private utility objUtility;

    public Adapter_payment_Tiny(Context context, List<payment_Tiny> listItems, Onpayment_TinyListener onpayment_TinyListener, boolean getFromInternet) {
        this.listItems = listItems;

        // Copy taken once; it is the only source the filter searches and restores from.
        listItemsFull = new ArrayList<>(listItems);//unfiltered copy used by the filter

        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnpayment_TinyListener = onpayment_TinyListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list14, parent,false);
        return new ViewHolder(v, mOnpayment_TinyListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Get a single item
        payment_Tiny currentItem = listItems.get(position);

        // The number comes from the row position with a leading dot, so the first row shows ".1";
        // it renumbers after filtering.
        holder.r1_txtv1.setText("." + (position + 1));
        holder.r1_txtv2.setText(currentItem.getInfo1());
        // Joins info2 and info3 with dashes around a fixed word; a null field appears as the text
        // "null" through string concatenation.
        holder.r1_txtv3.setText(" - " + currentItem.getInfo2() + " عدد - " + currentItem.getInfo3());
        // Null or empty info4 shows "0"; otherwise it is parsed as a long and grouped by locale,
        // e.g. "12000" shows as 12,000 in an English locale.
        if (currentItem.getInfo4() != null && !currentItem.getInfo4().equals(""))
            holder.txtv3.setText(String.format("%,d", Long.parseLong(currentItem.getInfo4())));
        else
            holder.txtv3.setText("0");
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView r1_txtv1;
        public TextView r1_txtv2;
        public TextView r1_txtv3;
        public TextView txtv3;



        public final Onpayment_TinyListener mOnpayment_TinyListener;

        public ViewHolder(View itemView, Onpayment_TinyListener onpayment_TinyListener) {
            super(itemView);

            r1_txtv1 = itemView.findViewById(R.id.k2_item_list14_r1_txtv1);
            r1_txtv2 = itemView.findViewById(R.id.k2_item_list14_r1_txtv2);
            r1_txtv3 = itemView.findViewById(R.id.k2_item_list14_r1_txtv3);
            txtv3 = itemView.findViewById(R.id.k2_item_list14_txtv3);

            mOnpayment_TinyListener = onpayment_TinyListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // During removal getAdapterPosition can return RecyclerView.NO_POSITION (-1), which
            // reaches the listener unchanged.
            mOnpayment_TinyListener.Onpayment_TinyListener(getAdapterPosition());

        }
    }

    /**
     * Set in the constructor; the filter reads it when it runs.
     */
    private List<payment_Tiny> listItemsFull;
    private Filter payment_TinyFilter = new Filter() {

        /**
         * RunOnWorkerThread
         */
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<payment_Tiny> payment_TinyList = new ArrayList<>();
            // An empty or null constraint returns the whole snapshot, so clearing the search shows
            // every line again.
            if (constraint == null || constraint.length() == 0) {//return "adapter original List"
                payment_TinyList.addAll(listItemsFull);
            } else {
                //Search process
                String searchStr = StaticHelpers.normalize(constraint);
                for (payment_Tiny itemItem : listItemsFull) {
                    // Only info1 and info2 are searched, each lowercased and tested against the
                    // normalized constraint; info3 and info4 are not.
                    if (itemItem.getInfo1().toLowerCase().contains(searchStr) ||
                            itemItem.getInfo2().toLowerCase().contains(searchStr)
                    ){
                        payment_TinyList.add(itemItem);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = payment_TinyList;
            return filterResults;
        }

        /**
         * like: OnPostExecute
         */
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; replacing the contents in place is what makes getItemCount
            // and onBindViewHolder see the filtered rows.
            listItems.clear();//Remove every thing
            listItems.addAll((List) results.values);
            notifyDataSetChanged();//Notify List Adapter about data change so it will update UI
        }

    };

    @Override
    public Filter getFilter() {
        return payment_TinyFilter;
    }

    /**
     * Returns the position as an Integer, not the line item.
     */
    public Object getItem(int position) {
        return position;
    }

    public interface Onpayment_TinyListener {
        void Onpayment_TinyListener(int position);
    }

}
