/*
 * Grid cell: left and bottom wall flags, plus a solver visit count.
 */
package com.obdedor.logics;

public class LevelPiece {
	public boolean left = true;
	public boolean bottom = true;
	public int numComebacks = 0;
}
