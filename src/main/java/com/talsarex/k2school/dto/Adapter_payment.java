/*
 * Shows a RecyclerView list of payment records, marking each row as succeeded or failed and
 * showing its comment, date and amount. The rows can be narrowed by text found in the reference
 * number, date or comment. The constructor keeps the caller's list for display and copies it as
 * the unfiltered source. The filter matches against that copy on a worker thread, then clears and
 * refills the displayed list on the main thread before notifying the RecyclerView. A row click
 * sends only the adapter position to the listener passed in at construction.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.payment;

import java.util.ArrayList;
import java.util.List;

public class Adapter_payment extends RecyclerView.Adapter<Adapter_payment.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_payment";


    /**
     * Shared with the caller, so the filter's clear and addAll change the caller's list too.
     */
    private List<payment> listItems;
    private Context context;

    private OnpaymentListener mOnpaymentListener;

    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private utility objUtility;

    public Adapter_payment(Context context, List<payment> listItems, OnpaymentListener onpaymentListener, boolean getFromInternet) {
        this.listItems = listItems;

        // Fixed at construction; every filter pass starts from this copy, so an empty constraint
        // brings back every item present at that time.
        listItemsFull = new ArrayList<>(listItems);//unfiltered copy used by the filter

        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnpaymentListener = onpaymentListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list13, parent,false);
        return new ViewHolder(v, mOnpaymentListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Get a single item
        payment currentItem = listItems.get(position);

        // Success needs both conditions: state exactly "OK" and a reference number longer than
        // three characters, so "1234" passes but "123" or a different state falls to the failure
        // branch.
        if (currentItem.getState().equals("OK") && currentItem.getRefNum().length()>3) {
            // Both branches set the icon, text and colour, because ViewHolders are reused and a
            // row must not keep another row's status.
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
            holder.txtv1.setText("پرداخت\nموفق");
            holder.txtv1.setTextColor(ContextCompat.getColor(context, R.color.green3));
        } else {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_notdone_red));
            holder.txtv1.setText("پرداخت\nنا موفق");
            holder.txtv1.setTextColor(ContextCompat.getColor(context, R.color.Red));
        }
        holder.txtv2.setText(currentItem.getResWhatCmt());
        holder.txtv4.setText(currentItem.getDateAdd());
        // Null or empty amount shows "0"; otherwise the text is parsed and grouped by the default
        // locale, so "1500000" shows as 1,500,000 in an English locale.
        if (currentItem.getAmount() != null && !currentItem.getAmount().equals(""))
            holder.txtv3.setText(String.format("%,d", Long.parseLong(currentItem.getAmount())));
        else
            holder.txtv3.setText("0");
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public TextView txtv4;
        public ImageView img1;


        public final OnpaymentListener mOnpaymentListener;

        public ViewHolder(View itemView, OnpaymentListener onpaymentListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list13_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list13_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list13_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list13_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list13_img1);

            mOnpaymentListener = onpaymentListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and the listener receives it as is.
            mOnpaymentListener.OnpaymentListener(getAdapterPosition());

        }
    }

    /**
     * Filled by the constructor; the filter reads it each time it runs rather than capturing it
     * earlier.
     */
    private List<payment> listItemsFull;
    private Filter paymentFilter = new Filter() {

        /**
         * RunOnWorkerThread
         */
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<payment> paymentList = new ArrayList<>();
            // A null or empty constraint keeps every item, which resets the list when the search
            // text is cleared.
            if (constraint == null || constraint.length() == 0) {//return "adapter original List"
                paymentList.addAll(listItemsFull);
            } else {
                //Search process
                String searchStr = StaticHelpers.normalize(constraint);
                for (payment itemItem : listItemsFull) {
                    // An item is kept if any of the three fields contains the normalized
                    // constraint; each field is lowercased before the test, so one matching field
                    // is enough.
                    if (itemItem.getResNum().toLowerCase().contains(searchStr) ||
                            itemItem.getDateAdd().toLowerCase().contains(searchStr) ||
                            itemItem.getResWhatCmt().toLowerCase().contains(searchStr)
                    ){
                        paymentList.add(itemItem);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = paymentList;
            return filterResults;
        }

        /**
         * like: OnPostExecute
         */
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering; the in-place change is what the
            // RecyclerView reads through getItemCount and onBindViewHolder.
            listItems.clear();//Remove every thing
            listItems.addAll((List) results.values);
            notifyDataSetChanged();//Notify List Adapter about data change so it will update UI
        }

    };

    @Override
    public Filter getFilter() {
        return paymentFilter;
    }

    /**
     * Returns the position as an Integer, not the payment at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public interface OnpaymentListener {
        void OnpaymentListener(int position);
    }

}
