/*
 * Shows mgdailyWork records in RecyclerView rows with colour, status icon and selection highlight,
 * and filters them by text. Both the shown list and the filter's source list come from the caller.
 * Taps on the status icon, edit icon, delete text or parent layout reach OnmgdailyWorkListener as
 * a position plus a mode string. A long press on the parent layout reaches
 * OnmgdailyWorkLongListener. The filter runs its matching off the UI thread and then refills
 * listItems in place and redraws.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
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
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.dal.mgdailyWork;

import java.util.ArrayList;
import java.util.List;

public class Adapter_mgdailyWork extends RecyclerView.Adapter<Adapter_mgdailyWork.ViewHolder>  implements Filterable {

    private static final String TAG="Adapter_mgdailyWork";
    private OnmgdailyWorkListener mOnmgdailyWorkListener;
    //click listener
    // the listener Activity or fragment should implement it
    public interface OnmgdailyWorkListener {
        /**
         * type is one of "select", "status", "delete" or "editDialog", chosen in
         * ViewHolder.onClick from the id of the tapped view.
         */
        void OnmgdailyWorkListener(int position, String type);
    }
    private OnmgdailyWorkLongListener mmOnmgdailyWorkLongListener;
    //click listener
    // the listener Activity or fragment should implement it
    public interface OnmgdailyWorkLongListener {
        /**
         * Receives the row position of a long press on the parent layout. The isLongSelected
         * highlight in onBindViewHolder is driven by the item, so whoever handles this is the one
         * who changes the flag.
         */
        void OnmgdailyWorkLongListener(int position);
    }

    private Context context;
    private List<mgdailyWork> listItems, listItemsFull;
    private boolean mGetFromInternet=false;

    //imageloader for image loading
    public Class_ImageLoader imageLoader;

    public Adapter_mgdailyWork(Context pcontext,
                               List<mgdailyWork> plistItems,
                               List<mgdailyWork> plistItemsFull,
                               OnmgdailyWorkListener monmgdailyWorkListener,
                               OnmgdailyWorkLongListener monmgdailyWorkLongListener,
                               @NonNull boolean pisGetFromInternet)
    {
        super();
        this.listItems = plistItems;
        // listItemsFull is kept by reference, not copied, so changes the caller makes to it are
        // seen by the next filter pass. It must be a different object from plistItems, or
        // publishResults would shrink the filter's own source.
        this.listItemsFull = plistItemsFull;
        this.context = pcontext;
        //status of getting list items from internet(true) or local
        mGetFromInternet = pisGetFromInternet;
        imageLoader=new Class_ImageLoader(context);

        this.mOnmgdailyWorkListener = monmgdailyWorkListener;
        this.mmOnmgdailyWorkLongListener = monmgdailyWorkLongListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent,R.layout.k2_item_list15,parent,false);
        ViewHolder vh = new ViewHolder(v,mOnmgdailyWorkListener,mmOnmgdailyWorkLongListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mgdailyWork mgdailyWork = listItems.get(position);

        holder.txtv1.setText(mgdailyWork.getDwText());
        holder.txtv2.setText(mgdailyWork.getDwDateWeekname() + " " + mgdailyWork.getDwDate());
        // Text colour rule: an item whose mode is "isPast" is always red, whatever its status.
        // Otherwise a status that Boolean.parseBoolean reads as true is green, and anything else
        // is black. For example, mode "isPast" with status "true" gives red, and another mode with
        // status "1" gives black, because only "true" in any letter case parses as true.
        // getDwMode() must not be null.
        if (mgdailyWork.getDwMode().equals("isPast"))
            holder.txtv1.setTextColor(Color.parseColor("#E12929"));
        else {
            if (Boolean.parseBoolean(mgdailyWork.getDwStatus())) {
                holder.txtv1.setTextColor(Color.parseColor("#388E3C"));
            } else
                holder.txtv1.setTextColor(Color.parseColor("#000000"));
        }
        // The status icon follows the status alone, with no regard to mode, so a past item can
        // still show the enabled check.
        if (Boolean.parseBoolean(mgdailyWork.getDwStatus()))
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_enable));
        else
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_disable));

        // Each branch sets both the background and the check mark, because a recycled holder keeps
        // whatever the previous row left.
        if (mgdailyWork.isLongSelected()) {
            holder.clparent.setBackgroundColor(Color.parseColor("#fce3ef"));
            holder.imgcheck.setVisibility(View.VISIBLE);
        }
        else {
            holder.clparent.setBackgroundColor(Color.TRANSPARENT);
            holder.imgcheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position argument itself, boxed; listItems is not read.
     */
    public Object getItem(int position)
    {
        return position;
    }


    /**
     * The holder is its own click and long-click handler for several child views, so onClick tells
     * them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtv1;
        public TextView txtv2;
        public ImageView imgdelete;
        public TextView txtvDelete;
        public LinearLayout lldelete;
        public ImageView imgedit;
        public final OnmgdailyWorkListener listener;
        public final OnmgdailyWorkLongListener longListener;
        public ImageView imgStatus;
        public LinearLayout clparent;
        public ImageView imgcheck;

        public ViewHolder(@NonNull View itemView,
                          OnmgdailyWorkListener monmgdailyWorkListener,
                          OnmgdailyWorkLongListener monmgdailyWorkLongListener
        ) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list15_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list15_txtv2);
            txtvDelete = itemView.findViewById(R.id.k2_item_list15_txtv4);
            lldelete = itemView.findViewById(R.id.k2_item_list15_lldelete);
            imgdelete = itemView.findViewById(R.id.k2_item_list15_imgdelete);
            imgedit = itemView.findViewById(R.id.k2_item_list15_imgedit);
            imgStatus = itemView.findViewById(R.id.k2_item_list15_imgstatus);
            imgcheck = itemView.findViewById(R.id.k2_item_list15_imgcheck);
            clparent = itemView.findViewById(R.id.k2_item_list15_clparent);

            // The delete icon only flips lldelete between shown and hidden on this view. No
            // listener is called and no item field is changed.
            imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lldelete.getVisibility() == View.GONE)
                        lldelete.setVisibility(View.VISIBLE);
                    else
                        lldelete.setVisibility(View.GONE);
                }
            });
            this.listener = monmgdailyWorkListener;
            this.longListener = monmgdailyWorkLongListener;

            // The delete text, edit icon and status icon share the onClick below. The parent
            // layout gets only a long-click handler here.
            txtvDelete.setOnClickListener(this);
            imgedit.setOnClickListener(this);
            imgStatus.setOnClickListener(this);
            clparent.setOnLongClickListener(this);

            // The row's root view also uses onClick. It is reported as "select" only if its id is
            // the clparent id; otherwise onClick returns without calling the listener.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            String mode = "";
            // Maps the view id to a mode. Any view whose id matches none of the four returns
            // early, so the listener never gets an empty mode.
            if (view.getId() == R.id.k2_item_list15_clparent)
                mode = "select";
            else if (view.getId() == R.id.k2_item_list15_imgstatus)
                mode = "status";
            else if (view.getId() == R.id.k2_item_list15_txtv4)
                mode = "delete";
            else if (view.getId() == R.id.k2_item_list15_imgedit)
                mode = "editDialog";
            else
                return;
                // The position indexes the filtered listItems, and it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.OnmgdailyWorkListener(getAdapterPosition(), mode);
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.k2_item_list15_clparent)
                longListener.OnmgdailyWorkLongListener(getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // the id check fails.
            return true;
        }
    }

    @Override
    public Filter getFilter() {
        return mgdailyWorkFilter;
    }

    private Filter mgdailyWorkFilter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<mgdailyWork> filteredList = new ArrayList<>();

            // A null or empty query restores everything in listItemsFull.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                for (mgdailyWork item : listItemsFull) {
                    String mText = item.getDwText();

                   // This reads getDwDate, not the week name shown in txtv2, so only the date and
                   // the text are searched. Both must be non-null, and they are lowercased before
                   // the substring test against the normalized query.
                   String mDateWeekName = item.getDwDate();

                    if (mText.toLowerCase().contains(filterPattern) || mDateWeekName.toLowerCase().contains(filterPattern)) {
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
            // Clearing and refilling keeps the caller's listItems object as the shown list. The
            // filter result is a separate new list, so the clear does not empty it.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
