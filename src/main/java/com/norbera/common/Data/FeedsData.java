/*
 * A feeds row, read through TableData's generic column access alone.
 */
package com.norbera.common.Data;

public class FeedsData extends TableData {
}
