/*
 * Shows a register of students as numbered rows in a RecyclerView. Each row colours the student's
 * name by whether getJensiat is "girl" or "boy", colours the M1 mark by score band, and shows a
 * done or not-done icon from getStdstatus1. Rows are drawn from the caller's own listItems.
 * listItemsFull is a copy made in the constructor, and the filter searches it across seven fields
 * before refilling listItems in place. Taps and long presses go to two separate listeners, each
 * given the position in the current, possibly filtered, list.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Register;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Register extends RecyclerView.Adapter<Adapter_Register.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_student";
    /**
     * The caller's list object, drawn on screen; the filter clears and refills it, so the caller's
     * list also changes.
     */
    private List<Register> listItems;
    /**
     * Snapshot taken at construction; the filter searches only this, so later additions to the
     * caller's list are not found.
     */
    private List<Register> listItemsFull;
    private Context context;
    private OnRegisterListener mOnRegisterListener;
    private OnRegisterLongListener mOnRegisterLongListener;
    private boolean mGetFromInternet = false;
    private utility objUtility;

    /**
     * Created once from the context and reused for every row that is created.
     */
    public final LayoutInflater inflater;
    public Class_ImageLoader imageLoader;
    public Adapter_Register(
            Context context,
            List<Register> listItems,
            OnRegisterListener onRegisterListener,
            OnRegisterLongListener onRegisterLongListener,
            boolean GetFromInternet
    ) {
        this.listItems = listItems;
        // Copied before any filter can clear listItems, so the search source keeps every student.
        this.listItemsFull=new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet=GetFromInternet;
        this.mOnRegisterListener=onRegisterListener;
        this.mOnRegisterLongListener=onRegisterLongListener;
        imageLoader=new Class_ImageLoader(context);
        objUtility = new utility();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        final Register st = listItems.get(i);

        // The row number comes from the position, not from the data, e.g. position 0 shows ".1";
        // after filtering, numbering restarts over the filtered rows.
        holder.txtv1.setText("." +  String.valueOf(i + 1) );

        // An empty score shows "0" in #cccccc. Every branch here sets both the text and the colour
        // because holders are recycled and would otherwise keep the previous row's colour.
        if (st.getStdScore().equals("")){
            holder.txtv6.setText("0"); //از امتیاز شاگرد
            holder.txtv6.setTextColor(Color.parseColor("#cccccc"));
        }
        else {
            holder.txtv6.setText(st.getStdScore()); //از امتیاز شاگرد
            holder.txtv6.setTextColor(Color.parseColor("#b9207b"));
        }

        if (st.getM1().equals("")) {holder.txtv3.setText("0");holder.txtv3.setTextColor(Color.parseColor("#cccccc"));}
        else{
            // A non-empty M1 must be an integer string, or Integer.valueOf throws
            // NumberFormatException. The bands run top-down: 40 or more gives #00B482, 37 gives
            // #FF9100, 30 gives #FFB700, and 29 gives #E12929, while the raw string is shown as
            // text.
            int mm=Integer.valueOf(st.getM1());

            // colour the mark by range
            if (mm>=40) holder.txtv3.setTextColor(Color.parseColor("#00B482"));
            else if (mm<40 && mm>=35) holder.txtv3.setTextColor(Color.parseColor("#FF9100"));
            else if (mm<35 && mm>=30) holder.txtv3.setTextColor(Color.parseColor("#FFB700"));
            else holder.txtv3.setTextColor(Color.parseColor("#E12929"));

            holder.txtv3.setText(st.getM1());
        }

        holder.txtv2.setText(st.getLastname() + " " +st.getFirstname());

        // The match is exact and case-sensitive, so "Girl" or an empty value falls through to
        // #000000.
        if (st.getJensiat().equals("girl")) holder.txtv2.setTextColor(Color.parseColor("#e41075"));
        else if (st.getJensiat().equals("boy")) holder.txtv2.setTextColor(Color.parseColor("#00159e"));
        else holder.txtv2.setTextColor(Color.parseColor("#000000"));

        // Shows a fixed prefix followed by the text objUtility.getMaghta returns for the stored
        // value; the filter compares the query against the same text.
        holder.txtv8.setText("پایه " + objUtility.getMaghta(st.getMaghta()));

        holder.txtv4.setText(st.getTestday());
        holder.txtv7.setText("ساعت " + st.getTesttime());

        // An empty father's name clears the text, so a recycled row doesn't keep the previous
        // student's value.
        if (!st.getFathername().equals("")){
            holder.txtv5.setText("(" + st.getFathername() + ")");
        }
        else holder.txtv5.setText("");

        // Boolean.valueOf(String) is true only for "true" in any letter case; any other value,
        // including null, gives false and the not-done icon.
        boolean ses = Boolean.valueOf(st.getStdstatus1());

        if (ses) holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
        else holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_notdone_red));


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout parameters are applied.
        View row = inflater.inflate(R.layout.k2_item_list20,viewGroup, false);
        ViewHolder mViewHolder =new ViewHolder(row, this.mOnRegisterListener, this.mOnRegisterLongListener);
        return mViewHolder;
    }



    /**
     * Returns the position it was given, boxed; no item is looked up.
     */
    public Object getItem(int Position)
    {
        return Position;
    }

    /**
     * Finds the row's views once per holder and sends the row's tap and long-press events to the
     * two listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{


        private TextView txtv1, txtv2, txtv3, txtv4, txtv5, txtv6, txtv7, txtv8;
        private ImageView img1;
        private RelativeLayout clparent;
        private LinearLayout ll1;


        public final OnRegisterListener listener;
        public final OnRegisterLongListener longListener;

        public ViewHolder(View itemView, OnRegisterListener onRegisterListener, OnRegisterLongListener onRegisterLongListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list20_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list20_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list20_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list20_txtv4);
            txtv5 = itemView.findViewById(R.id.k2_item_list20_txtv5);
            txtv6 = itemView.findViewById(R.id.k2_item_list20_txtv6);
            txtv7 = itemView.findViewById(R.id.k2_item_list20_txtv7);
            txtv8 = itemView.findViewById(R.id.k2_item_list20_txtv8);
            ll1 = itemView.findViewById(R.id.k2_item_list20_ll1);

            img1 = itemView.findViewById(R.id.k2_item_list20_img1);

            clparent = itemView.findViewById(R.id.k2_item_list20_clparent);

            this.listener = onRegisterListener;
            this.longListener = onRegisterLongListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position indexes the current listItems, so callers must use the filtered list;
            // it is NO_POSITION (-1) while the row is being removed.
            listener.OnRegisterListener(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so onClick does not fire as well; a null
            // long listener makes this throw.
            longListener.onRegisterLongListener(getAdapterPosition());
            return true;
        }
    }

    public interface OnRegisterListener {
        void OnRegisterListener(int p);
    }

    public interface OnRegisterLongListener {
        void onRegisterLongListener(int p);
    }



    @Override
    public Filter getFilter() {
        return RegisterFilter;
    }


    /**
     * performFiltering runs on a background thread and reads only listItemsFull; publishResults
     * runs on the main thread and is the only writer of listItems after construction.
     */
    private Filter RegisterFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<Register> filteredList = new ArrayList<>();
            // A null or empty query restores every student from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listItemsFull);
            } else {
                String fnconstraint = StaticHelpers.normalize(constraint);

                for (Register item : listItemsFull) {

                    // A student is kept if any of the seven fields contains the normalized query;
                    // the getMaghta text is compared without lowercasing, unlike the other six.
                    // None of these getters may return null, or the loop throws.
                    if
                    (
                            (item.getFirstname().toLowerCase().contains(fnconstraint)||
                            item.getLastname().toLowerCase().contains(fnconstraint)||
                            item.getCmeli().toLowerCase().contains(fnconstraint)||
                            item.getCoderahgiri().toLowerCase().contains(fnconstraint)||
                            item.getMmobile().toLowerCase().contains(fnconstraint)||
                            objUtility.getMaghta(item.getMaghta()).contains(fnconstraint)||
                            item.getFmobile().toLowerCase().contains(fnconstraint))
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
            // Refills the caller's list in place and redraws all rows, because no per-item change
            // is computed.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


}
