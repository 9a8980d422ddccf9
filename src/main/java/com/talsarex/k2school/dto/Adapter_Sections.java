/*
 * Lists class sections as RecyclerView rows, showing class name, teacher, weekday and period, and
 * filters them by text. The adapter displays the caller's own list and keeps a snapshot copied at
 * construction. Each filter pass searches the snapshot and writes the matches back into the
 * caller's list before redrawing. Tapping a row passes its adapter position to OnSectionsListener.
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
import com.talsarex.k2school.dal.Sections;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Sections extends RecyclerView.Adapter<Adapter_Sections.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_Sections";

    /**
     * Same object the caller passed in; filtering clears and refills it, so the caller sees the
     * filtered contents.
     */
    private List<Sections> listItems;
    /**
     * Copy taken once in the constructor; it is the only source for filtering, so later additions
     * to the caller's list are lost on the next published filter result.
     */
    private List<Sections> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private OnSectionsListener mOnSectionsListener;

    private utility objUtility;
    private boolean mGetFromInternet = false;


//-----------------------------------------------------------------------------------------------
    public Adapter_Sections(Context context, List<Sections> listItems, OnSectionsListener onSectionsListener, boolean getFromInternet) {

        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = getFromInternet;
        imageLoader = new Class_ImageLoader(context);
        this.mOnSectionsListener = onSectionsListener;
        objUtility = new utility();
    }
//-----------------------------------------------------------------------------------------------
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.k2_item_list5,viewGroup, false);
        return new ViewHolder(v,mOnSectionsListener);
    }

//-----------------------------------------------------------------------------------------------
    public Object getItem(int i) {
        return i;
    }

//-----------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        Sections itemss = listItems.get(i);
        viewHolder.txtv1.setText(itemss.getCname());

        // The weekday name comes from GetDayOfWeekNameWithCode on the day code, then a fixed
        // label, then intNumToText of the period number.
        viewHolder.txtv3.setText(objUtility.GetDayOfWeekNameWithCode(itemss.getsDay()) + " - زنگ " + objUtility.intNumToText(itemss.getsZang()));
        // The teacher name gets a leading separator so it reads as a continuation of the class
        // name in txtv1.
        viewHolder.txtv2.setText("، " + itemss.getTeacherName());

    }

//-----------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return listItems.size();
    }

//-----------------------------------------------------------------------------------------------
    private Filter SectionsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<Sections> filteredList = new ArrayList<>();

            // A null or empty constraint brings back every section from the snapshot.
            if (constraint == null || constraint.length() == 0) {

                filteredList.addAll(listItemsFull);

            } else {

                // Trimming happens after the empty check, so an all-space constraint becomes ""
                // and matches every section, since contains("") is always true.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Sections item : listItemsFull) {

                    // A section matches on class name, weekday name or teacher name, each
                    // lowercased before comparing; the period number is not searched.
                    if (item.getCname().toLowerCase().contains(filterPattern) ||
                            objUtility.GetDayOfWeekNameWithCode(item.getsDay()).toLowerCase().contains(filterPattern) ||
                            item.getTeacherName().toLowerCase().contains(filterPattern)) {

                        filteredList.add(item);

                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread; it replaces the contents of the displayed list in place and
            // redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


//-----------------------------------------------------------------------------------------------

    @Override
    public Filter getFilter() {
        return SectionsFilter;
    }

//-----------------------------------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1,txtv2,txtv3;


        public final OnSectionsListener listener;

        public ViewHolder(View itemView, OnSectionsListener ListenerS) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list5_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list5_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list5_txtv3);


            this.listener = ListenerS;
            // The whole row is clickable; clicks go to the listener stored on the holder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position indexes the current filtered list, and it is NO_POSITION (-1) if the
            // row has been detached from adapter data.
            listener.OnSectionsListener(getAdapterPosition());
        }
    }


//-----------------------------------------------------------------------------------------------
    public interface OnSectionsListener {
        void OnSectionsListener(int position);

    }



}
