/*
 * Lists ReadingEvalActions rows grouped under date headers, with each row showing its texts, an
 * optional count line, a start-end time pair and an edit area shown or hidden per row.
 * onBindViewHolder decides per row whether to show a header by comparing the row's date with the
 * previous row's date in listItems. It fills the header's two extra texts from the two date-keyed
 * maps given to the constructor. The filter keeps rows whose action text or date contains the
 * constraint and swaps them into listItems, after which headers are worked out again from the new
 * neighbours. Taps on the delete image reach OnReadingEvalActionsListener with the position and
 * the action name "editDialog".
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ReadingEvalActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Adapter_ReadingEvalActions extends RecyclerView.Adapter<Adapter_ReadingEvalActions.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_ReadingEvalActi";
    private Context context;
    private Adapter_ReadingEvalActions.OnReadingEvalActionsListener mOnReadingEvalActionsListener;
    private List<ReadingEvalActions> listItems;
    /**
     * Copy taken once in the constructor, which every filter pass searches, while listItems stays
     * the caller's list and is cleared and refilled on each filter pass.
     */
    private List<ReadingEvalActions> listItemsFull;
    private boolean mGetFromInternet = false;
    /**
     * Holds the date of the header bound most recently; header decisions compare with the
     * previous row in the list.
     */
    private String lastDateadd = "";
    private utility objUtility;
    /**
     * Both maps are keyed by the string returned by getDateread. Values in myMapMinute must parse
     * as integers, and a header's two extra texts are set only for dates that have an entry in
     * myMapMinute.
     */
    private Map<String, String> myMapMinute;
    private Map<String, String> myMapTest;

    public Adapter_ReadingEvalActions(Context context, List<ReadingEvalActions> listItems,
                                      OnReadingEvalActionsListener onReadingEvalActionsListener,
                                      Map<String, String> myMapMinute, Map<String, String> myMapTest, boolean pGetFromInternet) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);// for filter
        this.context = context;
        this.mGetFromInternet = pGetFromInternet;
        this.mOnReadingEvalActionsListener = onReadingEvalActionsListener;
        objUtility = new utility();
        this.myMapMinute = myMapMinute;
        this.myMapTest = myMapTest;
    }

    @Override
    @NonNull
    public Adapter_ReadingEvalActions.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list28, parent, false);
        Adapter_ReadingEvalActions.ViewHolder holder = new Adapter_ReadingEvalActions.ViewHolder
                (view, mOnReadingEvalActionsListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_ReadingEvalActions.ViewHolder holder, int
            position) {

        ReadingEvalActions item = listItems.get(position);

        holder.txtv1.setText(item.getActionText());
        holder.txtv2.setText((item.getActions()));

        // A header is shown only when this row's date differs from the previous row's date in the list.
        // With rows sorted by date, each date gets one header above its first row.
        if (position == 0 || !Objects.equals(listItems.get(position - 1).getDateread(), item.getDateread())) {
            lastDateadd = item.getDateread();
            holder.llheader.setVisibility(View.VISIBLE);
            //add date as header
            holder.txtvheader.setText(lastDateadd);

            // For a header date whose minute value is "90", txtvheader2 shows
            // objUtility.MinuteToHoure(90) and txtvheader1 shows that date's myMapTest value. A
            // date missing from myMapMinute leaves both texts as they were.
            String tempDate = item.getDateread();
            String Value = myMapMinute.get(tempDate);
            if (Value != null) {
                holder.txtvheader1.setText(myMapTest.get(tempDate));
                holder.txtvheader2.setText(objUtility.MinuteToHoure(Integer.parseInt(myMapMinute.get(tempDate))));
            }
        } else {
            // Non-header rows hide the whole header block, so its texts need no reset here.
            holder.llheader.setVisibility(View.GONE);
        }


        // An empty retest count hides txtv3. Any other value is shown followed by a fixed label,
        // so "3" becomes "3" plus that label.
        if (!item.getRetestCount().equals("")) {
            holder.txtv3.setVisibility(View.VISIBLE);
            holder.txtv3.setText(item.getRetestCount() + " تست/مساله ");
        } else {
            holder.txtv3.setVisibility(View.GONE);
        }

        holder.txtv4.setText(item.getReminute());
        // Start and end times are joined with " - ", for example "08:00" and "09:30" give "08:00 -
        // 09:30".
        holder.txtv6.setText(item.getTimereadS() + " - " + item.getTimereadE());


        // Boolean.parseBoolean returns true only for "true" in any letter case. Null, empty or any
        // other text hides the edit area.
        boolean tbEditAccess = Boolean.parseBoolean(item.getReEditAcess());
        if (tbEditAccess) {
            holder.lledit.setVisibility(View.VISIBLE);
        } else {
            holder.lledit.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public Filter getFilter() {
        return ReadingEvalActionsFilter;
    }

    private Filter ReadingEvalActionsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ReadingEvalActions> filterList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                // کلیه عناصر را بر گردان چون کاربر هیچ متنی را جهت فیلتر وارد نکرده است
                filterList.addAll(listItemsFull);
            } else {
                // عناصر های مورد نظر را جستجو و بر گردان
                String filterPattern = StaticHelpers.normalize(constraint);
                for (ReadingEvalActions item : listItemsFull) {
                    // Matches the lowercased action text or date against the normalized
                    // constraint, so typing part of a date keeps every row of that date.
                    if (item.getActionText().toLowerCase().contains(filterPattern)
                            || item.getDateread().toLowerCase().contains(filterPattern)) {
                        filterList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filterList;// خروجی نتایج فیلتر شده در این خط ارسال می شود
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            //ایجاد خروجی فیلتر
            listItems.clear();
            // Replacing the rows changes each row's previous neighbour. notifyDataSetChanged
            // rebinds all rows, so the header check runs again on the filtered order, and the
            // first filtered row always gets a header.
            listItems.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public interface OnReadingEvalActionsListener {
        void OnReadingEvalActionsListener(int position, String azAction);// things that will be
        // clicked
        // قرار دادن ایونت های دیگر در اینجا در صورت نیاز
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public TextView txtv4;
        public TextView txtv6;
        public TextView txtvheader1;
        public TextView txtvheader2;
        public TextView txtvheader;
        public LinearLayout llheader;
        public LinearLayout lledit;

        public ImageView imgdelete;
        /**
         * Declared on the holder, but nothing in this adapter creates or starts it.
         */
        public CountDownTimer timer;
        public final OnReadingEvalActionsListener listener;

        public ViewHolder(View itemView, OnReadingEvalActionsListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list28_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list28_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list28_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list28_txtv4);
            txtv6 = itemView.findViewById(R.id.k2_item_list28_txtv6);

            txtvheader1 = itemView.findViewById(R.id.k2_item_list28_txtvheader1);
            txtvheader2 = itemView.findViewById(R.id.k2_item_list28_txtvheader2);
            txtvheader = itemView.findViewById(R.id.k2_item_list28_txtvheader);
            llheader = itemView.findViewById(R.id.k2_item_list28_llheader);
            lledit = itemView.findViewById(R.id.k2_item_list28_lledit);
            imgdelete = itemView.findViewById(R.id.k2_item_list28_imgdelete);

            this.listener = listener;
            // The same handler serves the delete image and the whole row; onClick tells them apart
            // by view id.
            imgdelete.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Only the delete image produces a callback, carrying the adapter position and the
            // action "editDialog". A tap anywhere else on the row reaches the default branch and
            // is dropped.
            switch (view.getId()) {
                case R.id.k2_item_list28_imgdelete:
                    listener.OnReadingEvalActionsListener(getAdapterPosition(), "editDialog");

                    break;
                default:
                    break;
            }
        }
    }

}
