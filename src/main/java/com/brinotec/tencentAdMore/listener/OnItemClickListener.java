package com.brinotec.tencentAdMore.listener;

/**
 * 描述：RecyclerView的子条目点击事件监听器
 */
public interface OnItemClickListener {

    /**
     * 处理接口中的方式，用户实现时，可以让这些不同的holder执行不同的操作
     * @param position  条目的位置
     * @param obj       条目的数据
     */
    void onClick(int position, Object obj);
}
