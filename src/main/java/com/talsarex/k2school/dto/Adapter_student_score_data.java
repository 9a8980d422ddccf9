/*
 * Shows a list of score entries. Each row has its 1-based position, the added-by info, a plus or
 * minus icon, the kind and text, an optional comment, the date and the score. The entry's
 * direction value chooses the icon and the score color. The displayed list is the caller's own,
 * and text filtering replaces its contents in place using a snapshot taken at construction,
 * searching the entry text and comment. Row clicks report the position in the list as currently
 * shown.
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
import com.talsarex.k2school.dal.student_score_data;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student_score_data extends RecyclerView.Adapter<Adapter_student_score_data.ViewHolder> implements Filterable
{

    private Context context;
    /**
     * The caller's list itself. publishResults clears and refills it.
     */
    private List<student_score_data> listItems;
    /**
     * Copy made at construction that every filter run searches.
     */
    private List<student_score_data> listItemsFull;
    private Onstudent_score_dataListener mOnstudent_score_dataListener;
    public Class_ImageLoader imageLoader;
    private static final String TAG = "Adapter_student_score_d";
    private utility objUtility;
    private boolean mGetFromInternet = false;

    public Adapter_student_score_data(Context context, List<student_score_data> listItems, Onstudent_score_dataListener onstudent_score_dataListener, boolean mGetFromInternet) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.imageLoader = new Class_ImageLoader(context);
        this.mOnstudent_score_dataListener = onstudent_score_dataListener;
        this.objUtility = new utility();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder receives the single click listener given to the constructor.
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list16, parent, false);
        return new ViewHolder(view, mOnstudent_score_dataListener);
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        student_score_data ModelItems = listItems.get(position);
        // Numbering comes from the position in the shown list, not from the entry, so it starts
        // again at 1 after filtering. Position 0 shows ".1".
        holder.txtv6.setText(".".concat(String.valueOf(position + 1)));
        holder.txtv7.setText(ModelItems.getUserInfoAdd());

        // Only the exact string "inc" counts as an increase, and any other value takes the red
        // minus branch. Both branches set the icon and the color, so a reused row never keeps the
        // previous entry's look.
        if (ModelItems.getIncOrdesc().equals("inc")) {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pluse_green));
            holder.txtv4.setTextColor(ContextCompat.getColor(context, R.color.green3));
        } else {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_red));
            holder.txtv4.setTextColor(ContextCompat.getColor(context, R.color.Red));
        }

        holder.txtv1.setText(ModelItems.getParentKind() + " - " + ModelItems.getSaText());

        // An empty comment hides the view with GONE so it takes no space. The non-empty branch
        // sets VISIBLE again because a recycled row may have been hidden.
        if (!ModelItems.getComment().equals(""))
        {
            holder.txtv2.setText(ModelItems.getComment());
            holder.txtv2.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txtv2.setVisibility(View.GONE);
        }

        // The date and score are shown as returned, with no formatting.
        holder.txtv3.setText(ModelItems.getDateAdded());
        holder.txtv4.setText(ModelItems.getScore() );

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2, txtv3, txtv4, txtv6, txtv7;
        public ImageView img1;
        public final Onstudent_score_dataListener listener;


        public ViewHolder(@NonNull View itemView, Onstudent_score_dataListener onstudent_score_dataListener) {
            super(itemView);
            this.txtv1 = itemView.findViewById(R.id.k2_item_list16_txtv1);
            this.txtv2 = itemView.findViewById(R.id.k2_item_list16_txtv2);
            this.txtv3 = itemView.findViewById(R.id.k2_item_list16_txtv3);
            this.txtv4 = itemView.findViewById(R.id.k2_item_list16_txtv4);
            this.txtv6 = itemView.findViewById(R.id.k2_item_list16_txtv6);
            this.txtv7 = itemView.findViewById(R.id.k2_item_list16_txtv7);
            this.img1 = itemView.findViewById(R.id.k2_item_list16_img1);
            this.listener = onstudent_score_dataListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects the entry's place after any
            // filtering.
            listener.Onstudent_score_dataListener(getAdapterPosition());

        }
    }



    public interface Onstudent_score_dataListener {
        void Onstudent_score_dataListener(int position);
    }


    @Override
    public Filter getFilter() {
        return student_score_dataFilter;
    }

    private Filter student_score_dataFilter = new Filter() {
        // Runs off the UI thread and reads only the snapshot.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<student_score_data> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);
                for (student_score_data student_score_data : listItemsFull) {
                    // Only the entry text and the comment are searched, each lowercased first.
                    if (student_score_data.getSaText().toLowerCase().contains(filterPattern) || student_score_data.getComment().toLowerCase().contains(filterPattern)) {
                        filteredList.add(student_score_data);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // UI-thread step that replaces the shown list's contents and redraws every row.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
