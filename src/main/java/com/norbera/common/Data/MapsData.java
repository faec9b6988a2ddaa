/*
 * A maps row; TableData's generic column access is all it has.
 */
package com.norbera.common.Data;

public class MapsData extends TableData {
}
