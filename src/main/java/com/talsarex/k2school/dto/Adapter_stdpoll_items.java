/*
 * Renders stdpoll_items records as rows showing a 1-based number, an author name, the item text
 * and the author's picture, and nests an Adapter_stdpoll_questions list inside each row for that
 * item. Each row has a checkbox, hidden for items whose forced flag is set, and ticking it
 * collapses the question list. Ticks are kept in a set keyed by item ID so recycled rows show the
 * right state, and they are copied into the matching dataManage entries through setStatus1. The
 * question, option and dataManage lists are shared by reference with every nested adapter.
 * Filtering searches a snapshot of the initial rows by item text and refills the displayed list in
 * place.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.BuildConfig;
import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdpoll_items;
import com.talsarex.k2school.dal.stdpoll_options;
import com.talsarex.k2school.dal.stdpoll_questions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Adapter_stdpoll_items extends RecyclerView.Adapter<Adapter_stdpoll_items.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdpoll_items";
    private List<stdpoll_items> listItems;
    /**
     * Holds only the nested adapter from the most recent bind; each bind replaces it, so it does
     * not refer to any particular row.
     */
    private RecyclerView.Adapter adapter;
    private Context context;
    private boolean mGetFromInternet = false;
    private OnstdpollitemListener mOnstdpollitemListener;
    private utility objUtility;
    public Class_ImageLoader imageLoader;

    private List<stdpoll_items> listItemsFull;
    private List<stdpoll_questions> stdpollquestionsList;
    private List<stdpoll_options> stdpollOptionsList;
    /**
     * Shared with every nested question adapter and updated by the checkbox handler, so ticks made
     * here are visible to anything else holding this list.
     */
    private List<dataManage> listItemsdatamanage;
    /**
     * IDs of items whose checkbox is ticked; keying by ID rather than by position keeps the state
     * with the item when rows are recycled or the list is filtered.
     */
    private final Set<Object> checkedSpiIds = new HashSet<>();

    @Override
    public void onBindViewHolder(@NonNull Adapter_stdpoll_items.ViewHolder holder, int position) {
        stdpoll_items listItem = listItems.get(position);
        holder.txtv1.setText(listItem.getSpiText());
        // Shows the row number as one more than the position: position 0 displays .1 and position
        // 4 displays .5.
        holder.txtv1.setText("." + (position+1));
        // A user info value of exactly "?" falls back to the raw user value.
        holder.txtv2.setText((listItem.getSpiUserInfo().equals("?") ? listItem.getSpiUser() : listItem.getSpiUserInfo()));
        holder.txtv4.setText(listItem.getSpiText());
        // The checkbox appears only when the forced flag is not true, so rows with the flag set
        // offer no checkbox.
        holder.chkbxFOrcetodo.setVisibility(Boolean.valueOf(listItem.getSpforceToDo()) ? View.GONE : View.VISIBLE);
        // Restores the tick from checkedSpiIds instead of trusting the recycled view, which may
        // still show another item's state.
        boolean checked = checkedSpiIds.contains(listItem.getSpiID());
        holder.chkbxFOrcetodo.setChecked(checked);
        holder.llQuestions.setVisibility(checked ? View.GONE : View.VISIBLE);
        // The picture path is the server address plus /Images/usersPic/ plus the user value plus
        // .jpg; noimage is the placeholder, and mGetFromInternet is passed through to the loader.
        imageLoader.DisplayImage(BuildConfig.SERVER_ADDRESS + "/Images/usersPic/" + listItem.getSpiUser() + ".jpg", R.drawable.noimage, holder.img1, mGetFromInternet);
        holder.recyclerView1.setHasFixedSize(true);
        // A fresh layout manager and nested adapter are built on every bind, because the questions
        // depend on this row's ID.
        holder.recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        // The nested adapter receives this item's ID together with the full shared question,
        // option and dataManage lists, and it is given the application context rather than the
        // adapter's context.
        adapter = new Adapter_stdpoll_questions(context.getApplicationContext(), stdpollquestionsList, listItem.getSpiID(),listItemsdatamanage, stdpollOptionsList, false);
        holder.recyclerView1.setAdapter(adapter);

        // Alternates row shading: odd positions are white and even positions light gray, so
        // position 0 is #F3F3F3 and position 1 is #FFFFFF.
        holder.rlparent.setBackgroundColor(Color.parseColor(position % 2 == 1 ? "#FFFFFF" : "#F3F3F3"));

    }

    @NonNull
    @Override
    public Adapter_stdpoll_items.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list11, parent, false);
        return new Adapter_stdpoll_items.ViewHolder(v, mOnstdpollitemListener);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Adapter_stdpoll_items(Context context, List<stdpoll_items> listItems, OnstdpollitemListener onstdpollitemListener, List<stdpoll_questions> stdpollquestionsList, List<dataManage> listItemsdatamanage, List<stdpoll_options> stdpollOptionsList, boolean mGetFromInternet) {
        this.listItems = listItems;
        this.listItemsdatamanage = listItemsdatamanage;
        this.stdpollquestionsList = stdpollquestionsList;
        this.stdpollOptionsList = stdpollOptionsList;
        // Snapshot used by the filter; the other three lists are stored by reference and shared
        // with the nested adapters.
        this.listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.mOnstdpollitemListener = onstdpollitemListener;
        objUtility = new utility();
        imageLoader = new Class_ImageLoader(context);
    }

    //Filtering start.........
    @Override
    public Filter getFilter() {
        return stdpollFilter;
    }

    /**
     * Keeps items whose lowercased getSpiText contains the normalized constraint, or all of
     * listItemsFull for a null or empty constraint. Ticks survive filtering because checkedSpiIds
     * is keyed by ID.
     */
    private Filter stdpollFilter = new Filter() {
        //runs on background thread
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            List<stdpoll_items> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String filterPattern = StaticHelpers.normalize(constraint);

                for (stdpoll_items item : listItemsFull) {
                    if (item.getSpiText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        //runs on a ui thread
        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the displayed list in place; because the row number follows position, rows
            // are renumbered from 1 after each filter.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    //filtering End.........

    public Object getItem(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtv1, txtv2, txtv4;
        private ImageView img1;
        private RelativeLayout rlparent;
        private LinearLayout llQuestions;
        private CheckBox chkbxFOrcetodo;
        private RecyclerView recyclerView1;
        public final OnstdpollitemListener listener;

        public ViewHolder(@NonNull View view, OnstdpollitemListener listener) {
            super(view);

            txtv1 = view.findViewById(R.id.k2_item_list11_txtv1);
            txtv2 = view.findViewById(R.id.k2_item_list11_txtv2);
            txtv4 = view.findViewById(R.id.k2_item_list11_txtv4);
            rlparent = view.findViewById(R.id.k2_item_list11_rlparent);
            llQuestions = view.findViewById(R.id.k2_item_list11_llquestions);
            chkbxFOrcetodo = view.findViewById(R.id.k2_item_list11_chbxforce);
            // Loads the font resource through the outer adapter's context, once per holder.
            Typeface face = ResourcesCompat.getFont(Adapter_stdpoll_items.this.context, R.font.font1_fanum);
            chkbxFOrcetodo.setTypeface(face);
            recyclerView1 = view.findViewById(R.id.atest6_recyclerView1);
            img1 = view.findViewById(R.id.k2_item_list11_img1);
            this.listener = listener;
            view.setOnClickListener(this);

            chkbxFOrcetodo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler runs after the checkbox has toggled, so isChecked gives
                    // the new state: ticked hides the questions and unticked shows them.
                    llQuestions.setVisibility(chkbxFOrcetodo.isChecked()?View.GONE:View.VISIBLE);
                    // The item is looked up by the current adapter position, which indexes the
                    // filtered listItems.
                    if (chkbxFOrcetodo.isChecked()) checkedSpiIds.add(listItems.get(getAdapterPosition()).getSpiID());
                    else checkedSpiIds.remove(listItems.get(getAdapterPosition()).getSpiID());
                    // Every dataManage entry whose ID equals this item's ID gets the new tick
                    // state; if none match, only checkedSpiIds changes.
                    for (dataManage objdataManage: listItemsdatamanage)
                    {
                        if (objdataManage.getId().equals(listItems.get(getAdapterPosition()).getSpiID()))
                        {
                            objdataManage.setStatus1(chkbxFOrcetodo.isChecked());
                            Log.d("k2Stdpoll: ", objdataManage.getId() + " set " + chkbxFOrcetodo.isChecked());
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // A row tap reports the current adapter position; taps on the checkbox go to its own
            // listener instead.
            listener.OnstdpollitemListener(getAdapterPosition());
        }
    }

    public interface OnstdpollitemListener {
        void OnstdpollitemListener(int position);
    }
}
