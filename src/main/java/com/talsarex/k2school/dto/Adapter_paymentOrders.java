/*
 * Shows a RecyclerView list of payment orders, one row per order with a status icon and label, a
 * comment, an info line and a formatted amount. The rows can be narrowed by text in two info
 * fields or the comment. The constructor keeps the caller's list as the displayed list and a copy
 * as the unfiltered source. The filter works from that copy on a worker thread and then clears and
 * refills the displayed list before notifying the RecyclerView. Each row click passes only its
 * adapter position to the listener given at construction. The row layout is the same one used for
 * payment rows, with the same view ids.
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
import com.talsarex.k2school.dal.paymentOrders;

import java.util.ArrayList;
import java.util.List;

public class Adapter_paymentOrders extends RecyclerView.Adapter<Adapter_paymentOrders.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_paymentOrdersOr";


    /**
     * The caller's own list; filtering rewrites it in place, so the caller sees the filtered
     * contents.
     */
    private List<paymentOrders> listItems;
    private Context context;

    private OnpaymentOrdersListener mOnpaymentOrdersListener;

    private boolean mGetFromInternet = false;
    public Class_ImageLoader imageLoader;
    private utility objUtility;

    public Adapter_paymentOrders(Context context, List<paymentOrders> listItems, OnpaymentOrdersListener onpaymentOrdersListener, boolean getFromInternet) {
        this.listItems = listItems;

        // Unfiltered copy made once; orders added to the caller's list afterwards are not
        // searched.
        listItemsFull = new ArrayList<>(listItems);//unfiltered copy used by the filter

        this.context = context;
        mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mOnpaymentOrdersListener = onpaymentOrdersListener;

        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list13, parent,false);
        return new ViewHolder(v, mOnpaymentOrdersListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Get a single item
        paymentOrders currentItem = listItems.get(position);

        // Three outcomes: "Done" gets the green done icon, "notDone" the red icon, and any other
        // status a neutral label in a third colour with no icon. The comparisons are
        // case-sensitive, so "done" takes the neutral branch.
        if (currentItem.getOrderStatus().equals("Done")) {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
            holder.txtv1.setText("پرداخت شده");
            holder.txtv1.setTextColor(ContextCompat.getColor(context, R.color.green3));
        } else if (currentItem.getOrderStatus().equals("notDone")) {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_notdone_red));
            holder.txtv1.setText("پرداخت نشده");
            holder.txtv1.setTextColor(ContextCompat.getColor(context, R.color.Red));
        } else {
            // Clearing the image matters because the holder may be reused from a row that showed a
            // done or not-done icon.
            holder.img1.setImageDrawable(null);
            holder.txtv1.setText("پرداخت");
            holder.txtv1.setTextColor(ContextCompat.getColor(context, R.color.BlueGreen1));
        }
        holder.txtv2.setText(currentItem.getOrderResWhatCmt());
        holder.txtv4.setText(currentItem.getOrderInfo1());
        // An empty or null amount shows "0"; otherwise the parsed value gets locale grouping, e.g.
        // "250000" becomes 250,000 in an English locale.
        if (currentItem.getOrderMoney() != null && !currentItem.getOrderMoney().equals(""))
            holder.txtv3.setText(String.format("%,d", Long.parseLong(currentItem.getOrderMoney())));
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


        public final OnpaymentOrdersListener mOnpaymentOrdersListener;

        public ViewHolder(View itemView, OnpaymentOrdersListener onpaymentOrdersListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list13_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list13_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list13_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list13_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list13_img1);

            mOnpaymentOrdersListener = onpaymentOrdersListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no longer
            // bound to a position, and that is passed through.
            mOnpaymentOrdersListener.OnpaymentOrdersListener(getAdapterPosition());

        }
    }

    /**
     * Assigned in the constructor and read by the filter when it runs.
     */
    private List<paymentOrders> listItemsFull;
    private Filter paymentOrdersFilter = new Filter() {

        /**
         * RunOnWorkerThread
         */
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<paymentOrders> paymentOrdersList = new ArrayList<>();
            // No constraint means every order from the snapshot is shown again.
            if (constraint == null || constraint.length() == 0) {//return "adapter original List"
                paymentOrdersList.addAll(listItemsFull);
            } else {
                //Search process
                String searchStr = StaticHelpers.normalize(constraint);
                for (paymentOrders itemItem : listItemsFull) {
                    // Fields are lowercased and tested against the normalized constraint; matching
                    // any one of the three keeps the order.
                    if (itemItem.getOrderInfo1().toLowerCase().contains(searchStr) ||
                            itemItem.getOrderInfo2().toLowerCase().contains(searchStr) ||
                            itemItem.getOrderResWhatCmt().toLowerCase().contains(searchStr)
                    ){
                        paymentOrdersList.add(itemItem);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = paymentOrdersList;
            return filterResults;
        }

        /**
         * like: OnPostExecute
         */
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // On the main thread; clearing and adding keeps the same list object that the adapter
            // and the caller share.
            listItems.clear();//Remove every thing
            listItems.addAll((List) results.values);
            notifyDataSetChanged();//Notify List Adapter about data change so it will update UI
        }

    };

    @Override
    public Filter getFilter() {
        return paymentOrdersFilter;
    }

    /**
     * Returns the position as an Integer, not the order.
     */
    public Object getItem(int position) {
        return position;
    }

    public interface OnpaymentOrdersListener {
        void OnpaymentOrdersListener(int position);
    }

}
