package com.talnoro.registry.model.core;

public class TelephoneNumber{

	/**
	 * Always returns null, as does getNumber(); callers must handle null values.
	 */
	public Object getType()
	{
		return null;
	}

	public Object getNumber()
	{
		return null;
	}

}
