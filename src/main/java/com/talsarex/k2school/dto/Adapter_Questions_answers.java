/*
 * Shows one row per question with the question number, two values formatted by
 * objUtility.questionNuBind, a fourth text and a coloured icon, all read from one pipe-separated
 * string passed to the constructor. For each bound row, onBindViewHolder clears the row's fields,
 * then scans that string for the entry whose first comma field equals the row's question number.
 * It fills the row from the first match only. The filter narrows listItems from a snapshot taken
 * at construction. Row clicks are forwarded to OnQuestionsListener with the adapter position.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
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
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Questions;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Questions_answers extends RecyclerView.Adapter<Adapter_Questions_answers.ViewHolder>implements Filterable {
    private static final String TAG = "Adapter_Questions_answe";
    private Context context;
    private Adapter_Questions_answers.OnQuestionsListener mOnQuestionsListener;
    private List<Questions> listItems;
    private List<Questions> listItemsFull;
    private boolean mGetFromInternet = false;
    private utility objUtility;
    /**
     * Entries are separated by "|", and each entry holds comma fields: the question number, a
     * second and a third integer that are compared for the icon, and a fourth text shown as is.
     * The whole string is split and scanned on every bind.
     */
    private String azKeysUserSelectqNum = "";

    public Adapter_Questions_answers(Context context, List<Questions> listItems, OnQuestionsListener onQuestionsListener, boolean pGetFromInternet, String pazKeysUserSelectqNum) {
        this.listItems = listItems;
        // Copy taken once in the constructor, which every filter pass searches, while listItems
        // stays the caller's own list and is cleared and refilled by publishResults.
        this.listItemsFull = new ArrayList<>(listItems);// for filter
        this.context = context;
        this.azKeysUserSelectqNum = pazKeysUserSelectqNum;
        this.mGetFromInternet = pGetFromInternet;
        this.mOnQuestionsListener = onQuestionsListener;
        objUtility = new utility();

    }

    @Override
    @NonNull
    public Adapter_Questions_answers.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list26, parent, false);
        Adapter_Questions_answers.ViewHolder holder = new Adapter_Questions_answers.ViewHolder(view, mOnQuestionsListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Questions_answers.ViewHolder holder, int position) {

        Questions item = listItems.get(position);

        Log.d(TAG, " " + item.getqNumber());

        holder.txtv1.setText(item.getqNumber());


        // Every row's question number must parse as an integer; a non-numeric one throws
        // NumberFormatException here.
        int curqNum = Integer.parseInt(item.getqNumber());
        // 4153,2,1,0,|
        String[] tArrKeyUserSelection = azKeysUserSelectqNum.split("\\|");
        // Reset before the scan because holders are recycled. A row with no matching entry then
        // shows empty texts and no icon instead of the previous row's values.
        holder.txtv2.setText("");
        holder.txtv3.setText("");
        holder.txtv4.setText("");
        holder.img1.setVisibility(View.GONE);

        if (tArrKeyUserSelection != null) {
            for (int j = 0; j < tArrKeyUserSelection.length; j++) {
                if ((tArrKeyUserSelection[j] != null) && (!tArrKeyUserSelection[j].equals(""))) {

                    // Tracing the sample "4153,2,1,0,|": splitting on "|" gives the single entry
                    // "4153,2,1,0,", and splitting that on "," gives four fields, because
                    // String.split drops trailing empty strings.
                    String[] tArrKeyUserSelectionItem = tArrKeyUserSelection[j].split(",");

                    if (tArrKeyUserSelectionItem != null) {
                        if ((tArrKeyUserSelectionItem[0] != null) && (!tArrKeyUserSelectionItem[0].equals(""))) {
                            // A matching entry must have at least four fields, or the index reads
                            // below throw. Only the first matching entry is used, since every
                            // branch taken after a match leaves the loop.
                            if (Integer.parseInt(tArrKeyUserSelectionItem[0]) == curqNum) {
                                int UserSelqNum = Integer.parseInt(tArrKeyUserSelectionItem[1]);
                                int CorrectqNum = Integer.parseInt(tArrKeyUserSelectionItem[2]);

                                holder.txtv2.setText(objUtility.questionNuBind(UserSelqNum));
                                holder.txtv3.setText(objUtility.questionNuBind(CorrectqNum));

                                // The fourth field is shown unchanged unless it is "-1", which
                                // leaves the text empty. In the sample, "0" is shown.
                                if (!tArrKeyUserSelectionItem[3].equals("-1")) {
                                    holder.txtv4.setText(tArrKeyUserSelectionItem[3]);
                                } else {
                                    holder.txtv4.setText("");
                                }

                                // The icon is chosen in this order. A second field of -9 or -8
                                // gets the green icon. Otherwise, a third field of -2, -1 or 0
                                // hides the icon. Otherwise, unequal second and third fields get
                                // red and equal ones get green. For "4153,2,1,0", 2 and 1 differ,
                                // so the red icon shows.
                                if(UserSelqNum==-9||UserSelqNum==-8){
                                    holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));

                                }else  if (CorrectqNum == -2 || CorrectqNum == -1 || CorrectqNum == 0) {
                                    //نیازی به چک کردن نیست
                                    holder.img1.setVisibility(View.GONE);
                                    // Leaves the loop before the line that makes the icon visible,
                                    // so the icon stays hidden for these rows.
                                    break;
                                } else if (UserSelqNum != CorrectqNum) {
                                    holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_notdone_red));

                                } else {
                                    holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
                                }
                                holder.img1.setVisibility(View.VISIBLE);


                                break;
                            }
                        }
                    }
                }
            }
        }

        // Alternating background by position parity. It is reapplied on every bind, so it stays
        // correct after filtering changes positions.
        if (position % 2 == 1) {
            holder.llParent.setBackgroundColor(Color.parseColor("#F3F3F3"));
        } else {
            holder.llParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
                for (Questions item : listItemsFull) {
                    // Keeps items whose lowercased question number contains the normalized
                    // constraint. For example, "3" keeps "3", "13" and "30".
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
            // Runs on the UI thread after performFiltering has finished on a worker thread.
            // notifyDataSetChanged rebinds every row, so each row scans the selection string
            // again.
            listItems.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public interface OnQuestionsListener {
        void OnQuestionsListener(int position);// things that will be clicked
        // قرار دادن ایونت های دیگر در اینجا در صورت نیاز
    }

    /**
     * Caches the six views of the row layout once per holder, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public TextView txtv4;
        public ImageView img1;
        public LinearLayout llParent;
        public final OnQuestionsListener listener;

        public ViewHolder(View itemView, OnQuestionsListener listener) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list26_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list26_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list26_txtv3);
            txtv4 = itemView.findViewById(R.id.k2_item_list26_txtv4);
            img1 = itemView.findViewById(R.id.k2_item_list26_img1);
            llParent = itemView.findViewById(R.id.k2_item_list26_clparent);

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
