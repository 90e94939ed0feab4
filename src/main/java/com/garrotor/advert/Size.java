package com.garrotor.advert;

/**
 * A width and a height, in dp.
 */
public class Size {
    protected int width;
    protected int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
