/*
 * Shows online quiz rows from stdOnlineQuize records in the k2_item_list2 layout, in three states
 * chosen by the Canstart string: "START", "END OF AZMUN", or a count of seconds that drives a
 * per-row CountDownTimer. Each ViewHolder owns its timer. Binding cancels any earlier timer before
 * possibly starting a new one, and onViewRecycled cancels it when the row leaves, so a reused
 * holder never has two timers writing to it. Filtering by comment or quiz text reads
 * listItemsFull, refills listItems in place and rebinds all rows. Clicks report the adapter
 * position to the listener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdOnlineQuize;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdOnlineQuize extends RecyclerView.Adapter<Adapter_stdOnlineQuize.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_stdOnlineQuize";
    private List<stdOnlineQuize> listItems, listItemsFull;
    private Context context;
    private boolean mGetFromInternet = false;
    private utility objUtility;
    /**
     * timerRunning and timeleftMiliseconds are adapter-wide and shared by all rows, so they hold
     * whatever the row that bound or ticked last wrote. The per-row countdown lives only in
     * holder.timer.
     */
    private boolean timerRunning;
    private long timeleftMiliseconds = 0;
    // Canstart counts from when the list arrived, so a rebound row counts down only what is left.
    private final long listTime = SystemClock.elapsedRealtime();
    private OnstdOnlineQuizeListener mOnstdOnlineQuizeListener;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        stdOnlineQuize obj = listItems.get(position);
        holder.txtv1.setText(obj.getOqdText());

        // A reused holder may still carry a running timer from another quiz. Its onTick would
        // otherwise keep overwriting txtv2 with that quiz's countdown.
        if (holder.timer != null) {
            holder.timer.cancel();
            timerRunning = false;
        }

        // Only these two exact strings are treated as states. Any other value goes to the else
        // branch, where it must parse as a long, or Long.valueOf throws NumberFormatException.
        if (obj.getCanstart().equals("START")) {
            holder.txtv1.setTextColor(Color.parseColor("#389F4E"));
            holder.txtv2.setText("بیا که آزمون شروع شده...");
            holder.txtv3.setVisibility(View.GONE);
        } else if (obj.getCanstart().equals("END OF AZMUN")) {
            holder.txtv1.setTextColor(Color.parseColor("#000000"));
            holder.txtv2.setText(obj.getOqdstartDate() + " ساعت " + obj.getOqdstartTime() + " - " + obj.getOqdEndDate() + " ساعت " + obj.getOqdEndTime());
            // The DarsadKol value shows only when it is non-empty, and is hidden otherwise so a
            // reused row does not keep an old value.
            if (!obj.getDarsadKol().equals("")) {
                holder.txtv3.setText(obj.getDarsadKol());
                holder.txtv3.setVisibility(View.VISIBLE);
            } else {
                holder.txtv3.setVisibility(View.GONE);
            }
        } else {
            // Canstart holds the seconds left until the quiz starts
            timeleftMiliseconds = Long.valueOf(obj.getCanstart()) * 1000 - (SystemClock.elapsedRealtime() - listTime);

            // For Canstart "90" bound 30 s after the list arrived, 90000 - 30000 = 60000 ms
            // remain, and the label shows convertTotalSecond(60). Once more time than Canstart has
            // passed, the value is zero or negative, and CountDownTimer.start then calls onFinish
            // at once.
            holder.txtv1.setTextColor(Color.parseColor("#FF6D00"));
            holder.txtv2.setText("مدت زمان باقی مانده: " + objUtility.convertTotalSecond(timeleftMiliseconds / 1000));
            holder.txtv3.setVisibility(View.GONE);

            // The timer ticks every 1000 ms. For Canstart "90" bound at once it runs for 90000 ms,
            // and onTick receives the remaining milliseconds. onFinish then gives the row its
            // started look without reloading data.
            holder.timer = new CountDownTimer(timeleftMiliseconds, 1000) {
                @Override
                public void onTick(long l) {
                    timerRunning = true;
                    timeleftMiliseconds = l;
                    holder.txtv2.setText("مدت زمان باقی مانده: " + objUtility.convertTotalSecond(timeleftMiliseconds / 1000));
                }

                @Override
                public void onFinish() {
                    if (holder.timer != null)
                        holder.timer.cancel();
                    // Gives the row the same color and hidden txtv3 as the "START" branch, but the
                    // rows's data is not changed, so a later bind still takes the countdown path
                    // and finishes again immediately.
                    holder.txtv1.setTextColor(Color.parseColor("#389F4E"));
                    holder.txtv2.setText("بیا که آزمون شروع شد...");
                    holder.txtv3.setVisibility(View.GONE);
                }
            }.start();
        }

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A row that goes off screen stops its countdown; binding it again starts a new one.
        if (holder.timer != null)
            holder.timer.cancel();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // As in the other branches, the holder gets the adapter's single listener.
        View v = StaticHelpers.inflateLayout(viewGroup, R.layout.k2_item_list2, viewGroup, false);
        ViewHolder vh = new ViewHolder(v, mOnstdOnlineQuizeListener);
        return vh;
    }

    public Adapter_stdOnlineQuize(Context context, List<stdOnlineQuize> listItems, OnstdOnlineQuizeListener onstdOnlineQuizeListener, boolean isInternet) {
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = isInternet;
        this.mOnstdOnlineQuizeListener = onstdOnlineQuizeListener;
        objUtility = new utility();
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtv1, txtv2, txtv3;
        /**
         * Stays null until a countdown row is bound and is not reset after cancelling. Cancelling
         * an already finished CountDownTimer has no effect, so the checks before cancel only guard
         * the never-set case.
         */
        public CountDownTimer timer;

        public final OnstdOnlineQuizeListener p;


        public ViewHolder(@NonNull View itemView, OnstdOnlineQuizeListener onstdOnlineQuizeListener) {
            super(itemView);

            txtv1 = itemView.findViewById(R.id.k2_item_list2_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list2_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list2_txtv3);

            p = onstdOnlineQuizeListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) while a change is pending; it is
            // passed on unchanged.
            p.OnstdOnlineQuizeListener(getAdapterPosition());
        }

    }

    @Override
    public Filter getFilter() {
        return stdOnlineQuizeFilter;
    }

    private Filter stdOnlineQuizeFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<stdOnlineQuize> stdOnlineQuizeListFiltered = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                stdOnlineQuizeListFiltered.addAll(listItemsFull);
            } else {
                // Matches on getOqdComment as well as getOqdText, so a row can match on comment
                // text that the row itself never displays.
                String filterpattern = StaticHelpers.normalize(charSequence);

                for (stdOnlineQuize obj : listItemsFull) {
                    if (obj.getOqdComment().toLowerCase().contains(filterpattern) ||
                            obj.getOqdText().toLowerCase().contains(filterpattern)
                    ) {
                        stdOnlineQuizeListFiltered.add(obj);
                    }
                }
            }

            FilterResults results = new FilterResults();

            results.values = stdOnlineQuizeListFiltered;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The rebind after refilling restarts each countdown from listTime, so filtering does
            // not reset how much time a quiz shows as left.
            listItems.clear();

            listItems.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };

    /**
     * Receives the clicked row's adapter position, which indexes the filtered listItems.
     */
    public interface OnstdOnlineQuizeListener {
        void OnstdOnlineQuizeListener(int position);
    }

    public Object getItem(int i) {
        return i;
    }
}
