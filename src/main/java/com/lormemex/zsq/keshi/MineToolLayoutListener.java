package com.lormemex.zsq.keshi;

/** The tool grid: as MineMenuLayoutListener, the page goes back to its top when its rows change. */
class MineToolLayoutListener extends MineMenuLayoutListener {
	MineToolLayoutListener(MineView owner) {
		super(owner);
	}
}
