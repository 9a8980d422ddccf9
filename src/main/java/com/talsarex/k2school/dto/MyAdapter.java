/*
 * Binds each ListItem's head and description into the two text views of a list_itemk row in a
 * RecyclerView. The constructor keeps the caller's list by reference, so the count and contents
 * follow that list. A change to the list shows only after the caller notifies the adapter. Rows
 * have no click handling.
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

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context context;
    private List<ListItem> listItems;
    @Override
    @NonNull
    public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v=StaticHelpers.inflateLayout(parent,R.layout.list_itemk,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter.ViewHolder holder, int position) {
        final ListItem listItem=listItems.get(position);
        holder.textViewHead.setText(listItem.getHead());
        holder.textViewDes.setText(listItem.getDesc());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public MyAdapter(List<ListItem> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }
    /**
     * Looks up both text views once for each created row, so binding only sets text.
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
