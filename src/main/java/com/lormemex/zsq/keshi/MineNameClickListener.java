package com.lormemex.zsq.keshi;

/** The name: opens the user data page, as MineAvatarClickListener does for the avatar. */
class MineNameClickListener extends MineAvatarClickListener {
	MineNameClickListener(MineView owner) {
		super(owner);
	}
}
