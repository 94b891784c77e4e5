package com.solvero.exejia.bean;

/**
 * 列表条目的通用接口
 */
public interface RootNode {

    /**
     * @return 条目是否可以点击
     */
    boolean isClickAble();

    /**
     * @return 返回子条目的布局Id
     */
    int getLayoutId();

    /**
     * @return 条目类型
     */
    int getItemType();

}
