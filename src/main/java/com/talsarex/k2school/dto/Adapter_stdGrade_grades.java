/*
 * Binds a list of stdGrade_grades records into rows of the k2_item_list23 layout for a
 * RecyclerView and filters them by course or teacher text. The constructor keeps the caller's list
 * as the shown list and copies it into listItemsFull, the unfiltered source that each filter pass
 * reads from. publishResults then rewrites the shown list in place and rebinds everything.
 * onBindViewHolder shows or hides each score block by whether its value string is empty, and row
 * clicks go through ViewHolder to the listener with the adapter position.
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
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdGrade_grades;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdGrade_grades extends RecyclerView.Adapter<Adapter_stdGrade_grades.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_income";
    /**
     * listItems is the caller's own list object and is cleared and refilled by filtering, so the
     * caller sees those changes. listItemsFull is a snapshot taken in the constructor, so items
     * added to the caller's list later are never matched by a filter.
     */
    private List<stdGrade_grades> listItems, listItemsFull;
    private Context context;
    private boolean mGetFromInternet = false;
    private utility objUtility;
    private OnstdGrade_gradesListener mOnstdGrade_gradesListener;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position indexes listItems, the currently filtered list, not listItemsFull.
        stdGrade_grades obj = listItems.get(position);

        holder.txtv1.setText(obj.getCourseInfo());
        holder.txtv2.setText(obj.getTeacherInfo());


        // Each of the four blocks (M1, P1, M2, P2) is shown only when its value has at least one
        // character. An empty value collapses both the block and its divider v1..v4 with GONE, so
        // no blank gap remains. The else branch matters because holders are reused: without it a
        // row bound earlier with a value would keep its block visible. A null from the getter
        // would throw here.
        if (obj.getM1().length()>=1) {
            holder.txtvr1_2.setText(obj.getM1());
            holder.txtvr1_3.setText(obj.getM1RotbehClass());
            holder.txtvr1_4.setText(obj.getM1RotbehMaghta());
            holder.txtvr1_5.setText(obj.getM1Avr());
            // Column 1 gets a fixed label rather than data; it is set on every bind so a reused
            // holder always carries the right heading.
            holder.txtvr1_1.setText("مستمر اول");
            holder.llm1.setVisibility(View.VISIBLE);
            holder.v1.setVisibility(View.VISIBLE);
        } else {
            holder.llm1.setVisibility(View.GONE);
            holder.v1.setVisibility(View.GONE);
        }

        if (obj.getP1().length()>=1) {
            holder.txtvr2_2.setText(obj.getP1());
            holder.txtvr2_3.setText(obj.getP1RotbehClass());
            holder.txtvr2_4.setText(obj.getP1RotbehMaghta());
            holder.txtvr2_5.setText(obj.getP1Avr());
            holder.txtvr2_1.setText("پایانی اول");
            holder.llp1.setVisibility(View.VISIBLE);
            holder.v2.setVisibility(View.VISIBLE);
        } else {
            holder.llp1.setVisibility(View.GONE);
            holder.v2.setVisibility(View.GONE);
        }

        if (obj.getM2().length()>=1) {
            holder.txtvr3_2.setText(obj.getM2());
            holder.txtvr3_3.setText(obj.getM2RotbehClass());
            holder.txtvr3_4.setText(obj.getM2RotbehMaghta());
            holder.txtvr3_5.setText(obj.getM2Avr());
            holder.txtvr3_1.setText("مستمر دوم");
            holder.llm2.setVisibility(View.VISIBLE);
            holder.v3.setVisibility(View.VISIBLE);
        } else {
            holder.llm2.setVisibility(View.GONE);
            holder.v3.setVisibility(View.GONE);
        }

        if (obj.getP2().length()>=1) {
            holder.txtvr4_2.setText(obj.getP2());
            holder.txtvr4_3.setText(obj.getP2RotbehClass());
            holder.txtvr4_4.setText(obj.getP2RotbehMaghta());
            holder.txtvr4_5.setText(obj.getP2Avr());
            holder.txtvr4_1.setText("پایانی دوم");
            holder.llp2.setVisibility(View.VISIBLE);
            holder.v4.setVisibility(View.VISIBLE);
        } else {
            holder.llp2.setVisibility(View.GONE);
            holder.v4.setVisibility(View.GONE);
        }

        // The K section appears when either K1 or K2 has text, and each pair inside is then hidden
        // on its own. For example, K1 "" and K2 "18" leaves llk visible with only txtvr5_3 and
        // txtvr5_4 shown, the latter reading "18".
        if (obj.getK1().length()>=1 || obj.getK2().length()>=1) {
            holder.llk.setVisibility(View.VISIBLE);
            if (obj.getK1().length()>=1) {
                // txtvr5_1 and txtvr5_3 keep whatever text the layout gives them; only their
                // visibility changes.
                holder.txtvr5_1.setVisibility(View.VISIBLE);
                holder.txtvr5_2.setVisibility(View.VISIBLE);
                holder.txtvr5_2.setText(obj.getK1());
            } else {
                holder.txtvr5_1.setVisibility(View.GONE);
                holder.txtvr5_2.setVisibility(View.GONE);
            }
            if (obj.getK2().length()>=1) {
                holder.txtvr5_3.setVisibility(View.VISIBLE);
                holder.txtvr5_4.setVisibility(View.VISIBLE);
                holder.txtvr5_4.setText(obj.getK2());
            } else {
                holder.txtvr5_3.setVisibility(View.GONE);
                holder.txtvr5_4.setVisibility(View.GONE);
            }
        } else {
            // Hiding llk alone is enough here, since the inner views are inside it and will be set
            // again the next time a row with K values binds.
            holder.llk.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list23, viewGroup, false);
        // Every holder receives the adapter's one listener, so clicks on any row reach the same
        // callback.
        ViewHolder vh = new ViewHolder(v, mOnstdGrade_gradesListener);
        return vh;
    }

    public Adapter_stdGrade_grades(Context context, List<stdGrade_grades> listItems, OnstdGrade_gradesListener onstdGrade_gradesListener, boolean isInternet) {
        this.listItems = listItems;
        // Copying here fixes the full set at construction; the filter never reads the caller's
        // list directly.
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = isInternet;
        this.mOnstdGrade_gradesListener = onstdGrade_gradesListener;
        objUtility = new utility();
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Looks up all views once per holder, so each bind only sets text and visibility without
     * searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2,
                txtvr1_1, txtvr1_2, txtvr1_3, txtvr1_4, txtvr1_5,
                txtvr2_1, txtvr2_2, txtvr2_3, txtvr2_4, txtvr2_5,
                txtvr3_1, txtvr3_2, txtvr3_3, txtvr3_4, txtvr3_5,
                txtvr4_1, txtvr4_2, txtvr4_3, txtvr4_4, txtvr4_5,
                txtvr5_1, txtvr5_2, txtvr5_3, txtvr5_4;
        public LinearLayout llm1, llp1, llm2, llp2, llk;
        public View v1, v2, v3, v4;

        public final OnstdGrade_gradesListener p;


        public ViewHolder(@NonNull View itemView, OnstdGrade_gradesListener onstdGrade_gradesListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list23_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list23_txtv2);

            txtvr1_1 = itemView.findViewById(R.id.k2_item_list23_txtv_r1_1);
            txtvr1_2 = itemView.findViewById(R.id.k2_item_list23_txtv_r1_2);
            txtvr1_3 = itemView.findViewById(R.id.k2_item_list23_txtv_r1_3);
            txtvr1_4 = itemView.findViewById(R.id.k2_item_list23_txtv_r1_4);
            txtvr1_5 = itemView.findViewById(R.id.k2_item_list23_txtv_r1_5);

            txtvr2_1 = itemView.findViewById(R.id.k2_item_list23_txtv_r2_1);
            txtvr2_2 = itemView.findViewById(R.id.k2_item_list23_txtv_r2_2);
            txtvr2_3 = itemView.findViewById(R.id.k2_item_list23_txtv_r2_3);
            txtvr2_4 = itemView.findViewById(R.id.k2_item_list23_txtv_r2_4);
            txtvr2_5 = itemView.findViewById(R.id.k2_item_list23_txtv_r2_5);

            txtvr3_1 = itemView.findViewById(R.id.k2_item_list23_txtv_r3_1);
            txtvr3_2 = itemView.findViewById(R.id.k2_item_list23_txtv_r3_2);
            txtvr3_3 = itemView.findViewById(R.id.k2_item_list23_txtv_r3_3);
            txtvr3_4 = itemView.findViewById(R.id.k2_item_list23_txtv_r3_4);
            txtvr3_5 = itemView.findViewById(R.id.k2_item_list23_txtv_r3_5);

            txtvr4_1 = itemView.findViewById(R.id.k2_item_list23_txtv_r4_1);
            txtvr4_2 = itemView.findViewById(R.id.k2_item_list23_txtv_r4_2);
            txtvr4_3 = itemView.findViewById(R.id.k2_item_list23_txtv_r4_3);
            txtvr4_4 = itemView.findViewById(R.id.k2_item_list23_txtv_r4_4);
            txtvr4_5 = itemView.findViewById(R.id.k2_item_list23_txtv_r4_5);

            txtvr5_1 = itemView.findViewById(R.id.k2_item_list23_txtv_r5_1);
            txtvr5_2 = itemView.findViewById(R.id.k2_item_list23_txtv_r5_2);
            txtvr5_3 = itemView.findViewById(R.id.k2_item_list23_txtv_r5_3);
            txtvr5_4 = itemView.findViewById(R.id.k2_item_list23_txtv_r5_4);

            llm1 = itemView.findViewById(R.id.k2_item_list23_llm1);
            llp1 = itemView.findViewById(R.id.k2_item_list23_llp1);
            llm2 = itemView.findViewById(R.id.k2_item_list23_llm2);
            llp2 = itemView.findViewById(R.id.k2_item_list23_llp2);
            llk = itemView.findViewById(R.id.k2_item_list23_llk);

            v1 = itemView.findViewById(R.id.k2_item_list23_v1);
            v2 = itemView.findViewById(R.id.k2_item_list23_v2);
            v3 = itemView.findViewById(R.id.k2_item_list23_v3);
            v4 = itemView.findViewById(R.id.k2_item_list23_v4);


            p = onstdGrade_gradesListener;
            // The whole row is the click target, not a single text view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a change is pending,
            // and that value is passed on unchanged, so the listener must check it before
            // indexing.
            p.OnstdGrade_gradesListener(getAdapterPosition());
        }

    }

    @Override
    public Filter getFilter() {
        return stdGrade_gradesFilter;
    }

    /**
     * Per the Android Filter contract, performFiltering runs on a worker thread and publishResults
     * on the main thread. This is why the matched list is built separately and only swapped into
     * listItems in publishResults.
     */
    private Filter stdGrade_gradesFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<stdGrade_grades> stdGrade_gradesListFiltered = new ArrayList<>();

            // A null or empty query restores every item from listItemsFull.
            if (charSequence == null || charSequence.length() == 0) {
                stdGrade_gradesListFiltered.addAll(listItemsFull);
            } else {
                // A row matches when its course or teacher text, lowercased, contains the
                // normalized query as a substring. Either field being null would throw.
                String filterpattern = StaticHelpers.normalize(charSequence);

                for (stdGrade_grades obj : listItemsFull) {
                    if (obj.getCourseInfo().toLowerCase().contains(filterpattern) ||
                            obj.getTeacherInfo().toLowerCase().contains(filterpattern)
                    ) {
                        stdGrade_gradesListFiltered.add(obj);
                    }
                }
            }

            FilterResults results = new FilterResults();

            results.values = stdGrade_gradesListFiltered;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling the same list object keeps the caller's reference valid.
            // notifyDataSetChanged then rebinds every visible row, since no per-item changes are
            // reported.
            listItems.clear();

            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };

    /**
     * Receives the clicked row's adapter position, which indexes the filtered listItems and not
     * listItemsFull.
     */
    public interface OnstdGrade_gradesListener {
        void OnstdGrade_gradesListener(int position);
    }

    public Object getItem(int i) {
        return i;
    }
}
