package com.obdedor.logics;

/**
 * A cell position on the level map.
 */
public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Point clone() {
		return new Point(x, y);
	}
}
