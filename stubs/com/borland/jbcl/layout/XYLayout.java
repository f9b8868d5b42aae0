// Stand-in for the absolute layout of a designer's layout library (com.borland.jbcl.layout.XYLayout):
// each component at its XYConstraints; setWidth and setHeight give the container's preferred size.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Offsets each constrained component from the container's insets and leaves components without
 * XYConstraints where they are; any negative width or height, not only -1, takes the preferred
 * size, and the minimum size equals the preferred size.
 */
public class XYLayout implements LayoutManager2 {

	private final Map<Component, XYConstraints> constraints = new HashMap<>();
	private int width;
	private int height;

	public XYLayout() {
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof XYConstraints)
			constraints.put(comp, (XYConstraints) constraint);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component c : parent.getComponents()) {
			XYConstraints xy = constraints.get(c);
			if (xy == null)
				continue;
			Dimension pref = c.getPreferredSize();
			c.setBounds(in.left + xy.x, in.top + xy.y, xy.width < 0 ? pref.width : xy.width, xy.height < 0 ? pref.height : xy.height);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
