/*
 * Wraps a list of strings for a wheel picker. getItem returns null for indexes outside the list,
 * and count and lookup go to the list itself.
 */
package com.dalribex.chexian.base.widget.dialog.adapter;

import java.util.List;

public class TimeWheelAdapter implements WheelAdapter<String> {

    private List<String> strContents;

    public TimeWheelAdapter(List<String> strContents) {
        // The caller's list is kept as given; setStrContents swaps it without any notification.
        this.strContents = strContents;
    }

    public List<String> getStrContents() {
        return strContents;
    }

    public void setStrContents(List<String> strContents) {
        this.strContents = strContents;
    }

    @Override
    public String getItem(int index) {
        // Example: for 24 entries, index 24 yields null rather than an IndexOutOfBoundsException.
        if (index >= 0 && index < getItemsCount()) {
            return strContents.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return strContents.size();
    }

    public int getMaximumLength() {
        // Fixed value, separate from the interface methods.
        return 7;
    }

    @Override
    public int indexOf(String o) {
        return strContents.indexOf(o);
    }

}
