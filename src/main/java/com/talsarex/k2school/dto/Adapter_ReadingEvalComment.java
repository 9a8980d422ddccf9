/*
 * Shows reading-evaluation comments in a RecyclerView, one row per ReadingEvalComment, with name,
 * date added, comment text, extra info and a picture fetched through Class_ImageLoader. The rows
 * are drawn from listItems, which is the caller's own list object. listItemsFull is a copy taken
 * in the constructor, and the filter always searches that copy. Filtering rewrites listItems in
 * place and redraws every row, so a row tap reports its position in the filtered list to the
 * OnReadingEvalCommentListener given at construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.ReadingEvalComment;

import java.util.ArrayList;
import java.util.List;

public class Adapter_ReadingEvalComment extends RecyclerView.Adapter<Adapter_ReadingEvalComment.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_ReadingEvalActi";
    /**
     * The caller's list itself, not a copy; publishResults clears and refills it, so the caller's
     * list also ends up holding only the filtered items.
     */
    private List<ReadingEvalComment> listItems;
    /**
     * Snapshot of the items at construction; items the caller adds to its list later are never
     * searched by the filter.
     */
    private List<ReadingEvalComment> listItemsFull;
    private Context context;
    private OnReadingEvalCommentListener mOnReadingEvalCommentListener;
    private boolean mGetFromInternet = false;
    private String lastDateadd = "";
    private utility objUtility;
    public Class_ImageLoader imageLoader;

    public Adapter_ReadingEvalComment(
            Context context,
            List<ReadingEvalComment> listItems,
            OnReadingEvalCommentListener onReadingEvalCommentListener,
            boolean GetFromInternet
    ) {
        this.listItems = listItems;
        // The copy must be taken before any filtering, because publishResults clears listItems and
        // would otherwise empty the search source as well.
        this.listItemsFull=new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet=GetFromInternet;
        this.mOnReadingEvalCommentListener=onReadingEvalCommentListener;
        objUtility = new utility();

        imageLoader=new Class_ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // i indexes the current, possibly filtered, listItems, not the full snapshot.
        final ReadingEvalComment rec = listItems.get(i);

        holder.txtv1.setText(rec.getName());

        holder.txtv2.setText(rec.getDateAdded());
        holder.txtv3.setText(rec.getCmt());
        holder.txtv4.setText(rec.getInfo());

        // The picture URL is the server address plus the poster's id, e.g. getUserAdd() "15" gives
        // SERVER_ADDRESS + "/Images/usersPic/15.jpg"; R.drawable.noimage and the mGetFromInternet
        // flag are handed to the loader unchanged.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + rec.getUserAdd() + ".jpg", R.drawable.noimage, holder.img1, mGetFromInternet);

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View row = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list29, viewGroup, false);
        // Every holder receives the same listener from the constructor, so one callback serves all
        // rows.
        ViewHolder mViewHolder = new ViewHolder(row, this.mOnReadingEvalCommentListener);
        return mViewHolder;
    }


    /**
     * Returns the position it was given, boxed as an Integer; listItems is not read.
     */
    public Object getItem(int Position)
    {
        return Position;
    }

    /**
     * Looks up the row's views once, so that binding only has to set text and the image, and
     * forwards taps on the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView txtv1, txtv2, txtv3, txtv4, txtv6;
        private ImageView img1;
        public final OnReadingEvalCommentListener listener;

        public ViewHolder(@NonNull View itemView, OnReadingEvalCommentListener reEvalListener) {
            super(itemView);


            txtv1 = itemView.findViewById(R.id.k2_item_list29_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list29_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list29_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list29_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list29_img1);


            this.listener = reEvalListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is an index into the current listItems, so after a filter it must
            // be used against the filtered list; RecyclerView gives NO_POSITION (-1) while the row
            // is being removed, and a null listener makes the tap throw.
            listener.OnReadingEvalCommentListener(getAdapterPosition());
        }
    }

    public interface OnReadingEvalCommentListener {
        /**
         * p is the tapped row's adapter position, as passed by ViewHolder.onClick.
         */
        void OnReadingEvalCommentListener(int p);

    }


    @Override
    public Filter getFilter() {
        return ReadingEvalCommentFilter;
    }


    /**
     * performFiltering runs on a background thread and reads only listItemsFull; publishResults
     * runs on the main thread and is the only place where listItems changes.
     */
    private Filter ReadingEvalCommentFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<ReadingEvalComment> filteredList = new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                // The query is passed once through StaticHelpers.normalize, while each item's
                // fields are only lowercased; getName and getDateAdded must not return null or the
                // loop throws.
                String fnconstraint = StaticHelpers.normalize(constraint);

                for (ReadingEvalComment item : listItemsFull) {

                    // Substring match of the query against the lowercased name or added date, as
                    // shown in the row.
                    if (item.getName().toLowerCase().contains(fnconstraint) ||
                            item.getDateAdded().toLowerCase().contains(fnconstraint)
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
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling keeps the same list object the caller handed in;
            // notifyDataSetChanged then redraws all rows because no per-item diff is computed.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


}
