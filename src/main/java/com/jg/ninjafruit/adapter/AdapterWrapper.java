package com.jg.ninjafruit.adapter;

import com.jgames.game.IGameAdapter;

/**
 * A screen in front of another one, the next, that it hands back to through the call back.
 */
public abstract class AdapterWrapper extends IGameAdapter {
	public interface AdapterCallBack {
		boolean loadingGL();

		void finishLoading(IGameAdapter current, IGameAdapter next);

		void changeAdapter(IGameAdapter next);
	}

	protected final AdapterCallBack callBack;
	private volatile IGameAdapter next;

	protected AdapterWrapper(AdapterCallBack callBack, int id) {
		super(id);
		this.callBack = callBack;
	}

	public IGameAdapter getNext() {
		return next;
	}

	public void setNext(IGameAdapter next) {
		this.next = next;
	}
}
