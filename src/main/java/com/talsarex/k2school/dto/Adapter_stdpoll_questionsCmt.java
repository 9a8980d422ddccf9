/*
 * Shows poll comment questions as numbered rows, each with an EditText whose typed text is kept on
 * the matching stdpoll_questionsCmt item through setTextHolder. The listener given to the
 * constructor is passed into each ViewHolder, which reports row taps by adapter position.
 * onBindViewHolder writes the number and question text and puts the saved comment back into the
 * EditText. The Filter narrows the rows by spqcText, starting from a copy taken in the
 * constructor, and refills the caller's list in place.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;
import com.talsarex.k2school.bal.Class_ImageLoader;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.stdpoll_questionsCmt;

import java.util.ArrayList;
import java.util.List;

public class Adapter_stdpoll_questionsCmt extends RecyclerView.Adapter<Adapter_stdpoll_questionsCmt.ViewHolder> implements Filterable {

    /**
     * The caller's list is held by reference: the filter clears and refills it, and the text
     * watcher writes comments into its items.
     */
    private List<stdpoll_questionsCmt> listItems;
    /**
     * Copied once at construction, and filtering starts from it. The copy holds the same item
     * objects, so comments typed before a filter are still on the items afterwards.
     */
    private List<stdpoll_questionsCmt> listItemsFull;
    private Context context;
    public Class_ImageLoader imageLoader;
    private Onstdpoll_questionsCmtListener mstdpoll_questionsCmtListener;
    private utility objUtility;

    private boolean mGetFromInternet=false;

    public Adapter_stdpoll_questionsCmt(Context context, List<stdpoll_questionsCmt> listItems, Onstdpoll_questionsCmtListener onstdpoll_questionsCmtListener, boolean mGetFromInternet){
        this.listItems = listItems;
        listItemsFull = new ArrayList<>(listItems);
        this.context=context;
        this.mGetFromInternet=mGetFromInternet;
        imageLoader = new Class_ImageLoader(context);
        this.mstdpoll_questionsCmtListener=onstdpoll_questionsCmtListener;
        objUtility= new utility();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtv1;
        public EditText et1;
        public  final  Onstdpoll_questionsCmtListener listener;

        public ViewHolder(@NonNull View itemView, Onstdpoll_questionsCmtListener listener) {
            super(itemView);
            txtv1= itemView.findViewById(R.id.k2_item_list17_txtv1);
            et1= itemView.findViewById(R.id.k2_item_list17_et1);
            this.listener=listener;

            itemView.setOnClickListener(this);
            // Keep the typed comment on the item so it can be collected later
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The check skips the write while the holder has no adapter position, where
                    // get(-1) would otherwise throw.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The whole current text is read rather than the changed range, so the
                        // item holds the full comment after every keystroke.
                        listItems.get(getAdapterPosition()).setTextHolder(et1.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void onClick(View view) {
            // The position passed on indexes the current, possibly filtered, listItems, not the
            // original order.
            listener.Onstdpoll_questionsCmtListener(getAdapterPosition());
        }
    }
    public interface OnquestionsCmtListener{};
    public  interface  Onstdpoll_questionsCmtListener{
        void Onstdpoll_questionsCmtListener(int position);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= StaticHelpers.inflateLayout(parent, R.layout.k2_item_list17, parent, false);
        ViewHolder vh= new ViewHolder(v, mstdpoll_questionsCmtListener);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        stdpoll_questionsCmt currentItem=listItems.get(position);
        int i= position+1;
        // The number is position + 1 in the current list, followed by ". " and the question, so
        // position 0 reads "1. " before the text.
        holder.txtv1.setText(i+". "+currentItem.getSpqcText());
        // The stored comment is put back so a recycled EditText does not keep another row's text.
        // Setting it also fires the watcher, which writes the same text back when the holder has a
        // position.
        holder.et1.setText(currentItem.getTextHolder());



    }

    @Override
    public int getItemCount() {

        return listItems.size();

    }

    /**
     * Returns the index itself, boxed; no item is looked up.
     */
    public Object getItem(int i) {return i; }

    private Filter stdpoll_questionsCmtFilter=new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<stdpoll_questionsCmt> filteredList= new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(listItemsFull);

            }else {
                String filterPattern= StaticHelpers.normalize(constraint);

                for (stdpoll_questionsCmt item: listItemsFull){
                   // Only spqcText is matched, lower-cased before the contains check against the
                   // normalized query.
                   if(
                           item.getSpqcText().toLowerCase().contains(filterPattern)
                   ){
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
            // This runs on the main thread: the caller's list is emptied and refilled, then every
            // row is rebound and renumbered.
            listItems.clear();
            listItems.addAll((List)results.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public Filter getFilter(){
        return stdpoll_questionsCmtFilter;
    }

}
