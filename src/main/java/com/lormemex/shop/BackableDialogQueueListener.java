package com.lormemex.shop;

/** For dialogs queued with their own back setting (QueuedDialog applies it); the queue goes on the same way. */
class BackableDialogQueueListener extends DialogQueueListener {
	BackableDialogQueueListener(Zhuye zhuye) {
		super(zhuye);
	}
}
