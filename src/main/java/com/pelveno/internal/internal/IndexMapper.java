/*
 * Maps columns, y values and neighbouring indexes, and exposes its source object.
 */
package com.pelveno.internal.internal;

public interface IndexMapper {

    int mapColumn(int column);

    Object getSource();

    int mapNext(int index);

    int mapPrevious(int index);

    int mapY(int y);

}
