package com.brinotec.tencentAdMore.listener;

public interface OnItemMoreBtnClickListener {
    /**
     * 处理接口中的方式，用户实现时，可以让这些不同的holder执行不同的操作
     * @param position  条目的位置
     * @param obj      条目的JSONObject数据
     */
    void onClick(int position, Object obj);
}
