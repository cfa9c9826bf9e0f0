/*
 * Holds a value in Returned; T(_res) reads it from the given holder.
 */
package com.calmedex.makeupchannel.callback;

public class CallBackResult<T> {

	public T Returned;

	public Object T(CallBackResult<T> _res)
	{
		return _res.Returned;
	}
}
