/*
 * Shows students in a list where each row has a row-number label, the student's last and first
 * name, a fixed text, a photo loaded by student id, and a nested RecyclerView. The list passed to
 * the constructor is the one displayed, and filtering changes it in place. A copy taken at
 * construction is the source that every filter search runs over. Row clicks and long clicks report
 * the adapter position to the two listener interfaces the caller supplies. Because filtering
 * rewrites the shared list, that position indexes the caller's list in its current filtered state.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Students;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdpoll_questions;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student_TEST extends RecyclerView.Adapter<Adapter_student_TEST.ViewHolder> implements Filterable
{

    /**
     * This is the same list object the caller passed, not a copy. publishResults clears and
     * refills it, so the caller's reference also ends up holding the filtered contents.
     */
    private List<Students> listItems;
    /**
     * Snapshot of the students at construction, and the only list every filter searches. Items
     * dropped by one filter come back when the text changes, but students added to the caller's
     * list later are never searched.
     */
    private List<Students> listItemsFull;
    private List<stdpoll_questions> stdpollquestionsList;
    private RecyclerView.Adapter adapter;
    private static final String TAG = "Adapter_student";
    private OnStudentListener mOnStudentListener;
    private OnStudentLongListener mOnStudentLongListener;
    public Class_ImageLoader imageLoader;
    private stdpoll_questions stdpoll_questions;

    private Context context;
    private utility objUtility;
    /**
     * Handed to the image loader on every bind.
     */
    private boolean mGetFromInternet = false;

    public final LayoutInflater inflater;
    private List<dataManage> listItemsdatamanage;


    /**
     * listItemsFull has to be copied here, before any filter run clears listItems, or the copy
     * would start out empty.
     */
    public Adapter_student_TEST(Context context, List<Students> listItems, OnStudentListener onStudentListener, OnStudentLongListener mOnStudentLongListener, List<stdpoll_questions> stdpollquestionsList, List<dataManage> listItemsdataManage, boolean mGetFromInternet) {
        this.listItemsdatamanage = listItemsdataManage;
        this.stdpollquestionsList = stdpollquestionsList;
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.mOnStudentListener = onStudentListener;
        this.mOnStudentLongListener = mOnStudentLongListener;
        this.imageLoader = new Class_ImageLoader(context);
        this.objUtility = new utility();
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Every holder gets
        // the same pair of listeners.
        View view = inflater.inflate(R.layout.k2_item_list11, parent, false);
        return new ViewHolder(view, mOnStudentListener , mOnStudentLongListener);
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Students students = listItems.get(position);
        // The label is a dot, then the row number, then a literal suffix, so a row number of 3
        // shows as ".3test".
        holder.txtv1.setText(".".concat(students.getStdClassRowNum()+"test"));
        holder.txtv2.setText(students.getLname() + " " + students.getFname());
        holder.txtv4.setText("test");

        // The photo URL is built from the server address and the student id, so id 42 gives
        // .../Images/usersPic/42.jpg. The noimage drawable is passed as the placeholder.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + students.getId() + ".jpg", R.drawable.noimage, holder.img1, mGetFromInternet);


        Log.d("chekkK2: ", "dataManageList atest: " + listItemsdatamanage.size());
        // The nested list gets a fresh vertical LinearLayoutManager on every bind, including when
        // a holder is reused.
        holder.recyclerView1.setHasFixedSize(true);
        holder.recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView1.setAdapter(adapter);


    }

    /**
     * Inner, non-static class, so it can use the adapter's fields. Views are looked up once here
     * and reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private TextView txtv1, txtv2, txtv4;
        private RecyclerView recyclerView1;
        private ImageView img1;
        public final OnStudentListener listener;
        public final OnStudentLongListener longListener;


        public ViewHolder(View itemView, OnStudentListener onStudentListener, OnStudentLongListener mOnStudentLongListener) {
            super(itemView);
            this.txtv1 = itemView.findViewById(R.id.k2_item_list11_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list11_txtv2);
            this.txtv4 = itemView.findViewById(R.id.k2_item_list11_txtv4);
            this.recyclerView1 = itemView.findViewById(R.id.atest6_recyclerView1);
            this.img1 = itemView.findViewById(R.id.k2_item_list11_img1);
            listener = onStudentListener;
            longListener = mOnStudentLongListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's position in listItems at click time, which can
            // differ from the position it was bound at if the data changed since.
            listener.OnStudentListener(getAdapterPosition());

        }


        @Override
        public boolean onLongClick(View v) {
            longListener.onStudentLongListener(getAdapterPosition());

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }


    public interface OnStudentListener {
        void OnStudentListener(int position);
    }

    public interface OnStudentLongListener {
        void onStudentLongListener(int position);
    }

    @Override
    public Filter getFilter() {
        return studentFilter;
    }

    private Filter studentFilter = new Filter() {
        // Runs on the Filter's worker thread and only reads listItemsFull, leaving the displayed
        // list for publishResults to change.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Students> filteredList = new ArrayList<>();

            // Null or empty text restores every student from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // Each field is lowercased before the contains check. A student is kept if the
                // pattern appears in any one of last name, first name, telephone, father's mobile
                // or mother's mobile.
                String filterPattern = StaticHelpers.normalize(constraint);
                for (Students students : listItemsFull) {
                    if (students.getLname().toLowerCase().contains(filterPattern) || students.getFname().toLowerCase().contains(filterPattern) || students.getTelephon().toLowerCase().contains(filterPattern) || students.getFathermobile().toLowerCase().contains(filterPattern) || students.getMothermobile().toLowerCase().contains(filterPattern)) {
                        filteredList.add(students);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        // Runs on the UI thread. The shared list is cleared and refilled before
        // notifyDataSetChanged, so getItemCount and later binds see the new contents.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


}
