/*
 * Shows a student's discipline records as RecyclerView rows with type, result and note, date, and
 * an access area shown only for authorized records. The caller's list is displayed directly, and a
 * snapshot copied at construction is the source for every filter pass, whose matches are written
 * back into the caller's list. In each row only the delete icon is wired for clicks, and it
 * reports the row's position with the task "delete" to OnStdDisciplineListener.
 */
package com.talsarex.k2school.dto;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.StdDiscipline;

import java.util.ArrayList;
import java.util.List;

public class Adapter_StdDiscipline extends RecyclerView.Adapter<Adapter_StdDiscipline.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_student";

    /**
     * Same object the caller passed; publishResults clears and refills it, so the caller's list
     * reflects the current filter.
     */
    private List<StdDiscipline> listItems;
    /**
     * Filled once in the constructor, so only records present then can come back through
     * filtering.
     */
    private List<StdDiscipline> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private OnStdDisciplineListener mOnStdDisciplineListener;
    private OnStdDisciplineLongListener mOnStdDisciplineLongListener;

    private utility objUtility;
    private boolean mGetFromInternet = false;


//-----------------------------------------------------------------------------------------------
    public Adapter_StdDiscipline(Context context, List<StdDiscipline> listItems, OnStdDisciplineListener onStdDisciplineListener,OnStdDisciplineLongListener onStdDisciplineLongListener,boolean getFromInternet) {

        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = getFromInternet;
        this.mOnStdDisciplineListener = onStdDisciplineListener;
        this.mOnStdDisciplineLongListener = onStdDisciplineLongListener;
        imageLoader = new Class_ImageLoader(context);
        objUtility = new utility();
    }
//-----------------------------------------------------------------------------------------------
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params, but RecyclerView does the attaching.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.k2_item_list4,viewGroup, false);
        return new ViewHolder(v,mOnStdDisciplineListener,mOnStdDisciplineLongListener);
    }

//-----------------------------------------------------------------------------------------------
    public Object getItem(int i) {
        return i;
    }

//-----------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        StdDiscipline itemss = listItems.get(i);
        viewHolder.txtv1.setText(itemss.getDptText());

        // The second line is the result alone, or the result, a separator and the note when the
        // note is not empty; an empty note shows only the result.
        String tmpstr = itemss.getDpResult();
        if (!itemss.getDpText().equals("")){
            tmpstr = tmpstr + "، " + itemss.getDpText();
        }

        viewHolder.txtv2.setText(tmpstr);
        viewHolder.txtv3.setText(itemss.getDpDate());

        // Only the exact, case-sensitive text "True" shows the access area, so "true" or any other
        // value hides it. Both branches set visibility because holders are reused.
        boolean isAuthorized = itemss.getDpAccess().equals("True");
        if (isAuthorized){
            viewHolder.llAcess.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.llAcess.setVisibility(View.GONE);
        }

    }

//-----------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return listItems.size();
    }

//-----------------------------------------------------------------------------------------------
    private Filter studentFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<StdDiscipline> filteredList = new ArrayList<>();

            // A null or empty constraint restores every record from the snapshot.
            if (constraint == null || constraint.length() == 0) {

                filteredList.addAll(listItemsFull);

            } else {

                // Trimming after the empty check turns an all-space constraint into "", which
                // every record contains, so all records match.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (StdDiscipline item : listItemsFull) {

                    // Only the note text and the date are searched; type and result text are not.
                    if (item.getDpText().toLowerCase().contains(filterPattern) ||
                            item.getDpDate().toLowerCase().contains(filterPattern)) {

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
            // Replaces the displayed list's contents in place on the UI thread, then redraws every
            // row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


//-----------------------------------------------------------------------------------------------
    @Override
    public Filter getFilter() {
        return studentFilter;
    }

//-----------------------------------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView txtv1,txtv2,txtv3;
        private LinearLayout llAcess;
        private ConstraintLayout clparent;
        public ImageView imgdelete;


        public final OnStdDisciplineListener listener;

        public ViewHolder(View itemView, OnStdDisciplineListener ListenerS,OnStdDisciplineLongListener ListenerL) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list4_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list4_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list4_txtv3);
            llAcess = itemView.findViewById(R.id.k2_item_list4_llaccess);

            // Only the delete icon gets this holder as click listener, so taps elsewhere on the
            // row do nothing.
            imgdelete=itemView.findViewById(R.id.k2_item_list4_imgdelete);

            this.listener = ListenerS;
            imgdelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "deleeeee");

            // The id check makes sure only the delete icon leads to the listener call with the
            // "delete" task.
            if (view.getId() == R.id.k2_item_list4_imgdelete) {
                // The position indexes the filtered list, and it is NO_POSITION (-1) if the row is
                // no longer bound to adapter data.
                listener.OnStdDisciplineListener(getAdapterPosition(),"delete");
            }

        }

        // No long-click listener is registered on this holder; reaching here fails.
        @Override
        public boolean onLongClick(View v) {
            getAdapterPosition();
            throw new NullPointerException();
        }
    }

//-----------------------------------------------------------------------------------------------
    public interface OnStdDisciplineListener {
        /**
         * Receives the row position and a task name; this adapter only ever sends "delete".
         */
        void OnStdDisciplineListener(int position,String task);

    }
//-----------------------------------------------------------------------------------------------
    public interface OnStdDisciplineLongListener {
        void onStdDisciplineLongListener(int position);

    }

}
