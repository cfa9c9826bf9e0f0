package com.calmedex.makeupchannel.callback;

/*
 * 
 * An interface to define Callback
 * 
 * */

public interface CallBack {

	/*
	 * Define Invoke Method
	 * 
	 * */
	void Invoke();

}
