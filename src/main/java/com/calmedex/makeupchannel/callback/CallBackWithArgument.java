package com.calmedex.makeupchannel.callback;

/*
 * 
 * An interface to define Callback with one argument
 * 
 * */
public interface CallBackWithArgument <T> {

	/*
	 * Define Invoke Method
	 * 
	 * */
	void Invoke(T arg);

}
