/*
 * Data record for one history list row, with three public int fields and three public String
 * fields. Each field is also reachable through a getter and setter that read or write it directly.
 */
package com.solvero.exejia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryListItemObject implements Parcelable {
    /**
     * Fields are public, so callers may bypass the setters; both access paths touch the same
     * storage.
     */
    public int Portrait;
    public int IconNew;
    public String Title;
    public String Content;
    public String TimeText;
    public int IconTime;

    public int getPortrait() {
        return Portrait;
    }

    public void setPortrait(int portrait) {
        Portrait = portrait;
    }

    public int getIconNew() {
        return IconNew;
    }

    public void setIconNew(int iconNew) {
        IconNew = iconNew;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTimeText() {
        return TimeText;
    }

    public void setTimeText(String timeText) {
        TimeText = timeText;
    }

    public int getIconTime() {
        return IconTime;
    }

    public void setIconTime(int iconTime) {
        IconTime = iconTime;
    }

    /**
     * Zero reports that the object holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
