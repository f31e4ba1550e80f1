package com.dalribex.chexian.base.widget.dialog.adapter;

/**
 * 滚轮适配器
 *
 * 
 * @param <T>
 */
public interface WheelAdapter<T> {
	
	/**
	 * 获取指定位置的条目
	 * @param index
	 * @return 
	 */
	public T getItem(int index);
	
	/**
	 *  获取条目数量
	 * @return 
	 */
	public int getItemsCount();

	/**
	 * 获取指定条目位置
	 * @param o 文本内容
	 * @return -1如果条目未找到
	 */
	public int indexOf(T o);
}
