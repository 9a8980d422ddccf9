/*
 * Lists class quiz results in a RecyclerView, colors each grade by how it compares with the quiz's
 * limit, and supports text search. As in the other adapters, the caller's list is the live list
 * bound to rows, and a copy made in the constructor is the search source. Publishing a filter
 * result empties and refills the live list and redraws all rows. When the barom value is "-888",
 * binding hides the barom and limit fields and treats the grade as a text label. Otherwise it
 * shows both fields and compares the grade with the limit as numbers. Clicks report the adapter
 * position to the listener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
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
import com.talsarex.k2school.dal.StdClassQuiz;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdClassQuiz extends RecyclerView.Adapter<Adapter_stdClassQuiz.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdClassQuiz";
    private List<StdClassQuiz> listItems;
    /**
     * Copy made once at construction; searches run only over it, so later changes to the caller's
     * list cannot be searched.
     */
    private List<StdClassQuiz> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private utility objUtility;
    private boolean mGetFromInternet = false;
    private OnStdClassQuizListener mOnStdClassQuizListener;

    public Adapter_stdClassQuiz(Context context,
                                    List<StdClassQuiz> listItems,
                                    OnStdClassQuizListener OnStdClassQuizListener,
                                    boolean GetFromInternet ) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = GetFromInternet;
        this.imageLoader = new Class_ImageLoader(context);
        mOnStdClassQuizListener = OnStdClassQuizListener;
        objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout has separate title views for the barom and the limit, so they can be
        // hidden together with their values.
        View convertView = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list7, parent, false);
        return new ViewHolder(convertView, mOnStdClassQuizListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StdClassQuiz listItemsLocal = listItems.get(position);

        holder.txtv1.setText(listItemsLocal.getqCname());//کلاس
        holder.txtv2.setText(listItemsLocal.getqTitle());//عنوان آزمون
        holder.txtv3.setText(listItemsLocal.getqGrade());//نمره
        holder.txtv4.setText(listItemsLocal.getqBarom());//بارم
        holder.txtv6.setText(listItemsLocal.getqDate());//تاریخ
        holder.txtv7.setText(listItemsLocal.getqAvr());//میانگین
        holder.txtv8.setText(listItemsLocal.getqRotbeh());//رتبه

        // The extra grade text shows only when it is non-empty; both branches set visibility, so a
        // recycled holder never keeps the previous row's state.
        if (! listItemsLocal.getQgradeText().equals("")){
            holder.txtv9.setText(listItemsLocal.getQgradeText());
            holder.txtv9.setVisibility(View.VISIBLE);
        }
        else
            holder.txtv9.setVisibility(View.GONE);

        // Every path below sets the grade's text color, so no color is carried over from another
        // row by a recycled holder.
        if (listItemsLocal.getqBarom().equals("-888")){

            holder.txtv5.setVisibility(View.GONE);
            holder.txtv5Title.setVisibility(View.GONE);
            holder.txtv4Title.setVisibility(View.GONE);
            holder.txtv4.setVisibility(View.GONE);

            // Here the grade is a label: two fixed labels get the first color, one other label
            // gets the second, and any other value falls through to the third.
            if(listItemsLocal.getqGrade().equals("خیلی خوب") || listItemsLocal.getqGrade().equals("خوب"))
                holder.txtv3.setTextColor(Color.parseColor("#00A755"));
            else  if(listItemsLocal.getqGrade().equals("قابل قبول"))
                holder.txtv3.setTextColor(Color.parseColor("#FF9100"));
            else
                holder.txtv3.setTextColor(Color.parseColor("#FF1744"));

        }else{
            // The barom, the limit and their titles are made visible again because a recycled
            // holder may have hidden them.
            holder.txtv5.setText(listItemsLocal.getQlimitgrade());//حد نصاب
            holder.txtv5.setVisibility(View.VISIBLE);
            holder.txtv5Title.setVisibility(View.VISIBLE);
            holder.txtv4.setVisibility(View.VISIBLE);
            holder.txtv4Title.setVisibility(View.VISIBLE);

            // Apart from this one fixed label, which gets the third color without parsing, the
            // grade and the limit must both parse as numbers, or parseDouble throws
            // NumberFormatException during binding.
            if(listItemsLocal.getqGrade().equals("غیبت")){

                holder.txtv3.setTextColor(Color.parseColor("#FF1744"));

            }else if(Double.parseDouble(listItemsLocal.getqGrade()) >=
                    Double.parseDouble(listItemsLocal.getQlimitgrade()) ) {

                holder.txtv3.setTextColor(Color.parseColor("#00A755"));

            }else
                if(Double.parseDouble(listItemsLocal.getqGrade())+2 >=
                        Double.parseDouble(listItemsLocal.getQlimitgrade())) {

                    holder.txtv3.setTextColor(Color.parseColor("#FF9100"));

                }else

                    holder.txtv3.setTextColor(Color.parseColor("#FF1744"));

        }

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
        return StdClassQuizFilter;
    }

    private Filter StdClassQuizFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<StdClassQuiz> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                // The query is matched against the lowercased title, date and class name; grade
                // values are not searched.
                for (StdClassQuiz item : listItemsFull) {
                    if (item.getqTitle().toLowerCase().contains(filterPattern)
                            || item.getqDate().toLowerCase().contains(filterPattern)
                            || item.getqCname().toLowerCase().contains(filterPattern)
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
            // The live list, which is the caller's list, is cleared and refilled in place, and
            // notifyDataSetChanged redraws all rows.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1, txtv2, txtv3, txtv4, txtv6, txtv7, txtv8,txtv9, txtv5, txtv5Title, txtv4Title;
        public final OnStdClassQuizListener listener;

        public ViewHolder(@NonNull View item, OnStdClassQuizListener listener) {
            super(item);
            txtv1 = item.findViewById(R.id.k2_item_list7_txtv1);
            txtv2 = item.findViewById(R.id.k2_item_list7_txtv2);
            txtv3 = item.findViewById(R.id.k2_item_list7_txtv3);
            txtv4 = item.findViewById(R.id.k2_item_list7_txtv4);
            txtv5 = item.findViewById(R.id.k2_item_list7_txtv5);
            txtv6 = item.findViewById(R.id.k2_item_list7_txtv6);
            txtv7 = item.findViewById(R.id.k2_item_list7_txtv7);
            txtv8 = item.findViewById(R.id.k2_item_list7_txtv8);
            txtv9 = item.findViewById(R.id.k2_item_list7_txtv9);
            txtv5Title = item.findViewById(R.id.k2_item_list7_txtv5Title);
            txtv4Title = item.findViewById(R.id.k2_item_list7_txtv4title);

            this.listener = listener;
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) if the row is clicked while its
            // removal is pending.
            listener.OnStdClassQuizListener(getAdapterPosition());
        }
    }

    public interface OnStdClassQuizListener {
        void OnStdClassQuizListener(int position);
    }

}
