package com.talnoro.registry.model.core;

import java.util.Objects;

/**
 * A classification scheme identified only by its name; schemes of the same name are equal.
 */
public class ClassificationScheme
{
	private String name;

	public ClassificationScheme(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ClassificationScheme && Objects.equals(name, ((ClassificationScheme) o).name);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(name);
	}
}
