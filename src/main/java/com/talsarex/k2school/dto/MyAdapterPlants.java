/*
 * Works like MyAdapter but for PlantDTO: each row of the shared list_itemk layout shows a plant's
 * common name in the head view and its species in the description view. The constructor keeps the
 * caller's list by reference, so the count and contents follow that list, and updates show only
 * after the caller notifies the adapter. There is no filtering and no click handling.
 */
package com.talsarex.k2school.dto;

import app.util.StaticHelpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.R;

import java.util.List;

//this class is an adapter class extending recyclerview adapter. also we have declared the view holder as inner class
public class MyAdapterPlants extends RecyclerView.Adapter<MyAdapterPlants.ViewHolder> {
    private Context context;
    private List<PlantDTO> listItems;
    @Override
    @NonNull
    public MyAdapterPlants.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v=StaticHelpers.inflateLayout(parent,R.layout.list_itemk,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapterPlants.ViewHolder holder, int position) {
        final PlantDTO listItem=listItems.get(position);
        // The common name goes in the head view and the species below it; genus and cultivar are
        // not shown.
        holder.textViewHead.setText(listItem.getCommon());
        holder.textViewDes.setText(listItem.getSpecies());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public MyAdapterPlants(List<PlantDTO> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }
    /**
     * Uses the same view ids as MyAdapter's holder, so both adapters depend on the same list_itemk
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewHead;
        public TextView textViewDes;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewHead=itemView.findViewById(R.id.txtviewkHead);
            textViewDes=itemView.findViewById(R.id.txtviewkdesc);
        }
    }

}
