/*
 * Supplies the views for a spinner of SpinnerMg items, showing each item's name in one text row
 * for both the closed spinner and its drop-down list.
 */
package com.talsarex.k2school.dto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsarex.k2school.R;
import com.talsarex.k2school.dal.SpinnerMg;

import java.util.ArrayList;

public class Adapter_SpinnerMg extends ArrayAdapter<SpinnerMg> {
    public Adapter_SpinnerMg(@NonNull Context context, ArrayList<SpinnerMg> stdlist) {
        // Layout resource 0 is passed because initView inflates the row itself; the base class
        // only holds the list and context.
        super(context,0,stdlist);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down view and the closed view share initView, so both use the same layout.
        return initView(position,convertView,parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    private View initView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        // A recycled convertView is reused, and a new row is inflated only when none is given.
        if (view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.k2_spinner_item_list1,parent,false);
        }

            TextView tvname = view.findViewById(R.id.k2_spinner_item_list1_txtv1);
            SpinnerMg item = getItem(position);
            // A null item leaves the text as it was, so a reused view keeps the previous name.
            if (item != null){
                tvname.setText(item.getName());
            }

        return view;
    }
}
