package com.mivavan.randomvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import free.random.videochat.R;

public class ItemAdapter extends ArrayAdapter {
    private List<RowItem> items;
    private TextView titleView;

    public ItemAdapter(Context context, int resource) {
        super(context, resource);
        this.items = new ArrayList<>();
    }

    public void addMessage(RowItem rowItem) {
        this.items.add(rowItem);
        super.add(rowItem);
    }

    public void add(Object item) {
        addMessage((RowItem) item);
    }

    public RowItem getItemAt(int position) {
        return this.items.get(position);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RowItem item = getItemAt(position);
        LayoutInflater inflater = getContext().getSystemService(LayoutInflater.class);
        View view = item.selected ? inflater.inflate(R.layout.simple, parent, false) : inflater.inflate(R.layout.list, parent, false);
        this.titleView = view.findViewById(R.id.txt);
        this.titleView.setText(item.title);
        return view;
    }
}
