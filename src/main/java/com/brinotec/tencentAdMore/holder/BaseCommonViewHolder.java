/*
 * Base row holder for the adapter. It defines the click-type codes and the tag key under which a
 * row's position is stored on a view. By default it forwards CLICK_TYPE_ITEM clicks on the item
 * view to CustomAdapter.onClick with that position. Subclasses override setData to bind content
 * and override the click methods to handle other targets.
 */
package com.brinotec.tencentAdMore.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotec.tencentAdMore.adapter.CustomAdapter;

public class BaseCommonViewHolder extends RecyclerView.ViewHolder {
    public static final int CLICK_TYPE_ITEM= 1;
    public static final int CLICK_TYPE_MORE_BTN= 2;

    public static final int CLICK_HEADER_TOP_ITEM= 3;

    public static final int CLICK_REPLACE_AD_ITEM= 4;

    public static final int ITEM_VIEW_TAG= -100;

    int TYPE;
    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public BaseCommonViewHolder(View view) {
        super(view);
    }
    public void setCommonView(boolean common){
        // Stores the Integer 1 or 0, not a Boolean, under CustomAdapter.VIEW_NONE_SELINE_TAG.
        itemView.setTag(CustomAdapter.VIEW_NONE_SELINE_TAG, common?1:0);
    }
    public void setData(Object object, Context context){

    }
    public void setOnClickListener(final int clickType, final CustomAdapter customAdapter){
        if(clickType== BaseCommonViewHolder.CLICK_TYPE_ITEM){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object objectTag= v.getTag(BaseCommonViewHolder.ITEM_VIEW_TAG);
                    // An untagged view ignores the click, and a tag that is not an Integer fails
                    // the cast.
                    if(objectTag!=null){
                        customAdapter.onClick(clickType, (int)objectTag);
                    }
                }
            });
        }
    }
    public void removeOnClickListener(int clickType){
        if(clickType== BaseCommonViewHolder.CLICK_TYPE_ITEM){
            itemView.setOnClickListener(null);
        }
    }

}
