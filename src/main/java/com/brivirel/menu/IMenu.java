package com.brivirel.menu;

/**
 * interface for different menus
 */
public interface IMenu {
	/**
	 * move gets a selection step; hit confirms; immediateRemove skips transitions.
	 */
	public void move(int move);
	public void hit();
	public void immediateRemove();
}
