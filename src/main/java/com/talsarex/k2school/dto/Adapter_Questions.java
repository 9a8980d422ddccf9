/*
 * Shows a list of questions, each row holding the question number and a horizontal radio group of
 * five choices, and stores the chosen choice back into that question's data map. onBindViewHolder
 * rebuilds the radio buttons on every bind and checks the button whose tag equals the value saved
 * under the question number. The ViewHolder's checked-change listener writes a new selection into
 * a fresh copy of that map. The filter narrows listItems from a snapshot taken at construction.
 * Row clicks are forwarded to OnQuestionsListener with the adapter position.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Questions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter_Questions extends RecyclerView.Adapter<Adapter_Questions.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_Questions";
    private Context context;
    private Adapter_Questions.OnQuestionsListener mOnQuestionsListener;
    /**
     * The list passed in by the caller, kept by reference rather than copied, so publishResults
     * clears and refills the caller's own list.
     */
    private List<Questions> listItems;
    /**
     * Copy taken once in the constructor, and every filter pass searches this copy. Items added to
     * the caller's list afterwards are therefore never found by the filter.
     */
    private List<Questions> listItemsFull;
    private boolean mGetFromInternet = false;
    private utility objUtility;

    public Adapter_Questions(Context context, List<Questions> listItems, OnQuestionsListener onQuestionsListener, boolean pGetFromInternet) {
        this.listItems = listItems;
        this.listItemsFull = new ArrayList<>(listItems);// for filter
        this.context = context;
        this.mGetFromInternet = pGetFromInternet;
        this.mOnQuestionsListener = onQuestionsListener;
        objUtility = new utility();

    }

    @Override
    @NonNull
    public Adapter_Questions.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list24, parent, false);
        Adapter_Questions.ViewHolder holder = new Adapter_Questions.ViewHolder(view, mOnQuestionsListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Questions.ViewHolder holder, int position) {

        Questions item = listItems.get(position);

        holder.txtv1.setText(item.getqNumber());

        RadioGroup.LayoutParams rprms;
        rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Odd positions get one background colour and even positions the other. The colour follows
        // the position, not the item, so it is recomputed whenever rows are rebound.
        if (position % 2 == 1) {
            holder.llparent.setBackgroundColor(Color.parseColor("#F3F3F3"));
        } else {
            holder.llparent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


        // Holders are recycled, so the previous row's buttons and checked state are cleared before
        // five new buttons are added; without this the group would grow on every bind. Any change
        // event this raises carries id -1 and is ignored by the guard in the listener.
        holder.RadioGroup.removeAllViews();
        holder.RadioGroup.clearCheck();

        // Each button's tag is the value stored in the map: "0" for the first button added, then
        // "4", "3", "2" and "1" in adding order. No ids are set here, because RadioGroup gives
        // each added child a generated id, and check() below relies on that id.
        RadioButton radioButton1 = new RadioButton(context);
        radioButton1.setText("بدون جواب");
        radioButton1.setTag("0");
        radioButton1.setTextColor(Color.parseColor("#000000"));
        holder.RadioGroup.addView(radioButton1);

        RadioButton radioButton2 = new RadioButton(context);
        radioButton2.setText("د");
        radioButton2.setTag("4");
        radioButton2.setTextColor(Color.parseColor("#000000"));
        holder.RadioGroup.addView(radioButton2);

        RadioButton radioButton3 = new RadioButton(context);
        radioButton3.setText("ج");
        radioButton3.setTag("3");
        radioButton3.setTextColor(Color.parseColor("#000000"));
        holder.RadioGroup.addView(radioButton3);

        RadioButton radioButton4 = new RadioButton(context);
        radioButton4.setText("ب");
        radioButton4.setTag("2");
        radioButton4.setTextColor(Color.parseColor("#000000"));
        holder.RadioGroup.addView(radioButton4);

        RadioButton radioButton5 = new RadioButton(context);
        radioButton5.setText("الف");
        radioButton5.setTag("1");
        radioButton5.setTextColor(Color.parseColor("#000000"));
        holder.RadioGroup.addView(radioButton5);

        holder.RadioGroup.setOrientation(LinearLayout.HORIZONTAL);

        // Reads the value saved under the question number text and finds the button carrying that
        // tag. For example, an entry "7" -> "3" selects the third button added. With no entry the
        // lookup yields null, no view is found and nothing is checked.
        View savedButton = holder.RadioGroup.findViewWithTag(item.getDataMapHolder().get(String.valueOf(item.getqNumber())));
        if (savedButton != null) {
            // Checking here fires the checked-change listener, which, when the holder has a valid
            // position, stores the same value under the same key again.
            holder.RadioGroup.check(savedButton.getId());
        }

    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public Filter getFilter() {
        return QuestionsFilter;
    }

    private Filter QuestionsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Questions> filterList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                // کلیه عناصر را بر گردان چون کاربر هیچ متنی را جهت فیلتر وارد نکرده است
                filterList.addAll(listItemsFull);
            } else {
                // عناصر های مورد نظر را جستجو و بر گردان
                String filterPattern = StaticHelpers.normalize(constraint);
                // Keeps items whose lowercased question number contains the normalized constraint.
                // For example, "1" keeps "1", "10" and "21".
                for (Questions item : listItemsFull) {
                    if (item.getqNumber().toLowerCase().contains(filterPattern)) {
                        filterList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filterList;// خروجی نتایج فیلتر شده در این خط ارسال می شود
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            //ایجاد خروجی فیلتر
            listItems.clear();
            // Runs on the UI thread after performFiltering has run on a worker thread.
            // notifyDataSetChanged rebinds every row, which also reapplies the row colours for the
            // new positions.
            listItems.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public interface OnQuestionsListener {
        void OnQuestionsListener(int position);// things that will be clicked
        // قرار دادن ایونت های دیگر در اینجا در صورت نیاز
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public LinearLayout llparent;
        public RadioGroup RadioGroup;
        public final OnQuestionsListener listener;

        public ViewHolder(View itemView, OnQuestionsListener listener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list24_txtv1);
            llparent = itemView.findViewById(R.id.k2_item_list24_llparent);
            RadioGroup = itemView.findViewById(R.id.k2_item_list24_radiogpOption1);

            // Attached once per holder, so it must look up the row's current item at event time
            // rather than capture one.
            RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    // Skips the -1 events raised by clearing, and any events while the holder has
                    // no adapter position, such as during a pending layout update.
                    if (RadioGroup.getCheckedRadioButtonId() != -1 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        RadioButton rb = radioGroup.findViewById(i);

                        // The map is copied, the selection is put into the copy, and the copy is
                        // set back on the item, so the entity receives a new map instead of having
                        // its old one changed. For example, question "5" with the button tagged
                        // "2" stores "5" -> "2" and replaces any earlier choice for "5".
                        Questions objtemp = Adapter_Questions.this.listItems.get(getAdapterPosition());

                        //create updated map
                        HashMap<String, String> updatedMap = new HashMap<>(objtemp.getDataMapHolder());

                        // put or replace updated value
                        updatedMap.put(String.valueOf(Adapter_Questions.this.listItems.get(getAdapterPosition()).getqNumber()), rb.getTag().toString());

                        // update entity with new map
                        objtemp.setDataMapHolder(updatedMap);
                    }
                }
            });


            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked row's adapter position to the listener supplied through the
            // constructor.
            listener.OnQuestionsListener(getAdapterPosition());
        }
    }

}
