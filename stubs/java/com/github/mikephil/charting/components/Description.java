// Stand-in for MPAndroidChart (the chart's description corner); written for this project from its
// callers.
package com.github.mikephil.charting.components;

/**
 * The project only switches the description off and never gives it a text, so the chart has
 * nothing to draw for it.
 */
public class Description extends ComponentBase {
}
