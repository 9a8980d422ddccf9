/*
 * Lists income periods in a RecyclerView, showing each as a month label and year on the first text
 * line of a three-line row. The caller's list is displayed and rewritten in place by the filter,
 * which searches a copy taken at construction by the raw month and year strings. Taps pass the
 * row's adapter position to the supplied listener.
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
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Income_define;

import java.util.ArrayList;
import java.util.List;

public class Adapter_income extends RecyclerView.Adapter<Adapter_income.ViewHolder> implements Filterable{

    private static final String TAG="Adapter_income";
    public interface OnIncome_defineListener{
        void OnIncome_defineListener(int position);
    }

    private OnIncome_defineListener mOnIncome_defineListener;
    /**
     * This is the caller's list; publishResults empties and refills this same object.
     */
    private List<Income_define> listItems;
    /**
     * This copy is made once in the constructor and never updated, so it is the fixed pool for
     * every search.
     */
    private List<Income_define> listItemsFull;
    private Context context;
    private boolean mGetFromInternet=false;
    private utility objUtility;
    public Adapter_income(Context context, List<Income_define> listItems,OnIncome_defineListener mListener, boolean plistSaveLocally) {
        this.listItems = listItems;
        this.listItemsFull=new ArrayList<> (listItems);
        this.context = context;
        // The flag is stored but is not read by any method in this class.
        mGetFromInternet=plistSaveLocally;
        this.mOnIncome_defineListener=mListener;
        this.objUtility=new utility();

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The item_list2 layout has three text lines, and only the first is used for this list.
        View view = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list2, parent,false);
        return new ViewHolder(view,mOnIncome_defineListener);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The month is stored as a string and goes through Integer.parseInt, so a value that is
        // not an integer throws NumberFormatException while binding. Month "3" with year "1400" is
        // shown as convertinttomah(3) followed by a space and "1400".
        Income_define clItem = listItems.get(position);
        // Month name followed by the year
        String settingmonth=objUtility.convertinttomah(Integer.parseInt(clItem.getMonth()))+" "+clItem.getTyear();
        holder.txtv1.setText(settingmonth);
        // Both secondary lines are hidden on every bind, so each row shows only the period label.
        holder.txtv2.setVisibility(View.GONE);
        holder.txtv3.setVisibility(View.GONE);
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnIncome_defineListener listener;
        public TextView txtv1,txtv2,txtv3;
        public ViewHolder(@NonNull View itemView,OnIncome_defineListener mlistener) {
            super(itemView);
            this.txtv1=itemView.findViewById(R.id.k2_item_list2_txtv1);
            this.txtv2=itemView.findViewById(R.id.k2_item_list2_txtv2);
            this.txtv3=itemView.findViewById(R.id.k2_item_list2_txtv3);
            this.listener = mlistener;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The position refers to the filtered list; it is -1 when the holder has no current
            // position.
            listener.OnIncome_defineListener(getAdapterPosition());
        }
    }


    @Override
    public Filter getFilter() {
        return Income_defineFilter;
    }

    // Filters the full list by month or year
    private Filter Income_defineFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<Income_define> filteredList = new ArrayList<>();
            // A blank or null query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (Income_define item : listItemsFull) {
                    // The raw month number and year strings are matched, not the displayed month
                    // name, so the query "2" keeps months "2" and "12" and any year containing a
                    // 2.
                    if( ((item.getMonth().toLowerCase().contains(filterPattern)))
                            || ((item.getTyear().toLowerCase().contains(filterPattern)))

                    )  {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The matches replace the displayed contents in place, and the whole list is then
            // redrawn.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
