/*
 * Shows a list of student_star records in a RecyclerView and lets a search box narrow that list.
 * Each row has a fixed star icon, the kind, an optional comment and the date added. The adapter
 * keeps two lists: listItems is the caller's own list, which is displayed and rewritten by each
 * search, and listItemsFull is a copy taken in the constructor that every search scans. A tap on a
 * row's delete icon is sent through Onstudent_star_dataListener with the action "deleteSid"; after
 * removing the item, the caller should also call removeFull so the copy stays in step.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.util.Log;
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
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.student_star;

import java.util.ArrayList;
import java.util.List;

public class Adapter_student_star extends RecyclerView.Adapter<Adapter_student_star.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_student_star";
    private Context context;
    /**
     * Login name that onBindViewHolder compares with each item's adder; an empty string matches
     * only items whose adder is also empty.
     */
    private String UserNameLoginHolder="";
    /**
     * listItems is the caller's list object itself, which publishResults clears and refills;
     * listItemsFull is a separate copy made once in the constructor and is the source for every
     * search.
     */
    private List<student_star> listItems,listItemsFull;
    private utility objUtility;
    public  Class_ImageLoader imageLoader;
    private boolean mGetFromInternet=false;
    private Onstudent_star_dataListener mOnstudent_star_dataListener;
    @Override
    @NonNull
    public Adapter_student_star.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= StaticHelpers.inflateLayout(parent,R.layout.k2_item_list16,parent,false);
        return new Adapter_student_star.ViewHolder(v,mOnstudent_star_dataListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_student_star.ViewHolder holder, int position) {
        final student_star listItem=listItems.get(position);
        // Rows are numbered from the adapter position, so position 0 shows ".1"; after a search
        // the numbers follow the filtered order, not the full list.
        holder.txtv6.setText("."+(position+1));

        // txtv4 and txtv7 of the k2_item_list16 row are hidden for every star entry.
        holder.txtv4.setVisibility(View.GONE);
        holder.txtv7.setVisibility(View.GONE);
        // Layout params are in pixels and are set on every bind, so a recycled holder always gets
        // a 165 by 165 icon whatever it held before.
        holder.img1.getLayoutParams().height = 165;
        holder.img1.getLayoutParams().width = 165;
        holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stars_yellow));

        holder.txtv1.setText(listItem.getbKind());
        Log.d("yyyyyyyyy","UserNameLoginHolder:"+UserNameLoginHolder);
        Log.d("yyyyyyyyy","getUserAdd:"+listItem.getUserAdd());
        // only the user who added the star may edit it
        if(listItem.getUserAdd().equals(UserNameLoginHolder) ){
            holder.lledit.setVisibility(View.VISIBLE);
        }else{
            // Hidden explicitly because a recycled holder may still have the edit area visible
            // from an earlier row.
            holder.lledit.setVisibility(View.GONE);
        }

        // An empty comment hides txtv2; the else branch matters because a recycled holder may
        // still show an earlier item's comment.
        if(!listItem.getbComment().equals("")){
            holder.txtv2.setText(listItem.getbComment());
            holder.txtv2.setVisibility(View.VISIBLE);
        }else{
            holder.txtv2.setVisibility(View.GONE);
        }
        holder.txtv3.setText(listItem.getDateAdded());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    public Adapter_student_star(Context context, List<student_star> listItems, Onstudent_star_dataListener onCityLostListener, boolean getFromInternet, String userNameLogin) {//constructor
        UserNameLoginHolder=userNameLogin;
        this.listItems = listItems;
        // The copy is taken only here, so items added to the caller's list later are not found by
        // search; removals need removeFull.
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        mGetFromInternet=getFromInternet;
        imageLoader=new   Class_ImageLoader(context);
        mOnstudent_star_dataListener=onCityLostListener;
        objUtility=new utility();
    }

    @Override
    public Filter getFilter() {
        return student_star_dataFilter;
    }
    private Filter student_star_dataFilter = new Filter() {//Region Of Searching
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {

            ArrayList<student_star> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);//Give Pattern like what user entered
                for (student_star item : listItemsFull) {
                    if( item.getbKind().toLowerCase().contains(filterPattern) || item.getbComment().toLowerCase().contains(filterPattern)){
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
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Returns the position itself, not the item.
     */
    public Object getItem(int position) {
        return position;
    }
    /**
     * Drops a deleted item from listItemsFull, so a later search does not bring it back.
     */
    public void removeFull(student_star item) {
        listItemsFull.remove(item);
    }
    /**
     * Looks up the row's views once for each created row and routes taps; both the delete icon and
     * the whole row use this holder as their click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1,txtv2,txtv3,txtv4,txtv6,txtv7;
        public ImageView img1,imgdelete;
        public LinearLayout lledit;
        public final Onstudent_star_dataListener listener;

        public ViewHolder(View itemView, Onstudent_star_dataListener listener) {
            super(itemView);
            txtv1= itemView.findViewById(R.id.k2_item_list16_txtv1);
            txtv2= itemView.findViewById(R.id.k2_item_list16_txtv2);
            txtv3= itemView.findViewById(R.id.k2_item_list16_txtv3);
            txtv4= itemView.findViewById(R.id.k2_item_list16_txtv4);
            txtv6= itemView.findViewById(R.id.k2_item_list16_txtv6);
            txtv7= itemView.findViewById(R.id.k2_item_list16_txtv7);
            img1= itemView.findViewById(R.id.k2_item_list16_img1);
            lledit=itemView.findViewById(R.id.k2_item_list16_lledit);
            imgdelete=itemView.findViewById(R.id.k2_item_list16_imgdelete);
            this.listener=listener;
            imgdelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the delete icon reports to the listener, passing the current adapter position
            // and the action "deleteSid"; a tap elsewhere on the row reaches onClick but does
            // nothing.
            if(view.getId()==R.id.k2_item_list16_imgdelete )
            {
                Log.d(TAG,"hoiiiiiiiiiiiii ");
                listener.Onstudent_star_dataListener(getAdapterPosition(),"deleteSid");
            }

        }
    }
    /**
     * Callback through which the hosting screen receives a row position and an action string;
     * "deleteSid" is the only action sent in this class.
     */
    public interface Onstudent_star_dataListener {
        void Onstudent_star_dataListener(int position,String action);
    }
}
