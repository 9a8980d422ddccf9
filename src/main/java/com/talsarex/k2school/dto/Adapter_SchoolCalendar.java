/*
 * Shows school calendar entries as RecyclerView rows and narrows them with a text search. The
 * constructor keeps the caller's list as the displayed list and copies it into a full snapshot.
 * Each filter pass searches that snapshot on a worker thread, then clears and refills the
 * displayed list, so the caller's list changes with every filter. Binding splits each entry's date
 * into a day and a month name, and hides the comment and audience lines depending on their content
 * and the role. A row tap goes from ViewHolder to OnSchoolCalendarListener with the row's adapter
 * position.
 */
package com.talsarex.k2school.dto;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.talsarex.k2school.dal.SchoolCalendar;

import java.util.ArrayList;
import java.util.List;

public class Adapter_SchoolCalendar extends RecyclerView.Adapter<Adapter_SchoolCalendar.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_SchoolCalendar";

    /**
     * This is the same list object the caller passed in, so publishResults rewrites the caller's
     * contents as well as the rows shown.
     */
    private List<SchoolCalendar> listItems;
    /**
     * Snapshot taken once at construction; filtering reads only from here, so entries added to the
     * caller's list later are dropped the next time a filter result is published.
     */
    private List<SchoolCalendar> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private OnSchoolCalendarListener mOnSchoolCalendarListener;

    private utility objUtility;
    private boolean mGetFromInternet = false;
    /**
     * Set from the constructor and matched by substring in onBindViewHolder, so any role text
     * containing "student" hides the audience line.
     */
    private String Role = "";

//-----------------------------------------------------------------------------------------------
    public Adapter_SchoolCalendar(Context context, List<SchoolCalendar> listItems, OnSchoolCalendarListener onSchoolCalendarListener, boolean getFromInternet,String role) {

        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        this.mOnSchoolCalendarListener = onSchoolCalendarListener;
        objUtility = new utility();
        Role=role;
    }
//-----------------------------------------------------------------------------------------------
    @NonNull
    @Override
    public Adapter_SchoolCalendar.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.k2_item_list9,viewGroup, false);
        // The listener is handed to each holder when it is created, so every row reports clicks to
        // the listener given at construction.
        return new Adapter_SchoolCalendar.ViewHolder(v,mOnSchoolCalendarListener);
    }

//-----------------------------------------------------------------------------------------------
    public Object getItem(int i) {
        return i;
    }

//-----------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        SchoolCalendar itemss = listItems.get(i);
        viewHolder.txtv1.setText(itemss.getScDayofweek());
        // Day and month are shown only for exactly ten-character dates: characters 8–9 give the
        // day, and characters 5–6 are parsed as the month number. Dates of any other length leave
        // txtv2 and txtv3 untouched, so a recycled row keeps the previous entry's day and month.
        if (itemss.getScDate().length() == 10) {
            String tmpday = itemss.getScDate().substring(8, 10);
            viewHolder.txtv2.setText(tmpday);
            // Integer.parseInt throws NumberFormatException if those two characters are not
            // digits.
            String tmpmonth = objUtility.convertinttomah(Integer.parseInt(itemss.getScDate().substring(5, 7)));
            viewHolder.txtv3.setText(tmpmonth);
        }
        viewHolder.txtv4.setText(itemss.getScTitle());
        viewHolder.txtv5.setText(itemss.getScKind());
        viewHolder.txtv6.setText(itemss.getScText());

        // Comments of zero or one character count as empty and hide the view; two or more
        // characters show it. Visibility is set in both branches because holders are reused for
        // other entries.
        if (itemss.getScComment().length()>1){
        viewHolder.txtv7.setVisibility(View.VISIBLE);
        viewHolder.txtv7.setText(itemss.getScComment());}
        else {
            viewHolder.txtv7.setVisibility(View.GONE);
        }

        // For student roles the audience field is hidden; every other role shows it with
        // getScForWho.
        if (Role.contains("student")){
            viewHolder.txtv8.setVisibility(View.GONE);
        }
        else {
            viewHolder.txtv8.setVisibility(View.VISIBLE);
            viewHolder.txtv8.setText(itemss.getScForWho());
        }
    }

//-----------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return listItems.size();
    }

//-----------------------------------------------------------------------------------------------
    private Filter SchoolCalendarFilter = new Filter() {
        // Runs on Filter's worker thread, so it only builds a new list and leaves listItems alone
        // until publishResults runs on the UI thread.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<SchoolCalendar> filteredList = new ArrayList<>();

            // A null or empty constraint restores every entry from the snapshot.
            if (constraint == null || constraint.length() == 0) {

                filteredList.addAll(listItemsFull);

            } else {

                // The text is trimmed only after the empty check, so a constraint of only spaces
                // becomes an empty pattern; contains("") is true for any string, so then every
                // entry matches.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (SchoolCalendar item : listItemsFull) {

                    // An entry matches on its title, its raw date, or its month name. The month
                    // test only runs for ten-character dates, and it compares the convertinttomah
                    // result as returned, without lowercasing it.
                    if (item.getScTitle().toLowerCase().contains(filterPattern) ||
                            item.getScDate().toLowerCase().contains(filterPattern) ||
                            (item.getScDate().length() == 10 &&
                            objUtility.convertinttomah(Integer.parseInt(item.getScDate().substring(5, 7))).contains(filterPattern))) {

                        filteredList.add(item);

                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }


        // Clears and refills the same list object in place, then notifyDataSetChanged redraws
        // every row because no per-item changes are computed.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


//-----------------------------------------------------------------------------------------------

    @Override
    public Filter getFilter() {
        return SchoolCalendarFilter;
    }

//-----------------------------------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtv1,txtv2,txtv3,txtv4,txtv5,txtv6,txtv7,txtv8;


        public final OnSchoolCalendarListener listener;

        public ViewHolder(View itemView, OnSchoolCalendarListener ListenerS) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list9_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list9_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list9_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list9_txtv4);
            txtv5 = itemView.findViewById(R.id.k2_item_list9_txtv5);
            txtv6 = itemView.findViewById(R.id.k2_item_list9_txtv6);
            txtv7 = itemView.findViewById(R.id.k2_item_list9_txtv7);
            txtv8 = itemView.findViewById(R.id.k2_item_list9_txtv8);

            this.listener = ListenerS;
            // The whole row is the click target.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is passed on as RecyclerView reports it, which is NO_POSITION (-1) when
            // the row is no longer bound to adapter data. It indexes the current filtered list,
            // not the snapshot.
            listener.OnSchoolCalendarListener(getAdapterPosition());
        }
    }

//-----------------------------------------------------------------------------------------------
    public interface OnSchoolCalendarListener {
        void OnSchoolCalendarListener(int position);

    }

//-----------------------------------------------------------------------------------------------
    public interface OnStudentListener {

    }

}
