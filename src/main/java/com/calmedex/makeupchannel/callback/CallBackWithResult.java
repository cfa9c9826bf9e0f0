package com.calmedex.makeupchannel.callback;

/*
 * 
 * An interface to define Callback with result
 * 
 * */

public interface CallBackWithResult <T> {
	/*
	 * Define Result Method
	 * 
	 * */
		T Result();
}
