/*
 * Shows a searchable list of school classes in a RecyclerView, one row per class with its group, a
 * level label built by objUtility.getMaghta, the class number and a headcount. The constructor
 * keeps the caller's list as the displayed list and copies it into listItemsFull. The filter
 * searches that copy on each query and then refills the displayed list in place, so the caller's
 * own list object changes with every search. A tapped row reports its position in the current
 * filtered list to the listener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ClassNumbers;

import java.util.ArrayList;
import java.util.List;

public class Adapter_ClassNumbers extends RecyclerView.Adapter<Adapter_ClassNumbers.ViewHolder> implements Filterable {


    private OnOClassNumbersListener mClassNumbersListener;
    /**
     * The list the rows are drawn from; it is the same object the caller passed in, and
     * publishResults clears and refills it.
     */
    private List<ClassNumbers> listItems;
    /**
     * Snapshot of the items taken once in the constructor; each search runs against this list, so
     * items added to the caller's list afterwards are never found by the filter.
     */
    private List<ClassNumbers> listItemsFull;
    public Class_ImageLoader imageLoader;
    private Context context;
    private utility objUtility;
    private boolean mGetFromInternet = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view = StaticHelpers.inflateLayout( viewGroup,R.layout.k2_item_list21, viewGroup,false);

        ViewHolder vh = new ViewHolder(view, mClassNumbersListener);
        return vh;


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final ClassNumbers classNumbers = listItems.get(i);
        classNumbers.getClscolor();
        // Codes "0", "-1" and "-2" put the group alone on the first line and the level label with
        // the class number on the second; any other code puts the level label before the group on
        // the first line and the class number alone on the second.
        if(classNumbers.getClsMaghta().equals("0") || classNumbers.getClsMaghta().equals("-1") || classNumbers.getClsMaghta().equals("-2")) {
            viewHolder.txtv1.setText(classNumbers.getClsgroup());
            viewHolder.txtv2.setText(objUtility.getMaghta(classNumbers.getClsMaghta()) + "، کلاس " + classNumbers.getClsNum());
            // The headcount line is the same in both branches: the count followed by a fixed
            // suffix.
            viewHolder.txtv3.setText(classNumbers.getClsCount() + " نفر");
        }else{
            viewHolder.txtv1.setText(objUtility.getMaghta(classNumbers.getClsMaghta()) +" "+ classNumbers.getClsgroup());
            viewHolder.txtv2.setText("کلاس " + classNumbers.getClsNum());
            viewHolder.txtv3.setText(classNumbers.getClsCount() + " نفر");
        }


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }

    private Filter classNumbersFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ClassNumbers> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // The item fields below are lowercased, while the query goes only through
                // StaticHelpers.normalize, so matching depends on that helper's output.
                String filterPattern = StaticHelpers.normalize(constraint);

                // The class number and the level text are checked first, then the group; an item
                // is added at most once, at the first field that matches.
                for (ClassNumbers item : listItemsFull) {
                    String clsName = item.getClsNum().toLowerCase();
                    String Maghta = objUtility.getMaghta(item.getClsMaghta()).toLowerCase();

                    if (clsName.contains(filterPattern) ||
                            Maghta.contains(filterPattern) ) {
                        filteredList.add(item);
                        continue; // مهم: جلوگیری از اضافه شدن دوباره
                    }

                    String group = item.getClsgroup().toLowerCase();
                    if (group.contains(filterPattern)) {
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
            // Clearing and refilling keeps the same list object that getItemCount and
            // onBindViewHolder read, then the whole list is redrawn.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public interface OnOClassNumbersListener {
        void OnOClassNumbersListener(int position);
    }

    @Override
    public Filter getFilter() {
        return classNumbersFilter;
    }

    public Adapter_ClassNumbers(Context context, List<ClassNumbers> listItems, OnOClassNumbersListener classNumbersListener, boolean GetFromInternet) {
        this.listItems = listItems;
        // The copy is separate from listItems, so clearing the shown list during filtering does
        // not empty the source that searches read from.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet = GetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        mClassNumbersListener = classNumbersListener;
        objUtility = new utility();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnOClassNumbersListener listener;
        public LinearLayout llparent;
        public TextView txtv1,txtv2,txtv3;


        public ViewHolder(View itemView, OnOClassNumbersListener classNumbersListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list21_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list21_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list21_txtv3);
            llparent = itemView.findViewById(R.id.k2_item_list21_clparent);
            this.listener = classNumbersListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is an index into the filtered list, so the listener must look the
            // item up in that list and not in the full one.
            listener.OnOClassNumbersListener(getAdapterPosition());
        }
    }

    public interface OnClassnumbersListener {
        void OnClassnumbersListener(int position);
    }
}
