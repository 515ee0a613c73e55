// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): the entry a tap selected.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float)
