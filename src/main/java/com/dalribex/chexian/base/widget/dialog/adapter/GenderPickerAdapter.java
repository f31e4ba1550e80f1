/*
 * Serves a list of strings to a wheel picker. getItem checks bounds and returns null outside
 * 0..size-1, while getItemsCount and indexOf pass straight to the held list.
 */
package com.dalribex.chexian.base.widget.dialog.adapter;

import java.util.List;

/**
 * 性别选择器
 */
public class GenderPickerAdapter implements WheelAdapter<String>  {
    private List<String> strContents;

    public GenderPickerAdapter(List<String> strContents) {
        // The list is stored by reference, not copied, so later changes by the caller show up
        // here; a null list makes getItemsCount throw.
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
        // Example: with 2 entries, index 2 or -1 returns null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return strContents.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return strContents.size();
    }

    /**
     * Always 7 whatever the contents; WheelAdapter does not declare it.
     */
    public int getMaximumLength() {
        return 7;
    }

    @Override
    public int indexOf(String o) {
        return strContents.indexOf(o);
    }

}
