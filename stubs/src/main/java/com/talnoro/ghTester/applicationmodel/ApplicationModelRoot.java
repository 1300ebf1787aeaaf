// Stand-in for the host application's model roots: the part of the project tree an item type belongs to.
package com.talnoro.ghTester.applicationmodel;

public enum ApplicationModelRoot {
	PHYSICAL
}
