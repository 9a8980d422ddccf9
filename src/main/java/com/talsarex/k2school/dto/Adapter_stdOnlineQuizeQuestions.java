/*
 * Binds a list of online quiz entries into RecyclerView rows and filters them by text. Each bind
 * sets the row's title and subtitle, a participant count, and a result panel with an animated
 * percentage and rank. When quizzes are timed, it also sets either a time label or a live
 * CountDownTimer, which the holder keeps so a later bind of the same holder can cancel it. The
 * constructor flags endByTime and AzmoonEnd decide which of these parts show. The filter rebuilds
 * the shown list in place from a copy taken at construction, and a row click reports its adapter
 * position to the listener.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import com.talsarex.k2school.dal.stdOnlineQuizeQuestions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_stdOnlineQuizeQuestions extends RecyclerView.Adapter<Adapter_stdOnlineQuizeQuestions.ViewHolder> implements Filterable {

    private static final String TAG = "Adapter_stdOnlineQuizeQ";
    /**
     * listItems is the list the caller passed in and is what rows show. listItemsFull is a copy
     * made once in the constructor, so every search starts from the items present at construction.
     */
    private List<stdOnlineQuizeQuestions> listItems, listItemsFull;
    private boolean mGetFromInternet = false;
    private OnstdOnlineQuizeQuestionsListener mOnstdOnlineQuizeQuestionsListener;
    private utility objUtility;
    private Context context;
    /**
     * endByTime turns on the duration label, hourglass icons and countdown of each row; AzmoonEnd
     * turns on the result panel with percentage and rank.
     */
    private boolean endByTime = false,AzmoonEnd = false;
    /**
     * One field shared by all rows: set from an item's seconds before a timer is built, and
     * updated on each tick.
     */
    private long timeleftMiliseconds = 0;
    private boolean timerRunning = false;

    private ValueAnimator animator;




    /**
     * The list is kept by reference and also copied; since the filter clears and refills the kept
     * list, the caller's list changes with each search.
     */
    public Adapter_stdOnlineQuizeQuestions(Context context, List<stdOnlineQuizeQuestions> listent,
                                           Adapter_stdOnlineQuizeQuestions.OnstdOnlineQuizeQuestionsListener monStudentListener,
                                           boolean mGetFromInternet, boolean endByTime, boolean AzmoonEnd) {
        this.listItems = listent;
        listItemsFull = new ArrayList<>(listItems);
        this.context = context;
        this.mGetFromInternet = mGetFromInternet;
        this.endByTime = endByTime;
        this.AzmoonEnd = AzmoonEnd;
        mOnstdOnlineQuizeQuestionsListener = monStudentListener;
        objUtility = new utility();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = StaticHelpers.inflateLayout(parent, R.layout.k2_item_list25, parent, false);
        ViewHolder vh = new ViewHolder(v, mOnstdOnlineQuizeQuestionsListener);// pass the click listener on to the view holder
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        //put results in each item in list
        stdOnlineQuizeQuestions currentItem = listItems.get(position);

        // a recycled holder may still run the timer of its previous item
        if(holder.timer!=null) {
            holder.timer.cancel();
            timerRunning = false;
        }

        holder.txtv1.setText(currentItem.getOqqText());
        // The subtitle is the course name, a dash, the quiz kind, then the question count in
        // parentheses followed by a fixed word.
        holder.txtv2.setText(currentItem.getOqCname() + " - " + currentItem.getOqqKind() + " (" + currentItem.getOqqCount()+" سوال"+")");
        // An empty joiner string skips this block. A count of zero or less, or text that is not a
        // number, sets nothing, so txtv5 stays hidden.
        holder.txtv5.setVisibility(View.GONE);
        if(!currentItem.getqJoiners().equals("")){
            try{
                Integer JoinersCount = Integer.valueOf(currentItem.getqJoiners());
                // With exactly one joiner, the message depends only on whether the item has a
                // finish date.
                if(JoinersCount == 1){
                    if(currentItem.getqResultdateFinish().equals("")) {
                        holder.txtv5.setText("یکی شرکت کرده");
                    }
                    else{
                        holder.txtv5.setText("فقط تو شرکت کردی");
                    }
                    holder.txtv5.setVisibility(View.VISIBLE);
                }
                else if(JoinersCount > 1){
                    if(currentItem.getqResultdateFinish().equals("")) {
                        holder.txtv5.setText(JoinersCount+ " نفر شرکت کردن");
                    }
                    else{
                        // With a finish date, the count shown is one less than the joiners, so 5
                        // joiners shows 4 in the message.
                        holder.txtv5.setText("تو و "+(JoinersCount-1) +" نفر دیگه شرکت کردن");
                    }
                    holder.txtv5.setVisibility(View.VISIBLE);
                }
            }catch (NumberFormatException e) {
                Log.d(TAG, "errrrrrrorrrr" + e.toString());
            }
        }
        // An empty finish date means no result: the done icon is hidden, and if AzmoonEnd is set
        // the panel shows only a fixed notice in a warning color, with percentage and rank hidden.
        if(currentItem.getqResultdateFinish().equals("")){
            holder.img1.setVisibility(View.GONE);
            if(AzmoonEnd) {
                holder.txtvdarsad.setVisibility(View.GONE);
                holder.txtvrotbeh.setVisibility(View.GONE);
                holder.txtvdarsad2.setText("در این درس شرکت نکرده اید.");
                holder.txtvdarsad2.setTextColor(Color.parseColor("#CC1D1D"));
                holder.llarsad.setVisibility(View.VISIBLE);
            }
            else{
                holder.llarsad.setVisibility(View.GONE);
            }

        }
        else{
            // A finish date means a result exists: the done icon shows, and when AzmoonEnd is set
            // the percentage and rank are filled in.
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
            holder.img1.setVisibility(View.VISIBLE);
            if(AzmoonEnd) {
                holder.llarsad.setVisibility(View.VISIBLE);
                Log.d(TAG, "AzmoonEnd");
                holder.txtvdarsad.setVisibility(View.VISIBLE);
                holder.txtvrotbeh.setVisibility(View.VISIBLE);
                // Restores the label's layout text and colors saved in the holder, because a
                // recycled holder may still carry the notice and color set for an item without a
                // result.
                holder.txtvdarsad2.setText(holder.darsad2Text);
                holder.txtvdarsad2.setTextColor(holder.darsad2Colors);
                holder.txtvrotbeh.setText("- رتبه "+currentItem.getqResultRotbeh());
                try{
                    // A percentage that is not a number skips the animation and coloring, so the
                    // percentage text and color left from the holder's previous bind stay.
                    float darsad = Float.parseFloat(currentItem.getqResultDarsad());
                    // Counts the shown percentage up from 0 to the result over 1000 ms, and the
                    // listener below formats each frame.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, darsad);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // DecimalFormat "##.##" with DOWN cuts digits instead of rounding, so
                            // 87.456 shows as "87.45" and 90.0 shows as "90". The float goes through
                            // its decimal text, so 66.67, held as 66.6699..., still shows "66.67".
                            DecimalFormat df = new DecimalFormat("##.##");
                            df.setRoundingMode(RoundingMode.DOWN);
                            float animatedValue = (float) animation.getAnimatedValue();
                            holder.txtvdarsad.setText(df.format(new BigDecimal(Float.toString(animatedValue))));
                        }
                    });
                    animator.setDuration(1000);
                    animator.start();
                    // Each color band is chosen by percentage: 90 and up, 75 up to 90, 60 up to
                    // 75, and below 60; for example, 75.0 takes the second band and 59.99 the
                    // last.
                    if (darsad >= 90.0) {
                        holder.txtvdarsad.setTextColor(Color.parseColor("#00A755"));
                    } else if (darsad >= 75.0) {
                        holder.txtvdarsad.setTextColor(Color.parseColor("#5BB13C"));
                    } else if (darsad >= 60.0) {
                        holder.txtvdarsad.setTextColor(Color.parseColor("#FF9100"));
                    } else {
                        holder.txtvdarsad.setTextColor(Color.parseColor("#CC1D1D"));
                    }
                    Log.d(TAG, "darsad: " + darsad);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "errrrrrrorrrr" + e.toString());
                }
            }
            else{
                Log.d(TAG, "darsad: "+"GONE");
                holder.llarsad.setVisibility(View.GONE);
            }
        }
        Log.d(TAG, currentItem.getOqqText()+": "+currentItem.getqTimeLeft());
        // This block runs after the result block, so its icons replace the done icon or hidden
        // state set above. No start date gives one hourglass, and a start without a finish gives
        // another. A finished item that has a start date keeps the done icon.
        if(endByTime) {
            holder.txtv3.setText(currentItem.getOqqTime() + " دقیقه ");
            holder.txtv3.setVisibility(View.VISIBLE);
            if(currentItem.getqResultdateStart().equals("")) {
                holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_full_black));
                holder.img1.setVisibility(View.VISIBLE);
            }
            else if(!currentItem.getqResultdateStart().equals("") && currentItem.getqResultdateFinish().equals("")){
                holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_full_black_red));
                holder.img1.setVisibility(View.VISIBLE);
            }
            // qTimeLeft holds either the marker "TimeEnd" or a number of seconds. When it is
            // empty, neither the expired text nor a countdown is set.
            if(!currentItem.getqTimeLeft().equals("")){
                if(currentItem.getqTimeLeft().equals("TimeEnd") && currentItem.getqResultdateFinish().equals("")){
                    holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_empty_red));
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.txtv3.setText("زمان "+currentItem.getOqqTime()+" دقیقه ای شما به پایان رسیده.");
                    holder.txtv3.setTextColor(Color.parseColor("#CC1D1D"));
                }
                else if((currentItem.getqTimeLeft().equals("TimeEnd") || currentItem.getqResultdateFinish().equals(""))
                        && !currentItem.getqTimeLeft().equals("TimeEnd")){
                    Log.d(TAG, "3");
                    // Converts seconds to milliseconds; for example, "150" becomes 150000 ms for a
                    // countdown that ticks every 1000 ms.
                    timeleftMiliseconds = Long.valueOf(currentItem.getqTimeLeft()) * 1000;
                    holder.timer = new CountDownTimer(timeleftMiliseconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            timerRunning = true;
                            timeleftMiliseconds = millisUntilFinished;
                            // Splits the remaining time into whole minutes and seconds by integer
                            // division; for example, 89500 ms gives 89 s, shown as 01:29.
                            int minutes = (int) (timeleftMiliseconds / 1000) / 60;
                            int seconds = (int) (timeleftMiliseconds / 1000) % 60;
                            String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                            holder.txtv3.setText("مهلت پاسخگویی: " + timeLeftFormatted);
                            holder.txtv3.setTextColor(Color.parseColor("#CC1D1D"));
                        }
                        @Override
                        public void onFinish() {
                            // When the countdown reaches zero, the label and icon switch to the
                            // same expired look that a bind gives an item whose qTimeLeft is
                            // "TimeEnd".
                            if(holder.timer!=null) {
                                holder.timer.cancel();
                            }
                            holder.txtv3.setTextColor(Color.parseColor("#CC1D1D"));
                            holder.txtv3.setText("زمان شما به پایان رسید...");
                            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass_empty_red));
                            holder.img1.setVisibility(View.VISIBLE);
                        }
                    }.start();
                }
            }
        }
        else {
            holder.txtv3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Returns the position itself, not the item at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // Returns the same Filter instance on every call.
        return stdOnlineQuizeQuestionsFilter;
    }


    //Override to setup your own on click listener
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtv1;
        public TextView txtv2;
        public TextView txtv3;
        public TextView txtv5;
        public TextView txtvdarsad;
        public TextView txtvdarsad2,txtvrotbeh;
        public ImageView img1;
        public LinearLayout llarsad;
        public final Adapter_stdOnlineQuizeQuestions.OnstdOnlineQuizeQuestionsListener p;//listener
        /**
         * Timer started by the last bind of this holder, kept so the next bind can cancel it
         * before reusing the row.
         */
        public CountDownTimer timer;
        /**
         * Text and colors that txtvdarsad2 has in the layout, captured before any bind changes
         * them, so a bind can restore them.
         */
        private CharSequence darsad2Text;
        private ColorStateList darsad2Colors;

        public ViewHolder(View itemView, Adapter_stdOnlineQuizeQuestions.OnstdOnlineQuizeQuestionsListener p) {
            super(itemView);
            txtv1 = itemView.findViewById(R.id.k2_item_list25_txtv1);
            txtv2 = itemView.findViewById(R.id.k2_item_list25_txtv2);
            txtv3 = itemView.findViewById(R.id.k2_item_list25_txtv3);
            txtv5 = itemView.findViewById(R.id.k2_item_list25_txtv5);
            txtvdarsad = itemView.findViewById(R.id.k2_item_list25_txtvdarsad);
            txtvdarsad2 = itemView.findViewById(R.id.k2_item_list25_txtvdarsad2);
            darsad2Text = txtvdarsad2.getText();
            darsad2Colors = txtvdarsad2.getTextColors();
            txtvrotbeh = itemView.findViewById(R.id.k2_item_list25_txtvrotbeh);
            img1 = itemView.findViewById(R.id.k2_item_list25_img1);
            llarsad = itemView.findViewById(R.id.k2_item_list25_llarsad);
            this.p = p;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, which indexes listItems as filtered,
            // not listItemsFull.
            p.OnstdOnlineQuizeQuestionsListener(getAdapterPosition());
        }
    }

    private Filter stdOnlineQuizeQuestionsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<stdOnlineQuizeQuestions> filterList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filterList.addAll(listItemsFull);
            } else {
                String FilterPattern = StaticHelpers.normalize(constraint);
                for (stdOnlineQuizeQuestions item : listItemsFull) {
                    if (item.getOqCname().toLowerCase().contains(FilterPattern) ||
                            item.getOqqText().toLowerCase().contains(FilterPattern)) {
                        filterList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread: it refills the shown list in place (the caller's list) and
            // rebinds every row, so each row's countdown is rebuilt from the item's stored
            // seconds.
            listItems.clear();
            listItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of a clicked
     * row.
     */
    public interface OnstdOnlineQuizeQuestionsListener {
        void OnstdOnlineQuizeQuestionsListener(int position);
    }
}
