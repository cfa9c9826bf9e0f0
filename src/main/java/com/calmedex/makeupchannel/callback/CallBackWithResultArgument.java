package com.calmedex.makeupchannel.callback;

/*
 * 
 * An interface to define Callback with one argument and a result
 * 
 * */

public interface CallBackWithResultArgument<T> {
	/*
	 * Define Result Method
	 * 
	 * */
	T Result(T arg);
}
