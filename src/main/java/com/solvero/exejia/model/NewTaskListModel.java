/*
 * Pairs a boolean flag with one TaskList.DataBean and a list of them, all through plain get/set.
 * Nothing links the flag to which of the two references is filled. The flag defaults to false and
 * both references to null.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class NewTaskListModel implements Serializable{
    private boolean isparent;

    public boolean isparent() {
        return isparent;
    }

    public void setIsparent(boolean isparent) {
        this.isparent = isparent;
    }

    public TaskList.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(TaskList.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public List<TaskList.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<TaskList.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    private TaskList.DataBean dataBean;
    private List<TaskList.DataBean> dataBeanList;
}
