// Stand-in for EazeGraph's PieModel (the library is not served by any registry): one pie slice's value and colour (the legend is not kept).
package org.eazegraph.lib.models;

public class PieModel {
    private final float value;
    private final int color;

    public PieModel(String legendLabel, float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
