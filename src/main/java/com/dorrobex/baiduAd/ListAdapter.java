/*
 * Shows a list of native ad responses in an AdapterView, one row each with title and description.
 * The item id is just the position. The list is stored as given rather than copied, so its owner
 * must notify the adapter after changing it.
 */
package com.dorrobex.baiduAd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.List;

/**
 * 原生广告列表：每条广告一行，顺序与 responses 相同
 */
public class ListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NativeResponse> responses;

    public ListAdapter(Context context, List<NativeResponse> responses) {
        this.context = context;
        this.responses = responses;
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Object getItem(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Otherwise the recycled row is
        // reused and its two texts are overwritten.
        if (convertView == null) {
            // The layout and ids are found by name at run time, so native_ad_row must contain
            // TextViews named native_title and native_text.
            convertView = LayoutInflater.from(context).inflate(UZResourcesIDFinder.getResLayoutID("native_ad_row"), parent, false);
        }
        NativeResponse response = responses.get(position);
        ((TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("native_title"))).setText(response.getTitle());
        ((TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("native_text"))).setText(response.getDesc());
        return convertView;
    }
}
