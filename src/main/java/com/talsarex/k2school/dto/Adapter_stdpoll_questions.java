/*
 * Binds a list of poll questions to RecyclerView rows, each showing a numbered question, an
 * optional section header and one radio button per shared option, and records the picked option
 * into a shared dataManage entry. The ViewHolder wires a RadioGroup listener once, and
 * onBindViewHolder fills the texts and rebuilds the radio buttons for whichever question the row
 * now shows. A selection flows from that listener into the data map of each dataManage item whose
 * id equals spiIDHolder, keyed by the question's spqId. The Filter narrows the rows by question
 * text, starting from a copy taken in the constructor, and refills the caller's list in place.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.dataManage;
import com.talsarex.k2school.dal.stdpoll_options;
import com.talsarex.k2school.dal.stdpoll_questions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter_stdpoll_questions extends RecyclerView.Adapter<Adapter_stdpoll_questions.ViewHolder> implements Filterable {
    private static final String TAG = "Adapter_stdpoll_questio";
    /**
     * The caller's list is held by reference, so when the filter clears and refills it, the
     * caller's list changes too; row positions index into it.
     */
    private  List<stdpoll_questions> listItems;
    /**
     * Copied once in the constructor, and every filter pass starts from it, so items added to
     * listItems afterwards never show up in search results.
     */
    private List<stdpoll_questions> listItemsFull;
    /**
     * One option list is shared by all questions: every row gets a radio button for each entry.
     */
    private List<stdpoll_options> stdpollOptionsList;
    private Context context;
    /**
     * Id of the dataManage entry that receives the answers; it is compared with equals against
     * each entry's getId().
     */
    private String spiIDHolder;
    private List<dataManage> listItemsdatamanage;
    public Class_ImageLoader imageLoader;
    private utility objUtility;
    private String LasstPtext="";

    private boolean mGetFromInternet=false;

    public Adapter_stdpoll_questions(Context context, List<stdpoll_questions> listItems, String spiIDHolder, List<dataManage> listItemsdatamanage, List<stdpoll_options> stdpollOptionsList, boolean mGetFromInternet){
        this.spiIDHolder=spiIDHolder;
        this.listItemsdatamanage= listItemsdatamanage;
        this.stdpollOptionsList= stdpollOptionsList;
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context=context;
        this.mGetFromInternet=mGetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        objUtility= new utility();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtv1,txtv2,txtv3;
        public LinearLayout ll1;
        public RadioGroup RadioGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtv1= itemView.findViewById(R.id.k2_item_list12_txtv1);
            txtv2= itemView.findViewById(R.id.k2_item_list12_txtv2);
            txtv3= itemView.findViewById(R.id.k2_item_list12_txtv3);
            ll1= itemView.findViewById(R.id.k2_item_list12_ll1);
            RadioGroup = itemView.findViewById(R.id.k2_item_list12_radiogpOption1);

            // Store the chosen option's id for this question in the matching poll entry
            RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGp, int id) {
                    // clearCheck in onBindViewHolder fires this listener with -1, and this check
                    // skips that case, so resetting a recycled row stores nothing.
                    if (RadioGroup.getCheckedRadioButtonId() != -1){
                        View radioButton = radioGp.findViewById(id);
                        // Every entry with a matching id is updated, not just the first; if none
                        // matches, the choice is not stored anywhere.
                        for (dataManage item : listItemsdatamanage) {
                            if(item.getId().equals(spiIDHolder)){
                                // The existing map is copied, the answer is put under the
                                // question's spqId as a string, and the copy is set back, so a
                                // later choice for the same question replaces the earlier one.
                                // Example: picking the button tagged 7 on question spqId 3 leaves
                                // key "3" mapped to "7".
                                HashMap<String ,String> newhs= new HashMap<>(item.getDataMapHolder());
                                // The tag read here is the spoID that onBindViewHolder set on the
                                // button.
                                newhs.put(String.valueOf(listItems.get(getAdapterPosition()).getSpqId()),radioButton.getTag().toString());
                                item.setDataMapHolder(newhs);
                                Log.d("k2Stdpoll: ", item.getId()+"-> "+listItems.get(getAdapterPosition()).getSpqId()+"->"+radioButton.getTag().toString());
                            }
                        }
                    }

                }
            });

        }
    }

    public interface OnstdpollquestionsListener{ void OnstdpollquestionsListener(int position);};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= StaticHelpers.inflateLayout(parent, R.layout.k2_item_list12, parent, false);
        ViewHolder vh= new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        stdpoll_questions currentItem=listItems.get(position);

        // The label comes from the position in the current, possibly filtered, list: position 0
        // gives ".1" and position 4 gives ".5", so filtering renumbers the rows.
        String dd=""+"."+(position+1);
        holder.txtv1.setText(dd);
        holder.txtv2.setText(currentItem.getQuestionText());

        // The section text is shown only when it differs from the previously bound item's
        if (position == 0 || !listItems.get(position - 1).getpText().equals(currentItem.getpText())){
            LasstPtext= currentItem.getpText();
            holder.txtv3.setText(currentItem.getpText());
            holder.ll1.setVisibility(View.VISIBLE);
        }else {
            holder.ll1.setVisibility(View.GONE);
        }
        // Clearing before the buttons are removed resets a recycled row's checked state. Answers
        // already kept in the data map are not re-checked on bind.
        holder.RadioGroup.clearCheck();
        holder.RadioGroup.removeAllViews();
        // With a null option list the group stays empty and the row offers no choices.
        if(stdpollOptionsList != null){
            for(int ii = 0; ii < stdpollOptionsList.size(); ii++ ) {
                int tempi= ii;
                RadioButton rb=new RadioButton(context);
                rb.setText(stdpollOptionsList.get(tempi).getSpoText());
                // The tag carries the option's spoID, which the listener stores as the answer.
                rb.setTag(stdpollOptionsList.get(tempi).getSpoID());
                rb.setTextColor(Color.parseColor("#000000"));
                holder.RadioGroup.addView(rb);
            }
            holder.RadioGroup.setOrientation(RadioGroup.VERTICAL);
        }
    }

    @Override
    public int getItemCount() {

        return listItems.size();

    }

    /**
     * Returns the index itself, boxed; no item is looked up.
     */
    public Object getItem(int i) {return i; }

    private Filter stdpollquestionsFilter=new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this step off the main thread; it only reads listItemsFull and builds a
            // new list.
            List<stdpoll_questions> filteredList= new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(listItemsFull);

            }else {
                String filterPattern= StaticHelpers.normalize(constraint);

                // Each question text is lower-cased before the contains check; the query itself
                // comes from StaticHelpers.normalize.
                for (stdpoll_questions item: listItemsFull){
                   if(item.getQuestionText().toLowerCase().contains(filterPattern) || item.getQuestionText().toLowerCase().contains(filterPattern) ){
                       filteredList.add(item);
                   }

                }

            }
            FilterResults  results = new FilterResults();
            results.values=filteredList;
            return  results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread: the caller's list is emptied and refilled with the
            // filtered items, then notifyDataSetChanged rebinds every row.
            listItems.clear();
            listItems.addAll((List)results.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public Filter getFilter(){
        return stdpollquestionsFilter;
    }


}
