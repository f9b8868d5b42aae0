// Stand-in for the absolute layout constraints of a designer's layout library
// (com.borland.jbcl.layout.XYConstraints): -1 as width or height means the component's
// preferred width or height.
package com.borland.jbcl.layout;

public class XYConstraints {

	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
