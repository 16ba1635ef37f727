/*
 * Three boxed X, Y and Z offsets, each of which may be null.
 */
package app.nms;

class NumericTriple {
    public Double offsetX;
    public Double offsetY;
    public Double offsetZ;
}
